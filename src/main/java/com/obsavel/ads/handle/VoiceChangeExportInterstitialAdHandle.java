/*
 * Interstitial handler for voice-change export that sends every requested channel to the shared
 * AdmobInterstitialAdForVoiceChange instance without filtering names. It uses
 * AdConfig.HOME_INTERSTITIAL_ADS as its channel list, remembers the last channel name, and offers
 * initLoadAd, which calls the inherited initAd. Companion.release clears the
 * AdmobInterstitialAdForVoiceChange singleton and leaves this handler's own INSTANCE in place.
 * While that singleton is null, isAdLoaded and initDetailAdItem throw at their null checks.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.voicechange.AdmobInterstitialAdForVoiceChange;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VoiceChangeExportInterstitialAdHandle extends AdManagerBase {
    public static final Companion Companion = new Companion(null);
    /**
     * Public and non-final. Release does not change it.
     */
    public static VoiceChangeExportInterstitialAdHandle INSTANCE = new VoiceChangeExportInterstitialAdHandle();
    private String currentChannelName = "";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final VoiceChangeExportInterstitialAdHandle getINSTANCE() {
            return VoiceChangeExportInterstitialAdHandle.INSTANCE;
        }

        public final void release() {
            AdmobInterstitialAdForVoiceChange.Companion.setINSTANCE(null);
        }

        public final void setINSTANCE(VoiceChangeExportInterstitialAdHandle voiceChangeExportInterstitialAdHandle) {
            VoiceChangeExportInterstitialAdHandle.INSTANCE = voiceChangeExportInterstitialAdHandle;
        }
    }

    private VoiceChangeExportInterstitialAdHandle() {
    }

    public static final void release() {
        Companion.release();
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initLogFirebaseTAG() {
        setTAG_LOAD_SUCC("变声导出广告加载成功");
        setTAG_LOAD_ERROR("变声导出广告加载失败");
        setTAG_LOAD_SHOW("变声导出广告展示成功");
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String getHandleTAG() {
        return "VoiceChangeExportInterstitialAdHandle";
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
        AdmobInterstitialBase instance = AdmobInterstitialAdForVoiceChange.Companion.getINSTANCE();
        // Throws if the voice-change singleton has been cleared by release.
        Intrinsics.checkNotNull(instance);
        return instance.isLoaded();
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initDetailAdItem(String currentChannelName, String adId, Context context) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        // Any name, null included, is stored first. A null name then throws at the check below,
        // before loading starts.
        this.currentChannelName = currentChannelName;
        AdmobInterstitialAdForVoiceChange instance = AdmobInterstitialAdForVoiceChange.Companion.getINSTANCE();
        // The null checks run in order: the voice-change instance first, then the context, then
        // the channel name. The first one that fails throws.
        Intrinsics.checkNotNull(instance);
        Intrinsics.checkNotNull(context);
        String channelName = this.currentChannelName;
        Intrinsics.checkNotNull(channelName);
        // With channel ADMOB and a valid context, the request still goes to the voice-change
        // interstitial loader, since no name is filtered here.
        instance.initInterstitialAd(context, channelName, adId, this);
    }

    public final void initLoadAd(Context context) {
        initAd(context);
    }
}
