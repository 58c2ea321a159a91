/*
 * Wraps a player callback so that when the shared player is ready, the caller's callback runs
 * first and then playback lines up with the activity's saved position. It mutes the current
 * player, seeks it to playPosition, reposts the timeline ticker through updatePlayback, and moves
 * the ticker to the same time.
 */
package com.obsavel.mp3editor.act;

import hl.productor.ijk.media.player.IjkMediaPlayer;

import app.player.MediaPlayerManager;

public final class PlaybackCompletionListener implements MediaPlayerManager.PlayerCallback {
    public final MediaPlayerManager.PlayerCallback callback;
    public final SplitAudioActivity activity;
    public PlaybackCompletionListener(MediaPlayerManager.PlayerCallback callback,SplitAudioActivity activity){
        this.callback=callback;
        this.activity=activity;
    }

    @Override
    public void onPlayerReady(IjkMediaPlayer mp, int arg) {
        // The wrapped callback may be null; startPlayback passes null from every click handler.
        if (callback != null) {
            callback.onPlayerReady(mp, arg);
        }
        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
        IjkMediaPlayer player = MediaPlayerManager.currentPlayer;
        if (player != null) {
            player.setVolume(0f, 0f);
        }
        mediaPlayerManager.seekTo(activity.playPosition);
        activity.updatePlayback();
        MediaPlayerManager.SplitTimeTicker audioPlayer = activity.audioPlayer;
        if (audioPlayer != null) {
            audioPlayer.seekToTime(activity.playPosition);
        }

    }
}
