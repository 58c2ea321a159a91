package app.toast

import android.os.Handler
import android.os.Message
import android.view.WindowManager

/** Runs the wrapped toast handler's messages, dropping the window error of a toast whose window is gone. */
class SafeHandler(private val handler: Handler) : Handler(handler.looper) {
    /**
     * Built on the wrapped handler's looper, so messages still run on the same thread.
     */
    override fun handleMessage(msg: Message) {
        try {
            // Only BadTokenException is dropped. Any other exception still propagates.
            handler.handleMessage(msg)
        } catch (_: WindowManager.BadTokenException) {
        }
    }
}
