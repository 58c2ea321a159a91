/*
 * Inflates the split screen layout and keeps its views by id: the timeline view, a bottom menu
 * list, play, next and previous controls with a play label, the save and revoke buttons, and a
 * banner ad card. inflate is given no parent, so the caller attaches root by setting it as
 * content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradelor.views.wavegroup.MusicSplitTimeView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_split_audio (the split screen). */
public final class ActivitySplitAudioBinding {
    public final View root;
    public final Toolbar toolbar;
    /**
     * The field name matches the id spiltTimeLineView exactly as written in the layout.
     */
    public final MusicSplitTimeView spiltTimeLineView;
    public final RecyclerView bottomConfigMenuRCV;
    public final ImageView playOrPauseIv;
    public final TextView playOrPauseTv;
    public final ImageView playNextIv;
    public final ImageView playPreviousIv;
    public final View saveBtn;
    public final ImageView revokeIv;
    public final CardView bannerAdContainer;

    /**
     * Lookups happen once here; an id absent from the layout leaves its field null.
     */
    private ActivitySplitAudioBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        spiltTimeLineView = root.findViewById(R.id.spiltTimeLineView);
        bottomConfigMenuRCV = root.findViewById(R.id.bottomConfigMenuRCV);
        playOrPauseIv = root.findViewById(R.id.playOrPauseIv);
        playOrPauseTv = root.findViewById(R.id.playOrPauseTv);
        playNextIv = root.findViewById(R.id.playNextIv);
        playPreviousIv = root.findViewById(R.id.playPreviousIv);
        saveBtn = root.findViewById(R.id.saveBtn);
        revokeIv = root.findViewById(R.id.revokeIv);
        bannerAdContainer = root.findViewById(R.id.bannerAdContainer);
    }

    public static ActivitySplitAudioBinding inflate(LayoutInflater inflater) {
        return new ActivitySplitAudioBinding(inflater.inflate(R.layout.activity_split_audio, null, false));
    }

    public View getRoot() {
        return root;
    }
}
