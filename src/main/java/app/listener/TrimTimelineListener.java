/*
 * Connects the trim range view's gestures to the trim activity's player. A seek pauses playback,
 * preparing the player first if needed, and moves to the touched time. Moving the trim handles
 * copies the wave view's crop range into the activity and moves both the wave progress and the
 * player to the new start. Touch end does nothing.
 */
package app.listener;

import android.text.format.DateUtils;
import android.view.MotionEvent;

import com.obsavel.mp3editor.act.TrimMusicActivity;

import java.util.Objects;

import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import app.ralrebex.ui.TrimRangeView;

public final class TrimTimelineListener implements TrimRangeView.OnSeekTrimListener {
    public final TrimMusicActivity activity;

    public TrimTimelineListener(TrimMusicActivity trimMusicActivity) {
        this.activity = trimMusicActivity;
    }

    @Override // app.ralrebex.ui.TrimRangeView.OnSeekTrimListener
    public void onProgressSeek(TrimRangeView view, float f) {
        TrimMusicActivity activity = this.activity;
        Objects.requireNonNull(activity);
        int playTime = view.getPlayTime();
        MediaFileUtils.consume("seek to " + DateUtils.formatElapsedTime(playTime / 100) + " :" + playTime);
        // The player is prepared on the first seek; playerPrepared keeps the result, so a failed
        // prepare is tried again on the next seek.
        if (!activity.playerPrepared) {
            activity.playerPrepared = activity.preparePlayer(TrimMusicActivity.DEFAULT_INDEX);
        }
        MediaPlayerManager mediaPlayerManagerInstance = MediaPlayerManager.INSTANCE;
        // onPlaybackPaused runs only when something was playing, and before the pause itself, so
        // the activity's play state follows the player.
        if (mediaPlayerManagerInstance.isPlaying()) {
            activity.onPlaybackPaused();
        }
        mediaPlayerManagerInstance.pauseIfPlaying();
        mediaPlayerManagerInstance.seekTo(playTime);
    }

    @Override // app.ralrebex.ui.TrimRangeView.OnSeekTrimListener
    public void onTrimChanged(TrimRangeView view, float videoPlayStartPosition, float videoPlayEndPosition, int nowTouchType, MotionEvent event) {
        TrimMusicActivity activity = this.activity;
        // Both crop times come from the wave view rather than from the float positions passed in,
        // so the wave view decides the range that the activity stores and seeks to.
        activity.cropStartTime = activity.getBinding().waveView.getCropLeftTime();
        int cropRightTime = activity.getBinding().waveView.getCropRightTime();
        activity.cropEndTime = cropRightTime;
        activity.updateCropTimes(activity.cropStartTime, cropRightTime);
        activity.getBinding().waveView.setProgressTimeAndInvalidate(activity.cropStartTime);
        MediaPlayerManager mediaPlayerManagerInstance = MediaPlayerManager.INSTANCE;
        if (mediaPlayerManagerInstance.isPlaying()) {
            activity.onPlaybackPaused();
        }
        mediaPlayerManagerInstance.pauseIfPlaying();
        mediaPlayerManagerInstance.seekTo(activity.cropStartTime);
    }

    @Override // app.ralrebex.ui.TrimRangeView.OnSeekTrimListener
    public void onTouchEnd(TrimRangeView view) {
    }
}
