/*
 * Select listener for the fade dialog of the trim screen: on a choice it replaces the activity's
 * music entity with the one the dialog returns and ignores the dialog argument.
 */
package app.listener;

import android.content.DialogInterface;

import app.bravevel.ui.BaseAudioDialog;
import app.editor.timeline.MusicEntity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

public final class TrimSettingsListener extends BaseAudioDialog.OnSelectListener {

    public final TrimMusicActivity activity;

    public TrimSettingsListener(TrimMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(DialogInterface dialog, MusicEntity currentPlayingMusicEntity) {
        activity.musicEntity = currentPlayingMusicEntity;

    }

}
