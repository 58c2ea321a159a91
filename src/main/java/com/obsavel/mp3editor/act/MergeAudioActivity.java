/*
 * Holds an ordered list of audio clips on one merged timeline, plays them back one after another,
 * and exports them as a single merged file. Clips arrive from a multi-select picker, from shared
 * or viewed intents, or from an edit hand-off; addFiles maps them on an io thread and hands the
 * result to the main thread. recalculateOffsets lays the clips end to end, giving each clip global
 * start and end times. playFrom maps a global time to a clip and a position inside it, and drives
 * the shared MediaPlayerManager player. scheduleProgressUpdate then posts a ticker that keeps
 * playPosition current and moves on to the next clip. Export asks for storage permission, shows a
 * save dialog, lays out the offsets again and runs the merge on an io thread behind a progress
 * dialog.
 */
package com.obsavel.mp3editor.act;

import app.data.MultiCallback;

import app.util.AdUtils;
import app.util.CoreUtils;

import app.listener.ActionHandler;
import app.listener.DialogActionListener;
import app.listener.FeatureMenuAdapter;
import app.listener.MergeAudioErrorHandler;
import app.listener.MergeAudioPlaybackHandler;
import app.listener.MergeExportSuccessConsumer;
import app.listener.MergeMenuClickListener;
import app.listener.MergeScrollListener;
import app.listener.MergeSizeConsumer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.dradelor.views.wavegroup.MusicMergeTimeView;
import com.obsavel.media.ChooseMediaDataActivity;

import app.player.MediaPlayerManager;

import databinding.MergeAudioBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import analytics.Analytics;

import app.event.VipStatusEvent;
import events.EditUnlockEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.editor.timeline.MusicEntity;

import app.bravevel.ui.ExportingDialog;

import app.media2.UriMetadataRetriever;

import bravevel.ItemDeleteTask;

import hl.productor.ffmpeg.AVTools;
import hl.productor.ffmpeg.ScopedStorageURI;
import hl.productor.ijk.media.player.IjkMediaPlayer;

import kotlin.Pair;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import wave.WaveformRenderer;

import org.greenrobot.eventbus.ThreadMode;

import transcode.DualCallback;

import app.choose.DialogAwareClickListener;
import app.choose.MultiActionClickListener2;

import app.audio.AudioExportHelper;
import app.audio.PermissionDialogClickListener;
import app.audio.StoragePermissionManager;

/**
 * Acts as the click listener for the previous, play/pause and next buttons; every other view gets
 * its own listener object in onCreate.
 */
public final class MergeAudioActivity extends BaseChooseMultiFileActivity implements View.OnClickListener {
    public static final MergeAudioActivity instance = null;
    /**
     * Static, so it is shared by every instance of the activity; onDestroy empties it.
     */
    public static ArrayList<WaveformRenderer> waveformRenderers = new ArrayList<>();
    /**
     * Assigned in onCreate before anything else reads it; getBinding throws when it is still
     * unset.
     */
    public MergeAudioBinding binding;
    public ActivityResultLauncher<Intent> chooseLauncher;
    /**
     * A non-null merge that is not yet disposed means an export is running, and onSave refuses to
     * start a second one while it does.
     */
    public Disposable mergeDisposable;
    public ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Filled by the save dialog's onSave callback and checked for emptiness before merging.
     */
    public String exportName;
    public boolean isFromExport;
    /**
     * Records in onPause whether audio was playing, so that onResume restarts playback only in
     * that case.
     */
    public boolean wasPlayingOnPause;
    /**
     * Global timeline position in ms, updated by the ticker's onTimeUpdate and used as the start
     * point by the transport buttons.
     */
    public int playPosition;
    public boolean isMerging;
    /**
     * The clip URI that the global-position branch of playFrom last opened; an equal URI on the
     * same index lets playFrom seek the live player instead of reopening it.
     */
    public Uri lastPlayedUri;
    /**
     * Index into musicList of the clip being played or queued.
     */
    public int playIndex;
    /**
     * Kept so the previous ticker can be removed before a new one is posted; otherwise two tickers
     * would run on the same view.
     */
    public Runnable progressRunnable;
    /**
     * Sum of each clip's trimmed length divided by its speed, as computed in recalculateOffsets
     * and again before export.
     */
    public int totalDuration;
    public ArrayList<MusicEntity> musicList = new ArrayList<>();
    public String exportFormat = ".mp3";
    /**
     * onCreate replaces this with the localized "medium" string, so the literal holds only until
     * then.
     */
    public String exportQuality = "Medium";
    /**
     * Set to "mergeAudios" when the activity is opened through a SEND, SEND_MULTIPLE or VIEW
     * intent.
     */
    public String exportSource = "";

    /**
     * When type is -1, position is a global timeline time; any other type is used as the clip
     * index to play. Returns true only when playDefault is asked to open a new player. It returns
     * false when no clip covers the position, when the live player is reused by seeking, or when a
     * player already exists with no reset and the index has not changed.
     */
    public final boolean playFrom(int position, boolean reset, int type, final boolean playWhenReady) {
        int oldIndex = this.playIndex;
        Uri uri = null;
        // Boxed so that the ready callback below can read the in-clip seek target after it is
        // worked out.
        final Ref.IntRef holder = new Ref.IntRef();
        holder.element = position;
        if (type == -1) {
            // Find the clip that covers the global position and convert it to a position inside that clip
            Iterator<MusicEntity> iterator = this.musicList.iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                int idx2 = idx + 1;
                MusicEntity music = iterator.next();
                // Uses a half-open range, so a time equal to a clip's gVideoEndTime belongs to the
                // next clip. A time at or beyond the last clip's end matches nothing and leaves
                // uri null.
                if (position >= music.gVideoStartTime && position < music.gVideoEndTime) {
                    // Adds trimStartTime to turn timeline time into file time. Example: clip B
                    // spans global 5000 to 9000 with trimStartTime 300; position 6200 gives 1200 +
                    // 300 = 1500 ms into B's file, and playIndex becomes B's index.
                    int relative = (position - music.gVideoStartTime) + music.trimStartTime;
                    position = relative < 0 ? 0 : relative;
                    uri = Uri.parse(music.uri);
                    this.playIndex = idx;
                    break;
                }
                idx = idx2;
            }
            holder.element = position;
            // Same URI, same clip and a live player: seek in place and resume if paused. This path
            // ignores both reset and playWhenReady.
            if (this.lastPlayedUri != null && Intrinsics.areEqual(this.lastPlayedUri, uri) && oldIndex == this.playIndex) {
                MediaPlayerManager mgr = MediaPlayerManager.INSTANCE;
                IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
                if (ijkMediaPlayer != null) {
                    showPauseState();
                    mgr.seekTo(holder.element);
                    if (!mgr.isPlaying()) {
                        mgr.start();
                    }
                    scheduleProgressUpdate();
                    return false;
                }
            }
            // Assigned even when the lookup found nothing, so a miss clears lastPlayedUri and the
            // next call reopens a player.
            this.lastPlayedUri = uri;
        } else {
            // The explicit-index branch clamps times before the clip's start to its start.
            // Example: position 3000 on a clip whose gVideoStartTime is 5000 gives 0 +
            // trimStartTime.
            this.playIndex = type;
            // get throws IndexOutOfBoundsException when type is not a valid index.
            Object item = this.musicList.get(type);
            Intrinsics.checkNotNullExpressionValue(item, "mMusicList[playIndex]");
            MusicEntity music2 = (MusicEntity) item;
            uri = Uri.parse(music2.uri);
            int relative2 = position >= music2.gVideoStartTime ? position - music2.gVideoStartTime : 0;
            holder.element = relative2 + music2.trimStartTime;
        }
        if (uri == null) {
            return false;
        }
        showPauseState();
        MediaPlayerManager mgr2 = MediaPlayerManager.INSTANCE;
        IjkMediaPlayer ijkMediaPlayer2 = MediaPlayerManager.currentPlayer;
        // With no reset and no change of clip, the existing player is left as it is.
        if (ijkMediaPlayer2 != null && !reset && oldIndex == this.playIndex) {
            return false;
        }
        // Releasing first makes sure the new URI gets its own player rather than the old one.
        if (reset) {
            mgr2.release();
        }
        // Once the player is ready, the callback seeks to the in-clip target, pauses if
        // playWhenReady is false, and starts the progress ticker.
        MediaPlayerManager.playDefault(mgr2, this, null, uri, new MediaPlayerManager.PlayerCallback() {
            @Override
            public void onPlayerReady(IjkMediaPlayer mp, int event) {
                Intrinsics.checkNotNullParameter(mp, "mp");
                int value = holder.element;
                MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
                IjkMediaPlayer player = MediaPlayerManager.currentPlayer;
                if (player != null) {
                    // Seeks the manager's current player rather than the mp argument, so this
                    // relies on playDefault having made mp the current player.
                    player.seekTo(value);
                }
                if (!playWhenReady) {
                    manager.pauseIfPlaying();
                }
                MergeAudioActivity.this.scheduleProgressUpdate();
            }
        }, new MergeAudioPlaybackHandler(this), null, new MergeAudioErrorHandler(this), false, null, 384);
        return true;
    }

    /**
     * Returns the index of the first clip marked isSelected, or -1 when none is marked or the list
     * is empty.
     */
    public final int findCurrentIndex() {
        int idx = 0;
        for (MusicEntity music : this.musicList) {
            int idx2 = idx + 1;
            if (music.isSelected) {
                return idx;
            }
            idx = idx2;
        }
        return -1;
    }

    /**
     * Throws UninitializedPropertyAccessException, reported under the name "inflate", if it is
     * called before onCreate has set binding.
     */
    public final MergeAudioBinding getBinding() {
        MergeAudioBinding mergeAudioBinding = this.binding;
        if (mergeAudioBinding != null) {
            return mergeAudioBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("inflate");
        throw null;
    }

    /**
     * The result goes to the launcher that the base class registers; if that launcher was never
     * registered, this throws rather than launching.
     */
    public final void openMediaChooser() {
        Intent albumIntent = new Intent(this, ChooseMediaDataActivity.class);
        albumIntent.putExtra("TYPE", true);
        albumIntent.putExtra("IS_MULTI_CHOOSE", true);
        albumIntent.putExtra("VIP_TYPE", "key_choose_merge_audio");
        ActivityResultLauncher<Intent> activityResultLauncher = this.registerGetMultiContentForActivityResult;
        if (activityResultLauncher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("registerGetMultiContentForActivityResult");
            throw null;
        }
        activityResultLauncher.launch(albumIntent, null);
    }

    @Override
    public int getFileCount() {
        return this.musicList.size();
    }

    @Override
    public void finishIfEmpty() {
        if (this.musicList.size() == 0) {
            finish();
        }
    }

    @Override
    public void addFiles(ArrayList<Uri> uris) {
        // The scroll range is read before the list changes and is passed on to the consumer that
        // handles the result.
        MusicMergeTimeView musicMergeTimeView = getBinding().musicMergeTimeView;
        int scrollRange = musicMergeTimeView.getScrollRange();
        Ref.BooleanRef state = new Ref.BooleanRef();
        // A single seed value runs the mapping task on an io thread; its result goes to
        // MergeSizeConsumer on the main thread and errors go to MergeAudioPlaybackHandler. The
        // BooleanRef is shared between the mapping step and the consumer.
        Observable.just(-1).map(new ItemDeleteTask(uris, this, state, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MergeSizeConsumer(state, this, scrollRange), new MergeAudioPlaybackHandler(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Works out the clip length in ms and builds an untrimmed entity. From Android Q on it reads
     * through the URI string; below Q it reads through the real file path. Returns the duration
     * paired with the entity.
     */
    public final Pair<Integer, MusicEntity> buildMusicItem(File file, String realPathFromURI, Uri uri) {
        String durationPath = realPathFromURI;
        app.media.MediaFileUtils.consume(file.exists() + " realPathFromURI:" + realPathFromURI);
        int sdkInt = Build.VERSION.SDK_INT;
        String durationText = "0";
        int duration;
        // The metadata retriever is tried first. If it throws, AVTools is the fallback. If both
        // fail, durationText stays "0".
        if (sdkInt >= Build.VERSION_CODES.Q) {
            String uriString = uri.toString();
            Intrinsics.checkNotNullExpressionValue(uriString, "uri.toString()");
            try {
                UriMetadataRetriever retriever = new UriMetadataRetriever(this);
                retriever.setDataSourcePath(uriString);
                // The duration comes back in ms as a decimal string, or null.
                String extracted = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                app.media.MediaFileUtils.consume("out:" + uriString + " duration:" + extracted);
                retriever.release();
                if (extracted != null) {
                    durationText = extracted;
                }
            } catch (Exception e) {
                try {
                    int avDuration = AVTools.getAVDuration(uriString);
                    app.media.MediaFileUtils.consume("out:" + uriString + " avDuration:" + avDuration);
                    durationText = String.valueOf(avDuration);
                } catch (Throwable th) {
                    app.media.MediaFileUtils.consume(th);
                    app.media.MediaFileUtils.consume(e);
                }
            }
            // parseInt throws NumberFormatException if the metadata string is not a plain integer.
            duration = Integer.parseInt(durationText);
        } else {
            try {
                UriMetadataRetriever retriever2 = new UriMetadataRetriever(this);
                retriever2.setDataSource(realPathFromURI);
                String extracted2 = retriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                app.media.MediaFileUtils.consume("out:" + realPathFromURI + " duration:" + extracted2);
                retriever2.release();
                if (extracted2 != null) {
                    durationText = extracted2;
                }
            } catch (Exception e2) {
                try {
                    int avDuration2 = AVTools.getAVDuration(realPathFromURI);
                    app.media.MediaFileUtils.consume("out:" + realPathFromURI + " avDuration:" + avDuration2);
                    durationText = String.valueOf(avDuration2);
                } catch (Throwable th2) {
                    app.media.MediaFileUtils.consume(th2);
                    app.media.MediaFileUtils.consume(e2);
                }
            }
            duration = Integer.parseInt(durationText);
        }
        // Fall back to ffmpeg when the metadata reports no duration
        if (duration == 0) {
            if (sdkInt >= Build.VERSION_CODES.Q) {
                durationPath = uri.toString();
            }
            Intrinsics.checkNotNullExpressionValue(durationPath, "if (Build.VERSION.SDK_IN\u2026ng() else realPathFromURI");
            duration = AVTools.getAVDuration(ScopedStorageURI.wrapperPathForJNI(durationPath, false));
        }
        // The constructor receives the file name and size, the URI string and real path, and the
        // measured duration for the clip's time fields, with a speed of 1.0f and an empty RectF.
        MusicEntity musicEntity = new MusicEntity(0, file.getName(), file.length(), uri.toString(), realPathFromURI, realPathFromURI, duration, 0, duration, 0, duration, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f, new RectF(), false, false, 0, false);
        app.media.MediaFileUtils.consume(musicEntity);
        return new Pair<>(duration, musicEntity);
    }

    /**
     * Pauses without releasing the player, so a later play can seek within the same player.
     */
    public final void stopPlayback() {
        MediaPlayerManager.INSTANCE.pauseIfPlaying();
        showPlayState();
    }

    public final void scheduleProgressUpdate() {
        app.media.MediaFileUtils.consume("post");
        // Removes the previous ticker first, so only one runs on the view at a time.
        getBinding().musicMergeTimeView.removeCallbacks(this.progressRunnable);
        MusicMergeTimeView musicMergeTimeView = getBinding().musicMergeTimeView;
        Intrinsics.checkNotNullExpressionValue(musicMergeTimeView, "inflate.musicMergeTimeView");
        // The ticker captures musicList and playIndex as they are at this moment, so it must be
        // scheduled again whenever the clip changes; playFrom's ready callback does this.
        this.progressRunnable = new MediaPlayerManager.MergeTimeTicker(musicMergeTimeView, this.musicList, this.playIndex, new MediaPlayerManager.MusicPlayCallback() {
            @Override
            public void onPlayIndexChanged(int musicIndex, String musicName) {
                app.media.MediaFileUtils.consume("onPlayNextFile");
                // Sets the index first and then restarts from the global playPosition with reset
                // and autoplay. playFrom's reuse test therefore compares against the new index,
                // but it still reopens the player when the next clip's URI differs from
                // lastPlayedUri.
                MergeAudioActivity.this.playIndex = musicIndex;
                MergeAudioActivity.playFrom$default(MergeAudioActivity.this, MergeAudioActivity.this.playPosition, true, 0, false, 12);
            }

            @Override
            public void onTimeUpdate(int gTimePosition) {
                MergeAudioActivity.this.playPosition = gTimePosition;
            }
        });
        // The first tick runs 200 ms after posting.
        getBinding().musicMergeTimeView.postDelayed(this.progressRunnable, 200L);
    }

    /**
     * Returns playback to the start of the timeline and releases the player. Clearing
     * lastPlayedUri makes the next playFrom open a fresh player.
     */
    public final void recalculateOffsets() {
        this.playPosition = 0;
        this.playIndex = 0;
        this.lastPlayedUri = null;
        MediaPlayerManager.INSTANCE.release();
        showPlayState();
        ArrayList<MusicEntity> arrayList = this.musicList;
        int totalDuration = 0;
        if (arrayList != null) {
            // Lay the clips out one after another on the merged timeline
            for (MusicEntity item : arrayList) {
                item.gVideoStartTime = totalDuration;
                // Each clip takes (trimEnd - trimStart) / speed ms, truncated to int. Example: a
                // trim of 1000 to 6000 at speed 2.0 takes 2500, so the next clip starts at 2500.
                totalDuration += (int) ((item.trimEndTime - item.trimStartTime) / item.speed);
                item.gVideoEndTime = totalDuration;
            }
        }
        this.totalDuration = totalDuration;
        getBinding().musicMergeTimeView.requestLayout();
        getBinding().musicMergeTimeView.invalidate();
        getBinding().musicMergeTimeView.setScrollX(0);
    }

    public final void showPauseState() {
        getBinding().playOrPauseIv.setImageResource(R.drawable.ic_audio_pause);
        getBinding().playOrPauseTv.setText(getString(R.string.pause));
    }

    public final void showPlayState() {
        getBinding().playOrPauseIv.setImageResource(R.drawable.ic_audio_play);
        getBinding().playOrPauseTv.setText(getString(R.string.play));
    }

    /**
     * Does nothing beyond a toast when no clips are loaded. Otherwise the permission listener
     * below either runs at once or waits for the permission result.
     */
    public final void exportMerged() {
        if (this.musicList == null || this.musicList.isEmpty()) {
            Toast.makeText(this, R.string.no_added_files, Toast.LENGTH_SHORT).show();
            return;
        }
        StoragePermissionManager.PermissionListener listener = new StoragePermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                AudioExportHelper audioExportHelper = AudioExportHelper.instance;
                MergeAudioActivity merge = MergeAudioActivity.this;
                // Passes the last chosen format and quality, so the dialog opens with the user's
                // previous choices.
                String format = MergeAudioActivity.this.exportFormat;
                String quality = MergeAudioActivity.this.exportQuality;
                ArrayList<MusicEntity> files = MergeAudioActivity.this.musicList;
                Integer count = files != null ? Integer.valueOf(files.size()) : null;
                Intrinsics.checkNotNull(count);
                String countLabel;
                // Example labels: one clip gives "1File" and three give "3Files", so a default
                // name looks like "MP3Cutter3FilesMerged_" followed by the month, day, hour and
                // minute.
                if (files == null && count.intValue() <= 0) {
                    countLabel = "";
                } else if (count.intValue() == 1) {
                    countLabel = count.intValue() + "File";
                } else {
                    countLabel = count.intValue() + "Files";
                }
                String defaultName = "MP3Cutter" + countLabel + "Merged_" + new SimpleDateFormat("MMddHHmm").format(new Date());
                final MergeAudioActivity mergeAudioActivity = MergeAudioActivity.this;
                audioExportHelper.showSaveDialog(merge, format, quality, defaultName, "mergeAudios", new AudioExportHelper.ExportCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSave(String exportFormat, String exportQuality, String exportName) {
                        Intrinsics.checkNotNullParameter(exportFormat, "exportFormat");
                        Intrinsics.checkNotNullParameter(exportQuality, "exportQuality");
                        Intrinsics.checkNotNullParameter(exportName, "exportName");
                        // The choices are stored before the checks below, so they carry over into
                        // the next dialog even when this save is rejected.
                        mergeAudioActivity.exportFormat = exportFormat;
                        mergeAudioActivity.exportQuality = exportQuality;
                        mergeAudioActivity.exportName = exportName;
                        Disposable disposable = mergeAudioActivity.mergeDisposable;
                        int totalDuration = 0;
                        if (disposable != null && !disposable.isDisposed()) {
                            Toast.makeText(mergeAudioActivity, R.string.is_on_merging, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // TextUtils.isEmpty treats both null and "" as empty.
                        if (TextUtils.isEmpty(mergeAudioActivity.exportName)) {
                            Toast.makeText(mergeAudioActivity, R.string.export_name_empty, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ArrayList<MusicEntity> entities = mergeAudioActivity.musicList;
                        if (entities != null) {
                            // Uses the same layout as recalculateOffsets, so the exported length
                            // matches the timeline, but playback state is left untouched.
                            for (MusicEntity item : entities) {
                                item.gVideoStartTime = totalDuration;
                                totalDuration += (int) ((item.trimEndTime - item.trimStartTime) / item.speed);
                                item.gVideoEndTime = totalDuration;
                            }
                        }
                        mergeAudioActivity.totalDuration = totalDuration;
                        final ExportingDialog dialog = new ExportingDialog(Long.valueOf(mergeAudioActivity.totalDuration), null, 2);
                        // A failure to show the progress dialog is swallowed, so the merge still
                        // starts.
                        try {
                            dialog.show(mergeAudioActivity.getSupportFragmentManager(), "EXPORTING_DIALOG");
                        } catch (Throwable th) {
                            app.media.MediaFileUtils.consume(th);
                        }
                        // The merge runs on an io thread. On the main thread, success goes to
                        // MergeExportSuccessConsumer and errors to MultiCallback, both holding the
                        // dialog. The stored disposable is what blocks a second concurrent export.
                        mergeAudioActivity.mergeDisposable = Observable.just(1).map(new DualCallback(mergeAudioActivity, dialog, 3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MergeExportSuccessConsumer(mergeAudioActivity, dialog), new MultiCallback(dialog, 8), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    }
                }, null);
            }

            @Override
            public void onDenied() {
                StoragePermissionManager.showPermissionDeniedDialog(StoragePermissionManager.INSTANCE, MergeAudioActivity.this, false, 2);
            }
        };
        // The listener is parked in the shared permission state, which is created on first use, so
        // that a permission result arriving later can reach it.
        if (StoragePermissionManager.state == null) {
            StoragePermissionManager.state = new StoragePermissionManager.PermissionState();
        }
        StoragePermissionManager.PermissionState holder = StoragePermissionManager.state;
        Intrinsics.checkNotNull(holder);
        holder.listener = listener;
        // With the permission already granted the save dialog opens immediately. The two request
        // branches below differ only in what they log, and nothing is requested when the launcher
        // is unset.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            app.media.MediaFileUtils.consume("granted android.permission.WRITE_EXTERNAL_STORAGE");
            listener.onGranted();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            app.media.MediaFileUtils.consume("shouldShowRequestPermissionRationale");
            app.media.MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
            ActivityResultLauncher<String> permissionLauncher = StoragePermissionManager.permissionLauncher;
            if (permissionLauncher != null) {
                permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
            }
        } else {
            app.media.MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
            ActivityResultLauncher<String> permissionLauncher = StoragePermissionManager.permissionLauncher;
            if (permissionLauncher != null) {
                permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
            }
        }
    }

    /**
     * Both the back key and the toolbar home button come here. Save and exit are handled by
     * separate listener objects.
     */
    public final void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.save_edit_tip);
        builder.setMessage(R.string.save_edit_tip_content);
        builder.setPositiveButton(R.string.save, new DialogActionListener(this, 0));
        builder.setNegativeButton(R.string.exit, new PermissionDialogClickListener(this, 1));
        builder.show();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        switch (v.getId()) {
            // Skip forward. With several clips it jumps to the next clip's start; on the last clip
            // it shows a toast and restarts at the current position. With one clip it jumps to 200
            // ms before its end, so a clip ending at 8000 resumes at 7800.
            case R.id.playNextIv:
                stopPlayback();
                ArrayList<MusicEntity> arrayList = this.musicList;
                if (arrayList != null) {
                    if (arrayList.size() > 1) {
                        if (this.playIndex + 1 < arrayList.size()) {
                            this.playPosition = arrayList.get(this.playIndex + 1).gVideoStartTime;
                            this.playIndex++;
                        } else {
                            Toast.makeText(this, R.string.no_more_next_file_to_play, Toast.LENGTH_SHORT).show();
                        }
                    } else if (arrayList.size() == 1) {
                        this.playIndex = 0;
                        this.playPosition = arrayList.get(0).gVideoEndTime - 200;
                    } else {
                        Toast.makeText(this, R.string.no_audio_file_to_play, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Passing reset true forces a new player for the target clip.
                    playFrom$default(this, this.playPosition, true, 0, false, 12);
                    return;
                }
                return;
            // Toggles playback. A playing player is paused. A paused player is resumed through
            // playFrom, which, with an unchanged URI and index, seeks to playPosition and starts.
            // Without a player, one is opened.
            case R.id.playOrPauseIv:
                if (this.musicList.isEmpty()) {
                    Toast.makeText(this, R.string.no_audio_file_to_play, Toast.LENGTH_SHORT).show();
                    return;
                }
                MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
                IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
                if (ijkMediaPlayer != null) {
                    if (manager.isPlaying()) {
                        stopPlayback();
                        return;
                    }
                    playFrom$default(this, this.playPosition, false, 0, false, 14);
                    scheduleProgressUpdate();
                    showPauseState();
                    return;
                }
                showPauseState();
                playFrom$default(this, this.playPosition, false, 0, false, 14);
                return;
            // Skip back. With several clips it moves to the previous clip's start; on the first
            // clip it restarts that clip and shows a toast. A single clip always restarts from its
            // start.
            case R.id.playPreviousIv:
                stopPlayback();
                ArrayList<MusicEntity> arrayList2 = this.musicList;
                if (arrayList2 != null) {
                    if (arrayList2.size() > 1) {
                        int i = this.playIndex;
                        if (i - 1 >= 0) {
                            this.playIndex = i - 1;
                            this.playPosition = arrayList2.get(i - 1).gVideoStartTime;
                        } else {
                            this.playPosition = arrayList2.get(i).gVideoStartTime;
                            Toast.makeText(this, R.string.no_more_previous_file_to_play, Toast.LENGTH_SHORT).show();
                        }
                    } else if (arrayList2.size() == 1) {
                        this.playIndex = 0;
                        this.playPosition = arrayList2.get(0).gVideoStartTime;
                    } else {
                        Toast.makeText(this, R.string.no_audio_file_to_play, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    playFrom$default(this, this.playPosition, true, 0, false, 12);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before any other step, because getBinding throws until it is
        // set.
        this.binding = MergeAudioBinding.inflate(getLayoutInflater());
        setContentView(getBinding().root);
        this.isFromExport = getIntent().getBooleanExtra("isFromExport", false);
        setSupportActionBar((Toolbar) getBinding().includeToolLayout.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle(getString(R.string.audio_merger));
        }
        getBinding().sortLL.setOnClickListener(new MultiActionClickListener2(this, 1));
        getBinding().bottomRcv.setLayoutManager(new GridLayoutManager(this, 6));
        // Labels and icons are parallel arrays whose indices must stay aligned; six entries in a
        // six-column grid fill one row.
        Integer[] strings = {Integer.valueOf(R.string.add_audio), Integer.valueOf(R.string.replace), Integer.valueOf(R.string.trim), Integer.valueOf(R.string.volume), Integer.valueOf(R.string.fade), Integer.valueOf(R.string.delete)};
        Integer[] ints = {Integer.valueOf(R.drawable.ic_audio_merger_add), Integer.valueOf(R.drawable.ic_audio_merger_replace), Integer.valueOf(R.drawable.ic_audio_merger_cut), Integer.valueOf(R.drawable.ic_audio_volume_n), Integer.valueOf(R.drawable.ic_audio_fade_n), Integer.valueOf(R.drawable.ic_audio_merger_delete)};
        getBinding().bottomRcv.setAdapter(new FeatureMenuAdapter(ints, strings, new MergeMenuClickListener(this), Boolean.FALSE));
        getBinding().playOrPauseIv.setOnClickListener(this);
        getBinding().playNextIv.setOnClickListener(this);
        getBinding().playPreviousIv.setOnClickListener(this);
        getBinding().musicMergeTimeView.setMyOnScrollListener(new MergeScrollListener(this));
        ((TextView) getBinding().includeToolLayout.actionText).setOnClickListener(new DialogAwareClickListener(this, 1));
        // Activity-result launchers have to be registered before the activity is started, which is
        // why this happens here rather than on demand.
        this.chooseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallback(this, 5));
        this.pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionHandler(this));
        String string = getResources().getString(R.string.medium);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.medium)");
        this.exportQuality = string;
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // SEND_MULTIPLE supplies a list of stream URIs. An intent that is neither SEND nor VIEW is
        // either an edit hand-off or a fresh start that opens the chooser. SEND or VIEW supplies
        // one URI.
        if (Intrinsics.areEqual(getIntent().getAction(), "android.intent.action.SEND_MULTIPLE")) {
            ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra("android.intent.extra.STREAM");
            app.media.MediaFileUtils.consume(" " + uris + " ");
            if (uris != null) {
                handleSharedFiles(uris);
            }
            this.exportSource = "mergeAudios";
            Analytics.getInstance().logEvent("OUTSIDE_CLICK_AUDIOMERGER", "MergeAudioActivity");
        } else if (!Intrinsics.areEqual(getIntent().getAction(), "android.intent.action.SEND") && !Intrinsics.areEqual(getIntent().getAction(), "android.intent.action.VIEW")) {
            Intent intent = getIntent();
            // An edit hand-off carries a parcelable MusicEntity whose uri is added directly,
            // bypassing handleSharedFiles.
            boolean isFromEdit = intent != null ? intent.getBooleanExtra("isFromEdit", false) : false;
            if (isFromEdit) {
                Intent intent2 = getIntent();
                MusicEntity data = intent2 != null ? (MusicEntity) intent2.getParcelableExtra("data") : null;
                if (data != null) {
                    String audioUri = data.uri;
                    if (audioUri != null) {
                        Uri uri = Uri.parse(audioUri);
                        Intrinsics.checkNotNullExpressionValue(uri, "parse(uri)");
                        addFiles((ArrayList) CoreUtils.toArrayList(new Uri[]{uri}));
                    }
                }
            } else {
                openMediaChooser();
            }
        } else {
            // Tries the data URI, then the data string, then EXTRA_STREAM, and uses the first one
            // present. A data string that fails to parse closes the screen if it is empty.
            Uri uri2 = getIntent().getData();
            String dataString = getIntent().getDataString();
            Uri sharedUri = (Uri) getIntent().getParcelableExtra("android.intent.extra.STREAM");
            app.media.MediaFileUtils.consume(uri2 + " " + dataString + " " + sharedUri);
            if (uri2 != null) {
                handleSharedFiles((ArrayList) CoreUtils.toArrayList(new Uri[]{uri2}));
            } else if (dataString != null) {
                try {
                    Uri parse = Uri.parse(dataString);
                    Intrinsics.checkNotNullExpressionValue(parse, "parse(dataString)");
                    handleSharedFiles((ArrayList) CoreUtils.toArrayList(new Uri[]{parse}));
                } catch (Throwable th) {
                    app.media.MediaFileUtils.consume(th);
                    finishIfEmpty();
                }
            } else if (sharedUri != null) {
                handleSharedFiles((ArrayList) CoreUtils.toArrayList(new Uri[]{sharedUri}));
            }
            this.exportSource = "mergeAudios";
            Analytics.getInstance().logEvent("OUTSIDE_CLICK_AUDIOMERGER", "MergeAudioActivity");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.merge_act_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FrameLayout frameLayout = getBinding().bannerAdContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        ArrayList<WaveformRenderer> arrayList = waveformRenderers;
        if (arrayList != null) {
            arrayList.clear();
        }
        // After clearing, the static list is set to null as the activity is destroyed.
        waveformRenderers = null;
        MediaPlayerManager.INSTANCE.release();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public final void onEvent(EditUnlockEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        exportMerged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(VipStatusEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        FrameLayout frameLayout = getBinding().bannerAdContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmExit();
                return true;
            case R.id.export_merge_save:
                exportMerged();
                return true;
            // The matching menu item is hidden in onPrepareOptionsMenu. Selecting it shows a
            // progress dialog and then falls through to the superclass.
            case R.id.exportDlg:
                new ExportingDialog(Long.valueOf(this.totalDuration), null, 2).show(getSupportFragmentManager(), "progressDlg");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
        // Records the playing state before pausing, because after the pause the player no longer
        // reports playing.
        this.wasPlayingOnPause = mediaPlayerManager.isPlaying();
        mediaPlayerManager.pauseIfPlaying();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        // Hides the progress-dialog item whenever a menu is supplied.
        menu.findItem(R.id.exportDlg).setVisible(false);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.wasPlayingOnPause) {
            MediaPlayerManager.INSTANCE.start();
            // A new ticker is needed because nothing updated the position while the activity was
            // paused.
            scheduleProgressUpdate();
        }
        if (AdUtils.shouldShowAds(this)) {
            if (getBinding().bannerAdContainer != null) {
                FrameLayout frameLayout = getBinding().bannerAdContainer;
                Intrinsics.checkNotNull(frameLayout);
                // Loads a banner only into an empty container, so returning to the screen does not
                // stack banners.
                if (frameLayout.getChildCount() == 0) {
                    CardView bannerView = getBinding().bannerAdContainer;
                    Intrinsics.checkNotNull(bannerView);
                    app.media.MediaFileUtils.refreshBanner(this, bannerView);
                }
            }
        }
    }

    /**
     * Each set bit in the mask replaces one argument with its default: 1 sets position to 0, 2
     * sets reset to false, 4 sets type to -1 and 8 sets playWhenReady to true. Example: mask 12
     * keeps the caller's position and reset, plays from a global time and autoplays; mask 14 also
     * forces reset to false.
     */
    public static boolean playFrom$default(MergeAudioActivity mergeAudioActivity, int position, boolean reset, int type, boolean playWhenReady, int mask) {
        if ((mask & 1) != 0) {
            position = 0;
        }
        if ((mask & 2) != 0) {
            reset = false;
        }
        if ((mask & 4) != 0) {
            type = -1;
        }
        if ((mask & 8) != 0) {
            playWhenReady = true;
        }
        return mergeAudioActivity.playFrom(position, reset, type, playWhenReady);
    }
}
