/*
 * Configures the video-to-audio interstitial on AdmobInterstitialBase using the same pattern as
 * the free-ringtone placement. getPlacementId maps the channel tier to a unit ID, defaulting to
 * ADMOB_DEF, and then defers to getAdId with the caller's adId. The listener from getLoadListener
 * logs show, click and load outcomes to AnalyticsTracker, and on close posts VideoToAudioSaveEvent
 * on the default EventBus. The final static INSTANCE is the shared object, and the Companion
 * exposes it read-only.
 */
package com.obsavel.ads.editor;

import android.content.Context;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.event.VideoToAudioSaveEvent;
import com.obsavel.ads.handle.AdManagerBase;

import org.greenrobot.eventbus.EventBus;

import analytics.Analytics.AnalyticsTracker;

public final class AdmobInterstitialForVideoToAudio extends AdmobInterstitialBase {
    private static final String TAG = "AdmobInterstitialForVideoToAudio";


    /**
     * The three tier constants are the same string, so the channel does not change the unit chosen
     * here.
     */
    public static final String ADMOB_MID = "<ADMOB_VIDEO_TO_AUDIO_INTERSTITIAL_UNIT_ID>";
    public static final String ADMOB_HIGH = "<ADMOB_VIDEO_TO_AUDIO_INTERSTITIAL_UNIT_ID>";
    public static final String ADMOB_DEF = "<ADMOB_VIDEO_TO_AUDIO_INTERSTITIAL_UNIT_ID>";

    public static final AdmobInterstitialForVideoToAudio INSTANCE = new AdmobInterstitialForVideoToAudio();

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public final AdmobInterstitialForVideoToAudio getINSTANCE(){
            return INSTANCE;
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public String getPlacementId(String channel, String adId) {
        String id = "";
        // For example, a null channel becomes "", matches no case and reaches the default, which
        // gives ADMOB_DEF; "MP3_HIGH" gives ADMOB_HIGH.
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
            // Unrecognised channels fall back to the default unit ID.
            default: {
                id = ADMOB_DEF;
            }
        }
        // A non-empty adId replaces the unit chosen for the tier.
        return getAdId(adId, id);
    }

    @Override
    public AdLoadResultListener getLoadListener() {
        // Each call returns a fresh anonymous listener; its callbacks hold no fields, so separate
        // instances behave identically.
        return new AdLoadResultListenerAdapter() {
            @Override
            public void onShowAd(Context context, String channelTAG) {
                AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_SHOW", channelTAG);
            }

            @Override
            public void onClickAd(Context context, String channelTAG) {
                AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_CLICK", channelTAG);
            }

            @Override
            public void onCloseAd(Context context, String channelTAG) {
                // Posted only on close, so VideoToAudioSaveEvent subscribers react after the
                // interstitial is gone; the event carries no data.
                EventBus.getDefault().post(new VideoToAudioSaveEvent());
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
