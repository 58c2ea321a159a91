package app.playback;

import android.view.View;

import app.bravevel.ui.AudioCenterFragment;
import hl.productor.ijk.media.player.IMediaPlayer;

/**
 * When a Studio row's playback ends, the row is redrawn with the play icon, its progress updates
 * stop and no row counts as playing.
 */
public final class AudioPlayCompleteListener implements IMediaPlayer.OnCompletionListener {
    public final AudioCenterFragment.AudioListAdapter adapter;
    public final AudioCenterFragment.AudioViewHolder holder;
    public final AudioCenterFragment fragment;

    public AudioPlayCompleteListener(AudioCenterFragment.AudioListAdapter adapter, AudioCenterFragment.AudioViewHolder holder, AudioCenterFragment fragment) {
        this.adapter = adapter;
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // The row is read before it is cleared so it can be redrawn. -1 is set first so that
        // redraw finds no row playing.
        int playing = adapter.selectedPosition;
        adapter.selectedPosition = -1;
        adapter.refreshItem(playing);
        View playView = holder.playIconView;
        if (playView != null) {
            // removeCallbacks only removes runnables posted through this same view.
            playView.removeCallbacks(fragment.progressUpdater);
        }
    }
}
