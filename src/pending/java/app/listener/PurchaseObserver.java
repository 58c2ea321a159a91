package app.listener;

import android.view.View;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.obsavel.mp3editor.act.GoogleFirstVipBuyActivity;
import com.obsavel.mp3editor.data.ConfigResponse;
import com.obsavel.mp3editor.data.LoadState;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import app.bravevel.ui.HomeFragment;
import app.billing.IabHelper;
import app.billing.listener.PurchaseCallback;
import app.billing.listener.PurchaseListener;
import app.billing.model.PurchaseInfo;
import app.billing.model.PurchaseResult;
import app.vip.VipBillingManager;

import java.util.List;

/**
 * A second multi-source observer; id selects the handler, and unknown ids fall into the billing
 * branch, where data holds a list of purchases.
 */
public final class PurchaseObserver implements Observer {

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
                if (isValid) {
                    activity.onConfigLoaded(response);
                }
                break;
            }

            case 1: {
                HomeFragment fragment = (HomeFragment) this.target;
                // States other than Loading and Complete leave the progress view unchanged.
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
                IabHelper iabHelper = (IabHelper) this.target;
                PurchaseResult purchaseResult = (PurchaseResult) value;

                // Checks if purchase result is success
                if (purchaseResult.success) {

                    List<Purchase> list = (List<Purchase>) purchaseResult.data;
                    if (list != null && list.size() > 0) {
                        // 1. Loop through the purchases
                        for (Purchase p : list) {
                            // Only purchases whose b() returns 1 are handled; the rest are skipped
                            // without any callback.
                            if (p != null && p.b() == 1) {
                                // Purchases where f() is true are reported as successes; the
                                // others go to the billing client's consumePurchase.
                                if (p.f()) {
                                    // 2. Report the purchase
                                    PurchaseInfo info = new PurchaseInfo(
                                        p.e(), p.d(), p.c(), p.a()
                                    );

                                    PurchaseCallback callback = iabHelper.purchaseCallback;
                                    if (callback != null) {
                                        callback.onPurchaseSuccess(
                                            p.e(),
                                            p.a(),
                                            p.c(),
                                            p.d()
                                        );
                                    }

                                    PurchaseListener listener = iabHelper.purchaseListener;
                                    if (listener != null) {
                                        ((VipBillingManager.PurchaseHandler) listener).onPurchased(info);
                                    }
                                } else {
                                    // 3. Hand the purchase to the billing client
                                    BillingClientLifecycle lifecycle = iabHelper.billingClientLifecycle;
                                    if (lifecycle != null) {
                                        lifecycle.consumePurchase(p, false);
                                    }
                                }
                            }
                        }
                    } else {
                        // 4. Null/Empty List Logic
                        PurchaseCallback callback = iabHelper.purchaseCallback;
                        if (callback != null) {
                            callback.onPurchaseFailed();
                        }
                    }
                } else {
                    // 5. Failure Logic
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
