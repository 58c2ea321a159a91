/*
 * Dialog callback that applies a trimmed clip to the merge timeline. The edited entity replaces
 * the one at the stored index. Every clip is then laid out again end to end, the total duration is
 * updated and the timeline view gets the list back. If the edited clip's span moved, the play
 * position jumps to its new start.
 */
package app.listener;

import android.content.DialogInterface;

import com.obsavel.mp3editor.act.MergeAudioActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.bravevel.ui.BaseAudioDialog;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;

public final class MergeCutCallback extends BaseAudioDialog.Callback {
    public final MergeAudioActivity activity;
    public final int index;

    public MergeCutCallback(MergeAudioActivity mergeAudioActivity, int i) {
        this.activity = mergeAudioActivity;
        this.index = i;
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface, MusicEntity musicEntity) {
        int i = this.index;
        int timelineEnd = 0;
        // A null entity leaves the list, total duration and play position untouched.
        if (musicEntity != null) {
            MusicEntity previous = this.activity.musicList.get(i);
            // The old span is read before the replacement so it can be compared with the span
            // after the re-layout.
            int oldStart = previous.gVideoStartTime;
            int oldEnd = previous.gVideoEndTime;
            this.activity.musicList.set(i, musicEntity);
            MergeAudioActivity mergeAudioActivity = this.activity;
            ArrayList<MusicEntity> arrayList = mergeAudioActivity.musicList;
            // lay the clips end to end and recompute the total length
            if (arrayList != null) {
                Iterator<MusicEntity> it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    MusicEntity next = it2.next();
                    next.gVideoStartTime = timelineEnd;
                    // A clip's timeline length is its trimmed length divided by its speed,
                    // truncated to int. For example, trim 2000 to 8000 at speed 1.5 gives 4000 ms,
                    // so a clip starting at 3000 ends at 7000 and the next one starts there.
                    next.gVideoEndTime = timelineEnd + ((int) ((next.trimEndTime - next.trimStartTime) / next.speed));
                    timelineEnd = next.gVideoEndTime;
                }
            }
            mergeAudioActivity.totalDuration = timelineEnd;
            MusicEntity current = this.activity.musicList.get(this.index);
            // The play position only moves when the edited clip's start or end changed.
            if (!(oldStart == current.gVideoStartTime && current.gVideoEndTime == oldEnd)) {
                this.activity.playPosition = current.gVideoStartTime;
            }
            this.activity.getBinding().musicMergeTimeView.setMMusicDataSet(this.activity.musicList);
            MediaFileUtils.consume("resortMusicMergeTime1" + this.activity.totalDuration);
        }
    }
}
