package coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

/**
 * Suspends the caller and always resumes it with the given exception, so the throw happens after a
 * real suspension point instead of synchronously in the caller's frame.
 */
public suspend fun suspendAndThrow(throwable: Exception) {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        // The exception is thrown only after the coroutine is resumed on the default dispatcher
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(throwable)
        })
        // Returning COROUTINE_SUSPENDED tells the caller to wait; the dispatched Runnable is the
        // only path that resumes the continuation.
        COROUTINE_SUSPENDED
    }
}
