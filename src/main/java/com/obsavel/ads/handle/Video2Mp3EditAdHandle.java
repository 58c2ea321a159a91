/*
 * Banner ad handler for the video-to-audio edit screen, set up with AdConfig.HOME_ADS as its
 * channel list and its own log tags. For any channel name, null included, initDetailAdItem checks
 * only that adId is non-null and then fetches the shared AdMobBannerForVideo2Mp3 instance. The
 * singleton can be cleared with release, after which getINSTANCE returns null until setINSTANCE
 * supplies a handler.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.v2mp3.AdMobBannerForVideo2Mp3;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Video2Mp3EditAdHandle extends AdManagerBase {
    public static final Companion Companion = new Companion(null);
    /**
     * Created eagerly when the class loads, and set to null by release.
     */
    private static Video2Mp3EditAdHandle INSTANCE = new Video2Mp3EditAdHandle();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final Video2Mp3EditAdHandle getINSTANCE() {
            return Video2Mp3EditAdHandle.INSTANCE;
        }

        public final void release() {
            setINSTANCE(null);
        }

        public final void setINSTANCE(Video2Mp3EditAdHandle video2Mp3EditAdHandle) {
            Video2Mp3EditAdHandle.INSTANCE = video2Mp3EditAdHandle;
        }
    }

    private Video2Mp3EditAdHandle() {
    }

    public static final void release() {
        Companion.release();
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initLogFirebaseTAG() {
        setTAG_LOAD_SUCC("视频转音频编辑横幅广告加载成功");
        setTAG_LOAD_ERROR("视频转音频编横幅广告加载失败");
        setTAG_LOAD_SHOW("视频转音频编横幅广告展示成功");
        setTAG_CLICK_AD("视频转音频编横幅广告点击");
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String getHandleTAG() {
        return "Video2Mp3EditAdHandle";
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String[] getDefaultChannel() {
        String[] channels = AdConfig.HOME_ADS;
        Intrinsics.checkNotNullExpressionValue(channels, "HOME_ADS");
        return channels;
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initDetailAdItem(String channelName, String adId, Context context) {
        // A null adId throws before the banner instance is fetched.
        Intrinsics.checkNotNullParameter(adId, "adId");
        AdMobBannerForVideo2Mp3.Companion.getInstance();
    }
}
