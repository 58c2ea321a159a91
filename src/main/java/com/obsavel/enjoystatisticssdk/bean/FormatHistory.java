/*
 * An immutable record of one purchase. It has no getters, so its private fields are reachable only
 * by reflection, which is how Gson serializes them.
 */
package com.obsavel.enjoystatisticssdk.bean;

/** One purchase of the history report, sent as JSON. */
public class FormatHistory {
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final String orderId;

    public FormatHistory(String productId, String purchaseToken, long purchaseTime, String orderId) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
    }
}
