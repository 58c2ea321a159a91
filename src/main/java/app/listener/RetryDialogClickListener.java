/*
 * Dialog click handler that runs an ActionCallback for its owner, row holder and context through a
 * one-item Observable, in the same off-main-thread pattern as the rename dialog. No state is
 * changed here directly; all effects come from ActionCallback and CompositeCallback.
 */
package app.listener;

import android.content.Context;
import android.content.DialogInterface;

import app.data.CompositeCallback;
import app.data.ContinuationCallback;
import app.data.ListenerRouter;
import app.audio.action.ActionCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import com.obsavel.mp3editor.act.MyAudioCenterActivity;

/**
 * Confirm button of the delete dialog: deletes the checked rows of the audio center.
 */
public final class RetryDialogClickListener implements DialogInterface.OnClickListener {

    public final MyAudioCenterActivity.AudioCenterActions owner;
    public final MyAudioCenterActivity.MusicItem holder;
    /**
     * The owner serves both as input to ActionCallback and as the receiver of the result callback.
     */
    public final Context context;

    public RetryDialogClickListener(
            MyAudioCenterActivity.AudioCenterActions owner,
            MyAudioCenterActivity.MusicItem holder,
            Context context
    ) {
        this.owner = owner;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // In the subscribe call below, ListenerRouter.TASK_7 receives errors,
        // ContinuationCallback.STATS_COLLECTOR runs when the stream completes, and the empty
        // consumer ignores the subscription.
        MyAudioCenterActivity.AudioCenterActions owner = this.owner;
        MyAudioCenterActivity.MusicItem holder = this.holder;
        Context context = this.context;

        // Emits 1 into ActionCallback with mode 2 (delete), off the main thread, and delivers the
        // result on the main thread to CompositeCallback id 5.
        Observable
            .just(1)
            .map(new ActionCallback(owner, holder, context, 2))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CompositeCallback(
                owner,
                5
            ),
            ListenerRouter.TASK_7,
            ContinuationCallback.STATS_COLLECTOR,
            Functions.emptyConsumer()
        );
    }

}
