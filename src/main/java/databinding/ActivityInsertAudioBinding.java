/*
 * Inflates the insert screen layout and caches its views by id, so callers reach them as fields.
 * The views fall into a seek bar with a list of inserted clips, play controls with time and file
 * name labels, a save button, a guide overlay made of a group, an animated image and a background,
 * and a banner ad card. inflate passes no parent and attachToParent false, so the root has no
 * parent until the caller sets it as the content view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.dradelor.views.InsertAudioSeekBar;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_insert_audio (the insert screen). */
public final class ActivityInsertAudioBinding {
    public final View root;
    public final Toolbar toolbar;
    public final InsertAudioSeekBar insertSeekBar;
    public final RecyclerView insertedAudioRCV;
    public final ImageView addFileIv;
    public final ImageView playIconIv;
    public final TextView playOrPauseTv;
    public final ImageView overlapIv;
    public final View saveBtn;
    public final TextView playTimeTv;
    public final TextView totalTimeTv;
    public final TextView fileNameTv;
    /**
     * A constraint Group shows or hides all of its member views in one call.
     */
    public final Group guideGroup;
    public final ImageView guideAnimaIv;
    public final View guideBg;
    public final CardView bannerAdContainer;

    /**
     * Each lookup runs once; a view absent from the layout leaves its field null instead of
     * failing here.
     */
    private ActivityInsertAudioBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        insertSeekBar = root.findViewById(R.id.insertSeekBar);
        insertedAudioRCV = root.findViewById(R.id.insertedAudioRCV);
        addFileIv = root.findViewById(R.id.addFileIv);
        playIconIv = root.findViewById(R.id.playIconIv);
        playOrPauseTv = root.findViewById(R.id.playOrPauseTv);
        overlapIv = root.findViewById(R.id.overlapIv);
        saveBtn = root.findViewById(R.id.saveBtn);
        playTimeTv = root.findViewById(R.id.playTimeTv);
        totalTimeTv = root.findViewById(R.id.totalTimeTv);
        fileNameTv = root.findViewById(R.id.fileNameTv);
        guideGroup = root.findViewById(R.id.guideGroup);
        guideAnimaIv = root.findViewById(R.id.guideAnimaIv);
        guideBg = root.findViewById(R.id.guideBg);
        bannerAdContainer = root.findViewById(R.id.bannerAdContainer);
    }

    public static ActivityInsertAudioBinding inflate(LayoutInflater inflater) {
        return new ActivityInsertAudioBinding(inflater.inflate(R.layout.activity_insert_audio, null, false));
    }

    public View getRoot() {
        return root;
    }
}
