/*
 * Disposes the given Disposable, if there is one, and then cancels the dialog. A null Disposable
 * is allowed, but a null dialog fails the Kotlin null check before anything is disposed.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackCancelListener implements View.OnClickListener {
    public final Disposable callback;
    public final Dialog dialog;

    public CallbackCancelListener(final Disposable callback, final Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final Disposable callback = this.callback;
        final Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.dispose();
        }
        dialog.cancel();
    }
}
