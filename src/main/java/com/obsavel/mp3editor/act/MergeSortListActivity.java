/*
 * Lets the user reorder merge clips by dragging and returns the new order. The clips and their
 * waveforms are loaded off the main thread into musicList and waveformList, and the adapter draws
 * from waveformList. orderChanged is a process-wide flag that each onCreate resets. deliverResult
 * reads that flag, copies the reordered waveforms back into MergeAudioActivity's static list and
 * records the result. Leaving after a change asks whether to save.
 */
package com.obsavel.mp3editor.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.audio.ActivityDialogClickListener;
import app.choose.PermissionAwareClickListener;
import app.data.MultiCallback;
import app.editor.timeline.MusicEntity;
import app.listener.AudioMergeListAdapter;
import app.listener.DialogActionListener;
import app.listener.MergeSortTouchCallback;
import app.listener.MergeSortViewHolder;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import transcode.TaggedListener;
import wave.WaveformRenderer;

/**
 * Reorders the merge list: the clips come in the "dataSet" extra, a long press drags a row, and
 * the new order goes back as "dataSet" with "isSwap" set. The waveforms of MergeAudioActivity's
 * shared list are moved along with their clips.
 */
public final class MergeSortListActivity extends AppCompatActivity {
    public static final MergeSortListActivity instance = null;
    /** Set by MergeSortTouchCallback on the first move. */
    public static final AtomicBoolean orderChanged = new AtomicBoolean(false);
    public final ArrayList<MusicEntity> musicList = new ArrayList<>();
    public final ArrayList<WaveformRenderer> waveformList = new ArrayList<>();
    public final AudioMergeListAdapter adapter = new AudioMergeListAdapter(waveformList);
    /**
     * Kept so that onDestroy can dispose of a load still running when the screen closes.
     */
    public Disposable loadDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_sort_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.sort);
        }
        // The flag is static, so it has to be reset here; otherwise a move made during an earlier
        // visit would count as a change now.
        orderChanged.set(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The same touch helper instance is attached to the list here and also given to the item
        // touch listener below.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new MergeSortTouchCallback(this));
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new MergeSortViewHolder(this, touchHelper, recyclerView));
        findViewById(R.id.confirmTv).setOnClickListener(new PermissionAwareClickListener(this, 2));
        // MultiCallback copies the "dataSet" clips into musicList and the shared waveforms into
        // waveformList.
        loadDisposable = Observable.just(1).map(new MultiCallback(this, 0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaggedListener(this, 6), MediaFileUtils::consume);
    }

    /** Hands the new order back when the user moved a row; otherwise the result stays cancelled. */
    public final void deliverResult() {
        // Without a move this returns before setResult, so nothing is handed back.
        if (!orderChanged.get()) {
            return;
        }
        ArrayList<WaveformRenderer> waveformRenderers = MergeAudioActivity.waveformRenderers;
        // The shared list is overwritten only when it holds as many renderers as this screen's
        // list, for example 3 against 3. A null shared list, or a mismatch such as 3 against 2,
        // leaves it untouched, while the reordered clips are still returned.
        if (waveformRenderers != null && waveformRenderers.size() == waveformList.size()) {
            // clear followed by addAll replaces the contents in place, so MergeAudioActivity keeps
            // referring to the same list object.
            waveformRenderers.clear();
            waveformRenderers.addAll(waveformList);
        }
        Intent data = new Intent();
        data.putExtra("isSwap", true);
        data.putParcelableArrayListExtra("dataSet", musicList);
        // setResult only records the result; the caller receives it once this screen finishes.
        setResult(RESULT_OK, data);
    }

    public final void applySort() {
        deliverResult();
    }

    @Override
    public void onBackPressed() {
        // An untouched list leaves at once, without the save prompt.
        if (!orderChanged.get()) {
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.save_edit_tip);
        builder.setMessage(R.string.save_edit_tip_content);
        builder.setPositiveButton(R.string.save, new ActivityDialogClickListener(this, 2));
        // In the changed case this method never finishes the screen itself; saving or exiting
        // happens only through the two button listeners.
        builder.setNegativeButton(R.string.exit, new DialogActionListener(this, 1));
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the same check as system back, so a reorder is never dropped without
            // the prompt.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a load that is still running from delivering into the destroyed screen.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        MediaPlayerManager.INSTANCE.release();
    }
}
