/*
 * Adds a single delete entry when the mode starts and passes its tap to the adapter's delete
 * dialog, along with the row holder it was built with. On exit it resets the adapter's
 * selectionMode, actionMode and checkedStates, which it shares with the adapter.
 */
package app.bravevel.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Action mode of the Studio list's multi-select: its one action deletes the checked rows;
 * leaving it clears the selection.
 */
public final class AudioActionModeCallback implements ActionMode.Callback {

    public final AudioCenterFragment.AudioListAdapter adapter;
    public final View view;
    public final AudioCenterFragment.AudioViewHolder holder;

    public AudioActionModeCallback(AudioCenterFragment.AudioListAdapter adapter, View view, AudioCenterFragment.AudioViewHolder holder) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(Menu.NONE, R.id.deleteItem, Menu.NONE, R.string.delete);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False reports the menu unchanged, since the one item is already added in
        // onCreateActionMode.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != R.id.deleteItem) {
            // Other ids are left to the framework.
            return false;
        }
        adapter.showDeleteDialog(adapter, view.getContext(), holder);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        adapter.selectionMode = false;
        // Clearing actionMode shows that no mode is active, and notifyDataSetChanged redraws every
        // row, since any of them may still show as checked.
        adapter.actionMode = null;
        adapter.checkedStates.clear();
        adapter.notifyDataSetChanged();
    }
}
