package app.choose;

import app.player.MediaPlayerManager;

import hl.productor.ijk.media.player.IjkMediaPlayer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Once the preview player is ready, playback starts and the playing row is redrawn.
 */
public final class PlayerCompletionListener implements MediaPlayerManager.PlayerCallback {
    public final ChooseMediaAdapter adapter;

    public PlayerCompletionListener(ChooseMediaAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onPlayerReady(IjkMediaPlayer mp, int what) {
        Intrinsics.checkNotNullParameter(mp, "mp");
        MediaPlayerManager.INSTANCE.start();
        adapter.notifyItemChanged(adapter.playingPosition);
    }
}
