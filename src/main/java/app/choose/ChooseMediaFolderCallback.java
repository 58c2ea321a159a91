/*
 * Receives the folder the user picked in the chooser and shows it. It closes the folder panel,
 * puts the folder name in the title and swaps the list adapter's data for that folder's files.
 */
package app.choose;

import app.album.VideoFileData;

import com.obsavel.media.ChooseMediaDataActivity;

import java.util.ArrayList;

public final class ChooseMediaFolderCallback implements ChooseMediaDataActivity.FolderCallback {
    public final ChooseMediaDataActivity activity;
    public ChooseMediaFolderCallback(ChooseMediaDataActivity activity) { this.activity = activity; }

    @Override
    public void onFolderLoaded(String str, ArrayList<VideoFileData> arrayList) {
        ChooseMediaDataActivity chooseActivity = this.activity;
        {
            chooseActivity.toggleFolderPanel();
            chooseActivity.getBinding().folderNameText.setText(str);
            ChooseMediaAdapter chooseMediaAdapter = chooseActivity.adapter;
            // The adapter keeps the caller's list itself, not a copy, and notifyDataSetChanged
            // then redraws every row.
            chooseMediaAdapter.dataSet = arrayList;
            chooseMediaAdapter.notifyDataSetChanged();
        }
    }
}
