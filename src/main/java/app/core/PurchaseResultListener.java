/*
 * Reacts to a purchase outcome for a shown dialog. On success it may show the rate prompt, marks
 * the user subscribed, posts a VipStatusEvent, logs three analytics events and cancels the dialog.
 * On cancel it does nothing, so the dialog stays open.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;

import analytics.Analytics;
import app.event.VipStatusEvent;
import app.billing.callback.PurchaseCallback;
import app.util.AdUtils;

public final class PurchaseResultListener implements PurchaseCallback {
    public final Activity activity;
    public final Dialog dialog;

    public PurchaseResultListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(String skuProductId, String orderId, long purchaseTime, String token) {
        // Mask 2 clears force, so the rate prompt appears only if the user has not already given
        // five stars.
        PromoDialogs.showRateUsDialogDefault(this.activity, false, 2);
        AdUtils.setSubscribed(this.activity, Boolean.TRUE);
        org.greenrobot.eventbus.EventBus.getDefault().post(new VipStatusEvent(true));
        Analytics.AnalyticsTracker.getInstance().logEvent("SUB_SUC", "\u633d\u7559\u5f39\u7a97\u8d2d\u4e70\u6210\u529f");
        Analytics.AnalyticsTracker.getInstance().logEvent("\u633d\u7559\u9875\u8ba2\u9605\u6210\u529f", this.activity.getClass().getSimpleName());
        Analytics.AnalyticsTracker.getInstance().logEvent("SUB_SUC_DETAINMENT", "\u633d\u7559\u9875\u6210\u529f");
        // The dialog is cancelled last, after the subscribed state and the event have been posted.
        this.dialog.cancel();
    }
}
