/*
 * A TextToast that, when built, uses reflection to replace the Handler inside the Toast's private
 * mTN object with a SafeHandler wrapping it. If either field is missing or inaccessible, the
 * exception is swallowed and the toast keeps its own handler.
 */
package app.toast

import android.app.Application
import android.os.Handler
import android.widget.Toast

class HandlerHookToast(
    application: Application
) : TextToast(application) {
    init {
        try {
            val mTNField = Toast::class.java.getDeclaredField("mTN").also { it.isAccessible = true }
            val tn = mTNField[this]
            val mHandlerField = mTNField.type.getDeclaredField("mHandler")
                .also { it.isAccessible = true }
            val handler = mHandlerField[tn] as Handler
            mHandlerField[tn] = SafeHandler(handler)
        } catch (_: IllegalAccessException) {
        } catch (_: NoSuchFieldException) {
        }
    }
}
