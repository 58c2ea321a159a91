package log

import android.util.Log

/** Log categories of the in-house libraries. */
enum class LogCategory { LC_NET }

/** Base of the libraries' managers: the category they log under and whether they log. */
abstract class BaseManager {
    var showLog = false

    abstract fun giveLogCategory(): LogCategory

    val logCategory: LogCategory
        get() = giveLogCategory()
}

object Logger {
    fun log(category: LogCategory, vararg msg: Any?) {
        // Arguments are joined with single spaces; a null argument prints as "null".
        Log.d(category.name, msg.joinToString(" "))
    }
}
