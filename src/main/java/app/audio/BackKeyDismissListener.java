/*
 * Handles the back key on a dialog by dismissing it, raising the shared cancel flag and returning
 * true to consume the event. The key action is not checked, so both the down and the up event of
 * one press run this. Other keys fall through.
 */
package app.audio;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final Ref.BooleanRef cancelFlag;

    public BackKeyDismissListener(Ref.BooleanRef booleanRef) {
        this.cancelFlag = booleanRef;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        Ref.BooleanRef cancelFlag = this.cancelFlag;
        Intrinsics.checkNotNullParameter(cancelFlag, "$isCancel");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
            cancelFlag.element = true;
            return true;
        }
        return false;
    }
}
