/*
 * Lists saved audio files. loadData runs MyAudioCenterMapper for a given type on the IO scheduler
 * and hands the result to a TaggedListener on the main thread, with errors going to
 * MultiHandler.TASK_9. The list is reloaded when a rename's MediaStore write request returns.
 * AudioCenterActions is the adapter: it holds the items, the index of the playing row and a
 * position-to-checked map shared by multi-select and delete, and it binds click, long-click and
 * menu listeners to each row. Storage permission handling is registered with
 * StoragePermissionManager at creation.
 */
package com.obsavel.mp3editor.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.audio.StoragePermissionManager;
import app.audio.action.ActionCallback;
import app.audio.data.ItemData;
import app.choose.HomeItemClickListener;
import app.data.MultiHandler;
import app.listener.AudioItemLongClickListener;
import app.listener.AudioMenuItemClickListener;
import app.listener.ItemClickDispatcher;
import app.listener.MyAudioCenterMapper;
import app.player.MediaPlayerManager;
import com.dradelor.views.ItemPlayProgressView;
import databinding.ActivityMyAudioCenterBinding;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import transcode.TaggedListener;
import transcode.TaskCallback;

/**
 * My audio: the saved files of one export type (dataType, 6 = all) from the database, with play,
 * pull to refresh, and the row menu (delete, rename, set as, open with, trim).
 */
public class MyAudioCenterActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public static int resultCode;

    /**
     * 6 selects every type; the reload after a rename uses this field.
     */
    public int dataType = 6;
    public AudioCenterActions adapter;
    private ActivityMyAudioCenterBinding binding;

    public final ActivityMyAudioCenterBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyAudioCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Done in onCreate, so the manager is set up for this activity before any row action can
        // ask for permission.
        StoragePermissionManager.INSTANCE.registerLaunchers(this);
        adapter = new AudioCenterActions(this);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(new TaskCallback(this, 0));
        loadData(dataType);
    }

    public final void loadData(int dataType) {
        // Each call builds a fresh pipeline that reads on the IO scheduler and observes the result
        // on the main thread.
        Observable.just(1).map(new MyAudioCenterMapper(dataType, this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TaggedListener(this, 0), MultiHandler.TASK_9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 122: the user answered the MediaStore write request of a rename; the list is read again.
        if (requestCode == 122) {
            loadData(dataType);
        }
    }

    /** The list's adapter: rows of itemList, the playing row, and the rows checked for deletion. */
    public static final class AudioCenterActions extends RecyclerView.Adapter<MusicItem> {
        public final AppCompatActivity activity;
        public ArrayList<ItemData> itemList = new ArrayList<>();
        /**
         * Keys are adapter positions. A missing key counts as unchecked, because the checks use
         * Boolean.TRUE.equals, which is false for null.
         */
        public final HashMap<Integer, Boolean> selectedMap = new HashMap<>();
        /**
         * -1 means no row is playing, and no real position matches it.
         */
        public int playingPosition = -1;
        /**
         * -1 until setSelectedItem records a row.
         */
        public int selectedPosition = -1;
        public boolean multiSelect;
        public ActionMode actionMode;

        public AudioCenterActions(AppCompatActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public MusicItem onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MusicItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_center_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(MusicItem holder, int position) {
            ItemData item = itemList.get(position);
            holder.titleView.setText(item.name);
            // createDate is a boxed value. When it is null the text is not set, and a recycled row
            // keeps whatever date text it had before.
            if (item.createDate != null) {
                holder.dateView.setText(DateUtils.formatDateTime(activity, item.createDate, DateUtils.FORMAT_SHOW_DATE));
            }
            if (item.size != null && item.duration != null) {
                // Runs only when both size and duration are present; the ActionCallback is built
                // and called at once with this item.
                new ActionCallback(activity, item, holder, 0).accept(item);
            }
            // A row shows the pause icon only when it is the playing row and the player is
            // playing; for example, playingPosition 2 while paused still shows the play icon.
            boolean playing = position == playingPosition && MediaPlayerManager.INSTANCE.isPlaying();
            holder.playIcon.setImageResource(playing ? R.drawable.ic_music_pause : R.drawable.ic_music_play);
            // INVISIBLE, not GONE, so the checkbox keeps its space and the row layout stays the
            // same in and out of multi-select.
            holder.checkBox.setVisibility(multiSelect ? View.VISIBLE : View.INVISIBLE);
            holder.checkBox.setChecked(Boolean.TRUE.equals(selectedMap.get(position)));
            // Listeners are replaced on every bind, so each one captures the current holder and
            // item of this position.
            holder.itemView.setOnClickListener(new HomeItemClickListener(this, holder, item, 1));
            holder.itemView.setOnLongClickListener(new AudioItemLongClickListener(this, holder));
            holder.moreMenu.setOnClickListener(new ItemClickDispatcher(this, holder, item, 1));
        }

        public final void refreshItem(int position) {
            // Skips the -1 used for "no playing row" and the -1 that getAdapterPosition returns
            // for an unbound holder.
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }

        public final void selectItem(View view, MusicItem holder) {
            int position = holder.getAdapterPosition();
            // Toggles the row: a missing or false entry becomes true, and true becomes false. For
            // example, position 4 is absent, becomes true on the first tap and false on the
            // second.
            selectedMap.put(position, !Boolean.TRUE.equals(selectedMap.get(position)));
            refreshItem(position);
        }

        public final void setSelectedItem(MusicItem holder) {
            // getAdapterPosition returns -1 for a holder that is no longer bound, and that -1 is
            // stored as is.
            selectedPosition = holder.getAdapterPosition();
        }

        /** Stops playback when the row being deleted is the playing one. */
        public final void resetHolder(MusicItem holder) {
            if (holder.getAdapterPosition() == playingPosition) {
                // Releasing the player and resetting playingPosition to -1 makes the next bind
                // show the play icon on that row.
                MediaPlayerManager.INSTANCE.release();
                playingPosition = -1;
            }
        }

        public final void showPopupMenu(View view, MusicItem holder) {
            int position = holder.getAdapterPosition();
            // Each call creates a new PopupMenu and keeps it on the holder, so hideMenu can
            // dismiss it later.
            holder.menu = new PopupMenu(activity, view);
            holder.menu.inflate(R.menu.item_stuido_edit_menu);
            // The item is looked up now, by position, and handed to the listener, so the listener
            // works on the row that was tapped.
            holder.menu.setOnMenuItemClickListener(new AudioMenuItemClickListener(activity, itemList.get(position), this, position, holder));
            holder.menu.show();
        }
    }

    /** One row of the list (item_audio_center_item_layout). */
    public static final class MusicItem extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView dateView;
        public final TextView infoView;
        public final ImageView playIcon;
        public final ImageView moreMenu;
        public final CheckBox checkBox;
        public final ItemPlayProgressView progressView;
        /**
         * Null until showPopupMenu runs for this row; hideMenu checks for that.
         */
        public PopupMenu menu;

        public MusicItem(View view) {
            super(view);
            titleView = view.findViewById(R.id.itemTitleTv);
            dateView = view.findViewById(R.id.itemDurationTv);
            infoView = view.findViewById(R.id.itemSizeTv);
            playIcon = view.findViewById(R.id.playIconIv);
            moreMenu = view.findViewById(R.id.moreMenu);
            checkBox = view.findViewById(R.id.checkBox);
            progressView = view.findViewById(R.id.itemPlayProgressView);
        }

        /** Closes the row's popup menu, if one is open. */
        public final void hideMenu() {
            if (menu != null) {
                menu.dismiss();
            }
        }
    }
}
