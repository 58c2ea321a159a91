/*
 * Starts the shared player as soon as a preview is prepared and redraws the merge-list row at the
 * adapter's playingPosition so its play state shows. The position argument is not used.
 */
package app.listener;

import app.player.MediaPlayerManager;
import hl.productor.ijk.media.player.IjkMediaPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackCompletionListener implements MediaPlayerManager.PlayerCallback {
    public final AudioMergeListAdapter owner;

    public PlaybackCompletionListener(AudioMergeListAdapter audioMergeListAdapter) {
        this.owner = audioMergeListAdapter;
    }

    @Override // app.player.MediaPlayerManager.PlayerCallback
    public void onPlayerReady(IjkMediaPlayer mp, int position) {
        Intrinsics.checkNotNullParameter(mp, "mp");
        MediaPlayerManager.INSTANCE.start();
        AudioMergeListAdapter audioMergeListAdapter = this.owner;
        audioMergeListAdapter.notifyItemChanged(audioMergeListAdapter.playingPosition);
    }
}
