package app.billing.callback;

import app.billing.model.PurchaseRecord;

/**
 * Receives a paid order for reporting.
 */
public interface PurchaseHistoryListener {
    /**
     * Takes one paid order at a time; nothing is returned to the caller.
     */
    void report(PurchaseRecord order);
}
