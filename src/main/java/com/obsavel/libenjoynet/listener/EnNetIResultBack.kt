package com.obsavel.libenjoynet.listener

/** Result of one request: start, then success (retCode 1) or error, then end. */
interface EnNetIResultBack<T> {
    fun onStart() {}
    /**
     * The only method without a default; the rest are optional no-ops.
     */
    fun onSuccess(data: T)
    fun onError(msg: String) {}
    fun onEnd() {}
}
