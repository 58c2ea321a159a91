/*
 * Builds Handlers for a Looper whose messages can be marked asynchronous, choosing the mechanism
 * by API level, and creates one such Handler for the main looper wrapped as a coroutine
 * dispatcher.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {
    /**
     * runCatching turns any failure during reflective creation into a null dispatcher instead of
     * an exception during object initialization.
     */
    private val mainDispatcher = runCatching {
        Looper.getMainLooper().createHandlerAsync(true).asCoroutineDispatcher()
    }
        .getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    @Suppress("DEPRECATION")
    fun Looper.createHandlerAsync(async: Boolean): Handler =
        if (!async) {
            Handler(this)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, this) as Handler
        } else {
            // Before API 28, the three-argument constructor is looked up by reflection with async
            // set to true.
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                constructor.newInstance(this, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(this)
            }
        }

}
