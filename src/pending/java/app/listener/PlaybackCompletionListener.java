package app.listener;

import app.player.MediaPlayerManager;
import hl.productor.ijk.media.player.IjkMediaPlayer;

/**
 * Restarts playback on the player event and redraws the playing row.
 */
public final class PlaybackCompletionListener implements MediaPlayerManager.PlayerCallback {
    public final AudioMergeListAdapter owner;

    public PlaybackCompletionListener(AudioMergeListAdapter audioMergeListAdapter) {
        this.owner = audioMergeListAdapter;
    }

    @Override // app.player.MediaPlayerManager.PlayerCallback
    public void onPlayerEvent(IjkMediaPlayer mp, int position) {
        g2.a_2.h(mp, "mp");
        MediaPlayerManager.INSTANCE.start();
        AudioMergeListAdapter audioMergeListAdapter = this.owner;
        audioMergeListAdapter.g(audioMergeListAdapter.playingPosition);
    }
}
