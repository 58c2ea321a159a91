/*
 * Holds the listeners and the billing client lifecycle that the billing observers read and call,
 * passing itself to each observer so it can reach them through its public fields. init has to run
 * first: it creates the BillingClientLifecycle, ties it to the owner's lifecycle and subscribes
 * observers to the ready flag, the status, both purchase lists, the history and the
 * acknowledgement data. startPurchase stores the caller's callback, asks for the details of one
 * SKU and observes the details and the purchase updates with the activity as owner.
 */
package app.billing2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.SkuDetails;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import app.billing.callback.BillingErrorHandler;
import app.billing.callback.PurchaseCallback;
import app.billing.callback.PurchaseCallback2;
import app.billing.callback.PurchaseHistoryListener;
import app.billing.callback.PurchaseStateHandler;
import app.billing.callback.ServiceCallback;
import app.bravevel.ui.ResultObserver;
import app.listener.ActionHandler;
import app.listener.LiveDataObserverDispatcher;
import app.listener.PurchaseObserver;

import java.util.ArrayList;
import java.util.Map;

public class BillingManager {

    public ActionHandler billingService;
    /**
     * Set by startPurchase; PurchaseFlowObserver calls its onCancel when the detail query fails or
     * returns no data.
     */
    public PurchaseCallback queryCallback;
    public PurchaseHistoryListener historyListener;
    public BillingErrorHandler errorHandler;
    /**
     * Not set by the constructor or init; the purchase observers check it for null before each
     * onPurchased or onPurchaseFailed call.
     */
    public PurchaseCallback2 purchaseListener;
    /**
     * Not set here; ProgressObserver reports the ready flag to it only while it is non-null.
     */
    public ServiceCallback stateListener;
    public PurchaseStateHandler purchaseStateHandler;
    /**
     * Null until init runs; the observers and startPurchase check it for null before use.
     */
    public BillingClientLifecycle billingLifecycle;

    /**
     * Replaced with a new map by SkuDetailsMapObserver on each details result, keyed by SKU.
     */
    public Map<String, SkuDetails> skuDetailsMap;
    public LifecycleOwner lifecycleOwner;

    public BillingManager(ActionHandler billingService, PurchaseHistoryListener historyListener, BillingErrorHandler errorHandler, PurchaseStateHandler purchaseStateHandler) {
        this.billingService = billingService;
        this.historyListener = historyListener;
        this.errorHandler = errorHandler;
        this.purchaseStateHandler = purchaseStateHandler;
    }

    /**
     * Creates the billing client for owner's lifecycle and registers the observers of its results.
     */
    public void init(Context context, LifecycleOwner owner) {
        lifecycleOwner = owner;
        billingLifecycle = new BillingClientLifecycle(context);
        // As a lifecycle observer the client follows the owner's lifecycle events.
        owner.getLifecycle().addObserver(billingLifecycle);
        billingLifecycle.readyData.observe(owner, new ProgressObserver(this));
        billingLifecycle.billingStatus.observe(owner, new ErrorObserver(this));
        billingLifecycle.subsHistory.observe(owner, new SubscriptionPurchaseObserver(this));
        billingLifecycle.inAppHistory.observe(owner, new InAppPurchaseObserver(this));
        billingLifecycle.purchaseHistory.observe(owner, new PurchaseHistoryObserver(this));
        billingLifecycle.acknowledgedData.observe(owner, new ResultObserver(this, 1));
    }

    /*
    Queries the subscription details of the SKU; the purchase flow starts once they arrive.
     */
    public void startPurchase(AppCompatActivity activity, String sku, PurchaseCallback callback) {
        queryCallback = callback;
        // Before init this field is null and the call returns without querying or observing.
        if (billingLifecycle != null) {
            ArrayList<String> list = new ArrayList<String>(1) {
                {
                    add(sku);
                }
            };
            billingLifecycle.querySkuDetails(list, true);
            // These observers are bound to the activity, so LiveData removes them when the
            // activity is destroyed.
            billingLifecycle.subsSkuDetails.observe(activity, new PurchaseFlowObserver(this, activity));
            billingLifecycle.purchaseUpdates.observe(activity, new PurchaseObserver(this, 2));
            billingLifecycle.acknowledgedOtherData.observe(activity, new LiveDataObserverDispatcher(this, 2));
        }

    }

}
