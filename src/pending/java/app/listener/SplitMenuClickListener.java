package app.listener;

import android.graphics.RectF;
import android.view.View;
import android.widget.Toast;

import com.obsavel.mp3editor.act.SplitAudioActivity;

import java.util.ArrayList;
import java.util.Objects;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import app.audio.MultiActionDialogClickListener;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

/**
 * Handles the menu on the split screen. Position 0 asks to revoke, 1 splits at the playhead, and 2
 * marks the selected part as deleted.
 */
public final class SplitMenuClickListener implements OnItemClickListener {
    public final SplitAudioActivity activity;

    public SplitMenuClickListener(SplitAudioActivity splitAudioActivity) {
        this.activity = splitAudioActivity;
    }

    @Override
    public void onItemClick(int i, ItemIconViewHolder itemIconViewHolder) {
        i9.e_2 findSelectedItemWithIndex;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    SplitAudioActivity splitAudioActivity = this.activity;
                    int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
                    Objects.requireNonNull(splitAudioActivity);
                    // Playback pauses first so the playhead stays put while the clip list changes.
                    if (MediaPlayerManager.INSTANCE.isPlaying2()) {
                        splitAudioActivity.pausePlayback();
                    }
                    // Once every item is marked, neither splitting nor deleting does anything.
                    if (!this.activity.isAllItemsMarked()) {
                        ArrayList<MusicEntity> musicDataSet = this.activity.getBinding().splitTimeView.getMMusicDataSet();
                        // The clip count is capped at 15. Once there are 15 or more, further
                        // marking is refused with a toast.
                        if ((musicDataSet != null ? musicDataSet.size() : 0) >= 15) {
                            Toast.makeText(this.activity, R.string.over_15_split, Toast.LENGTH_SHORT).show();
                        } else if ((findSelectedItemWithIndex = this.activity.getBinding().splitTimeView.findSelectedItemWithIndex()) != null) {
                            ((Number) findSelectedItemWithIndex.a).intValue();
                            MusicEntity musicEntity = (MusicEntity) findSelectedItemWithIndex.b;
                            musicEntity.isDelete = true;
                            musicEntity.isSelected = false;
                            this.activity.currentIndex = 0;
                            View waveformsPlayLayout = this.activity.getBinding().splitTimeView;
                            waveformsPlayLayout.requestLayout();
                            waveformsPlayLayout.invalidate();
                            this.activity.decodeMusicList(this.activity.musicList);
                        }
                    }
                }
            } else {
                SplitAudioActivity splitAudioActivity = this.activity;
                int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
                Objects.requireNonNull(splitAudioActivity);
                if (MediaPlayerManager.INSTANCE.isPlaying2()) {
                    splitAudioActivity.pausePlayback();
                }
                if (!this.activity.isAllItemsMarked()) {
                    int i2 = this.activity.playPosition;
                    // A playhead at 0 cannot split anything.
                    if (i2 > 0) {
                        i9.e_2 findSelectedItemWithIndex2 = this.activity.getBinding().splitTimeView.findSelectedItemWithIndex();
                        if (findSelectedItemWithIndex2 != null) {
                            int intValue = ((Number) findSelectedItemWithIndex2.a).intValue();
                            MusicEntity musicEntity2 = (MusicEntity) findSelectedItemWithIndex2.b;
                            int i3 = musicEntity2.gVideoStartTime;
                            // The split point must fall inside the selected clip, with both ends
                            // counted.
                            if (i2 >= i3 && i2 <= musicEntity2.gVideoEndTime) {
                                int i4 = musicEntity2.trimStartTime;
                                // both parts must be at least one second long
                                if (i2 - i3 >= 1000) {
                                    int i5 = musicEntity2.gVideoEndTime;
                                    if (i5 - i2 >= 1000) {
                                        // The new copy covers the part after the playhead, and its
                                        // trim starts at the source position matching the
                                        // playhead. For example, a trim start of 1000 with the
                                        // playhead 2500 ms into the clip gives a copy that starts
                                        // at source time 3500.
                                        MusicEntity copy = MusicEntity.copy(musicEntity2, 0, null, 0L, null, null, null, 0, i4 + (i2 - i3), 0, i2, 0, false, 0, 0, 0, 0, null, 0, 0.0f, new RectF(), false, false, 0, false, 15203711);
                                        // The original clip is cut short so it ends at the
                                        // playhead.
                                        musicEntity2.trimEndTime = i4 + (this.activity.playPosition - musicEntity2.gVideoStartTime);
                                        musicEntity2.gVideoEndTime = this.activity.playPosition;
                                        ArrayList<MusicEntity> mMusicDataSet = this.activity.getBinding().splitTimeView.getMMusicDataSet();
                                        int i6 = intValue + 1;
                                        // The copy is inserted right after the original, or
                                        // appended when the original is the last item.
                                        if (i6 > mMusicDataSet.size()) {
                                            mMusicDataSet.add(copy);
                                        } else {
                                            mMusicDataSet.add(i6, copy);
                                        }
                                        this.activity.getBinding().splitTimeView.setMMusicDataSet(mMusicDataSet);
                                        this.activity.decodeMusicList(this.activity.musicList);
                                        return;
                                    }
                                }
                                // This is reached when either part would be shorter than 1 s.
                                // Nothing is split.
                                MediaFileUtils.consume("less than 1s");
                            }
                        }
                    }
                }
            }
        } else {
            SplitAudioActivity splitAudioActivity = this.activity;
            int i7 = SplitAudioActivity.DEFAULT_INDEX;
            Objects.requireNonNull(splitAudioActivity);
            androidx.appcompat.app.b_2.a_2 aVar = new androidx.appcompat.app.b_2.a_2(splitAudioActivity);
            aVar.b(R.string.revoke);
            aVar.d(R.string.confirm, new MultiActionDialogClickListener(splitAudioActivity, 2));
            aVar.c(R.string.cancel, EmptyDialogClickListener.instance);
            aVar.f();
        }
    }
}
