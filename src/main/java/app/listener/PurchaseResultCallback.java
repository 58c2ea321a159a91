/*
 * Billing callback for the VIP purchase screen that forwards a purchase's success or failure to
 * the activity's restore-result handler as true or false. Both results are posted to the ads
 * button's view, so the handler runs on the UI thread instead of directly inside the callback.
 */
package app.listener;

import android.widget.TextView;

import app.billing.callback.PurchaseCallback2;
import app.databinding.ActivityGoogleVipBuyBinding;
import com.android.billingclient.api.Purchase;
import com.obsavel.mp3editor.act.GoogleVipBuyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseResultCallback implements PurchaseCallback2 {

    public final GoogleVipBuyActivity activity;

    public PurchaseResultCallback(GoogleVipBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        GoogleVipBuyActivity activity = this.activity;

        ActivityGoogleVipBuyBinding binding = activity.binding;
        // Throws an uninitialized-property error if the callback fires before the binding exists.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inflate");
            throw null;
        }

        TextView rippleAdsButton = binding.rippleAdsButton;
        // If the button is missing from the binding, the result is dropped and the handler is not
        // called.
        if (rippleAdsButton != null) {
            rippleAdsButton.post(() -> activity.onRestoreResult(true));
        }

    }

    @Override
    public void onPurchaseFailed() {
        GoogleVipBuyActivity activity = this.activity;

        ActivityGoogleVipBuyBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inflate");
            throw null;
        }

        TextView rippleAdsButton = binding.rippleAdsButton;
        if (rippleAdsButton != null) {
            rippleAdsButton.post(() -> activity.onRestoreResult(false));
        }

    }

}
