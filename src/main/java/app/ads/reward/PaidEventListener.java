/*
 * Forwards each paid-impression value of the manager's rewarded ad to Firebase Analytics as an
 * Ad_Impression_Revenue event, then to TaichiUtil.
 */
package app.ads.reward;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.ads.TaichiUtil;

public class PaidEventListener implements OnPaidEventListener {
    public final AdLoadCallback loader;

    public PaidEventListener(AdLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        if (adValue == null) {
            return;
        }
        Bundle b = new Bundle();
        // Micros are converted to currency units, so 2,500,000 micros becomes 2.5.
        b.putDouble("value", adValue.getValueMicros() / 1000000.0);
        // This currency label is fixed, while currencyCode carries whatever code the AdValue
        // reports.
        b.putString("currency", "USD");
        b.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
        b.putString("currencyCode", adValue.getCurrencyCode());
        // The ad is read from the manager at event time. adNetwork is left out when no mediation
        // adapter name is reported.
        if (loader.rewardManager.rewardedAd.getResponseInfo().getMediationAdapterClassName() != null) {
            b.putString("adNetwork", loader.rewardManager.rewardedAd.getResponseInfo()
                    .getMediationAdapterClassName());
        }
        b.putString("adunit", loader.rewardManager.adUnitId);
        FirebaseAnalytics.getInstance(loader.context)
                .logEvent("Ad_Impression_Revenue", b);
        TaichiUtil.reportTaichiEvent(loader.context, adValue);
    }
}
