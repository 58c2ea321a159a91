/*
 * Handles the storage permission answer for deleting one My audio row. When permission is granted,
 * it makes that row the only entry in the adapter's selectedMap and asks the user to confirm. When
 * permission is denied, it shows the permission manager's denied dialog for this activity.
 */
package com.obsavel.mp3editor.act;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.audio.StoragePermissionManager;
import app.listener.RetryDialogClickListener;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Delete of one My audio row, run once storage permission is granted: the row is the one checked
 * row, and the confirm button deletes it (RetryDialogClickListener).
 */
public final class DeleteAudioAction implements StoragePermissionManager.PermissionListener {
    public final MyAudioCenterActivity.AudioCenterActions owner;
    public final int position;
    public final AppCompatActivity activity;
    public final MyAudioCenterActivity.MusicItem holder;

    public DeleteAudioAction(MyAudioCenterActivity.AudioCenterActions owner, int position, AppCompatActivity activity, MyAudioCenterActivity.MusicItem holder) {
        this.owner = owner;
        this.position = position;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onGranted() {
        // Clearing the map first leaves exactly one entry set to true, so the confirm listener
        // sees only this row and not rows checked earlier in multi-select.
        owner.selectedMap.clear();
        owner.selectedMap.put(position, true);
        // The cancel button has no listener, so cancelling just dismisses the dialog and leaves
        // selectedMap as it was set just above.
        new AlertDialog.Builder(activity).setTitle(R.string.delete).setMessage(R.string.delete_conform_msg)
                .setPositiveButton(R.string.dialog_yes, new RetryDialogClickListener(owner, holder, activity))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onDenied() {
        StoragePermissionManager.showPermissionDeniedDialog(StoragePermissionManager.INSTANCE, activity, false, 2);
    }
}
