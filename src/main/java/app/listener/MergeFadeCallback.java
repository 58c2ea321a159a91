/*
 * Dialog callback for fade edits in the merge screen. A confirmed non-null entity replaces the
 * clip at the stored index, a null one changes nothing, and no timeline position or total duration
 * is recomputed.
 */
package app.listener;

import android.content.DialogInterface;

import com.obsavel.mp3editor.act.MergeAudioActivity;

import app.bravevel.ui.BaseAudioDialog;
import app.editor.timeline.MusicEntity;

public final class MergeFadeCallback extends BaseAudioDialog.Callback {
    public final MergeAudioActivity activity;
    public final int index;

    public MergeFadeCallback(MergeAudioActivity mergeAudioActivity, int i) {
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
