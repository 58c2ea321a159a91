/*
 * Plays the merge clips one after another as each completes, and shows a toast when adding a file
 * fails.
 */
package app.listener;

import android.widget.Toast;

import io.reactivex.functions.Consumer;
import app.media.MediaFileUtils;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import hl.productor.ijk.media.player.IMediaPlayer;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class MergeAudioPlaybackHandler
        implements IMediaPlayer.OnCompletionListener,
        Consumer {

    public final MergeAudioActivity activity;

    public MergeAudioPlaybackHandler(MergeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Continue with the next clip unless auto-play was stopped
        if (!this.activity.isMerging) {
            // Example: with three clips and playIndex 1, the index becomes 2 and playback restarts
            // from clip 2's gVideoStartTime. At playIndex 2 there is no next clip, so playback
            // stops. Nothing happens at all while isMerging is true.
            if (this.activity.playIndex + 1 < this.activity.musicList.size()) {
                int index = ++this.activity.playIndex;
                this.activity.playPosition = this.activity.musicList.get(index).gVideoStartTime;
                MergeAudioActivity.playFrom$default(this.activity, this.activity.playPosition, true, 0, false, 12);
            } else {
                this.activity.stopPlayback();
            }
        }
    }

    @Override
    public void accept(Object object) {
        // The value must be a Throwable; it is passed to MediaFileUtils.consume before the toast.
        MediaFileUtils.consume((Throwable) object);
        Toast.makeText(this.activity, R.string.add_file_failed, Toast.LENGTH_LONG).show();
    }
}
