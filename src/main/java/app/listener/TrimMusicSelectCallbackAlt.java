/*
 * Same effect as TrimMusicSelectCallback: the MusicEntity picked in a BaseAudioDialog replaces the
 * trim activity's musicEntity, and nothing else changes.
 */
package app.listener;

import android.content.DialogInterface;

import com.obsavel.mp3editor.act.TrimMusicActivity;

import app.bravevel.ui.BaseAudioDialog;
import app.editor.timeline.MusicEntity;

public final class TrimMusicSelectCallbackAlt extends BaseAudioDialog.OnSelectListener {

    public final TrimMusicActivity activity;

    public TrimMusicSelectCallbackAlt(TrimMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(DialogInterface dialog, MusicEntity data) {
        this.activity.musicEntity = data;
    }

}
