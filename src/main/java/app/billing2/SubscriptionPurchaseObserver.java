/*
 * Handles the subscription purchase query result. Purchased and acknowledged subscriptions go to
 * purchaseListener.onPurchased, purchased but unacknowledged ones to consumePurchase; any other
 * state, an empty or null list and a failed query call queryInAppPurchases instead. After a
 * successful query every purchase is turned into a PurchaseRecord and the list is sent to
 * queryPurchaseHistory with type "subs".
 */
package app.billing2;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import app.billing.model.PurchaseRecord;
import app.billing.model.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPurchaseObserver implements Observer {

    public final BillingManager manager;
    public SubscriptionPurchaseObserver(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object t) {
        QueryResult response = (QueryResult) t;
        if (response.success) {
            List purchases = (List) response.data;
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    purchase.toString();
                    // state 1: purchased
                    if (purchase.getPurchaseState() == 1) {
                        // When it is acknowledged the purchase goes to purchaseListener. Otherwise it is
                        // passed to consumePurchase with true.
                        if (purchase.isAcknowledged()) {
                            if (manager.purchaseListener != null)
                                manager.purchaseListener.onPurchased(purchase);
                        } else {
                            if (manager.billingLifecycle != null)
                                manager.billingLifecycle.consumePurchase(purchase, true);
                        }
                    } else {
                        // Runs once per non-purchased entry, so a list with two such entries
                        // queries in-app purchases twice.
                        if (manager.billingLifecycle != null)
                            manager.billingLifecycle.queryInAppPurchases();
                    }
                }
            } else {
                // With no subscriptions found, the in-app purchases are queried next.
                BillingClientLifecycle billingLifecycle = manager.billingLifecycle;
                if (billingLifecycle != null)
                    billingLifecycle.queryInAppPurchases();
            }

            // Records cover every purchase whatever its state, each using the first SKU of its
            // purchase.
            ArrayList<PurchaseRecord> records = new ArrayList<>();
            for (Purchase purchase : (List<Purchase>) response.data)
                records.add(new PurchaseRecord(purchase.getSkus().get(0), purchase.getPurchaseToken(), purchase.getPurchaseTime(), purchase.getOrderId()));
            if (manager.billingLifecycle != null)
                manager.billingLifecycle.queryPurchaseHistory("subs", records);
        } else {
            // A failed subscription query also moves on to the in-app query.
            BillingClientLifecycle billingLifecycle = manager.billingLifecycle;
            if (billingLifecycle != null)
                billingLifecycle.queryInAppPurchases();
        }
    }
}
