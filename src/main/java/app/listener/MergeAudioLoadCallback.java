package app.listener;

import app.audio.BraveVel;
import app.timeline.LayoutRunnable;
import app.editor.timeline.TimePoint;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import java.util.ArrayList;
import wave.WaveformRenderer;

/**
 * Collects each ready waveform renderer into the shared list, then schedules the merge waveform
 * work.
 */
public final class MergeAudioLoadCallback
        implements BraveVel.WaveFormCallback {

    public final MergeAudioActivity activity;

    public MergeAudioLoadCallback(MergeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaveFormReady(
            ArrayList<TimePoint> points,
            WaveformRenderer renderer) {

        // The shared list is created lazily and kept across callbacks, so renderers pile up in
        // arrival order. Waveform threads can finish together, so both steps hold one lock.
        synchronized (MergeAudioActivity.class) {
            if (MergeAudioActivity.waveformRenderers == null) {
                MergeAudioActivity.waveformRenderers = new ArrayList<>();
            }

            ArrayList<WaveformRenderer> files = MergeAudioActivity.waveformRenderers;

            if (files != null) {
                files.add(renderer);
            }
        }

        // The work is posted 100 ms later on the UI thread. The points argument is not used.
        this.activity.getBinding().musicMergeTimeView.postDelayed(
                new LayoutRunnable(
                        this.activity,
                        1),
                100L);
    }
}
