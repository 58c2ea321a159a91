/*
 * Handles key presses on the exporting dialog. Only the back key is consumed. The first back press
 * marks the dialog cancelled and disposes the current BraveVel.mergeListener. It then stores a new
 * io-thread subscription in that field and dismisses the dialog. Other keys return false, so the
 * dialog handles them as usual.
 */
package app.bravevel.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.audio.BraveVel;
import app.data.ListenerRouter;
import app.data.MultiHandler;
import app.media.MediaFileUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public final class ExportBackKeyListener implements DialogInterface.OnKeyListener {

    public final ExportingDialog dialog;

    public ExportBackKeyListener(ExportingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogObj, int keyCode, KeyEvent event) {
        ExportingDialog exportingDialog = dialog;
        boolean result = true;
        // Once cancelled is true, later back presses still return true but do nothing. The
        // previous merge subscription is never disposed twice.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!exportingDialog.cancelled) {
                exportingDialog.cancelled = true;
                Disposable mergeListener = BraveVel.mergeListener;
                if (mergeListener != null && !mergeListener.isDisposed()) {
                    Disposable currentListener = BraveVel.mergeListener;
                    if (currentListener != null) {
                        currentListener.dispose();
                    }
                }
                // Replaces the disposed subscription so BraveVel.mergeListener keeps referring to
                // the latest task started from here.
                BraveVel.mergeListener = Observable.just(0).map(MultiHandler.TASK_5).subscribeOn(Schedulers.io()).subscribe(it -> MediaFileUtils.consume("next"), MediaFileUtils::consume, ListenerRouter.TASK_4, Functions.emptyConsumer());
                exportingDialog.dismiss();
            }
        } else {
            result = false;
        }
        return result;
    }
}
