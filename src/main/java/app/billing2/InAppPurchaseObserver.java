/*
 * Handles the in-app purchase query result. Purchased and acknowledged purchases go to
 * purchaseListener.onPurchased, purchased but unacknowledged ones to consumePurchase; other
 * states, null entries, an empty or null list and a failed query each give onPurchaseFailed. After
 * a successful query every purchase is also turned into a PurchaseRecord and the list is passed to
 * queryPurchaseHistory with type "inapp".
 */
package app.billing2;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;

import app.billing.model.PurchaseRecord;
import app.billing.model.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseObserver implements Observer {

    public final BillingManager manager;
    public InAppPurchaseObserver(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object t) {
        QueryResult response = (QueryResult) t;
        if (response.success) {
            List purchases = (List) response.data;
            // Each non-purchased or null entry gives its own onPurchaseFailed call, so one list
            // can mix several failures with onPurchased calls.
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    if (purchase != null) {
                        // state 1: purchased
                        if (purchase.getPurchaseState() == 1) {
                            // When it is acknowledged the purchase goes to purchaseListener. Otherwise it
                            // is passed to consumePurchase with true.
                            if (purchase.isAcknowledged()) {
                                if (manager.purchaseListener != null)
                                    manager.purchaseListener.onPurchased(purchase);
                            } else {
                                if (manager.billingLifecycle != null)
                                    manager.billingLifecycle.consumePurchase(purchase, true);
                            }
                        } else {
                            if (manager.purchaseListener != null)
                                manager.purchaseListener.onPurchaseFailed();
                        }
                    } else {
                        if (manager.purchaseListener != null)
                            manager.purchaseListener.onPurchaseFailed();
                    }
                }
            } else {
                if (manager.purchaseListener != null)
                    manager.purchaseListener.onPurchaseFailed();
            }

            // Records are built for every purchase whatever its state, each taking the first SKU
            // of its purchase.
            ArrayList<PurchaseRecord> records = new ArrayList<>();
            for (Purchase purchase : (List<Purchase>) response.data)
                records.add(new PurchaseRecord(purchase.getSkus().get(0), purchase.getPurchaseToken(), purchase.getPurchaseTime(), purchase.getOrderId()));
            if (manager.billingLifecycle != null)
                manager.billingLifecycle.queryPurchaseHistory("inapp", records);
        } else {
            if (manager.purchaseListener != null)
                manager.purchaseListener.onPurchaseFailed();
        }
    }
}
