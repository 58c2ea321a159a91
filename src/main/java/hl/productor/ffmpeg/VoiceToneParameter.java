/*
 * Holds a pitch shift in semitones and tempo and rate changes in percent, clamping each on every
 * set to -12..12 and -50..100 respectively. It converts them to the multipliers that native audio
 * code takes.
 */
package hl.productor.ffmpeg;

/**
 * 声音变调参数
 */

public class VoiceToneParameter {
		private double pitchSemiTones = 0; // 音调变化 -12 +12
	private double tempoChange = 0; // 速度变化 -50% +100%
	private double rateChange = 0; // 采样率变化 -50% +100%

	public VoiceToneParameter(double pitchSemiTones, double tempoChange, double rateChange) {
		setPitchSemiTones(pitchSemiTones);
		setTempoChange(tempoChange);
		setRateChange(rateChange);
	}

	public double getPitchSemiTones() {
		return pitchSemiTones;
	}

	public void setPitchSemiTones(double pitchSemiTones) {
		this.pitchSemiTones = Math.min(Math.max(pitchSemiTones, -12), 12);
	}

	public double getTempoChange() {
		return tempoChange;
	}

	public void setFreq(double freq){
		// A frequency ratio becomes semitones: 2 gives 12, 0.5 gives -12, and 4 gives 24, which is
		// clamped to 12. Tempo and rate are reset to 0.
		setPitchSemiTones(Math.log(freq)/0.69314718056*12); // =ln(freq)/ln(2)*12
		setTempoChange(0);
		setRateChange(0);
	}
	public void setTempoChange(double tempoChange) {
		this.tempoChange = Math.min(Math.max(tempoChange, -50), 100);
	}

	public double getRateChange() {
		return rateChange;
	}

	public void setRateChange(double rate) {
		this.rateChange = Math.min(Math.max(rate, -50), 100);
	}

	public double getSpeed() {
		// The product of the two multipliers; for example tempo 50 and rate -50 give 1.5 * 0.5 =
		// 0.75.
		return tempoConvert(tempoChange) * rateConvert(rateChange);
	}

	public double getPitch(){
		return pitchConvert(this.pitchSemiTones);
	}

	public double getTempo(){
		return tempoConvert(this.tempoChange);
	}

	public double getRate(){
		return rateConvert(this.rateChange);
	}
	// semi-tone = 12* log2(changes) = 12*log(changes)/log(2);
	public static double pitchConvert(double change){
		change = Math.min(Math.max(change, -12), 12);
		// Computes 2^(change/12): 12 gives 2.0, -12 gives 0.5 and 7 gives about 1.498.
		return Math.exp(change*0.69314718056/12.0);
	}

	public static double rateConvert(double change){
		change = Math.min(Math.max(change, -50), 100);
		// Percent becomes a multiplier: -50 gives 0.5, 0 gives 1.0 and 100 gives 2.0.
		return 1+0.01*change;
	}

	/**
	 * Same clamp and formula as rateConvert, but as an instance method.
	 */
	public double tempoConvert(double change){
		change = Math.min(Math.max(change, -50), 100);
		return 1+0.01*change;
	}
}
