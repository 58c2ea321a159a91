/*
 * Tracks the resumed activity through the application lifecycle callbacks. When that same activity
 * pauses, the current toast is dismissed through the handler and the reference is cleared. Only
 * the resume and pause callbacks do any work.
 */
package app.toast

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the resumed activity for ToastDismissHandler, and dismisses the toast when that activity pauses. */
class ActivityLifecycleWatcher(private val handler: ToastDismissHandler) : Application.ActivityLifecycleCallbacks {
    @JvmField
    var activity: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Identity check: a pause from any activity other than the one last resumed changes
        // nothing.
        if (this.activity === activity) {
            handler.dismissToast()
            this.activity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
