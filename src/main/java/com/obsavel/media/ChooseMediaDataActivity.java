/*
 * Wires the picker's two lists: media rows through ChooseMediaAdapter and folders through
 * FolderAdapter. Click, scroll and search handling is delegated to listener classes that hold this
 * activity. The activity implements ChooseMediaView, whose refresh and onDataLoaded turn the
 * refresh spinner on and fill both lists after MediaLoader runs. onCreate starts loading at once
 * if the read permission is held, otherwise from the permission result. The selection lives in the
 * adapter's selectedUris, which deliverSelection turns into the result intent.
 */
package com.obsavel.media;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.VideoAlbumData;
import app.album.VideoFileData;
import app.choose.AlbumViewHolder;
import app.choose.ChooseMediaActionClickListener;
import app.choose.ChooseMediaAdapter;
import app.choose.ChooseMediaFolderCallback;
import app.choose.ChooseMediaScrollListener;
import app.choose.ChooseMediaView;
import app.choose.DialogAwareClickListener;
import app.choose.MediaLoader;
import app.choose.MultiActionClickListener;
import app.choose.MultiActionClickListener2;
import app.choose.PermissionAwareClickListener;
import app.choose.SearchTextWatcher;
import app.choose.VideoAlbumClickListener;
import app.databinding.ActivityChooseMediaDataBinding;
import app.player.MediaPlayerManager;

import java.util.ArrayList;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * The media picker: lists the device's audio (extra TYPE true, the default) or video by folder,
 * with search and pull-to-refresh. With IS_MULTI_CHOOSE it returns the chosen Uris in selection
 * order under "uriList", else the one chosen Uri under "URI_DATA". VIP_TYPE names the calling flow.
 */
public final class ChooseMediaDataActivity extends AppCompatActivity implements ChooseMediaView {
    public static final int DEFAULT_MODE = 0;
    public ActivityChooseMediaDataBinding binding;
    public ChooseMediaAdapter adapter;
    public final FolderAdapter folderAdapter = new FolderAdapter();
    public MediaLoader mediaLoader;
    public boolean musicMode;
    public boolean batchEdit;
    /**
     * Registered in a field initializer, so registration happens at construction, before the
     * activity starts, as registerForActivityResult requires. The callback ignores granted and
     * reloads with true even after a denial.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> reloadMedia(true));

    /** Told which folder was picked in the folder panel. */
    public interface FolderCallback {
        void onFolderLoaded(String name, ArrayList<VideoFileData> files);
    }

    /** The folder panel: one row a folder with its name and file count. */
    public static final class FolderAdapter extends RecyclerView.Adapter<AlbumViewHolder> {
        public FolderCallback folderListener;
        public ArrayList<VideoAlbumData> albums = new ArrayList<>();

        @Override
        public int getItemCount() {
            return albums.size();
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choose_album_list, parent, false));
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, int position) {
            VideoAlbumData album = albums.get(position);
            holder.titleView.setText(album.albumName);
            holder.countView.setText(String.valueOf(album.videoFileDatas.size()));
            // Each bind attaches a new listener carrying this row's album, so a recycled row never
            // keeps the album it showed before.
            holder.itemView.setOnClickListener(new VideoAlbumClickListener(this, album));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseMediaDataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        // TYPE defaults to true, so a caller that passes nothing gets the audio list; musicMode
        // then picks the layout manager, the permission and the loader filter.
        musicMode = intent.getBooleanExtra("TYPE", true);
        adapter = new ChooseMediaAdapter(this, musicMode, 0);
        // Without IS_MULTI_CHOOSE the adapter is single-select, which deliverSelection relies on
        // when it reads only the first Uri.
        adapter.multiSelect = intent.getBooleanExtra("IS_MULTI_CHOOSE", false);
        String vipType = intent.getStringExtra("VIP_TYPE");
        // A missing VIP_TYPE becomes an empty string, so the adapter never receives a null key.
        adapter.currentKey = vipType == null ? "" : vipType;
        // Audio shows one item per row; video shows a three-column grid.
        binding.mediaRecyclerView.setLayoutManager(musicMode ? new LinearLayoutManager(this) : new GridLayoutManager(this, 3));
        binding.mediaRecyclerView.setAdapter(adapter);
        binding.mediaRecyclerView.addOnScrollListener(new ChooseMediaScrollListener(this));
        binding.folderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.folderRecyclerView.setAdapter(folderAdapter);
        folderAdapter.folderListener = new ChooseMediaFolderCallback(this);
        binding.backButton.setOnClickListener(new DialogAwareClickListener(this, 0));
        binding.titleLayout.setOnClickListener(new ChooseMediaActionClickListener(this));
        binding.searchButton.setOnClickListener(new MultiActionClickListener(this, 0));
        binding.searchCloseButton.setOnClickListener(new PermissionAwareClickListener(this, 0));
        binding.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        binding.nextButton.setOnClickListener(new MultiActionClickListener2(this, 0));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> reloadMedia(false));
        mediaLoader = new MediaLoader(this, getString(R.string.choose_all_media));
        // From API 33 on, reading media needs the permission that matches musicMode, and below
        // that READ_EXTERNAL_STORAGE covers both. For example, video mode on API 34 asks for
        // READ_MEDIA_VIDEO.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? (musicMode ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_MEDIA_VIDEO")
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            reloadMedia(true);
        } else {
            permissionLauncher.launch(permission);
        }
    }

    public final ActivityChooseMediaDataBinding getBinding() {
        return binding;
    }

    public final void reloadMedia(boolean showRefresh) {
        // Audio mode passes the filter "MUSIC" and video mode an empty string; the third argument
        // is always empty here.
        mediaLoader.load(showRefresh, musicMode ? "MUSIC" : "", "");
    }

    @Override
    public void refresh() {
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    /** Fills the folder panel and shows the album of all files. */
    @Override
    public void onDataLoaded(ArrayList<VideoAlbumData> albums) {
        binding.swipeRefreshLayout.setRefreshing(false);
        // The loader's list is stored by reference, and the media rows take the first album's file
        // list.
        folderAdapter.albums = albums;
        folderAdapter.notifyDataSetChanged();
        // With an empty result the folder title and the media rows keep their previous values, yet
        // the media adapter is still notified.
        if (!albums.isEmpty()) {
            binding.folderNameText.setText(albums.get(0).albumName);
            adapter.dataSet = albums.get(0).videoFileDatas;
        }
        adapter.notifyDataSetChanged();
    }

    public final void toggleFolderPanel() {
        View panel = binding.folderRecyclerView;
        // Any state other than VISIBLE, including INVISIBLE, makes the panel VISIBLE; VISIBLE
        // makes it GONE.
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Sets the chosen Uris as this screen's result. */
    public final void deliverSelection() {
        // The Uris are copied in the map's iteration order, so the result follows selection order
        // only if that map keeps insertion order.
        ArrayList<Uri> uris = new ArrayList<>(adapter.selectedUris.values());
        Intent data = new Intent();
        if (adapter.multiSelect) {
            data.putParcelableArrayListExtra("uriList", uris);
        } else {
            // In single mode, get(0) throws IndexOutOfBoundsException when nothing is selected, so
            // a selection must exist before this is called.
            data.putExtra("URI_DATA", uris.get(0));
        }
        // This only sets the result and does not finish the activity; the caller must close the
        // screen.
        setResult(RESULT_OK, data);
    }

    /** The preview stops when the screen is left, and its player is released when it closes. */
    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing separates a closing screen from one that is only covered: the player is
        // released only on close, so a return to the screen resumes with the same player.
        if (isFinishing()) {
            MediaPlayerManager.INSTANCE.release();
        } else {
            MediaPlayerManager.INSTANCE.pauseIfPlaying();
        }
        // Rebinding every row after the pause lets the row views reflect the player's new state.
        adapter.notifyDataSetChanged();
    }
}
