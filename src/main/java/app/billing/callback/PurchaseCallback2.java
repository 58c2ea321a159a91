/*
 * Callback receiving a completed Play Billing Purchase or a purchase failure.
 */
package app.billing.callback;

import com.android.billingclient.api.Purchase;

public interface PurchaseCallback2 {
    void onPurchased(Purchase purchases);

    void onPurchaseFailed();
}
