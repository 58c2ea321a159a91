/*
 * Loads a medium-rectangle AdMob banner for the record-finish screen and keeps it in one shared
 * instance. loadAd creates a new AdView, sets its size, sets its unit from the channel tag,
 * attaches an AdMobBannerForRecFinishDefaultAdListener and requests an ad. That listener later
 * writes isAdLoad and banner back into this object and passes events on to the optional
 * adListener.
 */
package com.obsavel.ads.recordfinish;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obsavel.ads.handle.AdManagerBase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdMobBannerForRecFinish {
    public static final Companion Companion = new Companion(null);
    private static final AdMobBannerForRecFinish instance = new AdMobBannerForRecFinish();
    private AdView banner;
    private AdListener adListener;

    /**
     * Exact matches only: "ADMOB_MID_BANNER" gives the mid unit and "ADMOB_HIGH_BANNER" the high
     * unit; anything else, including null or "", gives the default unit. It is package-private so
     * the listener can name the unit in revenue reports.
     */
    final String getAdId(String channelTAG) {
        return Intrinsics.areEqual(channelTAG, "ADMOB_MID_BANNER") ? "YOUR_AD_UNIT_ID_REC_FINISH_BANNER_MID" : Intrinsics.areEqual(channelTAG, "ADMOB_HIGH_BANNER") ? "YOUR_AD_UNIT_ID_REC_FINISH_BANNER_HIGH" : "YOUR_AD_UNIT_ID_REC_FINISH_BANNER_DEF";
    }

    private final AdMobBannerForRecFinishDefaultAdListener getDefaultAdListener(final AdManagerBase adHandle, final Context context, final String channelTAG) {
        return new AdMobBannerForRecFinishDefaultAdListener(this, adHandle, context, channelTAG);
    }

    public final AdListener getAdListener() {
        return this.adListener;
    }

    public final AdView getBanner() {
        return this.banner;
    }

    /**
     * The listener sets this true on load and false on failure or close; loadAd itself leaves it
     * unchanged.
     */
    private boolean isAdLoad;

    public final boolean isAdLoad() {
        return this.isAdLoad;
    }

    public final void setAdLoad(boolean isAdLoad) {
        this.isAdLoad = isAdLoad;
    }

    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public final void setBanner(AdView adView) {
        this.banner = adView;
    }

    /**
     * A null context returns quietly with nothing changed, while a null channel throws. Each call
     * puts a new AdView into banner, replacing any earlier one in this object.
     */
    public final void loadAd(Context context, String channel, AdManagerBase adHandle) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        if (context == null) {
            return;
        }
        this.banner = new AdView(context);
        AdView adView = this.banner;
        Intrinsics.checkNotNull(adView);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        AdView adView2 = this.banner;
        Intrinsics.checkNotNull(adView2);
        adView2.setAdUnitId(getAdId(channel));
        AdView adView3 = this.banner;
        Intrinsics.checkNotNull(adView3);
        // The listener is attached before loadAd so load results reach it. It keeps adHandle,
        // context and channel for every later callback.
        adView3.setAdListener(getDefaultAdListener(adHandle, context, channel));
        AdView adView4 = this.banner;
        Intrinsics.checkNotNull(adView4);
        // The request is built here and passed to the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView4.loadAd(adRequest);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final AdMobBannerForRecFinish getInstance() {
            return AdMobBannerForRecFinish.instance;
        }
    }
}
