/*
 * Shows the interstitial used when leaving the finish screen, through a replaceable shared
 * instance built on AdmobInterstitialBase. showInterstitialAd stores a dismiss callback and then
 * shows. The load listener runs the adapter's own handling and then forwards load error, load
 * success, show and close to that callback. getPlacementId chooses among the play-video high,
 * default and mid units by channel, falling back to the high unit.
 */
package com.obsavel.ads.recordfinish;

import android.app.Activity;
import android.content.Context;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdMobInterstitialAdForFinishBack extends AdmobInterstitialBase {
    public static final Companion Companion = new Companion(null);
    /**
     * The field is not final, so Companion.setINSTANCE can swap it and later getINSTANCE calls
     * return the new object. The replaced object keeps its own dismissCallback.
     */
    private static AdMobInterstitialAdForFinishBack INSTANCE = new AdMobInterstitialAdForFinishBack();
    /**
     * Typed as the adapter class rather than the interface, so only AdLoadResultListenerAdapter
     * instances can be stored. It is read again on each event.
     */
    private AdLoadResultListenerAdapter dismissCallback;

    public final AdLoadResultListenerAdapter getDismissCallback() {
        return this.dismissCallback;
    }

    public final void setDismissCallback(AdLoadResultListenerAdapter adLoadResultListenerAdapter) {
        this.dismissCallback = adLoadResultListenerAdapter;
    }

    @Override
    public String getTAG() {
        return "AdMobInterstitialAdForFinishBack";
    }

    @Override
    public AdLoadResultListener getLoadListener() {
        // Unlike the play-video listener, this one also forwards load success, so a callback set
        // before loading finishes is told of it.
        return new AdLoadResultListenerAdapter(){

            @Override
            public void onLoadError(Context context, String channelTAG, String msg) {
                super.onLoadError(context, channelTAG, msg);
                AdLoadResultListenerAdapter dismissCallback = AdMobInterstitialAdForFinishBack.this.getDismissCallback();
                if (dismissCallback != null) {
                    dismissCallback.onLoadError(context, channelTAG, msg);
                }
            }

            @Override
            public void onLoadSuccess(Context context, String channelTAG) {
                super.onLoadSuccess(context, channelTAG);
                AdLoadResultListenerAdapter dismissCallback = AdMobInterstitialAdForFinishBack.this.getDismissCallback();
                if (dismissCallback != null) {
                    dismissCallback.onLoadSuccess(context, channelTAG);
                }
            }

            @Override
            public void onShowAd(Context context, String channelTAG) {
                super.onShowAd(context, channelTAG);
                AdLoadResultListenerAdapter dismissCallback = AdMobInterstitialAdForFinishBack.this.getDismissCallback();
                if (dismissCallback != null) {
                    dismissCallback.onShowAd(context, channelTAG);
                }
            }

            @Override
            public void onCloseAd(Context context, String channelTAG) {
                super.onCloseAd(context, channelTAG);
                AdLoadResultListenerAdapter dismissCallback = AdMobInterstitialAdForFinishBack.this.getDismissCallback();
                if (dismissCallback != null) {
                    dismissCallback.onCloseAd(context, channelTAG);
                }
            }
        };
    }

    @Override
    public String getPlacementId(String channel, String adId) {
        if (channel != null) {
            // The hash only narrows the choice to one case, and equals decides the actual match.
            switch (channel.hashCode()) {
                case 588298641:
                    if (channel.equals("MP3_HIGH")) {
                        return getAdId(adId, "YOUR_AD_UNIT_ID_PLAY_VIDEO_HIGH");
                    }
                    break;
                case 1958636054:
                    if (channel.equals("MP3_DEF")) {
                        return getAdId(adId, "YOUR_AD_UNIT_ID_PLAY_VIDEO_DEF");
                    }
                    break;
                case 1958644825:
                    if (channel.equals("MP3_MID")) {
                        return getAdId(adId, "YOUR_AD_UNIT_ID_PLAY_VIDEO_MID");
                    }
                    break;
            }
        }
        // Null or unknown channels fall back to the high unit, so "MP3_DEF" is the only way to get
        // the default unit.
        return getAdId(adId, "YOUR_AD_UNIT_ID_PLAY_VIDEO_HIGH");
    }

    public final boolean showInterstitialAd(Activity activity, AdLoadResultListenerAdapter dismissCallback) {
        // A null callback throws here, whereas setDismissCallback accepts null. The callback is
        // stored before the show so events during it reach it.
        Intrinsics.checkNotNullParameter(dismissCallback, "dismissCallback");
        this.dismissCallback = dismissCallback;
        return super.showInterstitialAd(activity);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final AdMobInterstitialAdForFinishBack getINSTANCE() {
            return AdMobInterstitialAdForFinishBack.INSTANCE;
        }

        public final void setINSTANCE(AdMobInterstitialAdForFinishBack adMobInterstitialAdForFinishBack) {
            // Rejects null, so getINSTANCE can never return null after a swap.
            Intrinsics.checkNotNullParameter(adMobInterstitialAdForFinishBack, "<set-?>");
            AdMobInterstitialAdForFinishBack.INSTANCE = adMobInterstitialAdForFinishBack;
        }
    }
}
