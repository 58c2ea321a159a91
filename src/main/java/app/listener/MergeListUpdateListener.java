/*
 * Waveform callback for one merge clip. The renderer that arrives replaces the entry at this
 * listener's index in the activity's static renderer list, and a layout pass is posted to the
 * timeline view 100 ms later.
 */
package app.listener;

import com.obsavel.mp3editor.act.MergeAudioActivity;

import java.util.ArrayList;

import app.audio.BraveVel;
import app.editor.timeline.TimePoint;
import app.timeline.LayoutRunnable;
import wave.WaveformRenderer;

public final class MergeListUpdateListener implements BraveVel.WaveFormCallback {
    public final int index;
    public final MergeAudioActivity activity;

    public MergeListUpdateListener(int i, MergeAudioActivity mergeAudioActivity) {
        this.index = i;
        this.activity = mergeAudioActivity;
    }

    @Override
    public void onWaveFormReady(ArrayList<TimePoint> arrayList, WaveformRenderer waveformRenderer) {
        MergeAudioActivity mInstance = MergeAudioActivity.instance;
        // The list is created on first use. An index at or past its size is dropped rather than
        // appended, so a fresh empty list never takes a renderer.
        if (MergeAudioActivity.waveformRenderers == null) {
            MergeAudioActivity.waveformRenderers = new ArrayList<>();
        }
        if (this.index < MergeAudioActivity.waveformRenderers.size()) {
            MergeAudioActivity.waveformRenderers.remove(this.index);
            MergeAudioActivity.waveformRenderers.add(this.index, waveformRenderer);
        }
        this.activity.getBinding().musicMergeTimeView.postDelayed(new LayoutRunnable(this.activity, 1), 100L);
    }
}
