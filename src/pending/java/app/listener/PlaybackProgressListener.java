package app.listener;

import android.text.format.DateUtils;

import androidx.activity.c_2;

import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import com.obsavel.mp3editor.act.InsertAudioActivity;

/**
 * Mirrors player progress into the time label and a title label showing the track's position in
 * the insert list.
 */
public final class PlaybackProgressListener implements MediaPlayerManager.MusicTimeListener {
    public final InsertAudioActivity activity;

    public PlaybackProgressListener(InsertAudioActivity insertAudioActivity) {
        this.activity = insertAudioActivity;
    }

    @Override
    public void onFinished() {
        MediaFileUtils.consume("onPlayEnd");
        this.activity.resetPlayback();
    }

    @Override
    public void onTrackProgress(int time, MusicEntity musicEntity) {
        // time is in milliseconds and is shown as whole seconds.
        this.activity.getBinding().timeTv.setText(DateUtils.formatElapsedTime((long) time / 1000));
        InsertAudioActivity insertAudioActivity = this.activity;
        int indexOf = insertAudioActivity.getBinding().insertAudioSeekBar.getMInsertMusicEntityList().indexOf(musicEntity);
        String str = "";
        // Tracks outside the insert list get no "(n/total) " prefix, only their name. For example,
        // index 1 of 3 gives "(2/3) ".
        if (indexOf != -1) {
            str = "(" + (indexOf + 1) + "/" + insertAudioActivity.getBinding().insertAudioSeekBar.getMInsertMusicEntityList().size() + ") ";
        }
        insertAudioActivity.getBinding().titleTv.setText(c_2.d(str).append(musicEntity.name).toString());
    }
}
