/*
 * Starts playback for one list row. It first resets the play icon of the previously active row,
 * then asks the adapter to play this row's file at the given position. The only constructor fixes
 * kind at 1, so run always takes its default branch.
 */
package transcode;

import android.widget.ImageView;

import app.music.click.MusicListAdapter;

import kotlin.jvm.internal.Intrinsics;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Built by the adapter constructor (kind 1) with the list position.
 */
public final class ItemUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object holder;
    public final Object payload;
    public final int position;

    public ItemUpdateRunnable(MusicListAdapter musicListAdapter, MusicListAdapter.MusicViewHolder musicViewHolder, String localPath, int position) {
        this.kind = 1;
        this.target = musicListAdapter;
        this.holder = musicViewHolder;
        this.payload = localPath;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                MusicListAdapter musicListAdapter = (MusicListAdapter) this.target;
                MusicListAdapter.MusicViewHolder musicViewHolder = (MusicListAdapter.MusicViewHolder) this.holder;
                String localPath = (String) this.payload;
                int position = this.position;
                Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(musicViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(localPath, "$localPath");
                ImageView imageView = musicListAdapter.currentIcon;
                // The icon is reset only when the adapter's current icon belongs to a different
                // row; the same row's icon is left for playMusic to handle.
                if (imageView != null && !Intrinsics.areEqual(imageView, musicViewHolder.playIv)) {
                    ImageView shownIcon = musicListAdapter.currentIcon;
                    // The field is read a second time here, and checkNotNull throws
                    // NullPointerException if it is null at this point.
                    Intrinsics.checkNotNull(shownIcon);
                    shownIcon.setImageResource(R.drawable.ic_music_play);
                }
                ImageView playIcon = musicViewHolder.playIv;
                // If the row has no play icon, nothing is played, although any earlier icon has
                // already been reset.
                if (playIcon != null) {
                    musicListAdapter.playMusic(musicViewHolder, localPath, playIcon, position);
                    return;
                }
                return;
        }
    }
}
