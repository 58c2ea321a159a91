package app.listener;

import android.content.Context;
import android.content.DialogInterface;

import app.data.CompositeCallback;
import app.data.ContinuationCallback;
import app.data.ListenerRouter;
import app.tasks.AudioTaskFunction;

import com.obsavel.mp3editor.act.MyAudioCenterActivity;

/**
 * Dialog button that reruns the audio task for one row of the audio center.
 */
public final class RetryDialogClickListener implements DialogInterface.OnClickListener {

    public final MyAudioCenterActivity.AudioAdapter owner;
    public final MyAudioCenterActivity.MusicItem holder;
    public final Context context;

    public RetryDialogClickListener(
            MyAudioCenterActivity.AudioAdapter owner,
            MyAudioCenterActivity.MusicItem holder,
            Context context
    ) {
        this.owner = owner;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyAudioCenterActivity.AudioAdapter owner = this.owner;
        MyAudioCenterActivity.MusicItem holder = this.holder;
        Context context = this.context;

        // Emits 1 into AudioTaskFunction with mode 2, off the main thread, and delivers the result
        // on the scheduler given to d to CompositeCallback id 5.
        j1.l_2
            .b(1)
            .c(new AudioTaskFunction(owner, holder, context, 2))
            .i(g9.a_2.b)
            .d(t8.a_2.a())
            .f(new CompositeCallback(
                owner,
                5
            ),
            ListenerRouter.TASK_7,
            ContinuationCallback.STATS_COLLECTOR,
            x8.a_2.c
        );
    }

}
