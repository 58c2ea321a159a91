package app.music.click;

import android.view.View;
import android.widget.PopupMenu;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Opens the per-row popup menu anchored on the row's edit icon.
 */
public final class MusicMenuClickListener implements View.OnClickListener {
    public final MusicListAdapter.MusicViewHolder holder;
    public final MusicListAdapter adapter;
    public final int position;
    public final s9.h_2 id;

    public MusicMenuClickListener(MusicListAdapter.MusicViewHolder musicViewHolder, MusicListAdapter musicListAdapter, int position, s9.h_2 id) {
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
        s9.h_2 id = this.id;
        // These checks throw if a captured value is null, before any view is touched.
        g2.a_2.h(musicViewHolder, "$holder");
        g2.a_2.h(musicListAdapter, "this$0");
        g2.a_2.h(id, "$id");
        // The popup is anchored to editIv, so the menu appears next to that icon.
        PopupMenu popupMenu = new PopupMenu(musicViewHolder.editIv.getContext(), musicViewHolder.editIv);
        popupMenu.inflate(R.menu.item_music_list_menu);
        // The menu handler receives the same holder, adapter, position and id captured at bind
        // time.
        popupMenu.setOnMenuItemClickListener(new MusicMenuItemClickListener(musicViewHolder, musicListAdapter, position, id));
        popupMenu.show();
    }
}
