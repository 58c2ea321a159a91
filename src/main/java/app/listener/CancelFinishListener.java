/*
 * Dialog button handler that closes the split-audio screen by finishing its activity, whichever
 * button index was pressed.
 */
package app.listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.obsavel.mp3editor.act.SplitAudioActivity;

/**
 * 取消按钮点击监听器
 */
public final class CancelFinishListener implements DialogInterface.OnClickListener {

    public final SplitAudioActivity activity;

    public CancelFinishListener(SplitAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;

        // Throws if the activity reference is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
