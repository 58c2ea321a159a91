/*
 * Receives AdMob banner events for AdMobBannerForRecFinish and sends most of them three ways. It
 * updates the holder's isAdLoad and banner fields, calls the holder's optional adListener, and
 * then calls the ad manager's delegate load listener when both exist. After a successful load it
 * attaches a paid-event listener. That listener turns each paid impression into a Firebase
 * Analytics event and a TaichiUtil report. The holder, ad manager, context and channel are fixed
 * at construction and shared by all callbacks.
 */
package com.obsavel.ads.recordfinish;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.TaichiUtil;
import com.obsavel.ads.handle.AdManagerBase;

import kotlin.jvm.internal.Intrinsics;

public final class AdMobBannerForRecFinishDefaultAdListener extends AdListener {
    /**
     * This is the holder whose state the callbacks write. These public final fields are set once
     * in the constructor.
     */
    public final AdMobBannerForRecFinish this$0;
    public final AdManagerBase $adHandle;
    public final String $channel;
    public final Context $context;

    public AdMobBannerForRecFinishDefaultAdListener(AdMobBannerForRecFinish adMobBannerForRecFinish, AdManagerBase adManagerBase, Context context, String channel) {
        this.this$0 = adMobBannerForRecFinish;
        this.$adHandle = adManagerBase;
        this.$context = context;
        this.$channel = channel;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The loaded flag is set before any listener runs, so code called from those listeners
        // that reads isAdLoad sees true.
        this.this$0.setAdLoad(true);
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        AdManagerBase adManagerBase = this.$adHandle;
        if (adManagerBase != null) {
            String str = this.$channel;
            Context context = this.$context;
            // adHandle and its delegate listener may each be null, and either one being null skips
            // the relay.
            AdLoadResultListener finalListener = adManagerBase.getDelegateLoadListener();
            if (finalListener != null) {
                finalListener.onLoadSuccess(context, str);
            }
        }
        // The paid hook goes on whatever banner the holder has at this moment, so revenue is
        // reported only for banners that reached onAdLoaded.
        BaseAdView banner = this.this$0.getBanner();
        if (banner != null) {
            final AdMobBannerForRecFinish adMobBannerForRecFinish = this.this$0;
            final Context context2 = this.$context;
            banner.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public final void onPaidEvent(AdValue adValue) {
                    AdMobBannerForRecFinishDefaultAdListener.onAdLoaded$reportRevenue(adMobBannerForRecFinish, context2, adValue);
                }
            });
        }
    }

    /**
     * Returns for a null AdValue; otherwise context must be non-null or checkNotNull throws before
     * anything is logged.
     */
    private static final void onAdLoaded$reportRevenue(AdMobBannerForRecFinish this$0, Context context, AdValue adValue) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (adValue == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Micros to currency units
        double dValue = adValue.getValueMicros() / 1000000.0;
        bundle.putDouble("value", dValue);
        bundle.putString("currency", "USD");
        bundle.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
        bundle.putString("currencyCode", adValue.getCurrencyCode());
        BaseAdView banner = this$0.getBanner();
        ResponseInfo responseInfo = banner != null ? banner.getResponseInfo() : null;
        // adNetwork is added only when the response names a mediation adapter class, and the
        // response is read from the banner field each time.
        if ((responseInfo != null ? responseInfo.getMediationAdapterClassName() : null) != null) {
            BaseAdView banner2 = this$0.getBanner();
            ResponseInfo responseInfo2 = banner2 != null ? banner2.getResponseInfo() : null;
            bundle.putString("adNetwork", responseInfo2 != null ? responseInfo2.getMediationAdapterClassName() : null);
        }
        // An empty tag matches neither tier, so the adunit reported is the default unit whichever
        // channel loaded the banner.
        bundle.putString("adunit", this$0.getAdId(""));
        Intrinsics.checkNotNull(context);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("Ad_Impression_Revenue", bundle);
        TaichiUtil.reportTaichiEvent(context, adValue);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        super.onAdFailedToLoad(p0);
        // The banner is dropped and the flag cleared before anyone is notified, so listeners
        // already see the failed state.
        this.this$0.setBanner(null);
        this.this$0.setAdLoad(false);
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdFailedToLoad(p0);
        }
        AdManagerBase adManagerBase = this.$adHandle;
        if (adManagerBase != null) {
            String str = this.$channel;
            Context context = this.$context;
            AdLoadResultListener finalListener = adManagerBase.getDelegateLoadListener();
            if (finalListener != null) {
                // The LoadAdError message becomes the msg argument of the delegate's onLoadError.
                finalListener.onLoadError(context, str, p0.getMessage());
            }
        }
    }

    @Override
    public void onAdImpression() {
        // An impression is passed to the delegate as onShowAd.
        super.onAdImpression();
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdImpression();
        }
        AdManagerBase adManagerBase = this.$adHandle;
        if (adManagerBase != null) {
            String str = this.$channel;
            Context context = this.$context;
            AdLoadResultListener finalListener = adManagerBase.getDelegateLoadListener();
            if (finalListener != null) {
                finalListener.onShowAd(context, str);
            }
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdClicked();
        }
        AdManagerBase adManagerBase = this.$adHandle;
        if (adManagerBase != null) {
            String str = this.$channel;
            Context context = this.$context;
            AdLoadResultListener finalListener = adManagerBase.getDelegateLoadListener();
            if (finalListener != null) {
                finalListener.onClickAd(context, str);
            }
        }
    }

    @Override
    public void onAdOpened() {
        // Opened goes only to adListener, because the delegate has no matching call here.
        super.onAdOpened();
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Close clears isAdLoad but keeps the banner view in the holder.
        this.this$0.setAdLoad(false);
        AdListener adListener = this.this$0.getAdListener();
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdManagerBase adManagerBase = this.$adHandle;
        if (adManagerBase != null) {
            String str = this.$channel;
            Context context = this.$context;
            AdLoadResultListener finalListener = adManagerBase.getDelegateLoadListener();
            if (finalListener != null) {
                finalListener.onCloseAd(context, str);
            }
        }
    }
}
