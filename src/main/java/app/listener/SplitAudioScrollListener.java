/*
 * Keeps the split screen's play position tied to the timeline. While scrolling, it converts the
 * scroll offset to milliseconds and halts playback and the ticker. When the finger lifts, it
 * selects the clip under that position and refreshes the buttons.
 */
package app.listener;

import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import app.timeline.BaseScrollView;
import com.obsavel.mp3editor.act.SplitAudioActivity;

public final class SplitAudioScrollListener
        implements BaseScrollView.OnScrollListener {

    public final SplitAudioActivity activity;

    public SplitAudioScrollListener(SplitAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(
            int currentX,
            int currentY,
            int oldX,
            int oldY) {

        // Example: 12.5 ms per pixel at x 80 gives 1000.0, stored as 1000; the int cast drops any
        // fraction.
        float scrollDistance =
                this.activity.getBinding().spiltTimeLineView
                        .getTimeMsPerPx() *
                        currentX;

        this.activity.playPosition =
                (int) scrollDistance;

        // Both the ticker's queued runs on the timeline and the ticker itself are stopped while
        // the position is being moved by hand.
        this.activity.getBinding().spiltTimeLineView
                .removeCallbacks(
                        this.activity.audioPlayer);

        MediaPlayerManager mediaPlayerManager =
                MediaPlayerManager.INSTANCE;

        // isPlaying is read before pauseIfPlaying, so the play state is refreshed only when
        // playback was actually running.
        if (mediaPlayerManager.isPlaying()) {
            this.activity.showPlayState();
        }

        mediaPlayerManager.pauseIfPlaying();

        MediaPlayerManager.SplitTimeTicker timeTicker =
                this.activity.audioPlayer;

        if (timeTicker != null) {
            timeTicker.pause();
        }

        if (currentX - oldX == 0) {
            MediaFileUtils.consume(
                    "onScroll stop");
        }
    }

    @Override
    public void onScrollUp() {

        MediaFileUtils.consume(
                "onScrollUp");

        // Select the clip that contains the current play position, the first one otherwise
        Iterable musicDataSet =
                this.activity.getBinding().spiltTimeLineView.getMMusicDataSet();

        int currentIndex = 0;

        if (musicDataSet != null) {
            int index = 0;
            for (Object item : musicDataSet) {
                MusicEntity entity = (MusicEntity) item;
                int position = this.activity.playPosition;
                // Clip ranges are half-open: with clips [0, 5000) and [5000, 9000), position 5000
                // selects index 1. A position outside every clip, or a null data set, keeps index
                // 0.
                if (position >= entity.gVideoStartTime && position < entity.gVideoEndTime) {
                    currentIndex = index;
                    break;
                }
                index++;
            }
        }

        this.activity.currentIndex = currentIndex;

        this.activity.updateButtonStates();
    }
}
