/*
 * Opens the options popup for a track row. A tap builds a PopupMenu anchored to the row's edit
 * icon and fills it from item_music_list_menu. It then hands the row's holder, adapter, position
 * and id to MusicMenuItemClickListener, which acts on the chosen item.
 */
package app.music.click;

import android.view.View;
import android.widget.PopupMenu;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class MusicMenuClickListener implements View.OnClickListener {
    public final MusicListAdapter.MusicViewHolder holder;
    public final MusicListAdapter adapter;
    public final int position;
    public final kotlin.jvm.internal.Ref.IntRef id;

    public MusicMenuClickListener(MusicListAdapter.MusicViewHolder musicViewHolder, MusicListAdapter musicListAdapter, int position, kotlin.jvm.internal.Ref.IntRef id) {
        this.holder = musicViewHolder;
        this.adapter = musicListAdapter;
        this.position = position;
        this.id = id;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final MusicListAdapter.MusicViewHolder musicViewHolder = this.holder;
        final MusicListAdapter musicListAdapter = this.adapter;
        final int position = this.position;
        kotlin.jvm.internal.Ref.IntRef id = this.id;
        // Kotlin null checks: each throws a NullPointerException naming the captured value when
        // that value is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicViewHolder, "$holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "$id");
        PopupMenu popupMenu = new PopupMenu(musicViewHolder.editIv.getContext(), musicViewHolder.editIv);
        popupMenu.inflate(R.menu.item_music_list_menu);
        // id is a shared IntRef, so the item listener reads id.element when an item is picked, not
        // when the menu was built.
        popupMenu.setOnMenuItemClickListener(new MusicMenuItemClickListener(musicViewHolder, musicListAdapter, position, id));
        popupMenu.show();
    }
}
