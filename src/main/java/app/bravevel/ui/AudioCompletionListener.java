package app.bravevel.ui;

import android.content.Context;

import app.player.MediaPlayerManager;
import hl.productor.ijk.media.player.IjkMediaPlayer;

/**
 * Once the player of a Studio row is ready, playback starts and the playing row is redrawn (its
 * pause icon and progress).
 */
public final class AudioCompletionListener implements MediaPlayerManager.PlayerCallback {
    public final AudioCenterFragment.AudioListAdapter adapter;
    public final Context context;

    public AudioCompletionListener(AudioCenterFragment.AudioListAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onPlayerReady(IjkMediaPlayer mp, int state) {
        // Playback starts only once the player reports ready; the state argument is not looked at.
        MediaPlayerManager.INSTANCE.start();
        // Redraws the selected row so its icon and progress match the playing player.
        adapter.refreshItem(adapter.selectedPosition);
    }
}
