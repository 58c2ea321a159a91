/*
 * Player callback for the export result list. Once the player is ready, it starts playback and
 * refreshes the row at the host's playing position. It also keeps a counter in the preference
 * store that decides when the rating dialog is offered.
 */
package app.listener;

import android.content.Context;

import hl.productor.ijk.media.player.IjkMediaPlayer;

import app.core.PromoDialogs;
import app.player.MediaPlayerManager;
import app.util.AdUtils;

public final class MediaCompletionListener implements MediaPlayerManager.PlayerCallback {
    public final Context context;
    public final ExportResultAdapter host;

    public MediaCompletionListener(ExportResultAdapter host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override // app.player.MediaPlayerManager.PlayerCallback
    public void onPlayerReady(IjkMediaPlayer mediaPlayer, int _unused) {
        MediaPlayerManager.INSTANCE.start();
        this.host.notifyItemChanged(this.host.playingPosition);
        // The date key marks that the counter exists. The first call stores count 1 and the date
        // and shows nothing. Later calls read the count, show the dialog when count - 1 divides by
        // 3 (counts 1, 4, 7), then store count + 1.
        if (AdUtils.hasKey(this.context, "current_item_play_music_date") ) {
            int count = AdUtils.getInt( this.context, "export_suc_count");
            // offer the rating dialog on every third completed playback
            if(((count - 1) % 3) == 0) {
                Context context = this.context;
                PromoDialogs.showRateUsDialogDefault(context, false, 2);
            }
            AdUtils.putInt( this.context, "export_suc_count", count + 1 );
        } else {
            AdUtils.putInt( this.context, "export_suc_count", 1 );
            AdUtils.putLong(this.context, "current_item_play_music_date", System.currentTimeMillis());
        }
    }
}
