/*
 * Reacts to the result of a storage permission request made for one music row. When access is
 * granted it closes the row's menu, marks the row as selected and opens a rename dialog prefilled
 * with the item's current name; when access is denied it shows the permission-denied dialog. The
 * four fields are captured at construction and read by either callback, so each listener is tied
 * to a single row and item.
 */
package com.obsavel.mp3editor.act;

import app.listener.RenameDialogClickListener;
import app.audio.data.ItemData;
import app.audio.StoragePermissionManager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Listener for MusicItem.
 */
public final class MusicItemMenuListener implements StoragePermissionManager.PermissionListener {

    public final AppCompatActivity activity;
    public final MyAudioCenterActivity.MusicItem musicItem;

    public final MyAudioCenterActivity.AudioCenterActions audioCenter;

    public final ItemData itemData;

    public MusicItemMenuListener(MyAudioCenterActivity.AudioCenterActions audioCenterActions, AppCompatActivity baseActivity, ItemData music, MyAudioCenterActivity.MusicItem view) {
        this.audioCenter = audioCenterActions;
        this.activity = baseActivity;
        this.itemData = music;
        this.musicItem = view;
    }

    @Override
    public void onGranted() {
        MyAudioCenterActivity.AudioCenterActions adptr = this.audioCenter;
        AppCompatActivity appCompatActivity = this.activity;
        ItemData music = this.itemData;
        MyAudioCenterActivity.MusicItem musicView = this.musicItem;

        musicView.hideMenu();
        // The row is passed to setSelectedItem before the dialog is shown, so that selection is
        // already in place whenever the confirm button fires.
        adptr.setSelectedItem(musicView);

        View inputRoot = LayoutInflater.from(appCompatActivity).inflate(R.layout.rename_input_layout, null);
        EditText editText = inputRoot.findViewById(R.id.renameEdt);
        editText.setText(music.name);

        AlertDialog.Builder builder = new AlertDialog.Builder(appCompatActivity);
        builder.setTitle(R.string.rename);
        // The confirm listener gets the same edit text, activity, item, actions and row, so it
        // reads whatever was typed at the moment it is pressed; cancel has no listener and only
        // closes the dialog.
        builder.setPositiveButton(R.string.confirm, new RenameDialogClickListener(editText, appCompatActivity, music, adptr, musicView));
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        // Put the input layout into the dialog as its custom view
        // The inflated input is set as the dialog's custom view after the dialog is built but
        // before show(), so it is laid out with the dialog.
        dialog.setView(inputRoot);
        dialog.show();
        // Focus is requested after show(), once the edit text is attached to a visible window.
        editText.requestFocus();
    }

    @Override
    public void onDenied() {
        StoragePermissionManager.showPermissionDeniedDialog(StoragePermissionManager.INSTANCE, this.activity, false, 2);
    }
}
