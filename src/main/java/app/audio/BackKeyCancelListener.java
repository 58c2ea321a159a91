/*
 * Dialog key listener that treats the back key as a cancel: it dismisses the dialog, sets the
 * shared flag to true and consumes the event. Every other key returns false, so the dialog handles
 * it as usual.
 */
package app.audio;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BackKeyCancelListener implements DialogInterface.OnKeyListener {
    public final Ref.BooleanRef cancelFlag;

    public BackKeyCancelListener(Ref.BooleanRef booleanRef) {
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
