/*
 * Called back by MediaPlayerManager once a preview is prepared. It starts the shared player,
 * switches the tapped row's icon to pause and records that row as playing and expanded in the
 * adapter. It then bumps a stored play counter that sometimes shows a rate-us dialog, and finally
 * starts the row's progress ticker.
 */
package app.music.click;

import android.widget.ImageView;

import app.core.PromoDialogs;
import app.player.MediaPlayerManager;
import app.util.AdUtils;

import kotlin.jvm.internal.Intrinsics;

import hl.productor.ijk.media.player.IjkMediaPlayer;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Listener that starts playback when media player is prepared.
 */
public final class MusicPreparedListener implements MediaPlayerManager.PlayerCallback {
    public final MusicListAdapter.MusicViewHolder holder;
    public final String localPath;
    public final int position;
    public final MusicListAdapter adapter;
    public final ImageView view;

    public MusicPreparedListener(ImageView iv, MusicListAdapter adapter, int position, MusicListAdapter.MusicViewHolder holder, String localPath) {
        this.view = iv;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.localPath = localPath;
    }

    @Override
    public void onPlayerReady(IjkMediaPlayer mp, int what) {
        Intrinsics.checkNotNullParameter(mp, "mp");
        MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
        manager.start();
        ImageView playIv = this.view;
        if (playIv != null) {
            playIv.setImageResource(R.drawable.ic_music_play_pause);
        }

        this.adapter.playingPosition = this.position;
        this.adapter.expand(this.holder, this.position);
        this.adapter.currentIcon = this.view;
        this.adapter.currentHolder = this.holder;
        // The first call finds no date key and stores count 1 plus the current time. Later calls
        // read a count c, show the dialog when (c-1)%3 is 0, then store c+1. Example: the second
        // play reads 1, 0%3 is 0, the dialog shows and 2 is stored; the next dialog comes on the
        // fifth play.
        if (AdUtils.contains(this.view.getContext(), "current_item_play_music_date")) {
            int successCount = AdUtils.getInt(this.view.getContext(), "export_suc_count");
            if ((successCount - 1) % 3 == 0) {
                PromoDialogs.showRateUsDialogDefault(this.adapter.activity, false, 2);
            }

            AdUtils.putInt(this.view.getContext(), "export_suc_count", successCount + 1);
        } else {
            AdUtils.putInt(this.view.getContext(), "export_suc_count", 1);
            AdUtils.putLong(this.view.getContext(), "current_item_play_music_date", System.currentTimeMillis());
        }

        this.adapter.startProgress(this.holder, this.localPath);
    }

}
