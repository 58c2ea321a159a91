package app.player;

import android.content.Context;
import android.widget.Toast;

import hl.productor.ijk.media.player.IMediaPlayer;

/** Tells the user that a preview can't be played; the error counts as handled. */
public final class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    public final Context context;
    public final int kind;

    public PlayerErrorListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Toast.makeText(context, "Play error!", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so the player does not go on to call its
        // completion listener.
        return true;
    }
}
