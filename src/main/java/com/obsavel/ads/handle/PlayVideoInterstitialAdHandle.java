/*
 * Interstitial ad handler for video playback that remembers the last channel it was asked for and
 * starts loading accepted names through the shared AdmobInterstForPlayVideo instance. Callers get
 * the handler from Companion.getINSTANCE and start loading with initLoadAd, which hands off to the
 * inherited initAd. isAdLoaded reads readiness from the same AdmobInterstForPlayVideo instance.
 * Its channel list is AdConfig.HOME_INTERSTITIAL_ADS.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.playvideo.AdmobInterstForPlayVideo;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlayVideoInterstitialAdHandle extends AdManagerBase {
    public static final Companion Companion = new Companion(null);
    /**
     * Not final, so Companion.setINSTANCE can replace it, including with null, and getINSTANCE
     * then returns whatever was set.
     */
    private static PlayVideoInterstitialAdHandle INSTANCE = new PlayVideoInterstitialAdHandle();
    /**
     * Starts empty and is overwritten by every initDetailAdItem call, even when the new value is
     * null or a name that is then rejected.
     */
    private String currentChannelName = "";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final PlayVideoInterstitialAdHandle getINSTANCE() {
            return PlayVideoInterstitialAdHandle.INSTANCE;
        }

        /**
         * Has an empty body, so the instance stays in place after release.
         */
        public final void release() {
        }

        public final void setINSTANCE(PlayVideoInterstitialAdHandle playVideoInterstitialAdHandle) {
            PlayVideoInterstitialAdHandle.INSTANCE = playVideoInterstitialAdHandle;
        }
    }

    private PlayVideoInterstitialAdHandle() {
    }

    public static final void release() {
        Companion.release();
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initLogFirebaseTAG() {
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String getHandleTAG() {
        return "PlayVideoInterstitialAdHandle";
    }

    public final String getCurrentChannelName() {
        return this.currentChannelName;
    }

    public final void setCurrentChannelName(String currentChannelName) {
        this.currentChannelName = currentChannelName;
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String[] getDefaultChannel() {
        String[] channels = AdConfig.HOME_INTERSTITIAL_ADS;
        Intrinsics.checkNotNullExpressionValue(channels, "HOME_INTERSTITIAL_ADS");
        return channels;
    }

    public final boolean isAdLoaded() {
        return AdmobInterstForPlayVideo.Companion.getINSTANCE().isLoaded();
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initDetailAdItem(String currentChannelName, String adId, Context context) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        // Stored before the name is checked, so getCurrentChannelName reports the last requested
        // name even when no load follows.
        this.currentChannelName = currentChannelName;
        if (currentChannelName != null) {
            // ADMOB and the three MP3_ names fall through to the load. Any other name returns
            // without loading.
            switch (currentChannelName) {
                case "ADMOB":
                case "MP3_HIGH":
                case "MP3_DEF":
                case "MP3_MID":
                    break;
                default:
                    return;
            }
            AdmobInterstitialBase instance = AdmobInterstForPlayVideo.Companion.getINSTANCE();
            // A null context throws here, before the load starts.
            Intrinsics.checkNotNull(context);
            // Reads the field back instead of the parameter; both hold the same non-null value at
            // this point.
            String channelName = this.currentChannelName;
            Intrinsics.checkNotNull(channelName);
            instance.initInterstitialAd(context, channelName, adId, this);
        }
    }

    public final void initLoadAd(Context context) {
        initAd(context);
    }
}
