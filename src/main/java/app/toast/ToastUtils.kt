package app.toast

import android.app.Application
import app.style.ToastStyle

/** Holds the application and toast style that MyApplication sets up at start. */
object ToastUtils {
    var application: Application? = null
    var style: ToastStyle? = null

    @JvmStatic
    fun init(application: Application, style: ToastStyle) {
        this.application = application
        this.style = style
    }
}
