/*
 * Click handler for a dialog's cancel action: it dismisses the AlertDialog and then reports the
 * cancellation to the export callback, if one was given.
 */
package app.audio;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final AudioExportHelper.ExportCallback callback;

    public DismissDialogClickListener(AlertDialog dialog, AudioExportHelper.ExportCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlertDialog dialog = this.dialog;
        AudioExportHelper.ExportCallback callback = this.callback;
        dialog.dismiss();
        // The callback is optional; when it is null, the click only dismisses the dialog.
        if (callback != null) {
            callback.onCancel();
        }
    }
}
