/*
 * Scroll listener for the merge timeline. While the user drags, isMerging is set, the scroll
 * offset becomes the play position, pending progress updates are removed and the player is paused.
 * Lifting the finger clears isMerging.
 */
package app.listener;

import com.obsavel.mp3editor.act.MergeAudioActivity;

import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import app.timeline.BaseScrollView;

public final class MergeScrollListener implements BaseScrollView.OnScrollListener {
    public final MergeAudioActivity activity;

    public MergeScrollListener(MergeAudioActivity mergeAudioActivity) {
        this.activity = mergeAudioActivity;
    }

    @Override
    public void onScroll(int scrollX, int scrollY, int x, int y) {
        this.activity.isMerging = true;
        // The position is scrollX times the view's ms per px, truncated to int. For example, at 25
        // ms/px a scroll of 120 px gives 3000 ms.
        float v = this.activity.getBinding().musicMergeTimeView.getTimeMsPerPx() * scrollX;
        this.activity.playPosition = (int)v;
        this.activity.getBinding().musicMergeTimeView.removeCallbacks(this.activity.progressRunnable);
        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
        mediaPlayerManager.pauseIfPlaying();
        // When scrollX equals x, only a log entry is written.
        if ((scrollX - x) == 0) {
            MediaFileUtils.consume("onScroll stop");
        }
        // This is checked after pauseIfPlaying, so the play state is shown only if the player
        // still reports playing.
        if (mediaPlayerManager.isPlaying()) {
            this.activity.showPlayState();
        }
    }

    @Override
    public void onScrollUp() {
        this.activity.isMerging = false;
        MediaFileUtils.consume("onScrollUp");
    }
}
