/*
 * Screen for splitting an audio file along a timeline, removing parts and saving the rest. Audio
 * comes from a share or view intent or from an edit screen; otherwise the media picker is opened.
 * Extraction and decoding run on the io scheduler, and results return on the main thread. Playback
 * drives the shared MediaPlayerManager player, muted, together with a SplitTimeTicker posted on
 * the timeline view; the ticker's callbacks write currentIndex and playPosition back here. Saving
 * checks the storage permission, opens the save dialog and hands the user's choices to
 * ExportCallback. Items flagged isDelete count as gone, and when none remain, play and save do
 * nothing.
 */
package com.obsavel.mp3editor.act;

import app.util.AdUtils;

import app.listener.CancelFinishListener;
import app.listener.FeatureMenuAdapter;
import app.listener.ItemIconViewHolder;
import app.listener.SplitAudioConfirmListener;
import app.listener.SplitAudioErrorHandler;
import app.listener.SplitAudioScrollListener;
import app.listener.SplitMenuClickListener;
import app.listener.SplitTimeChangeListener;

import analytics.Analytics;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.data.BoundCallback;
import app.data.CompositeCallback;
import app.data.ContinuationCallback;
import app.data.ListenerRouter;

import com.obsavel.media.ChooseMediaDataActivity;

import app.media.MediaFileUtils;

import databinding.ActivitySplitAudioBinding;

import decoding.DecodeMusicListCallable;

import app.event.VipStatusEvent;

import extract.ExtractAudioTask;

import app.audio.AudioExportHelper;
import app.audio.PermissionResultCallback;
import app.audio.StoragePermissionManager;

import hl.productor.ijk.media.player.IjkMediaPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

import app.editor.timeline.MusicEntity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.player.MediaPlayerManager;

public final class SplitAudioActivity extends BaseChooseSingleFileActivity implements View.OnClickListener {
    public ActivitySplitAudioBinding binding;

    /**
     * Timeline items in order. Items flagged isDelete stay in the list but are skipped when
     * checking for playable items and when finding the export length.
     */
    public ArrayList<MusicEntity> musicList = new ArrayList<>();
    /**
     * The running export. ExportCallback refuses to start another while this is non-null and not
     * disposed.
     */
    public Disposable exportTask;

    /**
     * Ticker that follows playback across items. createPlayer builds it lazily, and onDestroy
     * releases its player and drops it.
     */
    public MediaPlayerManager.SplitTimeTicker audioPlayer;
    /**
     * Index into musicList of the item being played; the ticker's onPlayIndexChanged keeps it
     * current.
     */
    public int currentIndex;
    /**
     * Playback position in milliseconds, the unit of gVideoStartTime and gVideoEndTime. The
     * ticker's onTimeUpdate writes it, and the next, previous and split checks read it.
     */
    public int playPosition;
    public String exportFormat = ".mp3";
    /**
     * Default shown in the save dialog; onCreate replaces it with the localized medium string.
     */
    public String exportQuality = "Medium";
    /**
     * Base file name without extension, set by setTitleFromName and used in the suggested save
     * name.
     */
    public String exportName;
    public int exportDuration;
    /**
     * Written in onPause and read in onResume, so playback resumes only if it was running before
     * the pause.
     */
    public boolean wasPlaying;


    @Override
    public void loadAudioFromUri(Uri uri) {
        // The flag is shared between the extract task and BoundCallback, so the result handler can
        // read what extraction found. A null uri does nothing.
        Ref.BooleanRef audioInfo = new Ref.BooleanRef();
        if (uri != null) {
            Observable.just(1).map(new ExtractAudioTask(this, uri, audioInfo)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BoundCallback(audioInfo, this), ListenerRouter.TASK_9, ContinuationCallback.CONFIG_FETCHER);
        }
    }


    @Override
    public void setTitleFromName(String name) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(name);
        }
        // Cuts at the first dot. For example, "song.mp3" gives "song" and "a.b.mp3" gives "a". A
        // null name, or a name without a dot, leaves exportName as it was.
        Integer index = name != null ? name.indexOf(".") : null;
        if (index != null && index != -1) {
            exportName = name.substring(0, index);
        }
    }

    public final void decodeMusicList(ArrayList<MusicEntity> list) {
        DecodeMusicListCallable callable = new DecodeMusicListCallable(list, this);
        // Decoding runs off the main thread, and the decoded result is delivered to
        // CompositeCallback on the main thread.
        Observable.just(1).map(callable).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CompositeCallback(this, 6), ListenerRouter.TASK_8, ContinuationCallback.TASK_TRIGGER, Functions.emptyConsumer());

    }
    /**
     * Function: set the bottom menu item to enable or disable
     */
    public final void setItemEnabled(boolean enabled, int position) {
        // findViewHolderForAdapterPosition returns null when the row at that position has no view holder, for example before the
        // adapter is laid out; the call then changes nothing.
        RecyclerView.ViewHolder viewHolder = getBinding().bottomConfigMenuRCV.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            // The row, its icon and its title are enabled or disabled together.
            ItemIconViewHolder itemHolder = (ItemIconViewHolder) viewHolder;
            itemHolder.itemView.setEnabled(enabled);
            itemHolder.iconView.setEnabled(enabled);
            itemHolder.titleView.setEnabled(enabled);
        }
    }

    public final ActivitySplitAudioBinding getBinding() {
        return binding;
    }

    /**
     * Returns true both for an empty list and when every item is flagged isDelete, so callers
     * treat both as nothing to play or save.
     */
    public final boolean isAllItemsMarked() {
        if (musicList.size() == 0) return true;
        for (MusicEntity item : musicList) {
            if (!item.isDelete) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFinishRequested() {
        finish();
    }



    public final void stopPlayback() {
        // Removing the posted ticker first keeps it from running again while both players pause.
        // The controls then switch back to the play state.
        getBinding().spiltTimeLineView.removeCallbacks(audioPlayer);
        MediaPlayerManager.INSTANCE.pauseIfPlaying();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        showPlayState();
    }

    public final void updatePlayback() {
        new StringBuilder("post mCurrentPlayMusicListIndex:").append(currentIndex);

        // removeCallbacks drops every pending run of the ticker, so after the repost below only
        // one run is queued. An existing ticker gets the current list and index before it runs 200
        // ms later.
        getBinding().spiltTimeLineView.removeCallbacks(audioPlayer);
        if (audioPlayer == null) {
            createPlayer();
        } else {

            audioPlayer.musicList = musicList;
            audioPlayer.musicListIndex = currentIndex;
        }
        getBinding().spiltTimeLineView.postDelayed(audioPlayer, 200L);
    }

    public final void createPlayer() {

        // Builds the ticker once from the current list, index and position; later calls do nothing
        // while it exists.
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayerManager.SplitTimeTicker(getBinding().spiltTimeLineView, musicList, currentIndex, playPosition,
                new MediaPlayerManager.MusicPlayCallback() {
                    @Override
                    public void onTimeUpdate(int playPosition) {
                        SplitAudioActivity.this.playPosition = playPosition;
                    }
                    @Override
                    public void onPlayIndexChanged(int index, String path) {
                        currentIndex = index;
                        new StringBuilder("onPlayNextFile:mCurrentPlayMusicListIndex").append(currentIndex);
                    }
                }
            );
        }

    }

    public final void showPauseState() {
        getBinding().playOrPauseIv.setImageResource(R.drawable.ic_audio_pause);
        getBinding().playOrPauseTv.setText(getString(R.string.pause));
    }

    public final void showPlayState() {
        getBinding().playOrPauseIv.setImageResource(R.drawable.ic_audio_play);
        getBinding().playOrPauseTv.setText(this.getString(R.string.play));
    }


    @Override
    public void onClick(View v) {
        // Every playback and save branch returns early when isAllItemsMarked is true.
        switch (v.getId()) {
            case R.id.playNextIv: {
                if (isAllItemsMarked()) return;
                stopPlayback();
                // Next moves one item forward and starts at that item's start time. On the last
                // item it shows a toast and restarts from the unchanged playPosition.
                if (musicList.size() > 1) {
                    if (currentIndex + 1 < musicList.size()) {
                        currentIndex++;
                        MusicEntity item = musicList.get(currentIndex);
                        playPosition = item.gVideoStartTime;
                    } else {
                        Toast.makeText(
                            SplitAudioActivity.this,
                            R.string.no_more_next_file_to_play,
                            Toast.LENGTH_SHORT
                        ).show();

                    }
                } else if (musicList.size() == 1) {
                    currentIndex = 0;
                    MusicEntity item = musicList.get(currentIndex);
                    // With a single item, playback jumps to 200 ms before its end. For example, an
                    // item ending at 60000 gives playPosition 59800.
                    playPosition = item.gVideoEndTime - 200;
                } else {
                    Toast.makeText(
                        SplitAudioActivity.this,
                        R.string.no_audio_file_to_play,
                        Toast.LENGTH_SHORT
                    ).show();
                    break;
                }
                startPlayback(null);
                showPauseState();
                break;
            }
            case R.id.playOrPauseIv: {
                if (isAllItemsMarked()) return;
                if (musicList.isEmpty()) {
                    Toast.makeText(SplitAudioActivity.this, R.string.no_audio_file_to_play, Toast.LENGTH_SHORT).show();
                } else {
                    // With no shared player yet, play creates one through startPlayback. Otherwise
                    // the button toggles between pausing and resuming.
                    if (MediaPlayerManager.currentPlayer == null) {
                        showPauseState();
                        startPlayback(null);
                    } else {
                        boolean isPlaying2 = MediaPlayerManager.INSTANCE.isPlaying();
                        if (isPlaying2)
                            stopPlayback();
                        else {
                            startPlayback(null);
                            showPauseState();
                        }
                    }
                }
                break;
            }
            case R.id.playPreviousIv: {
                if (isAllItemsMarked()) return;
                stopPlayback();
                if (musicList.size() > 1) {
                    // Previous moves one item back to that item's start. On the first item it
                    // stays put, rewinds to that item's start and shows a toast.
                    if (currentIndex - 1 >= 0) {
                        currentIndex--;
                        MusicEntity item = musicList.get(currentIndex);
                        playPosition = item.gVideoStartTime;
                    } else {
                        MusicEntity item = musicList.get(currentIndex);
                        playPosition = item.gVideoStartTime;
                        Toast.makeText(
                            SplitAudioActivity.this,
                            R.string.no_more_previous_file_to_play,
                            Toast.LENGTH_SHORT
                        ).show();

                    }
                } else if (musicList.size() == 1) {
                    currentIndex = 0;
                    MusicEntity item = musicList.get(currentIndex);
                    playPosition = item.gVideoStartTime;
                } else {

                    Toast.makeText(
                        SplitAudioActivity.this,
                        R.string.no_audio_file_to_play,
                        Toast.LENGTH_SHORT
                    ).show();
                    return;
                }
                startPlayback(null);
                showPauseState();
                break;
            }
            case R.id.saveBtn: {

                if (isAllItemsMarked())
                    return;
                // Saving goes through the permission check, which repeats the all-deleted test and
                // shows its own toast.
                checkStoragePermissionAndSave();
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void checkStoragePermissionAndSave() {
        // Unlike the button handlers, this path tells the user why nothing happens.
        if (isAllItemsMarked()) {
            Toast.makeText(this, R.string.no_added_files, Toast.LENGTH_SHORT).show();
            return;
        }

        // Create permission listener
        StoragePermissionManager.PermissionListener permissionListener = new StoragePermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                // Show save dialog directly
                AudioExportHelper.instance.showSaveDialog(
                    SplitAudioActivity.this,
                    exportFormat,
                    exportQuality,
                    "MP3Cutter_" + exportName,
                    "splitAudio",
                    new ExportCallback(SplitAudioActivity.this),
                    getString(R.string.split_audio)
                );
            }

            @Override
            public void onDenied() {
                // Show the permission denied dialog
                StoragePermissionManager.showPermissionDeniedDialog(
                    StoragePermissionManager.INSTANCE,
                    SplitAudioActivity.this,
                    false,
                    2
                );
            }
        };

        // Set listener and check permission
        if (StoragePermissionManager.state == null) {
            // The shared permission state is created on first use and then reused. The listener
            // stored in it is replaced on each save attempt.
            StoragePermissionManager.state = new StoragePermissionManager.PermissionState();
        }
        StoragePermissionManager.PermissionState permissionHolder = StoragePermissionManager.state;
        permissionHolder.listener = permissionListener;
        // If the permission is already granted, the save dialog opens at once. Both other branches
        // send the same request through the launcher registered in onCreate and differ only in the
        // text they log.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            MediaFileUtils.consume("granted android.permission.WRITE_EXTERNAL_STORAGE");
            permissionListener.onGranted();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            MediaFileUtils.consume("shouldShowRequestPermissionRationale");
            MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
            ActivityResultLauncher<String> launcher = StoragePermissionManager.permissionLauncher;
            // If the launcher has not been registered, no request is made and nothing else
            // happens.
            if (launcher != null) {
                launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
            }
        } else {
            MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
            ActivityResultLauncher<String> launcher = StoragePermissionManager.permissionLauncher;
            if (launcher != null) {
                launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
            }
        }
    }
    public final void showSaveEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.save_edit_tip);
        builder.setMessage(R.string.save_edit_tip_content);

        // Back and the Up arrow both show this dialog. Save goes to SplitAudioConfirmListener and
        // Exit to CancelFinishListener.
        builder.setPositiveButton(R.string.save, new SplitAudioConfirmListener(this));
        builder.setNegativeButton(R.string.exit, new CancelFinishListener(this));
        builder.show();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be set before any getBinding call, since every view access below goes
        // through it.
        this.binding = ActivitySplitAudioBinding.inflate(getLayoutInflater());
        setContentView(getBinding().getRoot());
        setSupportActionBar(getBinding().toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar titleBar = getSupportActionBar();
        if (titleBar != null) {
            titleBar.setTitle(getString(R.string.split_audio));
        }

        exportQuality = getResources().getString(R.string.medium);

        this.getBinding().spiltTimeLineView.setMyOnScrollListener(new SplitAudioScrollListener(this));
        this.getBinding().spiltTimeLineView.setMOnMoveItemListener(new SplitTimeChangeListener(this));
        this.getBinding().playOrPauseIv.setOnClickListener(this);
        this.getBinding().playPreviousIv.setOnClickListener(this);
        this.getBinding().playNextIv.setOnClickListener(this);
        this.getBinding().saveBtn.setOnClickListener(this);
        this.getBinding().revokeIv.setOnClickListener(this);
        // Menu positions are 0 revert, 1 split and 2 delete; setItemEnabled and updateButtonStates
        // rely on these positions.
        Integer[] menuNameResIds = {R.string.revert, R.string.split, R.string.delete};
        Integer[] menuIconResIds = {
            R.drawable.ic_split_audio_recall, R.drawable.ic_split_audio,
            R.drawable.ic_audio_merger_delete
        };
        FeatureMenuAdapter menuAdapter = new FeatureMenuAdapter(menuIconResIds, menuNameResIds, new SplitMenuClickListener(this), Boolean.FALSE);
        boolean[] enabledStates = menuAdapter.enabledStates;
        if (enabledStates != null) {
            // Revert, at position 0, starts disabled; undoHistory is empty at this point.
            enabledStates[0] = false;
        }
        getBinding().bottomConfigMenuRCV.setAdapter(menuAdapter);
        this.updateButtonStates();
        String intentAction = getIntent().getAction();
        // For a share or view intent, the data uri is tried first, then the data string parsed
        // into a uri, then EXTRA_STREAM. If parsing fails, the screen closes.
        if (intentAction != null
                && (intentAction.equals(Intent.ACTION_SEND) || intentAction.equals(Intent.ACTION_VIEW))) {
            Uri uri = getIntent().getData();
            String uriString = getIntent().getDataString();
            Uri streamUri = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);

            MediaFileUtils.consume(uri + " " + uriString + " " + streamUri);
            if (uri != null) {
                handleUri(uri);
            } else if (uriString != null) {
                try {
                    handleUri(Uri.parse(uriString));
                } catch (Throwable e) {
                    MediaFileUtils.consume(e);
                    finish();
                }
            } else if (streamUri != null) {
                handleUri(streamUri);
            }
            Analytics.getInstance().logEvent(
                "OUTSIDE_CLICK_VOICECHANGER",
                "SplitAudioActivity"
            );
        } else {
            Intent intent = getIntent();
            // When opened from the edit screen, the item passed as "data" supplies the uri.
            // Otherwise the picker opens for a single file.
            if (intent != null && intent.getBooleanExtra("isFromEdit", false)) {
                MusicEntity tempMusic = (MusicEntity) intent.getParcelableExtra("data");
                if (tempMusic != null && tempMusic.uri != null) {
                    handleUri(Uri.parse(tempMusic.uri));
                }
            } else {
                Intent choiceIntent = new Intent(SplitAudioActivity.this, ChooseMediaDataActivity.class);
                choiceIntent.putExtra("TYPE", true);
                choiceIntent.putExtra("IS_MULTI_CHOOSE", false);
                getChooseMediaLauncher().launch(choiceIntent, null);
            }
        }
        CardView bannerView = getBinding().bannerAdContainer;
        if (bannerView != null) {
            MediaFileUtils.refreshBanner(this, bannerView);
        }
        // Both permission launchers are registered during onCreate, before the activity starts, as
        // registerForActivityResult requires.
        StoragePermissionManager.permissionLauncher = this.registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new PermissionResultCallback(false, "android.permission.WRITE_EXTERNAL_STORAGE")
        );
        this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(true, "android.permission.RECORD_AUDIO"));
        // Registered for VipStatusEvent here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

    }
    public void startPlayback(MediaPlayerManager.PlayerCallback callback) {
        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
        // With no shared player, this builds the ticker and opens the first item's file through
        // playDefault. PlaybackCompletionListener then seeks to playPosition once the player is
        // ready, and the lambda passed after it calls stopPlayback. An empty list does nothing.
        if (MediaPlayerManager.currentPlayer == null) {
            if (musicList.size() > 0) {
                MusicEntity musicEntity = musicList.get(0);
                Uri uri = Uri.parse(musicEntity.uri);
                createPlayer();
                MediaPlayerManager.playDefault(mediaPlayerManager, this, musicEntity.srcPath, uri, new PlaybackCompletionListener(callback, this),
                    mp -> stopPlayback(), null, new SplitAudioErrorHandler(this), false, null, 384);
            }
        } else {
            // With a player already present, it is muted, moved to playPosition and started only
            // if paused. The ticker is then reposted and seeked to the same time.
            showPauseState();
            IjkMediaPlayer player = MediaPlayerManager.currentPlayer;
            if (player != null) {
                player.setVolume(0f, 0f);
            }
            mediaPlayerManager.seekTo(playPosition);
            if (!mediaPlayerManager.isPlaying()) {
                mediaPlayerManager.start();
            }
            updatePlayback();

            if (audioPlayer != null) {
                audioPlayer.seekToTime(playPosition);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is released first. The ticker's own player is then stopped, reset and
        // released in that order, and its reference is cleared.
        MediaPlayerManager.INSTANCE.release();

        if (audioPlayer != null) {
            if (audioPlayer.mediaPlayer != null) {
                audioPlayer.mediaPlayer.stop();
            }
            if (audioPlayer.mediaPlayer != null) {
                audioPlayer.mediaPlayer.reset();
            }
            if (audioPlayer.mediaPlayer != null) {
                audioPlayer.mediaPlayer.release();
            }
            audioPlayer.mediaPlayer = null;
            audioPlayer.currentItem = null;
        }
        View timeLineView = getBinding().spiltTimeLineView;
        if (timeLineView != null) {
            // Pending ticker runs are removed while audioPlayer still holds the ticker; the
            // reference is only nulled after this.
            timeLineView.removeCallbacks(audioPlayer);
        }
        audioPlayer = null;
        undoHistory.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        showSaveEditDialog();
    }

    /**
     * Stack of item lists, cleared in onDestroy.
     */
    public ArrayList<ArrayList<MusicEntity>> undoHistory = new ArrayList<>();


    public final void updateButtonStates() {
        // Split, at position 1, is enabled only when playPosition lies inside the selected item,
        // bounds included. For example, an item from 10000 to 20000 enables it at 20000 but not at
        // 20001. Delete is enabled whenever an item is selected, and both are disabled with no
        // selection.
        Pair<Integer, MusicEntity> selectedItem = getBinding().spiltTimeLineView.findSelectedItemWithIndex();
        if (selectedItem != null) {
            MusicEntity item = selectedItem.getSecond();
            boolean validPlay =
                !(playPosition < item.gVideoStartTime || playPosition > item.gVideoEndTime);
            setItemEnabled(validPlay, 1);
            setItemEnabled(true, 2);

        } else {
            setItemEnabled(false, 1);
            setItemEnabled(false, 2);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
        // Records whether the shared player was playing before both players are paused.
        wasPlaying = mediaPlayerManager.isPlaying();
        mediaPlayerManager.pauseIfPlaying();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only playback that was running before the pause resumes; a paused screen stays paused.
        if (wasPlaying) {
            MediaPlayerManager.INSTANCE.start();
            updatePlayback();
        }
        // The banner is reloaded only when ads are still shown and its container has no child
        // views yet.
        if (!AdUtils.isAdRemoved(this)) {
            if (getBinding().bannerAdContainer != null) {
                if (getBinding().bannerAdContainer.getChildCount() == 0) {
                    CardView bannerView = getBinding().bannerAdContainer;
                    MediaFileUtils.refreshBanner(this, bannerView);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(VipStatusEvent event) {
        // A VIP status change clears the banner views on the main thread.
        FrameLayout bannerView = getBinding().bannerAdContainer;
        if (bannerView != null) {
            bannerView.removeAllViews();
        }

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow asks whether to save, as the back button does, instead of closing the
        // screen at once.
        if (item.getItemId() == android.R.id.home) {
            showSaveEditDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    public static final int DEFAULT_INDEX = 0;

}
