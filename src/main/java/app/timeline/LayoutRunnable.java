/*
 * Runnable that does one of two deferred UI updates on a target object, chosen by kind.
 */
package app.timeline;

import android.view.View;

import com.dradelor.views.InsertAudioOverlapSeekBar;
import com.dradelor.views.wavegroup.MusicMergeTimeView;
import com.obsavel.mp3editor.act.MergeAudioActivity;

final public class LayoutRunnable implements Runnable {
    public final int kind;
    public final Object target;
    
    public LayoutRunnable(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 treats the target as an InsertAudioOverlapSeekBar and forces a new layout and
            // redraw. If the target has another type, the cast throws ClassCastException.
            case 0: {
                View v = (InsertAudioOverlapSeekBar) target;
                v.requestLayout();
                v.invalidate();
            }
            break;
            // Any other kind treats the target as a MergeAudioActivity and passes the static
            // waveformRenderers to its binding's musicMergeTimeView.
            default: {
                var v = (MergeAudioActivity) target;
                MusicMergeTimeView timeView = v.getBinding().musicMergeTimeView;
                timeView.setAudioDrawWaveTargetDataSet(MergeAudioActivity.waveformRenderers);
            }
        }

    }
}
