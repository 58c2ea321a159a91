/*
 * Holds one shared AdMob banner for the video-to-MP3 screen. loadAd builds a new AdView and
 * attaches a listener that reports back by writing isAdLoad and banner through the setters here.
 * An optional external AdListener, set with setAdListener, is told of the same events.
 */
package com.obsavel.ads.v2mp3;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obsavel.ads.handle.AdManagerBase;

public final class AdMobBannerForVideo2Mp3 {
    public static final Companion Companion = new Companion();
    private static final AdMobBannerForVideo2Mp3 instance = new AdMobBannerForVideo2Mp3();
    private AdListener adListener;
    private AdView banner;
    private boolean isAdLoad;

    /**
     * The channel argument is ignored, so every channel gets the same unit id.
     */
    final String getAdId(String str) {
        return "YOUR_ADMOB_BANNER_VIDEO2MP3_UNIT_ID";
    }

    public static final class Companion {
        private Companion() {
        }

        public final AdMobBannerForVideo2Mp3 getInstance() {
            return AdMobBannerForVideo2Mp3.instance;
        }
    }

    private final AdMobBannerForVideo2Mp3DefaultAdListener getDefaultAdListener(AdManagerBase adManagerBase, Context context, String str) {
        return new AdMobBannerForVideo2Mp3DefaultAdListener(this, adManagerBase, context, str);
    }

    public final AdListener getAdListener() {
        return adListener;
    }

    public final AdView getBanner() {
        return banner;
    }

    public final boolean isAdLoad() {
        return isAdLoad;
    }

    public final void loadAd(Context context, String channel, AdManagerBase adManagerBase) {
        // With no context nothing changes, and an earlier banner and load flag stay as they were.
        if (context == null) {
            return;
        }
        // Each call replaces the banner with a fresh AdView. isAdLoad is not cleared here and
        // keeps its last value until the new load succeeds or fails.
        this.banner = new AdView(context);
        this.banner.setAdSize(AdSize.BANNER);
        this.banner.setAdUnitId(getAdId(channel));
        this.banner.setAdListener(getDefaultAdListener(adManagerBase, context, channel));
        // the request is built and passed to the banner
        this.banner.loadAd(new AdRequest.Builder().build());
    }

    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public final void setAdLoad(boolean isAdLoad) {
        this.isAdLoad = isAdLoad;
    }

    public final void setBanner(AdView banner) {
        this.banner = banner;
    }
}
