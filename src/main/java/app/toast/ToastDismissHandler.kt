/*
 * A main-thread Handler that removes a toast's view from the current activity's window when it
 * gets a message or when dismissToast is called. showing records whether the view is attached. The
 * ActivityLifecycleWatcher registered in init supplies the activity whose WindowManager removes
 * the view.
 */
package app.toast

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import android.widget.Toast

class ToastDismissHandler(@JvmField var toast: Toast?, application: Application) :
    Handler(Looper.getMainLooper()) {
    @JvmField
    var showing = false
    @JvmField
    var lifecycleCallbacks: ActivityLifecycleWatcher?

    init {
        application.packageName
        val watcher = ActivityLifecycleWatcher(this)
        application.registerActivityLifecycleCallbacks(watcher)
        lifecycleCallbacks = watcher
    }

    fun dismissToast() {
        // Pending messages whose what equals hashCode() are dropped, so a delayed dismiss cannot
        // run again after a direct call.
        removeMessages(hashCode())
        if (showing) {
            try {
                lifecycleCallbacks?.activity?.also { activity ->
                    (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeViewImmediate(
                            toast!!.view)
                }
            } catch (ignored: IllegalArgumentException) {
            }
            showing = false
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        dismissToast()
    }
}
