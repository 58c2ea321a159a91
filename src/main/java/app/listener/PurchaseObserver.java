/*
 * Observer serving three LiveData streams, chosen by the id given at construction, with target
 * cast to the owner type each branch expects. Id 0 forwards a valid config response to the
 * purchase activity, id 1 shows or hides the home screen's bottom bar loading view, and every
 * other id processes a purchase-list query for a BillingManager. In that branch, acknowledged
 * purchases are reported to the query callback and history listener, unacknowledged ones go to the
 * billing lifecycle's consumePurchase, and an empty, null or failed result ends in onCancel.
 */
package app.listener;

import android.view.View;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.obsavel.mp3editor.act.GoogleFirstVipBuyActivity;
import com.obsavel.mp3editor.data.ConfigResponse;
import com.obsavel.mp3editor.data.LoadState;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import app.bravevel.ui.HomeFragment;
import app.billing.callback.PurchaseCallback;
import app.billing.callback.PurchaseHistoryListener;
import app.billing.model.PurchaseRecord;
import app.billing.model.QueryResult;
import app.billing2.BillingManager;

import java.util.List;

public final class PurchaseObserver implements Observer {

    /**
     * 0 and 1 select the screen handlers; any other value selects the billing branch.
     */
    public final int id;
    public final Object target;

    public PurchaseObserver(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.id) {
            case 0: {
                GoogleFirstVipBuyActivity activity = (GoogleFirstVipBuyActivity) this.target;
                ConfigResponse response = (ConfigResponse) value;

                // Check if response is valid (retCode == 1)
                boolean isValid = (response != null && response.retCode == 1);
                // A null response or any retCode other than 1 is dropped, and onConfigLoaded is
                // not called.
                if (isValid) {
                    activity.onConfigLoaded(response);
                }
                break;
            }

            case 1: {
                HomeFragment fragment = (HomeFragment) this.target;
                // The raw value is tested, so null or any other state leaves the view unchanged.
                if (value instanceof LoadState.Loading) {
                    // Show progress view
                    fragment.getBinding().bottomBar.loadingView.setVisibility(View.VISIBLE);

                } else if (value instanceof LoadState.Complete) {
                    // Hide progress view
                    fragment.getBinding().bottomBar.loadingView.setVisibility(View.GONE);
                }
                break;
            }

            default: {
                BillingManager iabHelper = (BillingManager) this.target;
                QueryResult purchaseResult = (QueryResult) value;

                // Checks if purchase result is success
                if (purchaseResult.success) {

                    // Here the data is a List of Purchase, unlike the single Purchase that
                    // LiveDataObserverDispatcher reads.
                    List<Purchase> list = (List<Purchase>) purchaseResult.data;
                    // A null or empty list is handled like a failed query.
                    if (list != null && list.size() > 0) {
                        // 1. Loop through the purchases
                        for (Purchase p : list) {
                            // Only purchases in state 1 (purchased) are handled; the rest are skipped
                            // without any callback.
                            if (p != null && p.getPurchaseState() == 1) {
                                // Acknowledged purchases are reported as successes; the
                                // others go to the billing client's consumePurchase.
                                if (p.isAcknowledged()) {
                                    // 2. Report the purchase
                                    PurchaseRecord info = new PurchaseRecord(
                                        p.getSkus().get(0), p.getPurchaseToken(), p.getPurchaseTime(), p.getOrderId()
                                    );

                                    // With several acknowledged purchases, onSuccess and report
                                    // run once for each, in list order.
                                    PurchaseCallback callback = iabHelper.queryCallback;
                                    if (callback != null) {
                                        callback.onSuccess(
                                            p.getSkus().get(0),
                                            p.getOrderId(),
                                            p.getPurchaseTime(),
                                            p.getPurchaseToken()
                                        );
                                    }

                                    // The listener receives the PurchaseRecord built above, while
                                    // the callback gets the same four values as separate arguments
                                    // with orderId second.
                                    PurchaseHistoryListener listener = iabHelper.historyListener;
                                    if (listener != null) {
                                        listener.report(info);
                                    }
                                } else {
                                    // 3. Hand the purchase to the billing client
                                    BillingClientLifecycle lifecycle = iabHelper.billingLifecycle;
                                    if (lifecycle != null) {
                                        lifecycle.consumePurchase(p, false);
                                    }
                                }
                            }
                        }
                    } else {
                        // 4. Null/Empty List Logic
                        PurchaseCallback callback = iabHelper.queryCallback;
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                } else {
                    // 5. Failure Logic
                    PurchaseCallback callback = iabHelper.queryCallback;
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
                break;
            }
        }
    }

}
