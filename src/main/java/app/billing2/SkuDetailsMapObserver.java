/*
 * Replaces the manager's skuDetailsMap with a new map on every query result, fills it from the
 * result's SkuDetails list and then tells skuDetailsListener that the details are loaded. The
 * success flag is not read; only the data decides what goes in.
 */
package app.billing2;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.SkuDetails;

import app.billing.callback.SkuDetailsListener;
import app.billing.model.QueryResult;

import java.util.HashMap;
import java.util.List;

// rebuilds the SKU -> SkuDetails map from a query result
public final class SkuDetailsMapObserver implements Observer  {

    public final BillingManager manager;
    public final SkuDetailsListener skuDetailsListener;

    public SkuDetailsMapObserver(BillingManager manager, SkuDetailsListener skuDetailsListener) {
        this.manager = manager;
        this.skuDetailsListener = skuDetailsListener;
    }

    @Override
    public final void onChanged(Object t) {
        BillingManager manager1 = manager;
        SkuDetailsListener skuDetailsListener = this.skuDetailsListener;
        QueryResult response = (QueryResult) t;
        // A result with null data, such as a failed query, leaves an empty map instead of the
        // earlier one.
        manager1.skuDetailsMap = new HashMap<>();

        if (response.data != null) {
            ((List) response.data).size();
            // Process the result.
            for (SkuDetails details : (List<SkuDetails>) response.data) {
                // Keyed by SKU. A repeated key keeps the later details.
                manager1.skuDetailsMap.put(details.getSku(), details);
                details.getSku();
                details.toString();
            }
        }

        // Called even when the map stayed empty.
        if (skuDetailsListener != null)
            skuDetailsListener.onSkuDetailsLoaded();

    }

}
