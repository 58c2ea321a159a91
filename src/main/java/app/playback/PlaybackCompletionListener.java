package app.playback;

import androidx.recyclerview.widget.RecyclerView;

import hl.productor.ijk.media.player.IMediaPlayer;

/** Redraws a list when its preview ends, so the row that played shows the play icon again. */
public final class PlaybackCompletionListener implements IMediaPlayer.OnCompletionListener {
    public final RecyclerView.Adapter<?> adapter;
    public final int kind;

    public PlaybackCompletionListener(RecyclerView.Adapter<?> adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // The whole list is redrawn because the row that played is not tracked here.
        adapter.notifyDataSetChanged();
    }
}
