package app.listener;

import android.content.DialogInterface;

/**
 * Shared no-op button handler. Its single instance is reused by every dialog that only needs to
 * close.
 */
public final class EmptyDialogClickListener
        implements DialogInterface.OnClickListener {

    public static final EmptyDialogClickListener instance = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do besides letting the dialog close
    }
}
