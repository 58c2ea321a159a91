/*
 * Configures the free-ringtone interstitial by filling in the hooks of AdmobInterstitialBase.
 * getPlacementId turns a channel tier (MP3_HIGH, MP3_MID or MP3_DEF) into a unit ID and hands it
 * to the inherited getAdId together with the caller's adId. getLoadListener builds a callback
 * object that logs show, click, load-success and load-failure events to AnalyticsTracker, and
 * posts GoRingListEvent on the default EventBus when the ad closes. One shared object sits in the
 * static INSTANCE field, which the Companion can read or replace.
 */
package com.obsavel.ads.editor;

import android.content.Context;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.event.GoRingListEvent;
import com.obsavel.ads.handle.AdManagerBase;

import org.greenrobot.eventbus.EventBus;

import analytics.Analytics.AnalyticsTracker;

/**
 * 免费铃声全屏广告
 */
public final class AdmobInterstitialForFreeRing extends AdmobInterstitialBase {

    /**
     * All three tier constants hold the same string, so MP3_HIGH, MP3_MID and MP3_DEF all resolve
     * to one unit.
     */
    public static final String ADMOB_MID = "<ADMOB_FREE_RING_INTERSTITIAL_UNIT_ID>";
    public static final String ADMOB_HIGH = "<ADMOB_FREE_RING_INTERSTITIAL_UNIT_ID>";
    public static final String ADMOB_DEF = "<ADMOB_FREE_RING_INTERSTITIAL_UNIT_ID>";

    /**
     * This field is not final, unlike INSTANCE in the other placements, so setINSTANCE can swap
     * it. Code that reads INSTANCE directly and code that calls getINSTANCE both see the
     * replacement.
     */
    public static AdmobInterstitialForFreeRing INSTANCE = new AdmobInterstitialForFreeRing();

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public final AdmobInterstitialForFreeRing getINSTANCE(){
            return INSTANCE;
        }
        public final void setINSTANCE(AdmobInterstitialForFreeRing instance){INSTANCE = instance;}
    }


    @Override
    public String getTAG() {
        return "AdmobInterstitialForFreeRing";
    }

    @Override
    public String getPlacementId(String channel, String adId) {
        String id = "";
        switch (channel != null ? channel : "") {
            case "MP3_HIGH": {
                id = ADMOB_HIGH;
                break;
            }
            case "MP3_MID": {
                id = ADMOB_MID;
                break;
            }
            case "MP3_DEF": {
                id = ADMOB_DEF;
                break;
            }
            // Any unknown or missing channel uses the default unit, so this always yields a
            // non-empty base ID.
            default: {
                id = ADMOB_DEF;
            }
        }
        // A non-empty adId replaces the tier-selected default.
        return getAdId(adId, id);
    }

    @Override
    public AdLoadResultListener getLoadListener() {
        return new AdLoadResultListenerAdapter() {
            @Override
            public void onShowAd(Context context, String channelTAG) {
                // Every interstitial listener here logs the same event names, so channelTAG is the
                // only argument that tells placements apart in analytics.
                AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_SHOW", channelTAG);
            }

            @Override
            public void onClickAd(Context context, String channelTAG) {
                AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_CLICK", channelTAG);
            }

            @Override
            public void onCloseAd(Context context, String channelTAG) {
                // A new event is created on each close, so subscribers to GoRingListEvent act only
                // after the interstitial has been dismissed.
                EventBus.getDefault().post(new GoRingListEvent());
            }
            @Override
            public void onLoadSuccess(Context context, String channelTAG) {
                AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_LOAD_SUCCESS", channelTAG);
            }

            @Override
            public void onLoadError(Context context, String channelTAG, String errText) {
                AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_LOAD_FAIL", channelTAG);
            }
        };
    }

    @Override
    public boolean initInterstitialAd(Context context, String channel, String adId, AdManagerBase adManger) {
        // Adds nothing to the base call and returns its result unchanged.
        return super.initInterstitialAd(context, channel, adId, adManger);
    }
}
