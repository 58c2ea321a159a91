/*
 * Routes callbacks from reactive streams, the media player and Play services tasks to the screen,
 * dialog, player or completion source given as target. An export error dismisses a progress
 * dialog. A count or an item array refreshes a list adapter. A startup stream triggers ad SDK
 * setup. Player errors and preparation are logged, and errors are shown to the user. A finished
 * task is copied into a completion source. Each method reads only target and, in accept, kind; the
 * listener holds no changing state of its own.
 */
package transcode;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.AdInitializationListener;
import app.audio.data.ItemData;
import app.bravevel.ui.ExportingDialog;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.MergeSortListActivity;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import hl.productor.ijk.media.player.IMediaPlayer;
import hl.productor.ijk.media.player.IjkMediaPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves several callback interfaces. kind selects the branch inside accept, and
 * target is cast to whatever that branch expects, so a kind that does not match its target fails
 * with ClassCastException when the callback fires.
 */
public final class TaggedListener implements Continuation, io.reactivex.functions.Function, io.reactivex.functions.Consumer, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {
    public final int kind;
    public final Object target;

    public TaggedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        switch (this.kind) {
            // Export failure: the throwable is logged and the progress dialog is closed, with no
            // toast.
            case 5:
                DialogFragment dialog = (ExportingDialog) this.target;
                Throwable throwable = (Throwable) obj;
                MusicEntity musicEntity = InsertAudioActivity.currentPlayingEntity;
                Intrinsics.checkNotNullParameter(dialog, "$exportingDialogFragment");
                MediaFileUtils.consume(throwable);
                dialog.dismissAllowingStateLoss();
                return;
            // obj is a count, and rows 0 to count minus one are refreshed, so a count of 3 updates
            // positions 0, 1 and 2; a null count fails the not-null check.
            case 6:
                MergeSortListActivity mergeSortListActivity = (MergeSortListActivity) this.target;
                Integer num = (Integer) obj;
                MergeSortListActivity companion = MergeSortListActivity.instance;
                Intrinsics.checkNotNullParameter(mergeSortListActivity, "this$0");
                MediaFileUtils.consume("next");
                RecyclerView.Adapter adapter = mergeSortListActivity.adapter;
                Intrinsics.checkNotNullExpressionValue(num, "it");
                adapter.notifyItemRangeChanged(0, num.intValue());
                return;
            // Replaces the audio center list with the emitted array, then refreshes the whole list
            // and stops the pull-to-refresh spinner.
            default:
                MyAudioCenterActivity myAudioCenterActivity = (MyAudioCenterActivity) this.target;
                ItemData[] itemDataArr = (ItemData[]) obj;
                int defaultIndex = MyAudioCenterActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(myAudioCenterActivity, "this$0");
                // The array must be non-null, because its length is read here for the log.
                MediaFileUtils.consume("next " + itemDataArr.length);
                MyAudioCenterActivity.AudioCenterActions audioCenterActions = myAudioCenterActivity.adapter;
                Boolean notifyInsert = Boolean.FALSE;
                Objects.requireNonNull(audioCenterActions);
                // The list is created if missing, then cleared and refilled, so it ends up holding
                // only the items of this array. An empty array leaves an empty list.
                if (audioCenterActions.itemList == null) {
                    audioCenterActions.itemList = new ArrayList<>();
                }
                ArrayList<ItemData> currentItems = audioCenterActions.itemList;
                if (currentItems != null) {
                    currentItems.clear();
                }
                Collection targetItems = audioCenterActions.itemList;
                if (targetItems != null) {
                    targetItems.addAll(java.util.Arrays.asList(itemDataArr));
                }
                if (Intrinsics.areEqual(notifyInsert, Boolean.TRUE)) {
                    ArrayList<ItemData> insertedItems = audioCenterActions.itemList;
                    Intrinsics.checkNotNull(insertedItems);
                    int size = insertedItems.size();
                    audioCenterActions.notifyItemRangeChanged(0, size);
                }
                // A full refresh redraws every row, since the new list may be longer, shorter or
                // in a different order than the old one.
                myAudioCenterActivity.adapter.notifyDataSetChanged();
                // Clears the swipe-refresh indicator now that data has arrived.
                myAudioCenterActivity.getBinding().swipeRefresh.setRefreshing(false);
                return;
        }
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        MyApplication myApplication = (MyApplication) this.target;
        Integer num = (Integer) obj;
        MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;
        Intrinsics.checkNotNullParameter(myApplication, "this$0");
        Intrinsics.checkNotNullParameter(num, "integer");
        // Starts the Mobile Ads SDK as a side step of the stream and returns the integer
        // unchanged, so later stages see the same value.
        MobileAds.initialize(myApplication, AdInitializationListener.instance);
        return num;
    }

    @Override // hl.productor.ijk.media.player.IMediaPlayer.OnErrorListener
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        TrimMusicActivity trimMusicActivity = (TrimMusicActivity) this.target;
        int defaultIndex = TrimMusicActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(trimMusicActivity, "this$0");
        MediaFileUtils.consume("#what:" + what + " extra:" + extra);
        // Error code -10000 is the only case that releases the shared player and reports a missing
        // file; any other code just shows a generic toast.
        if (what == -10000) {
            MediaPlayerManager.INSTANCE.release();
            Toast.makeText(trimMusicActivity, "No such file or directory", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(trimMusicActivity, "Play error!", Toast.LENGTH_SHORT).show();
        }
        // Returning true reports the error to the player as handled, whatever the code.
        return true;
    }

    @Override // hl.productor.ijk.media.player.IMediaPlayer.OnPreparedListener
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) this.target;
        Intrinsics.checkNotNullParameter(ijkMediaPlayer, "$this_apply");
        MediaFileUtils.consume("prepared");
        MediaFileUtils.consume("currentPosition:" + ijkMediaPlayer.getCurrentPosition() + " duration:" + ijkMediaPlayer.getDuration());
        // The position and duration are logged before the pause, which leaves the player prepared
        // but not playing.
        ijkMediaPlayer.pause();
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        // Copies the task's outcome into the completion source. The try variants return false
        // instead of throwing when the source is already complete, so a source completed elsewhere
        // first keeps its earlier result.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task with no exception throws NullPointerException here, and the source is
            // left incomplete.
            Objects.requireNonNull(exception);
            taskCompletionSource.trySetException(exception);
        }
        // The continuation's own result is always null; the outcome travels only through the
        // completion source.
        return null;
    }
}
