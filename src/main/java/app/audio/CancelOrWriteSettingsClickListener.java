/*
 * Dialog button handler with two behaviors chosen by mode. Mode 0 dismisses the dialog and marks
 * the shared cancel flag. Any other value opens the system screen where the user can let this app
 * modify system settings.
 */
package app.audio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CancelOrWriteSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * A Ref.BooleanRef for mode 0 and a Context for every other mode; the wrong type fails the
     * cast on click.
     */
    public final Object target;
    public final int mode;

    public CancelOrWriteSettingsClickListener(Object obj, int nMode) {
        this.mode = nMode;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                Ref.BooleanRef isCancel = (Ref.BooleanRef) this.target;
                Intrinsics.checkNotNullParameter(isCancel, "$isCancel");
                dialogInterface.dismiss();
                isCancel.element = true;
                break;
            default: /* 1 */
                Context context = (Context) this.target;
                Intrinsics.checkNotNullParameter(context, "$context");
                try {
                    Intent settingsIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    // The package: data URI points the settings screen at this app. If no activity
                    // handles it, the exception is only printed. This branch never dismisses the
                    // dialog itself.
                    settingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(settingsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
