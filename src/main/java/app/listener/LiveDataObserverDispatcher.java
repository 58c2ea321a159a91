/*
 * Observer shared by three LiveData streams; id picks the branch, and target is cast to the owner
 * type that branch expects, so pairing an id with the wrong target throws ClassCastException when
 * a value arrives. Id 0 shows or hides a purchase screen's loading view. Id 1 sorts ad channels
 * from a server response and calls preloadCurrent for non-VIP users. Every other id turns a
 * single-purchase query result into calls on the BillingManager's callback and history listener.
 */
package app.listener;

import android.view.View;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import app.ads.reward.AdChannelManager;
import app.billing.callback.PurchaseCallback;
import app.billing.callback.PurchaseHistoryListener;
import app.billing.model.PurchaseRecord;
import app.billing.model.QueryResult;
import app.billing2.BillingManager;
import app.util.AdUtils;
import com.obsavel.ads.AdItem;
import com.obsavel.mp3editor.act.GoogleFirstVipBuyActivity;
import com.obsavel.mp3editor.act.MainActivity;
import com.obsavel.mp3editor.data.LoadState;
import com.obsavel.mp3editor.data.ShuffleAdResponse;

import java.util.List;

public final class LiveDataObserverDispatcher implements Observer {

    /**
     * 0 and 1 select the screen handlers; any other value selects the billing branch.
     */
    public final int id;
    public final Object target;

    public LiveDataObserverDispatcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int handlerId = this.id;

        switch (handlerId) {
            case 0: {
                GoogleFirstVipBuyActivity activity = (GoogleFirstVipBuyActivity) this.target;
                LoadState state = (LoadState) value;

                // A null value or any state other than Loading and Complete leaves the view as it
                // is.
                if (state instanceof LoadState.Loading) {
                    // Show loading indicator
                    activity.inflate.loadingView.setVisibility(View.VISIBLE);

                } else if (state instanceof LoadState.Complete) {
                    // Hide loading indicator
                    activity.inflate.loadingView.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.target;
                ShuffleAdResponse response = (ShuffleAdResponse) value;

                // Only a non-null response with retCode 1 is used; anything else is ignored
                // without feedback.
                if (response != null && response.getRetCode() == 1) {
                    List<AdItem> incentiveScreenAccSuportAdChannelsList = response.getIncentiveScreenAccSuportAdChannelsList();
                    AdChannelManager.getInstance().sortAdItems(incentiveScreenAccSuportAdChannelsList);
                    // The channel list is sorted for every user, but preloadCurrent runs only when
                    // AdUtils.isVip is false.
                    if (!AdUtils.isVip(activity)) {
                        AdChannelManager.getInstance().preloadCurrent();
                    }
                }
                break;
            }

            default: {
                BillingManager iabHelper = (BillingManager) this.target;
                QueryResult purchaseResult = (QueryResult) value;

                // A successful result with data reaches both queryCallback and historyListener; a
                // successful result without data and a failed result both end in onCancel, and the
                // history listener is told nothing in those cases.
                if (purchaseResult.success) {
                    Object item = purchaseResult.data;
                    if (item != null) {
                        // Purchase Success

                        // 1. Notify Callback
                        PurchaseCallback callback = iabHelper.queryCallback;
                        if (callback != null) {
                            // The data is cast to one Purchase, and only the first SKU from
                            // getSkus is reported.
                            Purchase p = (Purchase) purchaseResult.data;
                            // The callback and the PurchaseRecord take the same getters in different
                            // orders, so both orders must be kept as they are.
                            callback.onSuccess(p.getSkus().get(0), p.getOrderId(), p.getPurchaseTime(), p.getPurchaseToken());
                        }

                        // 2. Notify Listener
                        PurchaseHistoryListener listener = iabHelper.historyListener;
                        if (listener != null) {
                            Purchase p = (Purchase) purchaseResult.data;
                            PurchaseRecord purchaseInfo = new PurchaseRecord(
                                p.getSkus().get(0),
                                p.getPurchaseToken(),
                                p.getPurchaseTime(),
                                p.getOrderId()
                            );
                            listener.report(purchaseInfo);
                        }

                    } else {
                        // No purchase in the result
                        PurchaseCallback callback = iabHelper.queryCallback;
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                } else {
                    // Result Failure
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
