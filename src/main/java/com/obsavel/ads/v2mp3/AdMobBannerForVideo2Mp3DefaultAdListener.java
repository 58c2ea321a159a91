/*
 * Receives AdMob banner events and passes each one on in a fixed order: the superclass, a state
 * change on the owning banner holder, the holder's optional external AdListener, then the delegate
 * load listener of the ad manager given at load time. After a successful load it also hooks paid
 * events, which are logged to Firebase Analytics with revenue, currency, precision and ad network,
 * and passed to TaichiUtil.
 */
package com.obsavel.ads.v2mp3;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.TaichiUtil;
import com.obsavel.ads.handle.AdManagerBase;

public final class AdMobBannerForVideo2Mp3DefaultAdListener extends AdListener {
    /**
     * Channel passed unchanged to every delegate callback.
     */
    public final String $channel;
    public final Context $context;
    public final AdManagerBase $adHandle;
    /**
     * Owning banner holder, whose state and external listener each callback reads at the time of
     * the event rather than at construction.
     */
    public final AdMobBannerForVideo2Mp3 this$0;

    public AdMobBannerForVideo2Mp3DefaultAdListener(AdMobBannerForVideo2Mp3 adMobBannerForVideo2Mp3, AdManagerBase adManagerBase, Context context, String channel) {
        this.this$0 = adMobBannerForVideo2Mp3;
        this.$adHandle = adManagerBase;
        this.$context = context;
        this.$channel = channel;
    }

    // Logs the paid impression revenue to Firebase and Taichi.
    private static void reportPaidEvent(AdMobBannerForVideo2Mp3 adMobBannerForVideo2Mp3, Context context, AdValue adValue) {
        // A null value logs nothing.
        if (adValue == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Micros are converted to currency units, so 2,500,000 micros gives 2.5.
        bundle.putDouble("value", adValue.getValueMicros() / 1000000.0);
        // The "currency" key is fixed, while "currencyCode" carries the code reported by AdValue.
        bundle.putString("currency", "USD");
        bundle.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
        bundle.putString("currencyCode", adValue.getCurrencyCode());
        BaseAdView banner = adMobBannerForVideo2Mp3.getBanner();
        String adNetwork = null;
        ResponseInfo responseInfo;
        String mediationAdapterClassName;
        // The adapter name is read from the holder's current banner, which onAdFailedToLoad may
        // already have cleared. With no banner or no response info, the adNetwork key is left out
        // entirely.
        if (banner != null && (responseInfo = banner.getResponseInfo()) != null) {
            mediationAdapterClassName = responseInfo.getMediationAdapterClassName();
        } else {
            mediationAdapterClassName = null;
        }
        if (mediationAdapterClassName != null) {
            BaseAdView currentBanner = adMobBannerForVideo2Mp3.getBanner();
            if (currentBanner != null) {
                ResponseInfo currentResponseInfo = currentBanner.getResponseInfo();
                if (currentResponseInfo != null) {
                    adNetwork = currentResponseInfo.getMediationAdapterClassName();
                }
            }
            bundle.putString("adNetwork", adNetwork);
        }
        // Passing an empty channel still yields the single fixed unit id, since getAdId ignores
        // its argument.
        bundle.putString("adunit", adMobBannerForVideo2Mp3.getAdId(""));
        FirebaseAnalytics.getInstance(context).logEvent("Ad_Impression_Revenue", bundle);
        TaichiUtil.reportTaichiEvent(context, adValue);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdClicked();
        }
        // The delegate is looked up on each event, so whatever the manager returns at that moment
        // receives it. A null manager or delegate skips this step.
        AdManagerBase adManagerBase = this.$adHandle;
        if (adManagerBase != null) {
            AdLoadResultListener delegateLoadListener = adManagerBase.getDelegateLoadListener();
            if (delegateLoadListener != null) {
                delegateLoadListener.onClickAd(this.$context, this.$channel);
            }
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Closing resets the load flag, so isAdLoad reads false afterwards.
        this.this$0.setAdLoad(false);
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdManagerBase adManagerBase = this.$adHandle;
        if (adManagerBase != null) {
            AdLoadResultListener delegateLoadListener = adManagerBase.getDelegateLoadListener();
            if (delegateLoadListener != null) {
                delegateLoadListener.onCloseAd(this.$context, this.$channel);
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The failed AdView is dropped, so getBanner returns null and a later paid event cannot
        // read its response info.
        this.this$0.setBanner((AdView) null);
        this.this$0.setAdLoad(false);
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdFailedToLoad(loadAdError);
        }
        AdManagerBase adManagerBase = this.$adHandle;
        if (adManagerBase != null) {
            AdLoadResultListener delegateLoadListener = adManagerBase.getDelegateLoadListener();
            if (delegateLoadListener != null) {
                // The delegate gets only the error message text, not the LoadAdError object.
                delegateLoadListener.onLoadError(this.$context, this.$channel, loadAdError.getMessage());
            }
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdImpression();
        }
        AdManagerBase adManagerBase = this.$adHandle;
        if (adManagerBase != null) {
            AdLoadResultListener delegateLoadListener = adManagerBase.getDelegateLoadListener();
            if (delegateLoadListener != null) {
                // An impression is reported to the delegate as a show.
                delegateLoadListener.onShowAd(this.$context, this.$channel);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The flag is set before the listeners run, so they already see isAdLoad as true.
        this.this$0.setAdLoad(true);
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        AdManagerBase adManagerBase = this.$adHandle;
        if (adManagerBase != null) {
            AdLoadResultListener delegateLoadListener = adManagerBase.getDelegateLoadListener();
            if (delegateLoadListener != null) {
                delegateLoadListener.onLoadSuccess(this.$context, this.$channel);
            }
        }
        // The paid-event hook is attached only after a successful load and only to the banner held
        // at that moment. The lambda captures the holder and context, so later revenue goes
        // through reportPaidEvent.
        BaseAdView banner = this.this$0.getBanner();
        if (banner != null) {
            AdMobBannerForVideo2Mp3 adMobBannerForVideo2Mp3 = this.this$0;
            Context context = this.$context;
            banner.setOnPaidEventListener(adValue -> reportPaidEvent(adMobBannerForVideo2Mp3, context, adValue));
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Opening reaches only the external listener, and the delegate is not notified.
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
