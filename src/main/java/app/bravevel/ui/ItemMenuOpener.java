/*
 * Opens the edit popup menu for one row of the audio list. Playback is paused, the row is
 * refreshed and the adapter's selection is cleared. A PopupMenu anchored to the tapped view is
 * then built from the item_stuido_edit_menu resource. ItemMenuClickListener receives the item, the
 * adapter's activity, the adapter, the row position and the holder, so it can act on the chosen
 * entry.
 */
package app.bravevel.ui;

import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.data.ItemData;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import app.player.MediaPlayerManager;
import kotlin.jvm.internal.Intrinsics;

public final class ItemMenuOpener implements View.OnClickListener {

    public final AudioCenterFragment.AudioListAdapter adapter;

    public final AudioCenterFragment.AudioViewHolder holder;

    public final ItemData itemData;

    public ItemMenuOpener(AudioCenterFragment.AudioListAdapter audioListAdapter, AudioCenterFragment.AudioViewHolder audioViewHolder, ItemData itemData) {
        this.adapter = audioListAdapter;
        this.holder = audioViewHolder;
        this.itemData = itemData;
    }

    @Override
    public final void onClick(View view) {
        AudioCenterFragment.AudioListAdapter adapter = this.adapter;
        AudioCenterFragment.AudioViewHolder holder = this.holder;
        ItemData itemData = this.itemData;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(itemData, "$itemData");
        // Playback is paused and the row redrawn before the menu opens. Setting selectedPosition to
        // -1 marks that no row is playing.
        MediaPlayerManager.INSTANCE.pauseIfPlaying();
        // The refresh is requested while selectedPosition still holds its old value; the reset to
        // -1 only follows it.
        adapter.refreshItem(holder.getAdapterPosition());
        adapter.selectedPosition = -1;
        AppCompatActivity activity = adapter.activity;
        Intrinsics.checkNotNullExpressionValue(view, "v");
        // The position is read once, when the menu opens, and handed on. If the holder is no
        // longer bound, RecyclerView reports -1 here.
        int position = holder.getAdapterPosition();
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.inflate(R.menu.item_stuido_edit_menu);
        menu.setOnMenuItemClickListener(new ItemMenuClickListener(itemData, activity, adapter, position, holder));
        menu.show();
    }
}
