/*
 * Interstitial handler for leaving the record-finish screen, which loads through the shared
 * AdMobInterstitialAdForFinishBack instance. Its channel list comes from
 * MyAdConfig.INSTANCE.getHIGH_TO_DEF() rather than AdConfig. initDetailAdItem accepts only the
 * three MP3_ names and forwards the channel, ad id and this handler to that instance. isAdLoaded
 * reads readiness back from the same instance.
 */
package com.obsavel.ads.handle;

import android.app.Activity;
import android.content.Context;

import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.MyAdConfig;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.recordfinish.AdMobInterstitialAdForFinishBack;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecordFinishBackInterstitialAdHandle extends AdManagerBase {
    public static final Companion Companion = new Companion(null);
    /**
     * getInstance never returns null, because the field starts with a handler and setInstance
     * rejects null.
     */
    private static RecordFinishBackInterstitialAdHandle instance = new RecordFinishBackInterstitialAdHandle();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final RecordFinishBackInterstitialAdHandle getInstance() {
            return RecordFinishBackInterstitialAdHandle.instance;
        }

        public final void setInstance(RecordFinishBackInterstitialAdHandle recordFinishBackInterstitialAdHandle) {
            // A null argument throws here, before the field changes.
            Intrinsics.checkNotNullParameter(recordFinishBackInterstitialAdHandle, "<set-?>");
            RecordFinishBackInterstitialAdHandle.instance = recordFinishBackInterstitialAdHandle;
        }
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initLogFirebaseTAG() {
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String getHandleTAG() {
        return "RecordFinishBackInterstitialAdHandle";
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String[] getDefaultChannel() {
        return MyAdConfig.INSTANCE.getHIGH_TO_DEF();
    }

    public final boolean isAdLoaded() {
        return AdMobInterstitialAdForFinishBack.Companion.getINSTANCE().isLoaded();
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initDetailAdItem(String channelName, String adId, Context context) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        if (channelName == null) {
            return;
        }
        int hashCode = channelName.hashCode();
        // Hash-then-equals filter: only MP3_HIGH, MP3_DEF or MP3_MID continue to the load, and
        // everything else returns.
        if (hashCode == 588298641 ? !channelName.equals("MP3_HIGH") : !(hashCode == 1958636054 ? channelName.equals("MP3_DEF") : hashCode == 1958644825 && channelName.equals("MP3_MID"))) {
            return;
        }
        AdmobInterstitialBase instance = AdMobInterstitialAdForFinishBack.Companion.getINSTANCE();
        // A null context throws here, even though the channel and id have already passed.
        Intrinsics.checkNotNull(context);
        instance.initInterstitialAd(context, channelName, adId, this);
    }

    public final void showAd(Activity activity, AdLoadResultListenerAdapter dismissCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(dismissCallback, "dismissCallback");
    }
}
