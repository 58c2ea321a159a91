/*
 * Singleton ad handler that sends native ads for the share-result screen to AdmobNativeForShare.
 * It gives AdManagerBase its log tag names, a handler name and AdConfig.SHARE_RESULT_CHANNEL as
 * its channel list. In initDetailAdItem it forwards an accepted channel name and ad id to the
 * shared AdmobNativeForShare instance, passing itself as the fourth argument. isAdLoaded reads
 * readiness back from that same shared instance.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.share.AdmobNativeForShare;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NativeForShareResultHandler extends AdManagerBase {
    public static final Companion Companion = new Companion(null);
    /**
     * Created eagerly when the class loads and held in a final field, so getINSTANCE never returns
     * null.
     */
    private static final NativeForShareResultHandler INSTANCE = new NativeForShareResultHandler();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final NativeForShareResultHandler getINSTANCE() {
            return NativeForShareResultHandler.INSTANCE;
        }
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initLogFirebaseTAG() {
        setTAG_LOAD_ERROR("ADS_NATIVE_LOAD_FAILED");
        setTAG_LOAD_SUCC("ADS_NATIVE_LOAD_SUCCESS");
        setTAG_LOAD_SHOW("ADS_NATIVE_SHOW");
        setTAG_CLICK_AD("ADS_NATIVE_CLICK");
        setTAG_CLOSE_AD("ADS_NATIVE_CLOSE");
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String getHandleTAG() {
        return "NativeForShareResultHandler";
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String[] getDefaultChannel() {
        String[] channels = AdConfig.SHARE_RESULT_CHANNEL;
        // Fails fast if the configured array is null instead of handing null to the base class.
        Intrinsics.checkNotNullExpressionValue(channels, "SHARE_RESULT_CHANNEL");
        return channels;
    }

    public final boolean isAdLoaded() {
        return AdmobNativeForShare.Companion.getINSTANCE().isLoaded();
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initDetailAdItem(String channelName, String adId, Context context) {
        // adId must be non-null, but channelName may be null, and a null name just returns without
        // loading.
        Intrinsics.checkNotNullParameter(adId, "adId");
        if (channelName == null) {
            return;
        }
        int hashCode = channelName.hashCode();
        // Each hash constant is paired with an equals check, so only MP3_HIGH, MP3_DEF or MP3_MID
        // can reach the load call. Every other name, ADMOB for example, returns here.
        if (hashCode == 588298641 ? !channelName.equals("MP3_HIGH") : !(hashCode == 1958636054 ? channelName.equals("MP3_DEF") : hashCode == 1958644825 && channelName.equals("MP3_MID"))) {
            return;
        }
        AdmobNativeForShare.Companion.getINSTANCE().initNativeAdvancedAd(context, channelName, adId, this);
    }
}
