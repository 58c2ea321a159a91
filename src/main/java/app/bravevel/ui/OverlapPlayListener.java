/*
 * Receives playback callbacks for InsertOverlapDialog's ticker. Progress updates are ignored. When
 * playback ends, stopPlayback is called, which resets the dialog's play button and pauses all
 * players.
 */
package app.bravevel.ui;

import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

import org.jetbrains.annotations.Nullable;

/**
 * 播放后的通知
 */
public final class OverlapPlayListener implements MediaPlayerManager.MusicTimeListener {

    public final InsertOverlapDialog fragment;

    public OverlapPlayListener(InsertOverlapDialog dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onProgress(int time, @Nullable MusicEntity musicEntity) {

    }

    @Override
    public void onEnd() {
        MediaFileUtils.consume("onPlayEnd");
        fragment.stopPlayback();
    }

}
