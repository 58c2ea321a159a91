/*
 * Dismiss handler for the storage permission dialog. It runs on every dismissal, whatever caused
 * it, and reads the flag only at that moment.
 */
package app.audio;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * On dismiss clears the cached permission dialog and, if the cancel flag was set, closes every
 * activity in this task.
 */
public final class ClearAndExitDismissListener implements DialogInterface.OnDismissListener {
    public final Ref.BooleanRef cancelFlag;
    public final AppCompatActivity hostActivity;

    public ClearAndExitDismissListener(Ref.BooleanRef booleanRef, AppCompatActivity appCompatActivity) {
        this.cancelFlag = booleanRef;
        this.hostActivity = appCompatActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Ref.BooleanRef cancelFlag = this.cancelFlag;
        AppCompatActivity hostActivity = this.hostActivity;
        Intrinsics.checkNotNullParameter(cancelFlag, "$isCancel");
        Intrinsics.checkNotNullParameter(hostActivity, "$compatActivity");
        // The static reference is cleared whether or not the app then exits, so the dismissed
        // dialog is no longer held there.
        StoragePermissionManager.permissionDialog = null;
        if (cancelFlag.element) {
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity.
            hostActivity.finishAffinity();
        }
    }
}
