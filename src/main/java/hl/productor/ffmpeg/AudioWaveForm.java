/*
 * Produces waveform sample data, and optionally beat times, for an audio source through native
 * code. The constructor starts a worker thread. Under locker, that thread sets up the native
 * object with an MD5-derived cache name, then, if beat tracking was asked for, loads a model file
 * into the beat tracker. It calls the listener after each stage and once at exit. Readers check
 * inited or beats_inited and return 0 before then. close sets closed, aborts native work and
 * finalizes under the same lock, so finalizing cannot interleave with setup or beat
 * initialization.
 */
package hl.productor.ffmpeg;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AudioWaveForm {
	
	private long  nativeWaveFormInJava;
	private boolean inited = false;
	private boolean beats_inited = false;
	private boolean closed = false;
	/**
	 * Shared by the worker thread and close, so native setup, beat initialization and close-time
	 * finalize run one at a time.
	 */
	private Object locker = new Object();
	
	//JNI函数
	private native void native_setup(Object weak_this, String ffmpegCmd,String WavFilName,String BeatFilePath);
	private native int native_GetBeatsCount();
	private native int native_GetBeatsMs(int[] data,int top_num);
	private native int native_BeatsInit(final String tflitemodel);
		
	private native int native_getSampleData(short[] Sample_Array,int start_pos);
	private native void native_seek(long fromMs,double speed);
	private native int native_getMaxValue();
	private native void native_finalize();
	private native void native_Abort();
	private native void native_Debug(boolean debug);
	private native int native_seekAndGetSampleData(long fromMs,long speed_skip,short[] Array,int pos);
	private OnAudioWaveFormListener wavelistener = null;
	public interface OnAudioWaveFormListener{
		void onInited(AudioWaveForm waveform);
		void onBeatsInited(AudioWaveForm waveform);
		void onAudioWaveExit(AudioWaveForm waveform);
	}
	
	public AudioWaveForm(final Context context,final String src,final String cache_dir,final boolean beat_tracker,final OnAudioWaveFormListener listener) {
		wavelistener = listener;
		new Thread(new Runnable(){
			@Override
			public void run() {
				synchronized(locker) {
					// 计算出WavFileName
					String WavFileName = stringToMD5(src);
					// 调用JNI创建render对象
					String gencache = cache_dir;
					// Appends a slash when needed, e.g. "cache" becomes "cache/", before the
					// directory reaches native setup.
					if(!gencache.endsWith("/"))
						gencache= gencache + "/";
					native_setup(new WeakReference<AudioWaveForm>(AudioWaveForm.this),src,WavFileName,gencache);
					if(closed) {
						// 由于还没来的及初始化就调用了释放函数，此时直接释放掉它
						native_finalize();
					}
					// Set only after native_setup returns, so readers that check inited never
					// reach native code before setup is done.
					inited = true;
				}
				// Callbacks run outside locker, so a close on another thread is not held up while
				// the listener runs.
				if(!closed&&wavelistener!=null)
					wavelistener.onInited(AudioWaveForm.this);
				
				synchronized(locker) {
					if(!closed&&beat_tracker) {
						// 启动beat track
						String modelfile = getTfModelFile(context,cache_dir);
					    native_BeatsInit(modelfile);
					}
					// beats_inited becomes true even when beat tracking was off, so getBeatsCount
					// and getBeatsMs then call native code either way.
					beats_inited = true;
				}				
				if(!closed&&beat_tracker&&wavelistener!=null)
					wavelistener.onBeatsInited(AudioWaveForm.this);
				// onAudioWaveExit fires at the end of every run, closed or not, marking the end of
				// the worker thread.
				if(wavelistener!=null)
					wavelistener.onAudioWaveExit(AudioWaveForm.this);				
			}			
		}).start();
    }	
	
	/**
	 * Returns the model path inside dirName, copying the model out of the app assets when no file
	 * is there yet. It returns null for an empty dir or when a copy or close throws. It is static
	 * synchronized so two workers cannot copy into the same file at once.
	 */
	private static synchronized String getTfModelFile(final Context context,final String dirName) {
		if(TextUtils.isEmpty(dirName))
			return null;
		String modelName = "tcndbn_GateResNet_trimDataset_2021_06_22_10_07_36.tflite";
		String modelpath = null;
		if(dirName.endsWith("/"))
			modelpath= dirName + modelName ;
			else
			modelpath= dirName + "/" + modelName ;
		// The copy is skipped when a file already exists at that path; a copy that fails is
		// deleted below so it is not reused.
		if(isFileValid(modelpath)) return modelpath;
			
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				is = context.getAssets().open("tflitemodel/"+modelName);
				File modelfile = new File(dirName,modelName);
				fos = new FileOutputStream(modelfile);
				byte[] buffer = new byte[1024];
				  int readCount = 0;
				  // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
				  while((readCount = is.read(buffer)) != -1) {

					  fos.write(buffer, 0, readCount);
				  }
			} catch (Exception e) {
				modelpath = null;
			}
			if(fos!=null) {
				try {
					fos.close();
				} catch (Exception e) {
					modelpath = null;
				}			
			}
			if(is!=null) {
				try {
					is.close();
				} catch (Exception e) {
					modelpath = null;
				}			
			}
		if(modelpath==null)
			new File(dirName,modelName).delete();
		return modelpath;
	}
	
	/**
	 * True only for an existing regular file; an empty path or a directory gives false.
	 */
	private static boolean isFileValid(String path) {
		if(TextUtils.isEmpty(path))
			return false;
		boolean valid = false;
		File file = new File(path);
		if(file.exists()&&file.isFile())
			valid = true;
		return valid;
	}
	

	@Override
	public void finalize() throws Throwable {
		native_finalize();
		super.finalize();
	}
	
	/**
	 * Unlike close, this only stops native work and does not finalize; setting closed makes the
	 * worker skip its remaining stages and callbacks.
	 */
	public void abort() {
		closed = true;
		if(inited)
			native_Abort();
	}
	
	/**
	 * Setting closed first covers a close that arrives before setup ends: inited is still false
	 * here, and the worker sees closed and finalizes on its own.
	 */
	public void close() {
		closed = true;
		if(inited) {
			native_Abort();
			// Taking locker makes finalize wait for any beat initialization still running on the
			// worker.
			synchronized (locker) {
				native_finalize();
			}

		}
	}
	
	public void debug(boolean debug) {
		if(inited)
			native_Debug(debug);
	}
	
	public int getSampleData(short[] Sample_Array,int start_pos) {
		if(inited) {
			return  native_getSampleData(Sample_Array,start_pos);
		}
		else return 0;
	}
	
	public int seekAndGetSampleData(long fromMs,long speed_skip,short[] Array,int pos) {
		if(inited) {
			return  native_seekAndGetSampleData(fromMs,speed_skip,Array,pos);
		}
		else return 0;
	}
	
	
	public void seek(long fromMs ,double speedskip) {
		if(inited)
		   native_seek(fromMs,speedskip);
	}
	
	public int getMaxValue() {
		if(inited) {
			return native_getMaxValue();
		}
		return 0;
	}
	
	public int getBeatsCount() {
		if(beats_inited)
		    return native_GetBeatsCount();
		else return 0;
	}
	
	/**
	 * Passes the array length as the limit, so the native side is told it may fill at most that
	 * many beat times; returns 0 before beats_inited.
	 */
	public int getBeatsMs(int[] Sample_Array) {
		if(beats_inited)
		    return native_GetBeatsMs(Sample_Array,Sample_Array.length);
		else
			return 0;
	}
	
	public boolean isInited() {
		return inited;
	}
	
	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, or null if MD5 or UTF-8
	 * is unavailable.
	 */
	public static String stringToMD5(String plainText) {
	    byte[] secretBytes = null;
	    try {
	        secretBytes = MessageDigest.getInstance("MD5").digest(
	                plainText.getBytes("UTF-8"));
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	        return null;
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	        return null;
	    }
	    StringBuilder sb = new StringBuilder(2 * secretBytes.length);
	    for(int i=0;i<secretBytes.length;i++){
	        int b = 0xFF & secretBytes[i];
	        // Pads bytes below 0x10, e.g. 0x0a gives "0a" rather than "a", keeping two characters
	        // per byte.
	        if(b<0x10)sb.append('0');
	        sb.append(Integer.toHexString(b));
	    }
	    return sb.toString();
	}	
	
	static {
        AVEditorLibLoader.loadLibOnce();
    }

}
