/*
 * Java handle for a native muxer that performs audio-video muxing and audio merging on task
 * objects passed to it. It is tied to native state through a weak reference at setup. getInstance
 * lazily creates one shared instance, and reset calls the inherited resetEvent before resetting
 * the native muxer.
 */
package hl.productor.ffmpeg;

import java.lang.ref.WeakReference;

public class VideoMuxer extends AVErrorReporter{
	private static VideoMuxer instance = null;
	private long nativeObjectInJava;
	static {
		AVEditorLibLoader.loadLibOnce();
	}

	public VideoMuxer()
	{
		native_setup(new WeakReference<VideoMuxer>(this));
	}

	public static VideoMuxer getInstance(){
		synchronized (VideoMuxer.class){
			if(null==instance){
				instance = new VideoMuxer();
			}
		}
		return instance;
	}
	@Override
	public void finalize() throws Throwable {

		native_finalize();
		super.finalize();

	}
	public  void  reset(){
		resetEvent();
		nativeResetMuxer();
	}
	public native  void nativeAudioVideoMux(Object taskObj);
	public native  void nativeAudioMerge(Object taskObj);
	public native  int nativeGetTranscodingRunningInfo();
	public native  void nativeAbortTranscodingRunningInfo();
	public native  void nativeResetMuxer();
	private native  void native_setup(Object ref);
	private native  void native_finalize();
}
