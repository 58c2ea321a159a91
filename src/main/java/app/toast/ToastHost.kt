package app.toast

import android.app.Application
import android.widget.Toast

/** How toasts are made and shown: ToastQueueHandler makes one toast and shows queued texts in it. */
interface ToastHost {
    fun setToast(newToast: Toast)

    /**
     * Called once by ToastUtils.init, and its result is passed straight to setToast.
     */
    fun createToast(application: Application): Toast

    fun enqueueMessage(text: CharSequence)
}
