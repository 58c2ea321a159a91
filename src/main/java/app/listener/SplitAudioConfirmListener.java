/*
 * Dialog confirm handler that asks the split-audio activity to check storage permission and save;
 * the button index is ignored.
 */
package app.listener;

import android.content.DialogInterface;

import com.obsavel.mp3editor.act.SplitAudioActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 确定按钮点击监听器
 */
public final class SplitAudioConfirmListener implements DialogInterface.OnClickListener {

    public final SplitAudioActivity activity;

    public SplitAudioConfirmListener(SplitAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplitAudioActivity activity = this.activity;

        // Throws if the activity reference is null, before any save is attempted.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.checkStoragePermissionAndSave();
    }
}
