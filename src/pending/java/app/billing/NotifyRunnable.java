/*
 * When run, reports a purchase history response to the listener with the shared
 * BillingResults.EMPTY result and a null record list; the listener must be a
 * BillingClientLifecycle$PurchaseHistoryCallback, or the cast throws.
 */
package app.billing;

import com.obsavel.videoeditor.billing.BillingClientLifecycle$PurchaseHistoryCallback;

public final class NotifyRunnable implements Runnable {
    public final PurchaseHistoryListener listener;


    public NotifyRunnable(PurchaseHistoryListener listener) {
        this.listener = listener;
    }


    @Override
    public final void run() {
        PurchaseHistoryListener listener = this.listener;
        BillingResult result = BillingResults.EMPTY;
        ((BillingClientLifecycle$PurchaseHistoryCallback) listener).onPurchaseHistoryResponse(result, null);
    }
}
