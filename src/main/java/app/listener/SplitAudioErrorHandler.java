/*
 * Handles player errors and loaded clip lists for the split screen.
 */
package app.listener;

import android.widget.Toast;

import io.reactivex.functions.Consumer;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import hl.productor.ijk.media.player.IMediaPlayer;
import java.util.ArrayList;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class SplitAudioErrorHandler
        implements IMediaPlayer.OnErrorListener,
        Consumer {

    public final SplitAudioActivity activity;

    public SplitAudioErrorHandler(SplitAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        MediaFileUtils.consume("#what:" + what + " extra:" + extra);
        // -10000: the source file could not be opened
        if (what == -10000) {
            MediaPlayerManager.INSTANCE.release();
            Toast.makeText(this.activity, R.string.no_such_file_directory, Toast.LENGTH_SHORT).show();
            this.activity.showPlayState();
        }
        return true;
    }

    @Override
    public void accept(Object object) {
        ArrayList list = (ArrayList) object;
        MediaFileUtils.consume("next");
        // The list, even a null one, replaces the activity's musicList before the timeline
        // receives it and the buttons are updated to match.
        this.activity.musicList = list;
        this.activity.getBinding().spiltTimeLineView.setMMusicDataSet(this.activity.musicList);
        this.activity.updateButtonStates();
    }
}
