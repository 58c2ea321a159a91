package app.toast

import android.app.Application
import app.style.ToastStyle

/** Set up by MyApplication at start: the application, the toast style and the host that shows toasts. */
object ToastUtils {
    /**
     * All three stay null until init runs, so code reached before MyApplication starts must allow
     * for null.
     */
    var application: Application? = null
    var style: ToastStyle? = null
    var host: ToastHost? = null

    @JvmStatic
    fun init(application: Application, style: ToastStyle) {
        this.application = application
        this.style = style
        host = ToastQueueHandler().apply { setToast(createToast(application)) }
    }
}
