package log

import android.util.Log

/** Logging of the in-house network library, one tag per category. */
object LogHelper {
    fun d(category: LogCategory, vararg msg: Any?) {
        Log.d(category.name, msg.joinToString(" "))
    }

    fun e(category: LogCategory, vararg msg: Any?) {
        Log.e(category.name, msg.joinToString(" "))
    }

    fun logW(category: LogCategory, vararg msg: Any?) {
        Log.w(category.name, msg.joinToString(" "))
    }
}

object LogUtils {
    /**
     * logger is the LogHelper object itself, so LogUtils.logger.d and LogHelper.d are the same
     * call.
     */
    val logger = LogHelper
}
