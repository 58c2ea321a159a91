/*
 * Handles the split screen's bottom menu by position. Position 0 asks for confirmation before a
 * multi-action listener runs. Position 1 cuts the selected clip in two at the play position, and
 * position 2 marks the selected clip as deleted. Both of these stop playback first when it is
 * running and do nothing once isAllItemsMarked is true. After a change they refresh the timeline
 * view and pass the activity's musicList to decodeMusicList.
 */
package app.listener;

import android.graphics.RectF;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obsavel.mp3editor.act.SplitAudioActivity;

import java.util.ArrayList;
import java.util.Objects;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import app.audio.MultiActionDialogClickListener;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import kotlin.Pair;

public final class SplitMenuClickListener implements OnItemClickListener {
    public final SplitAudioActivity activity;

    public SplitMenuClickListener(SplitAudioActivity splitAudioActivity) {
        this.activity = splitAudioActivity;
    }

    @Override
    public void onItemClick(int i, ItemIconViewHolder itemIconViewHolder) {
        Pair<Integer, MusicEntity> findSelectedItemWithIndex;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    SplitAudioActivity splitAudioActivity = this.activity;
                    Objects.requireNonNull(splitAudioActivity);
                    if (MediaPlayerManager.INSTANCE.isPlaying()) {
                        splitAudioActivity.stopPlayback();
                    }
                    if (!this.activity.isAllItemsMarked()) {
                        // The selected clip is flagged, not removed: isDelete is set and its
                        // selection cleared. currentIndex then goes back to 0 before the view is
                        // laid out and the list decoded again.
                        if ((findSelectedItemWithIndex = this.activity.getBinding().spiltTimeLineView.findSelectedItemWithIndex()) != null) {
                            MusicEntity musicEntity = findSelectedItemWithIndex.getSecond();
                            musicEntity.isDelete = true;
                            musicEntity.isSelected = false;
                            this.activity.currentIndex = 0;
                            View waveformsPlayLayout = this.activity.getBinding().spiltTimeLineView;
                            waveformsPlayLayout.requestLayout();
                            waveformsPlayLayout.invalidate();
                            this.activity.decodeMusicList(this.activity.musicList);
                        }
                    }
                }
            } else {
                SplitAudioActivity splitAudioActivity = this.activity;
                Objects.requireNonNull(splitAudioActivity);
                if (MediaPlayerManager.INSTANCE.isPlaying()) {
                    splitAudioActivity.stopPlayback();
                }
                // A null data set counts as zero parts here.
                ArrayList<MusicEntity> musicDataSet = this.activity.getBinding().spiltTimeLineView.getMMusicDataSet();
                // The part count is capped at 15: splitting further is refused with a toast.
                if ((musicDataSet != null ? musicDataSet.size() : 0) >= 15) {
                    Toast.makeText(this.activity, R.string.over_15_split, Toast.LENGTH_SHORT).show();
                } else if (!this.activity.isAllItemsMarked()) {
                    int playPosition = this.activity.playPosition;
                    // A play position of 0 or less never splits, nor does the absence of a
                    // selected clip.
                    if (playPosition > 0) {
                        Pair<Integer, MusicEntity> findSelectedItemWithIndex2 = this.activity.getBinding().spiltTimeLineView.findSelectedItemWithIndex();
                        if (findSelectedItemWithIndex2 != null) {
                            int intValue = findSelectedItemWithIndex2.getFirst();
                            MusicEntity musicEntity2 = findSelectedItemWithIndex2.getSecond();
                            int clipStart = musicEntity2.gVideoStartTime;
                            // The play position must fall inside the selected clip's timeline
                            // span, both ends included.
                            if (playPosition >= clipStart && playPosition <= musicEntity2.gVideoEndTime) {
                                int trimStart = musicEntity2.trimStartTime;
                                // both parts must be at least one second long
                                if (playPosition - clipStart >= 1000) {
                                    int clipEnd = musicEntity2.gVideoEndTime;
                                    if (clipEnd - playPosition >= 1000) {
                                        // The copy is the right part. Its trim start moves forward
                                        // by the distance from the clip start, its span runs from
                                        // the play position to the old end, and it gets a new rect
                                        // and is not selected. For example, a clip at 10000-20000
                                        // with trim start 2000, split at 14000, gives a copy
                                        // trimmed from 6000 spanning 14000-20000. The original
                                        // keeps trim 2000-6000 and ends at 14000.
                                        MusicEntity copy = musicEntity2.copy(musicEntity2.musicId, musicEntity2.name, musicEntity2.size, musicEntity2.uri, musicEntity2.srcPath, musicEntity2.dstPath, musicEntity2.musicDuration, trimStart + (playPosition - clipStart), musicEntity2.trimEndTime, playPosition, musicEntity2.gVideoEndTime, musicEntity2.loop, musicEntity2.loopTimes, musicEntity2.volume, musicEntity2.kMusicFadeInDurationMs, musicEntity2.kMusicFadeOutDurationMs, musicEntity2.format, musicEntity2.bitrate, musicEntity2.speed, new RectF(), false, musicEntity2.isDelete, musicEntity2.overlapTimeMs, musicEntity2.isOriginEntity);
                                        musicEntity2.trimEndTime = trimStart + (this.activity.playPosition - musicEntity2.gVideoStartTime);
                                        musicEntity2.gVideoEndTime = this.activity.playPosition;
                                        ArrayList<MusicEntity> mMusicDataSet = this.activity.getBinding().spiltTimeLineView.getMMusicDataSet();
                                        int i6 = intValue + 1;
                                        // The copy goes right after the original. The append
                                        // branch covers an index past the end of the list.
                                        if (i6 > mMusicDataSet.size()) {
                                            mMusicDataSet.add(copy);
                                        } else {
                                            mMusicDataSet.add(i6, copy);
                                        }
                                        this.activity.getBinding().spiltTimeLineView.setMMusicDataSet(mMusicDataSet);
                                        this.activity.decodeMusicList(this.activity.musicList);
                                        return;
                                    }
                                }
                                // Reached when either part would be shorter than 1000 ms. Only a
                                // log entry is written and nothing changes.
                                MediaFileUtils.consume("less than 1s");
                            }
                        }
                    }
                }
            }
        } else {
            SplitAudioActivity splitAudioActivity = this.activity;
            Objects.requireNonNull(splitAudioActivity);
            AlertDialog.Builder aVar = new AlertDialog.Builder(splitAudioActivity);
            aVar.setMessage(R.string.revoke);
            aVar.setPositiveButton(R.string.confirm, new MultiActionDialogClickListener(splitAudioActivity, 2));
            // Cancel uses the shared empty click listener, so the dialog only closes.
            aVar.setNegativeButton(R.string.cancel, EmptyDialogClickListener.instance);
            aVar.show();
        }
    }
}
