package app.billing2;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.billing.callback.PurchaseCallback;
import app.billing.model.QueryResult;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import java.util.List;

// launches the billing flow for every queried SKU
public final class PurchaseFlowObserver implements Observer {

    public final BillingManager manager;
    public final AppCompatActivity activity;

    public PurchaseFlowObserver(BillingManager manager, AppCompatActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * A failed query and a success with null data both only call queryCallback.onCancel. Otherwise
     * each SKU gets its own launch attempt, and a failure for one is reported before the loop
     * moves on to the next.
     */
    @Override
    public final void onChanged(Object t) {
        BillingManager manager = this.manager;
        Activity activity = this.activity;
        QueryResult response = (QueryResult) t;
        if (response.success) {
            Object data = response.data;
            if (data == null) {
                PurchaseCallback queryCallback = manager.queryCallback;
                if (queryCallback != null) {
                    queryCallback.onCancel();
                }
            } else {
                for (SkuDetails skuDetails : (List<SkuDetails>) data) {
                    // Each SKU gets its own buy flow. A launch that fails is answered through the
                    // client's onPurchasesUpdated before the loop moves on to the next.
                    BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                    // Without billingLifecycle nothing is launched and no callback fires for this
                    // SKU.
                    BillingClientLifecycle billingLifecycle = manager.billingLifecycle;
                    if (billingLifecycle != null) {
                        billingLifecycle.billingClient.launchBillingFlow(activity, params);
                    }
                }
            }
        } else {
            // A failed query gets the same onCancel call as a success with no data.
            if (manager.queryCallback != null)
                manager.queryCallback.onCancel();
        }
    }

}
