/*
 * Inflates the merge screen layout and keeps its views by id: the included tool layout, a sort
 * row, a bottom list, play, next and previous controls, the merge timeline and a banner ad card.
 * ToolLayout binds the include separately, so its toolbar and actionText are searched only inside
 * the included view. inflate gives no parent, and the caller sets root as content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradelor.views.wavegroup.MusicMergeTimeView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_merge_audio (the merge screen). */
public final class MergeAudioBinding {
    public final View root;
    public final ToolLayout includeToolLayout;
    public final View sortLL;
    public final RecyclerView bottomRcv;
    public final ImageView playOrPauseIv;
    public final TextView playOrPauseTv;
    public final ImageView playNextIv;
    public final ImageView playPreviousIv;
    public final MusicMergeTimeView musicMergeTimeView;
    public final CardView bannerAdContainer;

    /** The included tool bar with its action text. */
    public static final class ToolLayout {
        public final Toolbar toolbar;
        public final TextView actionText;

        /**
         * Package-private, so only this binding builds it. Its lookups are scoped to the include,
         * so matching ids elsewhere in the layout can't be picked up.
         */
        ToolLayout(View root) {
            toolbar = root.findViewById(R.id.toolbar);
            actionText = root.findViewById(R.id.actionText);
        }
    }

    private MergeAudioBinding(View root) {
        this.root = root;
        // The include must exist under includeToolLayout, or ToolLayout's lookups run on null and
        // throw.
        includeToolLayout = new ToolLayout(root.findViewById(R.id.includeToolLayout));
        sortLL = root.findViewById(R.id.sortLL);
        bottomRcv = root.findViewById(R.id.bottomRcv);
        playOrPauseIv = root.findViewById(R.id.playOrPauseIv);
        playOrPauseTv = root.findViewById(R.id.playOrPauseTv);
        playNextIv = root.findViewById(R.id.playNextIv);
        playPreviousIv = root.findViewById(R.id.playPreviousIv);
        musicMergeTimeView = root.findViewById(R.id.musicMergeTimeView);
        bannerAdContainer = root.findViewById(R.id.bannerAdContainer);
    }

    public static MergeAudioBinding inflate(LayoutInflater inflater) {
        return new MergeAudioBinding(inflater.inflate(R.layout.activity_merge_audio, null, false));
    }

    public View getRoot() {
        return root;
    }
}
