/*
 * One class acts as an RxJava function and consumer, a Play services continuation, a media-player
 * completion listener and an activity-result callback, each bound to a target captured at
 * construction. Kind and target must match, because each method casts target to the screen or
 * helper it expects, and a mismatch fails with ClassCastException. apply loads the merge-sort
 * screen's list, onActivityResult applies a reordered list to the merge screen, onCompletion
 * reacts to playback ending, then releases a latch, and accept refreshes export, audio-center and
 * dialog screens after background work.
 */
package app.data;

import android.content.Intent;
import android.view.ActionMode;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.data.ItemData;
import app.bravevel.ui.AudioCenterFragment;
import app.bravevel.ui.ExportingDialog;
import app.bravevel.ui.TrimAudioDialog;
import app.editor.timeline.MusicEntity;
import app.listener.AudioMergeListAdapter;
import app.media.MediaFileUtils;
import wave.WaveformRenderer;

import kotlin.collections.ArraysKt;
import org.greenrobot.eventbus.EventBus;
import event.UpdateListEvent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.dradelor.views.InsertAudioSeekBar;
import com.dradelor.views.wavegroup.MusicMergeTimeView;
import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.MergeSortListActivity;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import kotlin.jvm.internal.Intrinsics;

import hl.productor.ijk.media.player.IMediaPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class MultiCallback implements io.reactivex.functions.Function, Continuation, io.reactivex.functions.Consumer, IMediaPlayer.OnCompletionListener, androidx.activity.result.ActivityResultCallback {
    // Selects which callback body runs for the captured target.
    public final int kind;
    /**
     * The screen, adapter, dialog or latch the callback acts on. Its type must be the one the
     * method for this kind casts to.
     */
    public final Object target;

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object apply(Object obj) {
        Integer num;
        // Only the merge-sort screen is handled here, whatever the kind. The incoming Integer is
        // only checked for null.
        MergeSortListActivity mergeSortListActivity = (MergeSortListActivity) this.target;
        Integer num2 = (Integer) obj;
        Intrinsics.checkNotNullParameter(mergeSortListActivity, "this$0");
        Intrinsics.checkNotNullParameter(num2, "it");
        // The "dataSet" extra is read from the launching intent. When it is absent, the function
        // yields 0 and leaves every list untouched.
        ArrayList<MusicEntity> parcelableArrayListExtra = mergeSortListActivity.getIntent().getParcelableArrayListExtra("dataSet");
        if (parcelableArrayListExtra == null) {
            num = 0;
        } else {
            for (MusicEntity musicEntity : parcelableArrayListExtra) {
                ArrayList<MusicEntity> arrayList = mergeSortListActivity.musicList;
                Intrinsics.checkNotNullExpressionValue(musicEntity, "item");
                // Each entity goes through copy with all its current fields. Entries are appended
                // after whatever musicList already holds.
                arrayList.add(musicEntity.copy(musicEntity.musicId, musicEntity.name, musicEntity.size, musicEntity.uri, musicEntity.srcPath, musicEntity.dstPath, musicEntity.musicDuration, musicEntity.trimStartTime, musicEntity.trimEndTime, musicEntity.gVideoStartTime, musicEntity.gVideoEndTime, musicEntity.loop, musicEntity.loopTimes, musicEntity.volume, musicEntity.kMusicFadeInDurationMs, musicEntity.kMusicFadeOutDurationMs, musicEntity.format, musicEntity.bitrate, musicEntity.speed, musicEntity.rectFPos, musicEntity.isSelected, musicEntity.isDelete, musicEntity.overlapTimeMs, musicEntity.isOriginEntity));
            }
            // The adapter's list is swapped only when there is something to show. An empty result
            // keeps the adapter's current list.
            if (mergeSortListActivity.musicList.size() > 0) {
                AudioMergeListAdapter audioMergeListAdapter = mergeSortListActivity.adapter;
                ArrayList<MusicEntity> arrayList2 = mergeSortListActivity.musicList;
                Boolean bool = Boolean.FALSE;
                ArrayList<MusicEntity> oldEntities = audioMergeListAdapter.musicEntities;
                if (oldEntities != null) {
                    oldEntities.clear();
                }
                audioMergeListAdapter.musicEntities = arrayList2;
                // bool is fixed at FALSE, so no range-change notification is sent from this path.
                if (Intrinsics.areEqual(bool, Boolean.TRUE) && arrayList2 != null) {
                    int size = arrayList2.size();
                    audioMergeListAdapter.notifyItemRangeChanged(0, size);
                }
            }
            ArrayList<WaveformRenderer> arrayList4 = mergeSortListActivity.waveformList;
            if (arrayList4 != null) {
                arrayList4.clear();
            }
            // Waveforms come from the static list on MergeAudioActivity, which both screens share.
            // The local list was cleared first, so repeated loads do not duplicate entries.
            ArrayList<WaveformRenderer> sharedWaveforms = MergeAudioActivity.waveformRenderers;
            if (sharedWaveforms != null) {
                ArrayList<WaveformRenderer> arrayList6 = mergeSortListActivity.waveformList;
                if (arrayList6 != null) {
                    arrayList6.addAll(sharedWaveforms);
                }
            }
            // The result is the list size. For example, three entities in the extra added to an
            // empty list give 3.
            num = Integer.valueOf(mergeSortListActivity.musicList.size());
        }
        return num;
    }

    @Override
    public void onActivityResult(Object obj) {
        MergeAudioActivity mergeAudioActivity = (MergeAudioActivity) this.target;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        Intrinsics.checkNotNullParameter(mergeAudioActivity, "this$0");
        // -1 is Activity.RESULT_OK. Cancelled results, and results without isSwap set, leave the
        // merge screen as it was.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null && data.getBooleanExtra("isSwap", false)) {
                ArrayList parcelableArrayListExtra = data.getParcelableArrayListExtra("dataSet");
                if (parcelableArrayListExtra != null) {
                    // Cleared and refilled in place, so every holder of this same list object sees
                    // the new order.
                    mergeAudioActivity.musicList.clear();
                    mergeAudioActivity.musicList.addAll(parcelableArrayListExtra);
                    MusicMergeTimeView musicMergeTimeView = mergeAudioActivity.getBinding().musicMergeTimeView;
                    ArrayList<MusicEntity> arrayList = mergeAudioActivity.musicList;
                    ArrayList<WaveformRenderer> arrayList2 = MergeAudioActivity.waveformRenderers;
                    Objects.requireNonNull(musicMergeTimeView);
                    Intrinsics.checkNotNullParameter(arrayList, "mMusicDataSet");
                    // The view gets both the reordered entities and the shared waveform list.
                    // requestLayout and invalidate then make it measure and draw again with the
                    // new data.
                    musicMergeTimeView.setMMusicDataSet(arrayList);
                    musicMergeTimeView.setAudioDrawWaveTargetDataSet(arrayList2);
                    musicMergeTimeView.requestLayout();
                    musicMergeTimeView.invalidate();
                    // Offsets are recomputed only after the view has the reordered musicList.
                    mergeAudioActivity.recalculateOffsets();
                    Iterator<MusicEntity> it = mergeAudioActivity.musicList.iterator();
                    while (it.hasNext()) {
                        StringBuilder nameBuilder = new StringBuilder("name:");
                        MusicEntity next = it.next();
                        nameBuilder.append(next.name);
                    }
                }
            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        int which = this.kind;
        boolean reachedEnd = true;
        // Kind 12 is the trim dialog's preview: its button goes back to play.
        if (which == 12) {
            ((TrimAudioDialog) this.target).updatePlayButton();
            return;
        }
        // Every other kind but 4 treats the target as a TrimMusicActivity.
        if (which != 4) {
            TrimMusicActivity trimMusicActivity = (TrimMusicActivity) this.target;
            Intrinsics.checkNotNullParameter(trimMusicActivity, "this$0");
            trimMusicActivity.onPlaybackCompleted();
            return;
        }
        InsertAudioActivity insertAudioActivity = (InsertAudioActivity) this.target;
        Intrinsics.checkNotNullParameter(insertAudioActivity, "this$0");
        MediaFileUtils.consume("onCmp");
        InsertAudioSeekBar insertAudioSeekBar = insertAudioActivity.getBinding().insertSeekBar;
        // Playback counts as finished only once the rendered progress reaches the total time. For
        // example, 9500 against 10000 skips the reset.
        if (insertAudioSeekBar.getCurrentPlayingProgressRenderTime() < insertAudioSeekBar.getMTotalTime()) {
            reachedEnd = false;
        }
        if (reachedEnd) {
            insertAudioActivity.resetPlayback();
        }
    }

    @Override
    public Object then(Task task) {
        // Counts down whatever the task's outcome, so a thread waiting on the latch resumes after
        // success and failure alike. Kind is not checked.
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        countDownLatch.countDown();
        return null;
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        // Kind 3: obj is the number of results.
        if (i == 3) {
            ExportResultActivity exportResultActivity = (ExportResultActivity) this.target;
            Integer num = (Integer) obj;
            Intrinsics.checkNotNullParameter(exportResultActivity, "this$0");
            MediaFileUtils.consume("next");
            Intrinsics.checkNotNullExpressionValue(num, "it");
            // With more than one result, the header and the recommendation list are hidden (8 is
            // View.GONE). The result list redraws either way.
            if (num.intValue() > 1) {
                exportResultActivity.getBinding().headerView.setVisibility(8);
                ((RecyclerView) exportResultActivity.getBinding().recommendList).setVisibility(8);
            }
            RecyclerView.Adapter adapter = ((RecyclerView) exportResultActivity.getBinding().resultList).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (i == 7) {
            MyAudioCenterActivity.AudioCenterActions audioCenterActions = (MyAudioCenterActivity.AudioCenterActions) this.target;
            Integer num2 = (Integer) obj;
            Intrinsics.checkNotNullParameter(audioCenterActions, "this$0");
            MediaFileUtils.consume("next");
            // The actions object refreshes, then an UpdateListEvent on the default EventBus tells
            // other subscribers to reload.
            audioCenterActions.notifyDataSetChanged();
            EventBus.getDefault().post(new UpdateListEvent());
        } else if (i == 8) {
            androidx.fragment.app.DialogFragment exportingDialog = (ExportingDialog) this.target;
            Throwable error = (Throwable) obj;
            Intrinsics.checkNotNullParameter(exportingDialog, "$exportingDialogFragment");
            MediaFileUtils.consume(error);
            // Dismisses even after the activity state is saved, where a plain dismiss would throw.
            exportingDialog.dismissAllowingStateLoss();
        } else if (i != 10) {
            AudioCenterFragment.AudioListAdapter audioListAdapter = (AudioCenterFragment.AudioListAdapter) this.target;
            Integer num3 = (Integer) obj;
            Intrinsics.checkNotNullParameter(audioListAdapter, "this$0");
            MediaFileUtils.consume("next");
            ActionMode actionMode = audioListAdapter.actionMode;
            if (actionMode != null) {
                // Ends the selection action mode and clears the checked items, so no stale
                // selection survives the reload.
                actionMode.finish();
            }
            audioListAdapter.checkedStates.clear();
            audioListAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new UpdateListEvent());
        } else {
            AudioCenterFragment audioCenterFragment = (AudioCenterFragment) this.target;
            ItemData[] itemDataArr = (ItemData[]) obj;
            Intrinsics.checkNotNullParameter(audioCenterFragment, "this$0");
            // Kind 10: obj is the freshly loaded array, and its length goes along with the marker.
            MediaFileUtils.consume("next " + itemDataArr.length);
            AudioCenterFragment.AudioListAdapter audioListAdapter2 = audioCenterFragment.myAudioListAdapter;
            if (audioListAdapter2 != null) {
                Boolean bool = Boolean.FALSE;
                // The data set is created on demand, then emptied and refilled from the array, so
                // it ends up holding exactly the loaded items.
                if (audioListAdapter2.dataSet == null) {
                    audioListAdapter2.dataSet = new ArrayList<>();
                }
                ArrayList<ItemData> arrayList = audioListAdapter2.dataSet;
                if (arrayList != null) {
                    arrayList.clear();
                }
                ArrayList arrayList2 = audioListAdapter2.dataSet;
                if (arrayList2 != null) {
                    arrayList2.addAll(ArraysKt.asList(itemDataArr));
                }
                // bool is FALSE, so this range notification is skipped and the full
                // notifyDataSetChanged below does the refresh.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    ArrayList<ItemData> arrayList3 = audioListAdapter2.dataSet;
                    Intrinsics.checkNotNull(arrayList3);
                    int size2 = arrayList3.size();
                    audioListAdapter2.notifyItemRangeChanged(0, size2);
                }
                RecyclerView.Adapter adapter2 = audioCenterFragment.myAudioListAdapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                    // The pull-to-refresh spinner stops only after the list has been updated.
                    audioCenterFragment.getBinding().swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("myAudioListAdapter");
                throw null;
            }
            // A null myAudioListAdapter is reported as an uninitialised lateinit property, with an
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("myAudioListAdapter");
            throw null;
        }
    }
}
