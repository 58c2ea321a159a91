package com.obsavel.mp3editor.act;

import app.core.PromoDialogs;
import app.player.MediaPlayerManager;
import app.util.AdUtils;

import android.content.Context;

import hl.productor.ijk.media.player.IjkMediaPlayer;

/**
 * Player callback that starts playback once the player is ready, refreshes the playing row and counts plays per day
 * to decide when to show the rate-us dialog.
 */
public final class ExportCompletionListener implements MediaPlayerManager.PlayerCallback {

    public final Context context;
    public final MyAudioCenterActivity.AudioCenterActions audioCenter;

    public ExportCompletionListener(MyAudioCenterActivity.AudioCenterActions audioCenterActions, Context context) {
        this.audioCenter = audioCenterActions;
        this.context = context;
    }

    @Override
    public void onPlayerReady(IjkMediaPlayer mp, int extra) {
        // Playback starts once the player is ready, before any counting.
        MediaPlayerManager.INSTANCE.start();

        MyAudioCenterActivity.AudioCenterActions actions = this.audioCenter;
        actions.refreshItem(actions.playingPosition);
        // On the first play of a new day the counter resets to 1 and today's date is saved;
        // later plays that day go through the branch below.
        if (AdUtils.isToday(this.context, "current_item_play_music_date")) {
            int n = AdUtils.getInt(this.context, "export_suc_count");
            // The dialog shows when n is 1, 4, 7 and so on: the first play after the reset
            // and every third one after it.
            if ((n - 1) % 3 == 0) {
                PromoDialogs.showRateUsDialogDefault(this.context, false, 2);
            }
            // The counter is only written back after the check, so the dialog test uses the value
            // from before this play.
            AdUtils.putInt(this.context, "export_suc_count", n + 1);
            return;
        }
        AdUtils.putInt(this.context, "export_suc_count", 1);
        AdUtils.putLong(this.context, "current_item_play_music_date", System.currentTimeMillis());
    }
}
