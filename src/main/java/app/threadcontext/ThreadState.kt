package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Fold state of [updateThreadContext] for two or more thread-context elements: each element and the
 * value its update returned, at the same index, for [restoreThreadContext].
 */
internal class ThreadState(val context: CoroutineContext, n: Int) {
    /**
     * values and elements are parallel arrays of length n. The value at index i belongs to the
     * element at index i.
     */
    val values = arrayOfNulls<Any>(n)
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    /**
     * The next free slot, which equals the number of elements stored so far. It is never more than
     * n.
     */
    var index = 0
}
