/*
 * Selection callback that replaces the trim activity's musicEntity with the entity picked in a
 * BaseAudioDialog; it changes that one field and nothing else.
 */
package app.listener;

import android.content.DialogInterface;

import com.obsavel.mp3editor.act.TrimMusicActivity;

import app.bravevel.ui.BaseAudioDialog;
import app.editor.timeline.MusicEntity;

public final class TrimMusicSelectCallback extends BaseAudioDialog.OnSelectListener {

    public final TrimMusicActivity activity;

    public TrimMusicSelectCallback(TrimMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(DialogInterface dialog, MusicEntity entity) {
        this.activity.musicEntity = entity;
    }

}
