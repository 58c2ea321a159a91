/*
 * Wraps a native audio mixer held as a long handle. The constructor creates it. configure sets the
 * channel layout for one input, or pairs an output layout with an input layout. put feeds raw
 * bytes for an input, recv pulls mixed bytes into a caller buffer, and setVolume scales one input.
 * release frees the handle and zeroes it, and finalize calls release as a fallback. The static
 * block loads the native library before any native method can run.
 */
package hl.productor.ffmpeg;

public class AudioMixer {
	/**
	 * Zero means no native mixer exists, so release skips the free when called a second time or
	 * again from finalize.
	 */
	private long ndkCalculator = 0;

	public AudioMixer(int inputCount, int sampleRate, String sampleFormat, boolean trim) {
		ndkCalculator = nativeCreateNdkAudioMixer(inputCount, sampleRate, sampleFormat, trim);
	}

	private native long nativeCreateNdkAudioMixer(int inputCount, int sampleRate, String sampleFormat, boolean trim);

	private static native void nativeTest(String inputList, String outputAudio, String effect);
	
	/**
	 * Static entry point that runs the native test with no mixer handle, so it works without
	 * constructing an AudioMixer.
	 */
	public static void test(String inputList, String outputAudio, String effect) {
		nativeTest(inputList, outputAudio, effect);
	}

	private native void nativeConfigureSingle(long ndkhandle, int prop, int channels, String channel_layout);

	public void configure(int inputIndex, int channels, String channel_layout) {
		nativeConfigureSingle(ndkCalculator, inputIndex, channels, channel_layout);
	}

	private native void nativeConfigure(long ndkhandle, int outProp, int outChannels, String outChannel_layout, int inProp, int inputChannels, String input_channel_layout);

	public void configure(int outputIndex, int output_channels, String output_channel_layout, int inputIndex, int input_channels, String input_channel_layout) {
		nativeConfigure(ndkCalculator, outputIndex, output_channels, output_channel_layout, inputIndex, input_channels, input_channel_layout);
	}

	@Override
	public void finalize() throws Throwable {
		release();
		super.finalize();
	}

	private native void nativePut(long ndkhandle, int input_prop, byte[] input_data, int buffer_size);

	public void put(int input_prop, byte[] input_data, int buffer_size) {
		nativePut(ndkCalculator, input_prop, input_data, buffer_size);
	}

	private native int nativeRecv(long ndkhandle, byte[] buffer, int buffer_offset, int buffer_size);

	/**
	 * The int result comes straight from the native side, with no check here; callers read it as
	 * the outcome of filling buffer from buffer_offset.
	 */
	public int recv(byte[] buffer, int buffer_offset, int buffer_size) {
		return nativeRecv(ndkCalculator, buffer, buffer_offset, buffer_size);
	}

	private native void nativeReleaseNdkAudioMixer(long ndkhandle);

	public void release() {
		if (ndkCalculator != 0) {
			nativeReleaseNdkAudioMixer(ndkCalculator);
		}
		ndkCalculator = 0;
	}

	private native void nativeSetVolume(long ndkhandle, int input_prop, float ratio);

	public void setVolume(int input_prop, float ratio) {
		nativeSetVolume(ndkCalculator, input_prop, ratio);
	}

	static {
		AVEditorLibLoader.loadLibOnce();
	}

}
