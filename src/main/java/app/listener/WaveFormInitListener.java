/*
 * Forwards waveform initialisation to the trim activity together with the position and total time
 * fixed at construction; the exit and beats callbacks do nothing.
 */
package app.listener;

import com.obsavel.mp3editor.act.TrimMusicActivity;

import hl.productor.ffmpeg.AudioWaveForm;

import kotlin.jvm.internal.Ref;

public final class WaveFormInitListener implements AudioWaveForm.OnAudioWaveFormListener {

    public final TrimMusicActivity activity;
    public final int position;
    public final Ref.IntRef elementRef;
    public final int totalTime;

    public WaveFormInitListener(TrimMusicActivity activity, int position, Ref.IntRef elementRef, int totalTime) {
        this.activity = activity;
        this.position = position;
        this.elementRef = elementRef;
        this.totalTime = totalTime;
    }

    @Override
    public void onInited(AudioWaveForm audioWaveForm) {
        TrimMusicActivity activity = this.activity;
        int i = this.position;
        // The shared holder is read when initialisation fires, not at construction, so a value
        // written to it after this listener was created is the one passed on.
        int j = this.elementRef.element;
        int i2 = this.totalTime;
        activity.onWaveFormInited(audioWaveForm, i, j, i2);
    }

    @Override
    public void onAudioWaveExit(AudioWaveForm audioWaveForm) {

    }

    @Override
    public void onBeatsInited(AudioWaveForm audioWaveForm) {

    }

}
