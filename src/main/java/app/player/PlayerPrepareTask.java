package app.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import app.editor.timeline.MusicEntity;

import hl.productor.ijk.media.player.IMediaPlayer;
import hl.productor.ijk.media.player.IjkMediaPlayer;

import io.reactivex.functions.Function;

/**
 * Builds the player of one MediaPlayerManager.play request, on the uri or else on the path given
 * as playerID. A request for a clip (audio set) gets its own player in players under buildKey; any
 * other becomes currentPlayer. Once prepared the player starts and the callback hears
 * onPlayerReady. The result tells whether a player was set up. The player stand-in has no surface
 * and no audio focus, so surface and bypassInterrupt change nothing here.
 */
public final class PlayerPrepareTask implements Function<Integer, Boolean> {
    public final boolean bypassInterrupt;
    public final MusicEntity audio;
    public final Uri uri;
    public final Context context;
    public final String playerID;
    public final Surface surface;
    public final MediaPlayerManager.PlayerCallback callback;
    public final IMediaPlayer.OnCompletionListener completionListener;
    public final IMediaPlayer.OnErrorListener errorListener;

    public PlayerPrepareTask(boolean bypassInterrupt, MusicEntity audio, Uri uri, Context context, String playerID, Surface surface,
                             MediaPlayerManager.PlayerCallback callback, IMediaPlayer.OnCompletionListener completionListener,
                             IMediaPlayer.OnErrorListener errorListener) {
        this.bypassInterrupt = bypassInterrupt;
        this.audio = audio;
        this.uri = uri;
        this.context = context;
        this.playerID = playerID;
        this.surface = surface;
        this.callback = callback;
        this.completionListener = completionListener;
        this.errorListener = errorListener;
    }

    @Override
    public Boolean apply(Integer request) {
        IjkMediaPlayer player = new IjkMediaPlayer();
        // The uri wins over playerID. With neither, nothing is registered and the result is false.
        if (uri != null) {
            player.setDataSource(context, uri);
        } else if (playerID != null) {
            player.setDataSource(playerID);
        } else {
            return false;
        }
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        // start waits for the prepared callback. The callback is optional.
        player.setOnPreparedListener(mp -> {
            player.start();
            if (callback != null) {
                callback.onPlayerReady(player, 0);
            }
        });
        // Registration happens under the manager's lock and before prepareAsync. The player is
        // therefore stored before its prepared listener can run.
        synchronized (MediaPlayerManager.INSTANCE) {
            if (audio != null) {
                // This replaces any player already stored under the same key.
                MediaPlayerManager.players.put(MediaPlayerManager.INSTANCE.buildKey(audio), player);
            } else {
                MediaPlayerManager.currentPlayer = player;
            }
        }
        player.prepareAsync();
        return true;
    }
}
