/*
 * Seek bar listener for VolumeDialogFragment. On drags by the user, it sets the current player's
 * volume on both channels and stores the percentage in the dialog's savedVolume for use when the
 * dialog closes.
 */
package app.bravevel.ui;

import android.graphics.Rect;
import android.widget.SeekBar;

import app.media.MediaFileUtils;
import hl.productor.ijk.media.player.IjkMediaPlayer;
import app.player.MediaPlayerManager;
import kotlin.jvm.internal.Intrinsics;

public final class VolumeSeekListener
        implements SeekBar.OnSeekBarChangeListener {

    public final VolumeDialogFragment dialog;

    public VolumeSeekListener(String label, VolumeDialogFragment volumeDialogFragment) {
        this.dialog = volumeDialogFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");

        // Changes made by code, such as the dialog's initial setProgress, report fromUser as false
        // and are ignored.
        if (fromUser) {
            // Uses the same mapping as progressToVolume; for example, progress 30 becomes 0.3.
            float value = (progress * 1.0f) / dialog.maxVolume;

            IjkMediaPlayer player = MediaPlayerManager.currentPlayer;
            if (player != null) {
                player.setVolume(value, value);
            }
            VolumeDialogFragment volumeDialogFragment = dialog;
            // Stored on the dialog so that onDismiss writes the last dragged value to the entity.
            volumeDialogFragment.savedVolume = progress;

            Rect bounds = volumeDialogFragment.getBinding().volumeSeekBar.getThumb().getBounds();
            Intrinsics.checkNotNullExpressionValue(bounds, "bind.volumeSeekBar.thumb.bounds");

            MediaFileUtils.log("bounds:" + bounds);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Não utilizado neste contexto
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Não utilizado neste contexto
    }
}
