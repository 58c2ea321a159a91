@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.Symbol

/**
 * Marker state for a coroutine context that holds no [ThreadContextElement] instances.
 */
@JvmField
internal val noThreadElements = Symbol("NO_THREAD_ELEMENTS")

/**
 * Updates context of current thread. [ThreadContextElement.updateThreadContext] is invoked for
 * every [ThreadContextElement] in the coroutine context and the resulting state is remembered for later [restoreThreadContext] call.
 * Returns a value that represents previous state of the thread and shall be passed to [restoreThreadContext] to restore
 * thread context.
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A null oldState means the count is computed now. A non-null oldState skips the fold and is
    // used as the count or single element.
    val state = oldState ?: context.initialThreadState()
    return when {
        // The marker lets restoreThreadContext return without folding again.
        state === 0 -> noThreadElements
        // With two or more elements, each updated value is stored next to its element so all of
        // them can be restored.
        state is Int -> context.fold(ThreadState(context, state), updateThreadState)
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

/**
 * Fold result: no elements gives 0, one element gives that element, two give 2, three give 3. A
 * second element sees a non-Int count, treats it as 1 and returns 2.
 */
internal fun CoroutineContext.initialThreadState(): Any = fold(0, countElements)!!

/**
 * Restores thread context of the current thread. [oldState] must be a result of [updateThreadContext].
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === noThreadElements -> return // very quick path when there are no ThreadContextElements
        oldState is ThreadState -> { // we've managed multiple thread-context elements, restore them all
            // slow path -- restore via array
            for (i in oldState.elements.indices.reversed())
                oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
        else -> (context.fold(null, findUpdaterElement) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

@JvmField
internal val countElements = { count: Any?, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        @Suppress("NAME_SHADOWING")
        val count = if (count is Int) count else 1
        if (count == 0)
            element
        else
            count + 1
    } else {
        count
    }
}

@JvmField
internal val findUpdaterElement = { updater: ThreadContextElement<*>?, el: CoroutineContext.Element ->
    updater ?: el as? ThreadContextElement<*>
}

@JvmField
internal val updateThreadState = { state: ThreadState, el: CoroutineContext.Element ->
    if (el is ThreadContextElement<*>) {
        // we've found the first thread-context or a single-element that have to be updated here
        state.values[state.index] = el.updateThreadContext(state.context)
        // The post-increment keeps values and elements at the same index.
        state.elements[state.index++] = el as ThreadContextElement<Any?>
    }
    state
}
