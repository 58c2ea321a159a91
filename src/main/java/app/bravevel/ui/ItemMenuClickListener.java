/*
 * Dispatches one tapped entry of a Studio row's popup menu, by item id, to its handler. Share and
 * open-with go to the export helper, the three set-as entries to MathUtils.setAs, rename to a
 * dialog, delete to the adapter's delete dialog, and trim to the trimmer screen. Every action
 * works on the row's ItemData and adapter position, both fixed when the listener is built.
 */
package app.bravevel.ui;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.audio.AudioExportHelper;
import app.audio.data.ItemData;
import app.editor.timeline.MusicEntity;
import app.player.MediaPlayerManager;
import app.util.MathUtils;
import com.obsavel.mp3editor.act.TrimMusicActivity;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Handles the Studio row menu (item_stuido_edit_menu): share, trim, rename, set as, open with and
 * delete of one saved file.
 */
public final class ItemMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    public final ItemData itemData;
    public final AppCompatActivity activity;
    public final AudioCenterFragment.AudioListAdapter adapter;
    public final int position;
    public final AudioCenterFragment.AudioViewHolder holder;

    public ItemMenuClickListener(ItemData itemData, AppCompatActivity activity, AudioCenterFragment.AudioListAdapter adapter, int position, AudioCenterFragment.AudioViewHolder holder) {
        this.itemData = itemData;
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            AudioExportHelper.instance.shareAudioFile(itemData, activity, "studio");
        } else if (id == R.id.openWith) {
            AudioExportHelper.instance.viewAudioFile(itemData, activity);
        } else if (id == R.id.setAsRing) {
            // The three set-as entries differ only in the RingtoneManager type they pass.
            MathUtils.setAs(activity, itemData.path, itemData.name, RingtoneManager.TYPE_RINGTONE);
        } else if (id == R.id.setAsNotify) {
            MathUtils.setAs(activity, itemData.path, itemData.name, RingtoneManager.TYPE_NOTIFICATION);
        } else if (id == R.id.setAsClock) {
            MathUtils.setAs(activity, itemData.path, itemData.name, RingtoneManager.TYPE_ALARM);
        } else if (id == R.id.rename) {
            // Inflated with no parent, since the dialog's setView supplies the container.
            View inputRoot = LayoutInflater.from(activity).inflate(R.layout.rename_input_layout, null);
            EditText editText = inputRoot.findViewById(R.id.renameEdt);
            // The box starts with the current name, so the user edits it rather than retyping it.
            editText.setText(itemData.name);
            // The confirm listener gets the adapter and the row's holder; cancel's null listener
            // just closes the dialog.
            new AlertDialog.Builder(activity).setTitle(R.string.rename).setView(inputRoot)
                    .setPositiveButton(R.string.confirm, new RenameClickListener(editText, activity, itemData, adapter, holder))
                    .setNegativeButton(R.string.cancel, null).show();
        } else if (id == R.id.deleteItem) {
            // The delete task removes the checked rows, so only this row is checked.
            adapter.checkedStates.clear();
            // Keyed by this row's adapter position, as fixed when the menu was set up.
            adapter.checkedStates.put(position, true);
            adapter.showDeleteDialog(adapter, activity, holder);
        } else if (id == R.id.trimMusic) {
            // The shared player is released before the trimmer opens, so this screen's preview
            // does not keep playing under it.
            MediaPlayerManager.INSTANCE.release();
            MusicEntity musicEntity = new MusicEntity();
            musicEntity.name = itemData.name;
            musicEntity.uri = itemData.uri;
            Intent intent = new Intent(activity, TrimMusicActivity.class);
            intent.putExtra("data", musicEntity);
            intent.putExtra("isFromEdit", true);
            activity.startActivity(intent);
        }
        // Returns true for every id, known or not, so the menu treats each click as handled.
        return true;
    }
}
