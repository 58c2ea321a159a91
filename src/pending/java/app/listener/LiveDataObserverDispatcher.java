package app.listener;

import android.view.View;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import app.ads.reward.AdChannelManager;
import app.billing.IabHelper;
import app.billing.listener.PurchaseCallback;
import app.billing.listener.PurchaseListener;
import app.billing.model.PurchaseInfo;
import app.billing.model.PurchaseResult;
import app.util.AdUtils;
import app.vip.VipBillingManager;
import com.obsavel.ads.AdItem;
import com.obsavel.mp3editor.act.GoogleFirstVipBuyActivity;
import com.obsavel.mp3editor.act.MainActivity;
import com.obsavel.mp3editor.data.LoadState;
import com.obsavel.mp3editor.data.ShuffleAdResponse;

import java.util.List;

/**
 * One LiveData observer for several sources; id picks the handler and the type target is cast to.
 * Any unknown id falls into the billing branch.
 */
public final class LiveDataObserverDispatcher implements Observer {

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
                // States other than Loading and Complete leave the loading view unchanged.
                LoadState state = (LoadState) value;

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

                // Only retCode 1 is treated as valid; the ad channels are always updated, but ads
                // load only for users who are not VIP.
                if (response != null && response.getRetCode() == 1) {
                    List<AdItem> incentiveScreenAccSuportAdChannelsList = response.getIncentiveScreenAccSuportAdChannelsList();
                    AdChannelManager.getInstance().setAdChannels(incentiveScreenAccSuportAdChannelsList);
                    if (!AdUtils.isVip(activity)) {
                        AdChannelManager.getInstance().loadAds();
                    }
                }
                break;
            }

            default: {
                // Here data holds a single Purchase; a success without data is reported as a
                // failure.
                IabHelper iabHelper = (IabHelper) this.target;
                PurchaseResult purchaseResult = (PurchaseResult) value;

                if (purchaseResult.success) {
                    Object item = purchaseResult.data;
                    if (item != null) {
                        // Purchase Success

                        // 1. Notify Callback
                        PurchaseCallback callback = iabHelper.purchaseCallback;
                        if (callback != null) {
                            Purchase p = (Purchase) purchaseResult.data;
                            // The callback and the PurchaseInfo take the same getters in different
                            // orders, so both orders must be kept as they are.
                            callback.onPurchaseSuccess(p.e(), p.a(), p.c(), p.d());
                        }

                        // 2. Notify Listener
                        PurchaseListener listener = iabHelper.purchaseListener;
                        if (listener != null) {
                            Purchase p = (Purchase) purchaseResult.data;
                            PurchaseInfo purchaseInfo = new PurchaseInfo(
                                p.e(),
                                p.d(),
                                p.c(),
                                p.a()
                            );
                            ((VipBillingManager.PurchaseHandler) listener).onPurchased(purchaseInfo);
                        }

                    } else {
                        // No purchase in the result
                        PurchaseCallback callback = iabHelper.purchaseCallback;
                        if (callback != null) {
                            callback.onPurchaseFailed();
                        }
                    }
                } else {
                    // Result Failure
                    PurchaseCallback callback = iabHelper.purchaseCallback;
                    if (callback != null) {
                        callback.onPurchaseFailed();
                    }
                }
                break;
            }
        }
    }
}
