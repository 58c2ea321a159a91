/*
 * Ad handler for the record-finish screen, built on AdManagerBase with
 * AdConfig.RECORD_FINISH_NATIVE_ADS as its channel list. Callers start it with onLoadAdHandle,
 * which requires a context and passes it to the inherited initAd. initDetailAdItem sorts channel
 * names: native names go to the shared AdMobAdRecordFinish loader together with this handler,
 * while banner names fetch AdMobBannerForRecFinish and return. Companion.release sets the
 * singleton to null, so getINSTANCE returns null until setINSTANCE is called again.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.recordfinish.AdMobAdRecordFinish;
import com.obsavel.ads.recordfinish.AdMobBannerForRecFinish;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecordFinishAdHandle extends AdManagerBase {
    public static final Companion Companion = new Companion(null);
    private static RecordFinishAdHandle INSTANCE = new RecordFinishAdHandle();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final RecordFinishAdHandle getINSTANCE() {
            return RecordFinishAdHandle.INSTANCE;
        }

        public final void release() {
            setINSTANCE(null);
        }

        public final void setINSTANCE(RecordFinishAdHandle recordFinishAdHandle) {
            RecordFinishAdHandle.INSTANCE = recordFinishAdHandle;
        }
    }

    private RecordFinishAdHandle() {
    }

    public static final void release() {
        Companion.release();
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initLogFirebaseTAG() {
        setTAG_LOAD_SUCC("录制完成广告加载成功");
        setTAG_LOAD_ERROR("录制完成广告加载失败");
        setTAG_LOAD_SHOW("录制完成广告展示成功");
        setTAG_CLICK_AD("录制完成广告点击");
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String getHandleTAG() {
        return "RecordFinishAdHandle";
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String[] getDefaultChannel() {
        String[] channels = AdConfig.RECORD_FINISH_NATIVE_ADS;
        Intrinsics.checkNotNullExpressionValue(channels, "RECORD_FINISH_NATIVE_ADS");
        return channels;
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initDetailAdItem(String channelName, String adId, Context context) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        if (channelName == null) {
            return;
        }
        // ADMOB, MP3_DEF and MP3_MID break out to the native load below. MP3_HIGH is not listed,
        // so it falls to default and returns like any unknown name.
        switch (channelName) {
            case "ADMOB":
                break;
            // Each of the three banner channels fetches the AdMobBannerForRecFinish instance and
            // returns before the native load.
            case "ADMOB_DEF_BANNER":
                AdMobBannerForRecFinish.Companion.getInstance();
                return;
            case "ADMOB_MID_BANNER":
                AdMobBannerForRecFinish.Companion.getInstance();
                return;
            case "ADMOB_HIGH_BANNER":
                AdMobBannerForRecFinish.Companion.getInstance();
                return;
            case "MP3_DEF":
                break;
            case "MP3_MID":
                break;
            default:
                return;
        }
        AdMobAdRecordFinish.Companion.getINSTANCE().initNativeAdvancedAd(context, channelName, adId, this);
    }

    public final void onLoadAdHandle(Context context) {
        // A null context throws before any loading starts.
        Intrinsics.checkNotNullParameter(context, "context");
        initAd(context);
    }
}
