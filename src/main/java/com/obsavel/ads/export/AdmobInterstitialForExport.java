/*
 * Configures the export-page interstitial on AdmobInterstitialBase. getPlacementId maps a channel
 * tier to a unit ID, sending unknown or null channels to ADMOB_DEF, and passes it with the
 * caller's adId to getAdId. getLoadListener logs show, click, load-success and load-failure events
 * to AnalyticsTracker under the channel tag. Unlike the editor interstitials, closing the ad
 * triggers nothing. The final static INSTANCE is shared, and the Companion only reads it.
 */
package com.obsavel.ads.export;

import android.content.Context;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.handle.AdManagerBase;

import analytics.Analytics.AnalyticsTracker;

/**
 * 导出页全屏广告
 */
public final class AdmobInterstitialForExport extends AdmobInterstitialBase {
    /**
     * All three tiers hold the same string, so every channel lands on one unit.
     */
    public static final String ADMOB_MID = "<ADMOB_EXPORT_INTERSTITIAL_UNIT_ID>";
    public static final String ADMOB_HIGH = "<ADMOB_EXPORT_INTERSTITIAL_UNIT_ID>";
    public static final String ADMOB_DEF = "<ADMOB_EXPORT_INTERSTITIAL_UNIT_ID>";


    /**
     * Final, so unlike the free-ringtone placement this singleton cannot be replaced; the
     * Companion has no setter.
     */
    public static final AdmobInterstitialForExport INSTANCE = new AdmobInterstitialForExport();

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public final AdmobInterstitialForExport getINSTANCE(){
            return INSTANCE;
        }
    }

    @Override
    public String getTAG() {
        return "AdmobInterstitialForExport";
    }

    @Override
    public String getPlacementId(String channel, String adId) {
        // Every switch branch assigns id, so this empty starting value never reaches getAdId.
        String id = "";
        // Guards against a null channel, which would make the String switch throw
        // NullPointerException.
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
            // Unknown channels use the default unit.
            default: {
                id = ADMOB_DEF;
            }
        }
        return getAdId(adId, id);
    }

    @Override
    public AdLoadResultListener getLoadListener() {
        return new AdLoadResultListenerAdapter() {
            @Override
            public void onShowAd(Context context, String channelTAG) {
                AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_SHOW", channelTAG);
            }

            @Override
            public void onClickAd(Context context, String channelTAG) {
                AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_CLICK", channelTAG);
            }

            // Left empty: closing posts no EventBus event and logs nothing, whereas both editor
            // interstitials post an event here.
            @Override
            public void onCloseAd(Context context, String channelTAG) {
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
        return super.initInterstitialAd(context, channel, adId, adManger);
    }
}
