/*
 * Keeps one shared AdMob banner, reached through Companion.getInstance. loadAd builds a new banner
 * view, gives it a fixed unit id and a listener from getDefaultAdListener, and starts the load.
 * That listener keeps isAdLoad and the banner field in step with load results. Each ad event goes
 * first to an optional caller-set AdListener and then, for every event except onAdOpened, to the
 * manager's delegate listener. Paid impressions are logged through reportPaidEvent.
 */
package com.obsavel.ads.editor;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.TaichiUtil;
import com.obsavel.ads.event.HomeAdShowEvent;
import com.obsavel.ads.handle.AdManagerBase;

import org.greenrobot.eventbus.EventBus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdMobBannerForBatchEdit {
    public static final Companion Companion = new Companion();

    /**
     * Created eagerly as the single instance, so all callers share its banner, flag and listener.
     */
    @NotNull
    private static final AdMobBannerForBatchEdit instance = new AdMobBannerForBatchEdit();

    /**
     * An optional extra listener that is read at each event, so it can be set or swapped after
     * loadAd.
     */
    @Nullable
    private AdListener adListener;

    /**
     * Replaced on each loadAd and cleared when a load fails.
     */
    @Nullable
    private AdView banner;
    /**
     * True from a successful load until the ad closes or a load fails.
     */
    private boolean isAdLoad;

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final AdMobBannerForBatchEdit getInstance() {
            return AdMobBannerForBatchEdit.instance;
        }
    }

    // Reports the paid impression revenue to Firebase Analytics and Taichi.
    private void reportPaidEvent(Context context, AdValue paidEvent) {
        // Null values are skipped.
        if (paidEvent == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Converts micros to currency units, so 1,200 micros becomes 0.0012.
        bundle.putDouble("value", paidEvent.getValueMicros() / 1000000.0);
        bundle.putString("currency", "USD");
        bundle.putString("precisionType", String.valueOf(paidEvent.getPrecisionType()));
        bundle.putString("currencyCode", paidEvent.getCurrencyCode());
        AdView adView = getBanner();
        ResponseInfo responseInfo = null;
        ResponseInfo responseInfo2 = adView == null ? null : adView.getResponseInfo();
        // adNetwork is set only when the current banner's response names a mediation adapter.
        if ((responseInfo2 == null ? null : responseInfo2.getMediationAdapterClassName()) != null) {
            AdView adView2 = getBanner();
            if (adView2 != null) {
                responseInfo = adView2.getResponseInfo();
            }
            bundle.putString("adNetwork", responseInfo == null ? null : responseInfo.getMediationAdapterClassName());
        }
        // getAdId ignores its channel argument, so this is the same unit id that loadAd sets on
        // the banner.
        bundle.putString("adunit", getAdId(""));
        FirebaseAnalytics.getInstance(context).logEvent("Ad_Impression_Revenue", bundle);
        TaichiUtil.reportTaichiEvent(context, paidEvent);
    }

    final String getAdId(String channel) {
        return "ca-app-pub-0000000000000000/0000000000";
    }

    /**
     * Builds a listener tied to one load. adManager, context and channel are captured, while the
     * extra AdListener and the manager's delegate listener are looked up again at each event. A
     * null adManager skips only the delegate calls.
     */
    private final AdListener getDefaultAdListener(final AdManagerBase adManager, final Context context, final String channel) {
        return new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdListener adListener = getAdListener();
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (adManager != null) {
                    AdLoadResultListener delegateLoadListener = adManager.getDelegateLoadListener();
                    if (delegateLoadListener != null) {
                        delegateLoadListener.onClickAd(context, channel);
                    }
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                setAdLoad(false);
                AdListener adListener = getAdListener();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (adManager != null) {
                    AdLoadResultListener delegateLoadListener = adManager.getDelegateLoadListener();
                    if (delegateLoadListener != null) {
                        delegateLoadListener.onCloseAd(context, channel);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(@NotNull LoadAdError p0) {
                super.onAdFailedToLoad(p0);
                // Drops the failed view, so getBanner returns null until the next loadAd.
                setBanner(null);
                setAdLoad(false);
                AdListener adListener = getAdListener();
                if (adListener != null) {
                    adListener.onAdFailedToLoad(p0);
                }
                if (adManager != null) {
                    AdLoadResultListener delegateLoadListener = adManager.getDelegateLoadListener();
                    if (delegateLoadListener != null) {
                        // The delegate receives only the error message, not the whole error
                        // object.
                        delegateLoadListener.onLoadError(context, channel, p0.getMessage());
                    }
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdListener adListener = getAdListener();
                if (adListener != null) {
                    adListener.onAdImpression();
                }
                if (adManager != null) {
                    AdLoadResultListener delegateLoadListener = adManager.getDelegateLoadListener();
                    if (delegateLoadListener != null) {
                        // The delegate hears an impression, not onAdOpened, as the ad being shown.
                        delegateLoadListener.onShowAd(context, channel);
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                setAdLoad(true);
                AdListener adListener = getAdListener();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (adManager != null) {
                    AdLoadResultListener delegateLoadListener = adManager.getDelegateLoadListener();
                    if (delegateLoadListener != null) {
                        delegateLoadListener.onLoadSuccess(context, channel);
                    }
                }
                AdView banner = getBanner();
                if (banner != null) {
                    // Attached to whichever banner the field holds when this load finishes; after
                    // a newer loadAd, that is the newer view.
                    banner.setOnPaidEventListener(value -> reportPaidEvent(context, value));
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Posts to the default EventBus and tells no delegate; only the extra listener is
                // also called.
                EventBus.getDefault().post(new HomeAdShowEvent());
                AdListener adListener = getAdListener();
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        };
    }

    @Nullable
    public final AdListener getAdListener() {
        return this.adListener;
    }

    @Nullable
    public final AdView getBanner() {
        return this.banner;
    }

    public final boolean isAdLoad() {
        return this.isAdLoad;
    }

    public final void loadAd(@Nullable Context context, @NotNull String channel, @Nullable AdManagerBase adManager) {
        // A null context leaves the current banner and flag untouched.
        if (null == context) {
            return;
        }
        AdView adView = new AdView(context);
        // The field is replaced before the load starts, so the previous banner is no longer held
        // here even if its load is still running.
        this.banner = adView;
        // Size and unit id are both set before loading, because AdView needs them in place before
        // loadAd.
        adView.setAdSize(AdSize.BANNER);
        AdView adView3 = this.banner;
        adView3.setAdUnitId(getAdId(channel));
        AdView adView4 = this.banner;
        adView4.setAdListener(getDefaultAdListener(adManager, context, channel));
        // The request is built and the banner is asked to load it.
        adView4.loadAd(new AdRequest.Builder().build());
    }

    public final void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    public final void setAdLoad(boolean isAdLoad) {
        this.isAdLoad = isAdLoad;
    }

    public final void setBanner(@Nullable AdView banner) {
        this.banner = banner;
    }
}
