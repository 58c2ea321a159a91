/*
 * Loads one clip, plays it and keeps a trim selection on a waveform. onCreate wires the views,
 * then runs a background task on the clip. updateRange, called off the main thread once the file
 * is loaded, hops to the main thread and calls updateCropTimes; the waveform arrives through
 * onWaveFormInited and showWaveForm. Playback goes through the shared MediaPlayerManager: the
 * first play tap prepares it, later taps seek to the wave view's cursor and resume, and
 * startProgress keeps a single ticker moving the cursor. The selection lives in
 * cropStartTime/cropEndTime and in musicEntity's trim fields, and keepSelection records the radio
 * choice.
 */
package com.obsavel.mp3editor.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.audio.ActivityDialogClickListener;
import app.audio.StoragePermissionManager;
import app.audio.WaveFormListener;
import app.choose.PermissionAwareClickListener;
import app.data.MultiCallback;
import app.editor.timeline.MusicEntity;
import app.editor.timeline.TimePoint;
import app.listener.DialogActionListener;
import app.listener.FeatureMenuAdapter;
import app.listener.TrimDialogOpener;
import app.listener.TrimTimelineListener;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import bravevel.ItemDeleteTask;
import databinding.ActivityTrimMusicBinding;
import hl.productor.ffmpeg.AudioWaveForm;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;
import transcode.CallbackAdapter;
import transcode.DeferredJobAction;
import transcode.TaggedListener;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * The cutter: loads one audio file (extra "data", a MusicEntity with its uri), shows its waveform
 * with the trim handles, previews it, edits speed, volume and fade through the bottom menu, and
 * saves either the selection or the file without it.
 */
public final class TrimMusicActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Track index the play button hands to preparePlayer.
     */
    public static final int DEFAULT_INDEX = 0;

    public ActivityTrimMusicBinding binding;
    public MusicEntity musicEntity;
    /**
     * Selection bounds in milliseconds, written only through updateCropTimes; onPlaybackCompleted
     * puts the cursor back at cropStartTime.
     */
    public int cropStartTime;
    public int cropEndTime;
    public int playStartTime;
    public int playEndTime;
    public int startPos;
    public int endPos;
    /**
     * True while the radio group's checked id is keepRb; any other checked id makes it false.
     * Starts true before any change.
     */
    public boolean keepSelection = true;
    /**
     * Output extension, including its leading dot.
     */
    public String exportFormat = ".mp3";
    public String exportQuality;
    public String exportName;
    public String outSideClickType;
    public Disposable exportDisposable;
    /**
     * Disposed in onDestroy, where it is null-checked because the load may never have set it.
     */
    public Disposable waveDisposable;
    public AudioWaveForm audioWaveForm;
    /**
     * Stays false until preparePlayer succeeds; onClick uses it to choose between preparing the
     * player and resuming it.
     */
    public boolean playerPrepared;
    /**
     * The ticker currently posted on the wave view; startProgress removes it before posting a
     * replacement.
     */
    public MediaPlayerManager.TrimProgressTicker progressTicker;

    public final ActivityTrimMusicBinding getBinding() {
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before any of its views is used below.
        binding = ActivityTrimMusicBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        StoragePermissionManager.INSTANCE.registerLaunchers(this);
        // Set here rather than in the field initializer because resources can't be read before the
        // activity has its context.
        exportQuality = getString(R.string.medium);
        binding.waveView.setOnSeekTrimListener(new TrimTimelineListener(this));
        binding.playOrPauseIv.setOnClickListener(this);
        binding.toolbarLayout.saveTv.setOnClickListener(new PermissionAwareClickListener(this, 3));
        binding.selectionGroup.setOnCheckedChangeListener((group, checkedId) -> keepSelection = checkedId == R.id.keepRb);
        binding.bottomLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // titles and icons are parallel arrays: position 0 is speed, 1 volume, 2 fade, so
        // reordering one needs the same change in the other.
        Integer[] titles = {R.string.speed, R.string.volume, R.string.fade};
        Integer[] icons = {R.drawable.ic_audio_speed_n, R.drawable.ic_audio_volume_n, R.drawable.ic_audio_fade_n};
        binding.bottomLayout.setAdapter(new FeatureMenuAdapter(icons, titles, new TrimDialogOpener(this), Boolean.TRUE));

        Intent intent = getIntent();
        // A missing intent is treated the same as missing data.
        MusicEntity data = intent != null ? (MusicEntity) intent.getParcelableExtra("data") : null;
        // Without a clip and its uri there is nothing to load, so the screen closes before the
        // background task starts; onDestroy still runs and must cope with fields that were never
        // set.
        if (data == null || data.uri == null) {
            finish();
            return;
        }
        // ItemDeleteTask (mode 2) checks the file, sets musicEntity and the range, and starts the
        // waveform load; CallbackAdapter reports the outcome and closes the screen on failure.
        Ref.BooleanRef isUnSupported = new Ref.BooleanRef();
        // Observable.just(1) makes the task run exactly once. The map step runs on an io thread
        // and the subscriber on the main thread, and errors go to MediaFileUtils.consume.
        // isUnSupported is a mutable holder that both steps share, so a flag set in the map step
        // is visible to the subscriber that runs after it.
        Observable.just(1).map(new ItemDeleteTask(Uri.parse(data.uri), this, isUnSupported, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackAdapter(isUnSupported, this, 0), MediaFileUtils::consume);
    }

    /** Called off the main thread once the file is loaded: shows its name and the full range. */
    public final void updateRange(int start, int end) {
        // Title and label changes must happen on the main thread, so the work is posted instead of
        // running on the caller's thread.
        runOnUiThread(() -> {
            // musicEntity may still be null; the range is applied either way.
            if (musicEntity != null) {
                setTitle(musicEntity.name);
            }
            updateCropTimes(start, end);
        });
    }

    /** The selection is stored in the clip, so the export and the dialogs see it. */
    public final void updateCropTimes(int start, int end) {
        cropStartTime = start;
        cropEndTime = end;
        // Skipped while no clip is loaded, leaving only the fields and the label updated.
        if (musicEntity != null) {
            musicEntity.trimStartTime = start;
            musicEntity.trimEndTime = end;
        }
        // Example: start 65000 and end 190500 show 01:05 - 03:10, because each bound is divided by
        // 1000 with the remainder dropped.
        binding.timeTv.setText(DateUtils.formatElapsedTime(start / 1000) + " - " + DateUtils.formatElapsedTime(end / 1000));
    }

    public final void onWaveFormInited(AudioWaveForm waveForm, int startTime, int rate, int totalTime) {
        showWaveForm(waveForm, startTime, rate, totalTime);
    }

    /** Reads rate points a second from startTime to totalTime and draws them on the wave view. */
    public final void showWaveForm(AudioWaveForm waveForm, int startTime, int rate, int totalTime) {
        Ref.IntRef width = new Ref.IntRef();
        // The IntRef holder carries the screen width in pixels into WaveFormListener.
        width.element = getResources().getDisplayMetrics().widthPixels;
        // The span argument is totalTime - startTime, for example 30000 to 210000 gives 180000.
        // The frame callback passes its result to runOnUiThread, so DeferredJobAction runs on the
        // main thread whichever thread delivers the frames.
        new WaveFormListener(startTime, rate, totalTime, false, width, 1, 0, totalTime - startTime, this,
                (ArrayList<TimePoint> frames, wave.WaveformRenderer renderer) -> runOnUiThread(new DeferredJobAction(this, frames, 1)))
                .onInited(waveForm);
    }

    /**
     * Prepares the shared player on the clip (index 0, the screen's only track); once ready it
     * seeks to the cursor and the cursor follows playback.
     */
    public final boolean preparePlayer(int index) {
        // Returns false with no side effects when there is no clip, so playerPrepared stays false
        // and the next tap tries again.
        if (musicEntity == null || musicEntity.uri == null) {
            return false;
        }
        MediaPlayerManager.playDefault(MediaPlayerManager.INSTANCE, this, null, Uri.parse(musicEntity.uri),
                (player, state) -> {
                    // Once ready, the player jumps to the wave view's cursor, so it plays from
                    // where the cursor stands and not from zero.
                    player.seekTo(binding.waveView.getPlayTime());
                    // Posted to the wave view, so startProgress runs on the main thread after this
                    // callback returns.
                    binding.waveView.post(this::startProgress);
                },
                new MultiCallback(this, 0), null, new TaggedListener(this, 0), false, null, 128);
        return true;
    }

    public final void startProgress() {
        // Removing the previous ticker first keeps exactly one running, even though startProgress
        // is reached both from the ready callback and from a resume tap.
        binding.waveView.removeCallbacks(progressTicker);
        // The new ticker wraps whatever currentPlayer is at this moment; its first tick comes 200
        // ms later.
        progressTicker = new MediaPlayerManager.TrimProgressTicker(binding.waveView, new MediaPlayerManager.PlayerAdapter(MediaPlayerManager.currentPlayer));
        binding.waveView.postDelayed(progressTicker, 200L);
    }

    public final void onPlaybackPaused() {
        binding.playOrPauseIv.setImageResource(R.drawable.ic_audio_play);
    }

    public final void onPlaybackCompleted() {
        onPlaybackPaused();
        // Puts the cursor back at the selection start, so the next tap, which seeks to the cursor,
        // replays from there.
        binding.waveView.setProgressTimeAndInvalidate(cropStartTime);
    }

    @Override
    public void onClick(View v) {
        MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
        // A tap while playing pauses and returns; otherwise the tap starts or resumes playback.
        if (manager.isPlaying()) {
            manager.pauseIfPlaying();
            onPlaybackPaused();
            return;
        }
        // First tap: the ready callback does the seek and starts the ticker, so nothing more is
        // done on this path.
        if (!playerPrepared) {
            playerPrepared = preparePlayer(DEFAULT_INDEX);
        } else {
            // Later taps resume from the cursor, which the user may have moved, and restart the
            // ticker.
            manager.seekTo(binding.waveView.getPlayTime());
            manager.start();
            startProgress();
        }
        // Reached on both paths, so the icon shows pause once play has been requested.
        binding.playOrPauseIv.setImageResource(R.drawable.ic_audio_pause);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. It always shows this dialog, whose save and exit
        // buttons go to ActivityDialogClickListener mode 3 and DialogActionListener mode 2.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.save_edit_tip);
        builder.setMessage(R.string.save_edit_tip_content);
        builder.setPositiveButton(R.string.save, new ActivityDialogClickListener(this, 3));
        builder.setNegativeButton(R.string.exit, new DialogActionListener(this, 2));
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same route as back, so both ask before leaving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player when the screen leaves the foreground, and resets the icon so
        // it is right on return.
        MediaPlayerManager.INSTANCE.pauseIfPlaying();
        onPlaybackPaused();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each resource is null-checked because the screen can be destroyed before loading set it,
        // for example after the early finish in onCreate.
        if (waveDisposable != null) {
            waveDisposable.dispose();
        }
        if (audioWaveForm != null) {
            audioWaveForm.close();
        }
        // The player is reached through MediaPlayerManager.INSTANCE; it is released here whether
        // or not it was ever prepared.
        MediaPlayerManager.INSTANCE.release();
    }
}
