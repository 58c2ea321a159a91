/*
 * Holds the play icon, holder and adapter of one home-list row, so that the player's completion
 * event can reset that row's own views and the adapter's shared playing position.
 */
package app.callback;

import app.music.click.MusicListAdapter;

import android.widget.ImageView;

import hl.productor.ijk.media.player.IMediaPlayer;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** A home row's preview has ended: its icon shows play again, its progress goes back, no row plays. */
public final class ResultConsumer implements IMediaPlayer.OnCompletionListener {
    public final ImageView playIv;
    public final MusicListAdapter.MusicViewHolder holder;
    public final MusicListAdapter adapter;

    public ResultConsumer(ImageView playIv, MusicListAdapter.MusicViewHolder holder, MusicListAdapter adapter) {
        this.playIv = playIv;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        playIv.setImageResource(R.drawable.ic_music_play);
        // -1 matches no adapter position, so no row counts as playing.
        adapter.playingPosition = -1;
        // Rows bound without a progress view only get the icon reset.
        if (holder.progressView != null) {
            holder.progressView.setProgressPercent(0f);
        }
    }
}
