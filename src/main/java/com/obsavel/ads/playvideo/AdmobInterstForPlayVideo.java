/*
 * Shows the video-playback interstitial through one shared instance built on
 * AdmobInterstitialBase. getPlacementId maps the channel tier to one of three ad units. The load
 * listener passes load-error, show and close events on to an optional second listener kept in
 * onAdDismissListener. showInterstitialAd(activity, callback) sets that listener just before
 * showing, and because the field belongs to the singleton, each such call replaces the callback of
 * the one before.
 */
package com.obsavel.ads.playvideo;

import android.app.Activity;
import android.content.Context;


import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdmobInterstForPlayVideo extends AdmobInterstitialBase {
    public static final String PLACEMENT_ID_DEF = "YOUR_AD_UNIT_ID_PLAY_VIDEO_DEF";
    public static final String PLACEMENT_ID_HIGH = "YOUR_AD_UNIT_ID_PLAY_VIDEO_HIGH";
    public static final String PLACEMENT_ID_MID = "YOUR_AD_UNIT_ID_PLAY_VIDEO_MID";
    public static final Companion Companion = new Companion(null);
    private static final AdmobInterstForPlayVideo INSTANCE = new AdmobInterstForPlayVideo();
    /**
     * Read each time an event fires rather than captured when the load listener is built, so a
     * callback set later still receives events; null means events stop at this class.
     */
    private AdLoadResultListener onAdDismissListener;

    public final AdLoadResultListener getOnAdDismissListener() {
        return this.onAdDismissListener;
    }

    public final void setOnAdDismissListener(AdLoadResultListener adLoadResultListener) {
        this.onAdDismissListener = adLoadResultListener;
    }

    @Override
    public String getTAG() {
        return "AdmobInterstForPlayVideo";
    }

    @Override
    public AdLoadResultListener getLoadListener() {
        // Only load error, show and close are passed to onAdDismissListener; load success is not.
        // Each override runs the adapter's own handling first.
        return new AdLoadResultListenerAdapter(){

            @Override
            public void onLoadSuccess(Context context, String channelTAG) {
                super.onLoadSuccess(context, channelTAG);
                new StringBuilder("admob播放加载成功:").append(AdmobInterstForPlayVideo.this.getMPlacementId());
            }

            @Override
            public void onLoadError(Context context, String channelTAG, String msg) {
                super.onLoadError(context, channelTAG, msg);
                AdLoadResultListener delegateDismissListener = AdmobInterstForPlayVideo.this.getOnAdDismissListener();
                if (delegateDismissListener != null) {
                    delegateDismissListener.onLoadError(context, channelTAG, msg);
                }
                new StringBuilder("admob播放加载成功:").append(AdmobInterstForPlayVideo.this.getMPlacementId());
            }

            @Override
            public void onShowAd(Context context, String channelTAG) {
                super.onShowAd(context, channelTAG);
                AdLoadResultListener delegateDismissListener = AdmobInterstForPlayVideo.this.getOnAdDismissListener();
                if (delegateDismissListener != null) {
                    delegateDismissListener.onShowAd(context, channelTAG);
                }
            }

            @Override
            public void onCloseAd(Context context, String channelTAG) {
                super.onCloseAd(context, channelTAG);
                AdLoadResultListener delegateDismissListener = AdmobInterstForPlayVideo.this.getOnAdDismissListener();
                if (delegateDismissListener != null) {
                    delegateDismissListener.onCloseAd(context, channelTAG);
                }
            }
        };
    }

    @Override
    public String getPlacementId(String channel, String adId) {
        if (channel != null) {
            // The hash only narrows the choice to one case; equals makes the real match, so
            // another string with the same hash falls through to the default below.
            switch (channel.hashCode()) {
                case 588298641:
                    if (channel.equals("MP3_HIGH")) {
                        return getAdId(adId, PLACEMENT_ID_HIGH);
                    }
                    break;
                case 1958636054:
                    if (channel.equals("MP3_DEF")) {
                        return getAdId(adId, PLACEMENT_ID_DEF);
                    }
                    break;
                case 1958644825:
                    if (channel.equals("MP3_MID")) {
                        return getAdId(adId, PLACEMENT_ID_MID);
                    }
                    break;
            }
        }
        // Null, unknown or non-matching channels get the default unit, so they share it with
        // "MP3_DEF".
        return getAdId(adId, PLACEMENT_ID_DEF);
    }

    /**
     * The callback is stored before showing so events fired during the show reach it; passing null
     * clears the earlier callback.
     */
    public final boolean showInterstitialAd(Activity activity, AdLoadResultListener dismissCallback) {
        this.onAdDismissListener = dismissCallback;
        return showInterstitialAd(activity);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final AdmobInterstForPlayVideo getINSTANCE() {
            return AdmobInterstForPlayVideo.INSTANCE;
        }
    }
}
