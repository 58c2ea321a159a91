/*
 * Interstitial handler for the video-to-audio export flow that loads through the shared
 * AdmobInterstitialForVideoToAudio instance, with AdConfig.EXPORT_SUCCESS_ADS as its channel list.
 * The handler registers with the default EventBus when it is built. Each ExportLoadAdErrorEvent it
 * receives triggers initLoadAd with the event's context, which calls the inherited initAd.
 * Companion.release unregisters the current handler before clearing the singleton, so a released
 * handler stops receiving those events.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.editor.AdmobInterstitialForVideoToAudio;
import com.obsavel.ads.event.ExportLoadAdErrorEvent;

import app.media.MediaFileUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VideoToAudioInterstitialAdHandle extends AdManagerBase {
    public static final Companion Companion = new Companion(null);
    /**
     * Public and non-final, so code outside the Companion can reassign it. It is null after
     * release.
     */
    public static VideoToAudioInterstitialAdHandle INSTANCE = new VideoToAudioInterstitialAdHandle();
    private String currentChannelName = "";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final VideoToAudioInterstitialAdHandle getINSTANCE() {
            return VideoToAudioInterstitialAdHandle.INSTANCE;
        }

        public final void release() {
            // Skips unregistering once the singleton is already null, for example on a second
            // release call.
            if (getINSTANCE() != null) {
                EventBus.getDefault().unregister(getINSTANCE());
            }
            setINSTANCE(null);
        }

        public final void setINSTANCE(VideoToAudioInterstitialAdHandle videoToAudioInterstitialAdHandle) {
            VideoToAudioInterstitialAdHandle.INSTANCE = videoToAudioInterstitialAdHandle;
        }
    }

    private VideoToAudioInterstitialAdHandle() {
        // Because registration happens in the constructor, the eagerly created singleton is
        // subscribed as soon as the class loads, and EventBus delivers events to the @Subscribe
        // method below.
        EventBus.getDefault().register(this);
    }

    public static final void release() {
        Companion.release();
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initLogFirebaseTAG() {
        setTAG_LOAD_SHOW("视频转音频广告展示成功");
        setTAG_LOAD_ERROR("视频转音频广告加载失败");
        setTAG_LOAD_SUCC("视频转音频广告加载成功");
        setTAG_CLICK_AD("视频转音频广告点击");
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String getHandleTAG() {
        return "VideoToAudioInterstitialAdHandle";
    }

    public final String getCurrentChannelName() {
        return this.currentChannelName;
    }

    public final void setCurrentChannelName(String currentChannelName) {
        this.currentChannelName = currentChannelName;
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String[] getDefaultChannel() {
        String[] channels = AdConfig.EXPORT_SUCCESS_ADS;
        Intrinsics.checkNotNullExpressionValue(channels, "EXPORT_SUCCESS_ADS");
        return channels;
    }

    public final void initLoadAd(Context context) {
        initAd(context);
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initDetailAdItem(String currentChannelName, String adId, Context context) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        // The name is stored and logged before the null check, so a null name is recorded and then
        // throws at the check below.
        this.currentChannelName = currentChannelName;
        MediaFileUtils.d("channelAdName:" + currentChannelName);
        Intrinsics.checkNotNull(currentChannelName);
        // MOPUB_MEDIATION is only logged, and the three MP3_ names go on to load. Every other
        // name, ADMOB included, returns without loading.
        switch (currentChannelName) {
            case "MOPUB_MEDIATION":
                MediaFileUtils.d("MOPUB_MEDIATION");
                return;
            case "MP3_HIGH":
            case "MP3_DEF":
            case "MP3_MID":
                break;
            default:
                return;
        }
        AdmobInterstitialForVideoToAudio instance = AdmobInterstitialForVideoToAudio.Companion.getINSTANCE();
        Intrinsics.checkNotNull(context);
        instance.initInterstitialAd(context, currentChannelName, adId, this);
    }

    /**
     * Called by EventBus for each ExportLoadAdErrorEvent. A null event throws before the reload
     * starts.
     */
    @Subscribe
    public final void onEvent(ExportLoadAdErrorEvent event) {
        Intrinsics.checkNotNull(event);
        initLoadAd(event.getContext());
    }
}
