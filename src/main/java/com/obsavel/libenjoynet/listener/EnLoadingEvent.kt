package com.obsavel.libenjoynet.listener

import androidx.lifecycle.LifecycleOwner

/** Shows and hides the waiting view of a screen while its requests run. */
interface EnLoadingEvent {
    /**
     * The owner tells the implementation which screen's view to show or hide.
     */
    fun showLoading(owner: LifecycleOwner)
    fun dismissLoading(owner: LifecycleOwner)
}
