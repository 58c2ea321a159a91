/*
 * Exposes three static native calls that each take a mask image path, a key and a compact-mode
 * flag; all of the work happens in the loaded native library.
 */
package hl.productor.ffmpeg;

public class WmCrc {
    static {
        AVEditorLibLoader.loadLibOnce();
    }

    public static native String nativeEncodeCRC(String mask_image_path, String key, boolean compact_mode);

    public static native String nativeDecodeCRC(String mask_image_path, String key, boolean compact_mode);

    public static native boolean nativeCheckCRC(String mask_image_path, String key, boolean compact_mode);
}
