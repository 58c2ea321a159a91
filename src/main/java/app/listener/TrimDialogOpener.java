/*
 * Opens the speed, volume or fade dialog for the tapped tool in the trim screen. Each dialog gets
 * the activity's current music entity, a vertical offset computed from where the bottom layout
 * sits on screen, and a select listener that reports back to the trim activity.
 */
package app.listener;

import app.bravevel.ui.BaseAudioDialog;
import app.bravevel.ui.FadeDialogFragment;
import app.bravevel.ui.SpeedDialogFragment;
import app.bravevel.ui.VolumeDialogFragment;
import app.editor.timeline.MusicEntity;
import app.player.MediaPlayerManager;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import hl.productor.ijk.media.player.IjkMediaPlayer;

import java.util.Objects;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class TrimDialogOpener implements OnItemClickListener {
    public final TrimMusicActivity activity;

    public TrimDialogOpener(TrimMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, ItemIconViewHolder holder) {
        int topMarginFromParentContainerToDialog = 0;

        TrimMusicActivity activity = this.activity;

        Objects.requireNonNull(activity);


        int[] location = {0, 0};

        // Space from the top of the bottom layout to the screen bottom, plus the status bar
        activity.getBinding().bottomLayout.getLocationOnScreen(location);
        // For example, a display 2400 pixels high with the bottom layout's top at y 2000 and a
        // 72-pixel status bar dimension gives 72 + 400 = 472.
        topMarginFromParentContainerToDialog =
                ((int) activity.getResources().getDimension(R.dimen.statusBarHeight))
                        + ((activity.getResources().getDisplayMetrics().heightPixels -
                        location[1]));




        // Positions other than 0, 1 and 2 open nothing.
        switch (position) {
            case 0:
                IjkMediaPlayer player = MediaPlayerManager.currentPlayer;
                if (player != null) {
                    MusicEntity entity = activity.musicEntity;
                    // Before the speed dialog opens, the player is set to the entity's speed, or
                    // to 1.0 when there is no entity.
                    player.setSpeed(entity != null ? entity.speed : 1.0F);
                }
                BaseAudioDialog baseDialog = new SpeedDialogFragment(activity.musicEntity,
                        true,
                        topMarginFromParentContainerToDialog);
                baseDialog.listener = new TrimMusicSelectCallback(activity);
                baseDialog.show(activity.getSupportFragmentManager(), "SPEED_DLG");
                break;

            case 1:
                baseDialog = new VolumeDialogFragment(activity.musicEntity,
                        true,
                        topMarginFromParentContainerToDialog);
                baseDialog.listener = new TrimMusicSelectCallbackAlt(activity);
                // The volume dialog is shown under the same "SPEED_DLG" tag as the speed dialog.
                baseDialog.show(activity.getSupportFragmentManager(), "SPEED_DLG");
                break;

            case 2:
                baseDialog = new FadeDialogFragment(activity.musicEntity,
                        true,
                        topMarginFromParentContainerToDialog);
                baseDialog.listener = new TrimSettingsListener(activity);
                baseDialog.show(activity.getSupportFragmentManager(), "FADE_DLG");
                break;

        }
    }

}
