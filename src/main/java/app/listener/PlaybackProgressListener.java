/*
 * Turns player progress and end events into label updates on the insert-audio screen; the end
 * event resets playback.
 */
package app.listener;

import android.text.format.DateUtils;

import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import com.obsavel.mp3editor.act.InsertAudioActivity;

public final class PlaybackProgressListener implements MediaPlayerManager.MusicTimeListener {
    public final InsertAudioActivity activity;

    public PlaybackProgressListener(InsertAudioActivity insertAudioActivity) {
        this.activity = insertAudioActivity;
    }

    @Override
    public void onEnd() {
        MediaFileUtils.consume("onPlayEnd");
        this.activity.resetPlayback();
    }

    @Override
    public void onProgress(int time, MusicEntity musicEntity) {
        // time is in milliseconds and is shown in whole seconds.
        this.activity.getBinding().playTimeTv.setText(DateUtils.formatElapsedTime((long) time / 1000));
        InsertAudioActivity insertAudioActivity = this.activity;
        int indexOf = insertAudioActivity.getBinding().insertSeekBar.getMInsertMusicEntityList().indexOf(musicEntity);
        String str = "";
        // The file label gets a one-based position prefix, so the third of five clips shows (3/5)
        // before its name; a clip missing from the list shows only its name.
        if (indexOf != -1) {
            str = "(" + (indexOf + 1) + "/" + insertAudioActivity.getBinding().insertSeekBar.getMInsertMusicEntityList().size() + ") ";
        }
        insertAudioActivity.getBinding().fileNameTv.setText(str + musicEntity.name);
    }
}
