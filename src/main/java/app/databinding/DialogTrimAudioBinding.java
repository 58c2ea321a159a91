/*
 * Keeps the trim dialog's views, which are handed in ready-made rather than looked up. The caller
 * supplies the root, the nested top bar binding, the play icon and label, and the waveform
 * timeline. Nothing here inflates or searches by id.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelor.views.wave.timeline.WaveTimeLineView;

/** View binding of dialog_trim_audio_layout and dialog_trim_audio_card_layout. */
public final class DialogTrimAudioBinding {
    public final FrameLayout root;
    public final IncludeBarBinding include;
    public final ImageView playIcon;
    public final TextView playOrPauseTv;
    public final WaveTimeLineView waveTimeLineView;

    public DialogTrimAudioBinding(FrameLayout root, IncludeBarBinding include, ImageView playIcon, TextView playOrPauseTv, WaveTimeLineView waveTimeLineView) {
        this.root = root;
        this.include = include;
        this.playIcon = playIcon;
        this.playOrPauseTv = playOrPauseTv;
        this.waveTimeLineView = waveTimeLineView;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
