package com.obsavel.enjoystatisticssdk.bean;

/** Told when the install referrer has been read. */
public interface ReferrerInfoListener {
    /**
     * Called once the read ends; bean holds what was read.
     */
    void onGetReferrerInfoFinish(ReferrerInfoBean bean);
}
