/*
 * Keeps the insert timeline's clip list consistent after a row is trimmed or deleted, and pauses
 * playback whenever the list is touched. The list belongs to the seek bar and is changed in place,
 * with clips mutated or removed directly. After each change, both edit handlers refresh the seek
 * bar and then the total time, playhead time and current-item labels in the same order.
 */
package app.listener;

import android.text.format.DateUtils;


import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class InsertAudioEditListener implements InsertAudioActivity.InsertAudioItemListener {
    public final InsertAudioActivity activity;

    public InsertAudioEditListener(InsertAudioActivity insertAudioActivity) {
        this.activity = insertAudioActivity;
    }

    @Override
    public void onTimelineChanged() {
        this.activity.pausePlayback();
    }

    @Override
    public void onItemCut(MusicEntity musicEntity) {
        MediaFileUtils.logCurrentStack();
        InsertAudioActivity insertAudioActivity = this.activity;
        // A clip not found in the timeline list leaves every position unchanged, but the labels
        // below are still refreshed.
        int indexOf = insertAudioActivity.getBinding().insertSeekBar.getMInsertMusicEntityList().indexOf(musicEntity);
        if (indexOf != -1) {
            ArrayList<MusicEntity> insertMusicEntityList = insertAudioActivity.getBinding().insertSeekBar.getMInsertMusicEntityList();
            int trimDuration = musicEntity.trimEndTime - musicEntity.trimStartTime;
            Intrinsics.checkNotNullParameter(insertMusicEntityList, "insertMusicEntityList");
            MediaFileUtils.logCurrentStack();
            if (indexOf < insertMusicEntityList.size()) {
                int size = insertMusicEntityList.size();
                int truncated = 0;
                // The cut clip's timeline span shrinks to its new trim length and every later clip
                // moves left by the difference. For example, a span of 10000..30000 with a trim of
                // 5000..17000 gives trimDuration 12000, truncated 8000 and a new end of 22000, and
                // a following clip at 30000..50000 becomes 22000..42000. A longer trim makes
                // truncated negative and shifts later clips right.
                for (int i = indexOf; i < size; i++) {
                    MusicEntity item = insertMusicEntityList.get(i);
                    Intrinsics.checkNotNullExpressionValue(item, "insertMusicEntityList[i]");
                    MusicEntity entity = item;
                    if (indexOf == i) {
                        truncated = (entity.gVideoEndTime - entity.gVideoStartTime) - trimDuration;
                        MediaFileUtils.consume("truncateTrimTime:" + truncated);
                        entity.gVideoEndTime = entity.gVideoStartTime + trimDuration;
                    } else {
                        entity.gVideoStartTime -= truncated;
                        entity.gVideoEndTime -= truncated;
                    }
                }
            }
        }
        insertAudioActivity.getBinding().insertSeekBar.refreshLater();
        InsertAudioActivity.updateTimeLabel(insertAudioActivity);
        int currentPlayingProgressRenderTime = insertAudioActivity.getBinding().insertSeekBar.getCurrentPlayingProgressRenderTime();
        insertAudioActivity.getBinding().playTimeTv.setText(DateUtils.formatElapsedTime((long) currentPlayingProgressRenderTime / 1000));
        InsertAudioActivity.updateCurrentItemLabel(insertAudioActivity);
    }

    @Override
    public void onItemDelete(MusicEntity musicEntity) {
        boolean merged = false;
        InsertAudioActivity insertAudioActivity = this.activity;
        ArrayList<MusicEntity> insertMusicEntityList = insertAudioActivity.getBinding().insertSeekBar.getMInsertMusicEntityList();
        int indexOf = insertMusicEntityList.indexOf(musicEntity);
        // The index is read before removal, so afterwards indexOf points at the clip that followed
        // the deleted one and indexOf - 1 at the one before it.
        insertMusicEntityList.remove(musicEntity);
        // The player for the deleted clip is released even when the clip was not in the list.
        insertAudioActivity.releasePlayer(musicEntity);
        if (indexOf != -1) {
            int previousIndex = indexOf - 1;
            if (previousIndex >= 0) {
                MusicEntity previousItem = insertMusicEntityList.get(previousIndex);
                Intrinsics.checkNotNullExpressionValue(previousItem, "mInsertMusicEntityList[indexOf - 1]");
                MusicEntity previous = previousItem;
                if (indexOf < insertMusicEntityList.size()) {
                    MusicEntity nextItem = insertMusicEntityList.get(indexOf);
                    Intrinsics.checkNotNullExpressionValue(nextItem, "mInsertMusicEntityList[indexOf]");
                    MusicEntity next = nextItem;
                    // two neighbouring pieces of the original audio are joined into one
                    if (previous.isOriginEntity && next.isOriginEntity) {
                        insertMusicEntityList.remove(previous);
                        // The later piece takes over the earlier one's span and trim start. For
                        // example, a previous piece at 0..10000 with trim 0..10000 and a next
                        // piece at 15000..25000 give next 0..20000 on the timeline and trim
                        // 0..20000.
                        int nextLength = next.gVideoEndTime - next.gVideoStartTime;
                        next.gVideoStartTime = previous.gVideoStartTime;
                        next.gVideoEndTime = (previous.gVideoEndTime - previous.gVideoStartTime) + (nextLength + previous.gVideoStartTime);
                        next.trimStartTime = previous.trimStartTime;
                        next.trimEndTime = previous.gVideoEndTime - previous.gVideoStartTime + (previous.trimStartTime + nextLength);
                        merged = true;
                    }
                }
            }
            if (merged) {
                indexOf = previousIndex + 1;
            }
            // The deleted clip's trimmed length in milliseconds is handed to shiftItemTimes,
            // together with the start index and the list.
            insertAudioActivity.shiftItemTimes(indexOf, insertMusicEntityList, musicEntity.trimEndTime - musicEntity.trimStartTime, true);
        }
        insertAudioActivity.getBinding().insertSeekBar.refreshLater();
        InsertAudioActivity.updateTimeLabel(insertAudioActivity);
        int currentPlayingProgressRenderTime = insertAudioActivity.getBinding().insertSeekBar.getCurrentPlayingProgressRenderTime();
        insertAudioActivity.getBinding().playTimeTv.setText(DateUtils.formatElapsedTime((long) currentPlayingProgressRenderTime / 1000));
        InsertAudioActivity.updateCurrentItemLabel(insertAudioActivity);
    }
}
