/*
 * Wraps a native software video encoder. Callers queue frames with encode(), and a worker thread
 * polls the queue and hands each frame's buffer to native RGB32 encoding. Native code returns
 * encoded images through a static method that holds only a weak reference, so it does not keep the
 * encoder alive. The caller and the worker share the queue, the endEncoding and abortEncoding
 * flags and deliverException. release() sets endEncoding, waits for the worker to drain the queue
 * and finish, then releases any frames left over.
 */
package hl.productor.ffmpeg;

import hl.productor.webrtc.NativeEncodedImage;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import r8.EncodeResult;
import r8.EncodedImageCallback;
import r8.VideoEncoderSettings;
import r8.EncodeFrame;

public class SoftVideoEncoder {

	static {
		AVEditorLibLoader.loadLibOnce();
	}
	private long nativeVideoEncoderInJava;  // Accessed by C++ JNIEnv

	/**
	 * Hands frames from the encode() caller to the worker thread; whoever takes a frame out of the
	 * queue must release it.
	 */
	private BlockingDeque<EncodeFrame> videoFrameQueue = new LinkedBlockingDeque<>();
	private boolean endEncoding;
	private boolean abortEncoding;

	private EncodedImageCallback callback;

	/**
	 * Set when the callback throws; nothing in this class clears it, so every later encode()
	 * returns ERROR.
	 */
	private Exception deliverException = null;
	private Thread encodeThread;

	private Thread createEncodeThread()
	{
		return new Thread() {
			@Override
			public void run() {
				EncodeFrame frame;
				boolean hasError = false;
				// The loop ends on abort, on a failed native encode, or on an end request once the
				// queue is empty.
				while (!abortEncoding && !hasError)
				{
					try {
						// The 10 ms timeout lets the loop re-check both flags when no frames
						// arrive.
						if ((frame = videoFrameQueue.poll(10, TimeUnit.MILLISECONDS)) != null)
						{
							// The timestamp is always 0, and the frame is released whether or not
							// encoding succeeded.
							hasError = !native_encodeFramefromRgb32(frame.getBuffer(),0);
							frame.release();
						}
						else if (endEncoding)
						{
							break;
						}
					}
					catch(Exception e)
					{
						// The exception is only logged, and the loop keeps running with the same
						// flags.
						e.printStackTrace();
					}
				}
				// The encode is finalized only when the end was requested with no abort and no
				// error; any other exit aborts the native encode.
				if (!abortEncoding && !hasError)
				{
					if (!hasError && endEncoding)
					{
						native_endEncode();
					}
					else
					{
						native_abortEncode();
					}
				}
				else
				{
					native_abortEncode();
				}

				// Frames still queued after an abort or error are released here, so none stay
				// held.
				while(!videoFrameQueue.isEmpty())
				{
					videoFrameQueue.poll().release();
				}
			}
		};
	}
	public SoftVideoEncoder()
	{
		// Native code calls some methods from the external API with reflection.
		// Use ProGuard or R8 configuration files to make sure these APIs are kept.
		native_setup(new WeakReference<SoftVideoEncoder>(this));
	}
	private native void native_setup(Object encoder_this);
	private native void native_finalize();
	private native boolean native_isInitialize();
	private native boolean native_encodeFramefromRgb32(Object rgb32Frame, long ts);
	private native boolean native_encodeFramefromRgb565(Object rgb565Frame, long ts);
	private native boolean native_encodeFramefromYuv420(Object yuv420sFrame, long ts);
	private native void native_abortEncode();
	private native void native_endEncode();
	private native boolean native_prepareEncode(String inputFile, int recordHeight, int recordWidth, float recordFps, int bitRate, int qScale);
	/**
	 * Passes an encoded image to the callback; a failure is kept so that
	 * encode() reports an error.
	 */
	private void postEncodedImage(NativeEncodedImage encodedImage)
	{
		try
		{
			if (callback!=null)
			{
				callback.onEncodedImage(encodedImage);
			}

		}
		catch (Exception e)
		{
			deliverException = e;
		}

	}

	/**
	 * Called from native code with the weak reference given to native_setup.
	 */
	private static void postEncodedImageFromNative(Object encoderRef, NativeEncodedImage encodedImage)
	{
		// If the encoder has already been collected, the encoded image is dropped without
		// delivery.
		SoftVideoEncoder encoder = (SoftVideoEncoder) ((WeakReference) encoderRef).get();
		if (encoder != null)
		{
			encoder.postEncodedImage(encodedImage);
		}
	}
	@Override
	public void finalize() throws Throwable {
		native_finalize();

		super.finalize();
	}
	public String getImplementationName() {
		return "SWEncoder";
	}
	public EncodeResult initEncode(final VideoEncoderSettings settings, EncodedImageCallback encodeCallback) {

		if (encodeThread == null)
		{
			this.callback = encodeCallback;
			Objects.requireNonNull(settings);
			throw new NullPointerException();
		}
		return EncodeResult.ERROR;
	}

	/**
	 * Setting endEncoding lets the worker drain the queue, finalize and exit; join waits for that.
	 * An interrupted join is ignored, and the result is always OK.
	 */
	public EncodeResult release() {

		EncodeResult result=EncodeResult.OK;
		if (encodeThread != null)
		{
			endEncoding=true;
			try {
				encodeThread.join();
			} catch (Exception ex) {

			}
			encodeThread = null;
		}
		for(EncodeFrame frame:videoFrameQueue)
		{
			frame.release();
		}
		videoFrameQueue.clear();
		return result;
	}

	public EncodeResult encode(final EncodeFrame frame, boolean isKeyframe )
	{
		// Frames are accepted only while a worker exists and no end or abort has been requested;
		// otherwise they are released at once.
		if (encodeThread!=null && !abortEncoding && !endEncoding)
		{
			videoFrameQueue.offer(frame);
		}
		else // 丢弃
		{
			frame.release();
		}
		// The result reports a past callback failure, not whether this frame encodes.
		return  deliverException==null ? EncodeResult.OK : EncodeResult.ERROR;
	}

	public boolean isHardwareEncoder()
	{
		return false;
	}
}
