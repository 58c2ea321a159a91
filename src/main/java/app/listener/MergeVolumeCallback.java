package app.listener;

import android.content.DialogInterface;

import com.obsavel.mp3editor.act.MergeAudioActivity;

import app.bravevel.ui.BaseAudioDialog;
import app.editor.timeline.MusicEntity;

/**
 * Volume result for a merge clip. It replaces the entry at the stored index and leaves the
 * timeline alone, since volume does not change length.
 */
public final class MergeVolumeCallback extends BaseAudioDialog.Callback {
    public final MergeAudioActivity activity;
    public final int index;

    public MergeVolumeCallback(MergeAudioActivity mergeAudioActivity, int i) {
        this.activity = mergeAudioActivity;
        this.index = i;
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface, MusicEntity musicEntity) {
        if (musicEntity != null) {
            this.activity.musicList.set(this.index, musicEntity);
        }
    }
}
