package hl.productor.ffmpeg;

/**
 * Wraps a native voice-changer handle, created in the constructor. Effect values are clamped and
 * converted to multipliers by VoiceToneParameter, raw audio is pushed with put, and output is
 * pulled with recv. release frees the handle and zeroes it; finalize calls release, so a later
 * second call does nothing native.
 */
public class VoiceChanger {
	/**
	 * Native handle; it is 0 after release, and every method except release passes it on without
	 * checking.
	 */
	private long ndkCalculator = 0;
	private native long nativeCreateNdkVoiceChanger( boolean is_sonic/*useSonic*/);
	private native void nativeReleaseNdkVoiceChanger(long handle);
	private native void nativePut(long handle, byte[] audio_info, int audio_len);
	private native int nativeRecv(long handle, byte[] out, int audio_info_offset, int audio_out_len);
	private native void nativeSetParamters(long handle, double pitch, double tempo, double rate);
	private native void nativeSetAudioParameter(long handle, int sampleRate, int numChannels, String audioFilterParamters);
	private native void nativeTest(long handle, String src, String dst, double pitch, double tempo, double rate);
	static{
		AVEditorLibLoader.loadLibOnce();
	}
	public VoiceChanger(boolean is_sonic) {
		ndkCalculator = nativeCreateNdkVoiceChanger( is_sonic);
	}
	/**
	 * Values are clamped and turned into multipliers before reaching native code; for example
	 * pitch 12 semitones gives 2.0, tempo 50 gives 1.5 and rate -50 gives 0.5.
	 */
	public void setParameters(double pitchChangeInSemiTones, double tempoChange, double rateChange){
		VoiceToneParameter voiceToneParameter= new VoiceToneParameter(pitchChangeInSemiTones,tempoChange,rateChange);
		voiceToneParameter.getSpeed();
		nativeSetParamters(ndkCalculator, voiceToneParameter.getPitch(),
				voiceToneParameter.getTempo(),
				voiceToneParameter.getRate());
	}
	/**
	 * Applies the same conversion as setParameters, then has native code process the src path into
	 * the dst path.
	 */
	public void test(String src, String dst, double pitchChangeInSemiTones, double tempoChange, double rateChange){
		VoiceToneParameter voiceToneParameter= new VoiceToneParameter(pitchChangeInSemiTones,tempoChange,rateChange);
		voiceToneParameter.getSpeed();
		nativeTest(ndkCalculator,src, dst,voiceToneParameter.getPitch(),
				voiceToneParameter.getTempo(),
				voiceToneParameter.getRate());
	}
	public void setAudioParameter(int sampleRate, int numChannels, String audioFilterParamters){
		nativeSetAudioParameter(ndkCalculator,sampleRate,numChannels,audioFilterParamters);
	}
	public void put(byte[] buffer, int len){
		nativePut(ndkCalculator,buffer,len);
	}
	public int recv(byte[] out, int offset, int length){
		// The native result is returned as is.
		return nativeRecv(ndkCalculator,out,offset, length);
	}
	public void release(){
		// The guard stops a zero handle from being passed to the native release.
		if (ndkCalculator!=0){
			nativeReleaseNdkVoiceChanger(ndkCalculator);
		}
		ndkCalculator=0;
	}
	@Override
	public  void finalize() throws Throwable {
		release();
		super.finalize();
	}
}
