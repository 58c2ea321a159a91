/*
 * Confirms the deletion of one audio item from a dialog button. The work runs as a one-shot RxJava
 * chain: ItemDeleteTask does the deletion on the io scheduler, and the result is delivered on the
 * main thread to MultiCallback, or an error to MultiHandler.TASK_9.
 */
package app.bravevel.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.data.MultiCallback;
import app.data.MultiHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import bravevel.ItemDeleteTask;

public final class ItemDeleteClickListener
        implements DialogInterface.OnClickListener {

    public final AudioCenterFragment.AudioListAdapter adapter;

    public final AudioCenterFragment.AudioViewHolder holder;

    public final Context context;

    public ItemDeleteClickListener(AudioCenterFragment.AudioListAdapter audioListAdapter, AudioCenterFragment.AudioViewHolder audioViewHolder, Context context) {
        this.adapter = audioListAdapter;
        this.holder = audioViewHolder;
        this.context = context;
    }

    /**
     * The pressed button index is not checked, so the deletion starts for whichever dialog button
     * this listener is attached to. The emitted 1 only triggers the map step.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AudioCenterFragment.AudioListAdapter adapter = this.adapter;
        AudioCenterFragment.AudioViewHolder holder = this.holder;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(context, "$context");
        // Delete in the background and update the list on the main thread.
        Observable.just(1).map(new ItemDeleteTask(adapter, holder, context, 5)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiCallback(adapter, 11), MultiHandler.TASK_9);
    }
}
