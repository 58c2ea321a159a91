/*
 * Exposes one native call that frees an encoded buffer by its handle.
 */
package hl.productor.ffmpeg;

public class JniCommon {
	public static native void nativeReleaseEncodedBuffer(long buf_handle);
}
