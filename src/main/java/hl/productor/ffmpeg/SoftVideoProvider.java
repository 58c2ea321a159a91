/*
 * Java side of a native video decoder that loads a file, reports its properties, seeks and fills
 * caller buffers frame by frame. It can be used in two ways: as an instance, or through the static
 * *_s methods, which forward to one shared instance created by loadFromFile_s. Before that shared
 * instance exists, the static methods return 0, false or a fixed fallback array. An instance
 * caches size, display size and rotation after the first native query, and loadFromFile resets
 * those caches. setSeekTime also records the trim range in milliseconds, which the trim getters
 * use.
 */
package hl.productor.ffmpeg;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class SoftVideoProvider {
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int videoDisplayWidth = 0;
    private int videoDisplayHeight = 0;
    /**
     * Unread is marked by -1 rather than 0, so a native rotation of 0 is cached as well.
     */
    private int videoRotate = -1;
    /**
     * Both trim bounds are in milliseconds and are written only by the instance setSeekTime.
     */
    private long videoTrimStartMs = 0;
    private long videoTrimEndMs = 0;

    static {
        AVEditorLibLoader.loadLibOnce();
    }
    private long nativeVideoDecoderInJava;  // Accessed by C++ JNIEnv
    private native void native_setup(Object ref);
    private native void native_finalize();
    private native boolean native_loadFromFile(String filePath);
    private native float native_getFPS();
    private native int native_getWidth();
    private native int native_getHeight();
    private native int native_getDisplayWidth();
    private native int native_getDisplayHeight();
    private native float native_getDuration();
    private native int native_getVideoRotation();
    private native int[] native_nextFrame(Object decodeFrameBuffer, int bufferType);
    private native void native_abortDecoding();
    private native boolean native_setSeekTime(float seekTimeBegin,float seekTimeEnd);
    private static native int getRealTrimSpot(String videoPath,  int desiredPos);

    private static native int getRealTrimSpotPrev(String videoPath,  int desiredPos);

    private static native int getRealTrimSpotFwd(String videoPath,  int desiredPos);

    private native float native_getCurrentTimeStamp();
    private native float native_getPreviousTimeStamp();

    /**
     * The path is wrapped for JNI first; bTrimForward selects the forward search and otherwise the
     * previous-position search.
     */
    public static int getMediaKeyPoint(String videoPath, int desiredPos, boolean bTrimForward) {
        String tmp = ScopedStorageURI.wrapperPathForJNI(videoPath, false);
        return bTrimForward ? getRealTrimSpotFwd(tmp, desiredPos) : getRealTrimSpotPrev(tmp, desiredPos);
    }

    /**
     * Created on the first loadFromFile_s call and never replaced, so each later file load reuses
     * the same native decoder.
     */
    private static SoftVideoProvider s_videoDecoder = null;

    public SoftVideoProvider(){
        native_setup(new WeakReference<SoftVideoProvider>(this));
    }

    public static boolean loadFromFile_s(String filePath){
        // Only the creation is synchronized, so two threads calling first still end up with a
        // single instance.
        synchronized (SoftVideoProvider.class){
            if(null == s_videoDecoder){
                s_videoDecoder = new SoftVideoProvider();
            }
        }
        String tmp = ScopedStorageURI.wrapperPathForJNI(filePath, false);
        return s_videoDecoder.native_loadFromFile(tmp);
    }
    public static float getFPS_s(){
        // The field is read once into a local, and each getter returns 0 until a file has been
        // loaded through loadFromFile_s.
        SoftVideoProvider decoder = s_videoDecoder;
        if (decoder != null){
            return decoder.native_getFPS();
        }
        return 0;
    }

    public static int getWidth_s(){
        SoftVideoProvider decoder = s_videoDecoder;
        if (decoder != null){
            return decoder.native_getWidth();
        }
        return 0;
    }

    public static int getHeight_s(){
        SoftVideoProvider decoder = s_videoDecoder;
        if (decoder != null){
            return decoder.native_getHeight();
        }
        return 0;
    }

    public static float getDuration_s(){
        SoftVideoProvider decoder = s_videoDecoder;
        if (decoder != null){
            return decoder.native_getDuration();
        }
        return 0;
    }

    /**
     * Every nextFrame_s call made without a shared decoder returns this same array instance, so a
     * caller that changes it changes later results.
     */
    private static final int []s_nextFrameRet = new int[]{2,-1,0};
    public static int[] nextFrame_s(ByteBuffer nativeFrame, int bufferType){
        SoftVideoProvider decoder = s_videoDecoder;
        if (decoder != null){
            return decoder.native_nextFrame(nativeFrame,bufferType);
        }
        return s_nextFrameRet;
    }

    public static void AbortEncoding_s(){
        SoftVideoProvider decoder = s_videoDecoder;
        if (decoder != null){
            decoder.native_abortDecoding();
        }
    }

    /**
     * This static version does not update the shared instance's trim fields, so its trim getters
     * keep their earlier values.
     */
    public static boolean setSeekTime_s(float seekTimeBegin,float seekTimeEnd){
        SoftVideoProvider decoder = s_videoDecoder;
        if (decoder != null){
            return decoder.native_setSeekTime(seekTimeBegin,seekTimeEnd);

        }
        return false;
    }

    public static int getVideoRotation_s(){
        SoftVideoProvider decoder = s_videoDecoder;
        if (decoder != null){
            return decoder.native_getVideoRotation();
        }
        return 0;
    }

    @Override
    public void finalize() throws Throwable {

        native_finalize();

        super.finalize();
    }

    public boolean loadFromFile(String filePath){
        // The cached size, display size and rotation are cleared because a new file may differ.
        videoWidth = 0;
        videoHeight =0;
        videoDisplayWidth = 0;
        videoDisplayHeight = 0;
        videoRotate = -1;
        String tmp = ScopedStorageURI.wrapperPathForJNI(filePath, false);
        return native_loadFromFile(tmp);
    }
    /**
     * FPS and duration are not cached; each call queries native code.
     */
    public float getFPS(){
        return native_getFPS();
    }

    public int getWidth(){
        // Zero means unread, so a native result of 0 is queried again on every call.
        if (videoWidth==0)
        {
            videoWidth = native_getWidth();
        }
        return videoWidth;
    }

    public int getHeight(){
        if (videoHeight==0)
        {
            videoHeight = native_getHeight();
        }
        return videoHeight;
    }

    public int getDisplayWidth(){
        if (videoDisplayWidth==0)
        {
            videoDisplayWidth = native_getDisplayWidth();
        }
        return videoDisplayWidth;
    }

    public int getDisplayHeight(){
        if (videoDisplayHeight==0)
        {
            videoDisplayHeight = native_getDisplayHeight();
        }
        return videoDisplayHeight;
    }

    public float getDuration(){
        return native_getDuration();
    }

    public long getTrimStartTimeUs()
    {
        // Converts milliseconds to microseconds, for example 1500 ms gives 1,500,000.
        return videoTrimStartMs*1000;
    }
    public long getVideoTrimDurationMs()
    {
        // The result is clamped at 0, so with start 2000 and end 1500 it returns 0 rather than
        // -500.
        return Math.max(0,videoTrimEndMs-videoTrimStartMs);
    }
    public int getVideoRotation(){
        if (videoRotate==-1)
        {
            videoRotate = native_getVideoRotation();
        }
        return videoRotate;
    }

    public int[] nextFrame(ByteBuffer nativeFrame, int bufferType){
        return native_nextFrame(nativeFrame,bufferType);
    }

    public void AbortEncoding(){
        native_abortDecoding();
    }
    public boolean setSeekTime(float seekTimeBegin,float seekTimeEnd){
        // Seconds are truncated to milliseconds (1.2345 s gives 1234 ms), and the values are
        // stored even if the native seek fails.
        videoTrimStartMs= (long) (seekTimeBegin*1000);
        videoTrimEndMs=(long)(seekTimeEnd*1000);
        return native_setSeekTime(seekTimeBegin,seekTimeEnd);
    }
}
