/*
 * Shared single-instance dialog key listener that pauses all playback and consumes the Home key
 * event. Other keys return false, so the dialog handles them as usual.
 */
package app.bravevel.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.player.MediaPlayerManager;

public final class StopOnHomeKeyListener implements DialogInterface.OnKeyListener {
    public static final StopOnHomeKeyListener INSTANCE = new StopOnHomeKeyListener();
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            MediaPlayerManager.INSTANCE.pauseAll();
            return true;
        }
        return false;
    }

}
