/*
 * Reports playback and load results for the merge screen. As the player's error listener it picks
 * a toast by error code. As a Consumer it shows a loaded clip list on the merge timeline, or a
 * replace_failed toast when the list is null.
 */
package app.listener;

import android.widget.Toast;

import io.reactivex.functions.Consumer;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import hl.productor.ijk.media.player.IMediaPlayer;
import java.util.ArrayList;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class MergeAudioErrorHandler
        implements IMediaPlayer.OnErrorListener,
        Consumer {

    public final MergeAudioActivity activity;

    public MergeAudioErrorHandler(MergeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        MediaFileUtils.consume("#what:" + what + " extra:" + extra);
        // -10000: the source file could not be opened
        if (what == -10000) {
            MediaPlayerManager.INSTANCE.release();
            Toast.makeText(this.activity, R.string.no_such_file_directory, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, R.string.play_error, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void accept(Object object) {
        // A value that is not an ArrayList throws ClassCastException here.
        ArrayList list = (ArrayList) object;
        MediaFileUtils.consume("next");
        if (list != null) {
            this.activity.getBinding().musicMergeTimeView.setMMusicDataSet(list);
        } else {
            Toast.makeText(this.activity, R.string.replace_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
