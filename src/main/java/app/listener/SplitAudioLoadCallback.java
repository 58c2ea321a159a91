/*
 * Sets a finished waveform on the split timeline about 100 ms after it is ready; the points list
 * is not used.
 */
package app.listener;

import app.audio.BraveVel;
import app.editor.timeline.TimePoint;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import java.util.ArrayList;
import wave.WaveformRenderer;

public final class SplitAudioLoadCallback
        implements BraveVel.WaveFormCallback {

    public final SplitAudioActivity activity;

    public SplitAudioLoadCallback(SplitAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaveFormReady(
            ArrayList<TimePoint> points,
            WaveformRenderer renderer) {

        this.activity.getBinding().spiltTimeLineView.postDelayed(() -> {
            // Each call builds a new one-element list that replaces the timeline's waveform set,
            // so only the latest renderer is kept.
            ArrayList<WaveformRenderer> renderers = new ArrayList<>();
            renderers.add(renderer);
            this.activity.getBinding().spiltTimeLineView.setAudioDrawWaveTargetDataSet(renderers);
        }, 100L);
    }
}
