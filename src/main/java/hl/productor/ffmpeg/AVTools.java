/*
 * Declares the native media operations and wraps a few of them. The static initializer loads the
 * native libraries before any native method is called. The wrapper methods pass paths through
 * ScopedStorageURI.wrapperPathForJNI, while the native methods called directly get paths as given.
 */
package hl.productor.ffmpeg;

public class AVTools
{
    /**
     * Log levels in rising severity, from 0 to 5.
     */
    public static final int kLogLevel_DEBUG = 0;
    public static final int kLogLevel_ERROR = 3;
    public static final int kLogLevel_FATAL = 4;
    public static final int kLogLevel_INFO = 1;
    public static final int kLogLevel_PANIC = 5;
    public static final int kLogLevel_WARN = 2;

    public static native int nativeVideoTranscodeWithShortGop(Object i);

    public static native int nativeAudioTranscode(String str, String str2, boolean z, int i, int i2, int i3, boolean z2, int i4, int i6, int i7);

    public static native int nativeVideoCompress(Object i);

    public static native int nativeAudioChangeTone(Object i);

    public static int LosslessCompress(Object losslessParam) {
        return nativeLosslessCompress(losslessParam);
    }

    private static native int nativeLosslessCompress(Object i);

    public static native int nativeVideoSlowOrFastMotion(Object i);

    public static native int nativeVideoReverse(Object i);

    public static long GetLosslessCompressedByteSize(String str, int i, int i2) {
        // The path is converted before the native call.
        return nativeGetLosslessCompressedByteSize(ScopedStorageURI.wrapperPathForJNI(str, false), i, i2);
    }

    private static native long nativeGetLosslessCompressedByteSize(String str, int i, int i2);

    public static native int nativeVideoToGIF(Object i);

    public static native int nativeAVTrim(Object i);

    public static native int nativeMultiAVTrim(Object i);

    public static native int nativeAudioTrim(Object i);

    public static native int nativeCheckAuthority(Object i);

    public static native void nativeAbortTranscoding();

    public static native void nativeSetLogLevel(int i);

    public static native void getVideoClipInfo(String str);

    public static native int getAudioRealDuration(String str);

    public static native int[] getVideoRealWidthHeight(String str);

    public static native int AudioIsValidOrNot(String str, String str2);

    public static native int nativeAudioToM4aFmt(String str, String str2, boolean z);

    public static native String nativeGetMediaInfo(String str);

    public static native void nativeGetTranscodingRunningInfo(int[] iArr);

    public static native float getVideoFPS(String str);

    public static AVParameterHelper getAVParameter(String videopath) {
        // Uses the array returned by getVideoRealWidthHeight, indexed by AVParameterHelper's
        // constants.
        int[] para = getVideoRealWidthHeight(ScopedStorageURI.wrapperPathForJNI(videopath, false));
        return new AVParameterHelper(para);
    }

    public static int getAVDuration(String videopath) {
        // Returns -1 when the native call gives no array.
        return getAVParameter(videopath).duration();
    }

    static {
        // Keeps native methods from being called before their libraries are loaded.
        AVEditorLibLoader.loadLibOnce();
    }
}
