package transcode;

import android.util.Log;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import crashreport.p0_2;

/**
 * One class serves several callback interfaces. kind selects the branch inside accept and d, and
 * target is cast to whatever that branch expects, so a kind that does not match its target fails
 * with ClassCastException when the callback fires.
 */
public final class TaggedListener implements v3.a_2.a_3, m6.a_2.a_3, Continuation, v8.c_2, v8.b_2, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {
    public final int kind;
    public final Object target;

    public TaggedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Registers one listener under "clx" and falls back to "crash" if that returns no handle. If
     * neither registration returns a handle, nothing is wired and the deferred proxy keeps its
     * current fields.
     */
    @Override // m6.a_2.a_3
    public final void a(m6.b_2 provider) {
        o5.a_2 deferredProxy = (o5.a_2) this.target;
        Objects.requireNonNull(deferredProxy);
        Log.isLoggable("FirebaseCrashlytics", 3);
        k5.a_2 connector = (k5.a_2) provider.get();
        q5.e_2 eventLogger = new q5.e_2(connector);
        o5.b_2 listener = new o5.b_2();
        k5.a_2.a_3 handle = connector.e("clx", listener);
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            handle = connector.e("crash", listener);
        }
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            q5.d_2 receiver = new q5.d_2();
            q5.c_2 blockingLogger = new q5.c_2(eventLogger, 500, TimeUnit.MILLISECONDS);
            // Replaying the buffered items and switching to the new receiver and logger happen
            // under the proxy's monitor, as one step for any code that locks the same object.
            synchronized (deferredProxy) {
                for (r5.a_2 item : deferredProxy.d) {
                    receiver.a(item);
                }
                listener.b = receiver;
                listener.a = blockingLogger;
                deferredProxy.c = receiver;
                deferredProxy.b = blockingLogger;
            }
        }
    }

    /**
     * Kind 5 receives a Throwable while the exporting dialog is showing. Kind 6 receives an
     * Integer for the merge sort list. Every other kind receives an ItemData array for the audio
     * center.
     */
    @Override // v8.b_2
    public void accept(Object obj) {
        switch (this.kind) {
            case 5:
                DialogFragment dialog = (ExportingDialog) this.target;
                Throwable throwable = (Throwable) obj;
                MusicEntity musicEntity = InsertAudioActivity.Companion;
                g2.a_2.h(dialog, "$exportingDialogFragment");
                MediaFileUtils.consume(throwable);
                // dismissAllowingStateLoss avoids the exception plain dismiss throws once the
                // activity state has been saved.
                dialog.dismissAllowingStateLoss();
                return;
            case 6:
                MergeSortListActivity mergeSortListActivity = (MergeSortListActivity) this.target;
                Integer num = (Integer) obj;
                MergeSortListActivity companion = MergeSortListActivity.Companion;
                g2.a_2.h(mergeSortListActivity, "this$0");
                MediaFileUtils.consume("next");
                RecyclerView.Adapter adapter = mergeSortListActivity.adapter;
                g2.a_2.g(num, "it");
                adapter.a.d(0, num.intValue());
                return;
            default:
                MyAudioCenterActivity myAudioCenterActivity = (MyAudioCenterActivity) this.target;
                ItemData[] itemDataArr = (ItemData[]) obj;
                int defaultIndex = MyAudioCenterActivity.DEFAULT_INDEX;
                g2.a_2.h(myAudioCenterActivity, "this$0");
                MediaFileUtils.consume("next " + itemDataArr.length);
                MyAudioCenterActivity.AudioCenterActions audioCenterActions = myAudioCenterActivity.adapter;
                Boolean notifyInsert = Boolean.FALSE;
                Objects.requireNonNull(audioCenterActions);
                // The list is created if missing, then cleared and refilled, so it ends up holding
                // only what j9.b_2.q yields for this array. An empty array leaves an empty list.
                if (audioCenterActions.items == null) {
                    audioCenterActions.items = new ArrayList<>();
                }
                ArrayList<ItemData> currentItems = audioCenterActions.items;
                if (currentItems != null) {
                    currentItems.clear();
                }
                Collection targetItems = audioCenterActions.items;
                if (targetItems != null) {
                    targetItems.addAll(j9.b_2.q(itemDataArr));
                }
                if (g2.a_2.a(notifyInsert, Boolean.TRUE)) {
                    ArrayList<ItemData> insertedItems = audioCenterActions.items;
                    g2.a_2.f(insertedItems);
                    int size = insertedItems.size();
                    audioCenterActions.a.d(0, size);
                }
                myAudioCenterActivity.adapter.a.b();
                // Stops the pull-to-refresh spinner whatever the item count.
                myAudioCenterActivity.getBinding().swipeRefresh.setRefreshing(false);
                return;
        }
    }

    /**
     * Initializes the Mobile Ads SDK as a side step and passes the incoming integer through
     * unchanged, so the stream keeps its value.
     */
    @Override // v8.c_2
    public Object apply(Object obj) {
        MyApplication myApplication = (MyApplication) this.target;
        Integer num = (Integer) obj;
        MyApplication.InstanceAccessor companion = MyApplication.Companion;
        g2.a_2.h(myApplication, "this$0");
        g2.a_2.h(num, "integer");
        MobileAds.initialize(myApplication, AdInitializationListener.INSTANCE);
        return num;
    }

    /**
     * Kind 0 returns the target's m(). Any other kind expects an EventStoreDeps target, visits
     * each context from store.w(), and returns null.
     */
    @Override // v3.a_2.a_3
    public final Object d() {
        switch (this.kind) {
            case 0:
                return ((u3.c_2) this.target).m();
            default:
                EventStoreDeps eventStoreDeps = (EventStoreDeps) this.target;
                for (n3.q_2 eventContext : eventStoreDeps.store.w()) {
                    eventStoreDeps.helper.b(eventContext, 1);
                }
                return null;
        }
    }

    /**
     * A what code of -10000 is treated as a missing file, and every other code gets a generic
     * toast. Returning true reports the error as handled.
     */
    @Override // hl.productor.ijk.media.player.IMediaPlayer.OnErrorListener
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        TrimMusicActivity trimMusicActivity = (TrimMusicActivity) this.target;
        int defaultIndex = TrimMusicActivity.DEFAULT_INDEX;
        g2.a_2.h(trimMusicActivity, "this$0");
        MediaFileUtils.consume("#what:" + what + " extra:" + extra);
        if (what == -10000) {
            MediaPlayerManager.INSTANCE.handleMissingFile();
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(trimMusicActivity, "No such file or directory", 0).show();
        } else {
            Toast.makeText(trimMusicActivity, "Play error!", 0).show();
        }
        return true;
    }

    /**
     * Logs position and duration once prepared, then pauses right away.
     */
    @Override // hl.productor.ijk.media.player.IMediaPlayer.OnPreparedListener
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) this.target;
        g2.a_2.h(ijkMediaPlayer, "$this_apply");
        MediaFileUtils.consume("prepared");
        MediaFileUtils.consume("currentPosition:" + ijkMediaPlayer.getCurrentPosition() + " duration:" + ijkMediaPlayer.getDuration());
        ijkMediaPlayer.pause();
    }

    /**
     * Forwards the task outcome into the completion source. The trySet calls do nothing if the
     * source is already complete, so a second outcome is ignored instead of throwing.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        ExecutorService executorService = p0_2.a;
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task must carry an exception; a null one throws NullPointerException here
            // and the source is left unset.
            Objects.requireNonNull(exception);
            taskCompletionSource.trySetException(exception);
        }
        return null;
    }
}
