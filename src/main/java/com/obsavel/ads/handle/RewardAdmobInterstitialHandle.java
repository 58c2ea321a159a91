/*
 * Handler for rewarded interstitial ads that takes its channel list from
 * MyAdConfig.INSTANCE.getHIGH_TO_DEF() and keeps ad state in the shared AdmobRewardInterstitialAd
 * instance. isAdLoad and showRewardedInterstitialAd both read that instance, so a show request
 * does something only after an ad object has been stored there. For MP3_ channels with no ad
 * loaded yet, initDetailAdItem hands that instance the base class's delegate load listener.
 */
package com.obsavel.ads.handle;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.obsavel.ads.MyAdConfig;
import com.obsavel.ads.reward.AdmobRewardInterstitialAd;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RewardAdmobInterstitialHandle extends AdManagerBase {
    public static final Companion Companion = new Companion(null);
    /**
     * getInstnce never returns null, because the field starts with a handler and setInstnce
     * rejects null.
     */
    private static RewardAdmobInterstitialHandle instnce = new RewardAdmobInterstitialHandle();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final RewardAdmobInterstitialHandle getInstnce() {
            return RewardAdmobInterstitialHandle.instnce;
        }

        public final void setInstnce(RewardAdmobInterstitialHandle rewardAdmobInterstitialHandle) {
            Intrinsics.checkNotNullParameter(rewardAdmobInterstitialHandle, "<set-?>");
            RewardAdmobInterstitialHandle.instnce = rewardAdmobInterstitialHandle;
        }
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initLogFirebaseTAG() {
        setTAG_LOAD_SUCC("插页激励广告加载成功");
        setTAG_LOAD_ERROR("插页激励广告加载失败");
        setTAG_LOAD_SHOW("插页激励广告展示成功");
        setTAG_CLICK_AD("插页激励广告点击");
        setTAG_CLOSE_AD("插页激励广告点击关闭");
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String getHandleTAG() {
        return "RewardAdmobInterstitialHandle";
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public String[] getDefaultChannel() {
        return MyAdConfig.INSTANCE.getHIGH_TO_DEF();
    }

    public final boolean isAdLoad() {
        return AdmobRewardInterstitialAd.Companion.getInstance().isAdLoad();
    }

    public final void showRewardedInterstitialAd(Activity activity, OnUserEarnedRewardListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // This is null when no ad object is held. The method then returns without showing anything
        // and without calling the listener.
        RewardedInterstitialAd rewardedInterstitialAd = AdmobRewardInterstitialAd.Companion.getInstance().getRewardedInterstitialAd();
        if (rewardedInterstitialAd != null) {
            // The Google Mobile Ads SDK calls the listener when the user earns the reward.
            rewardedInterstitialAd.show(activity, listener);
        }
    }

    @Override // com.obsavel.ads.handle.AdManagerBase
    public void initDetailAdItem(String channelName, String adId, Context context) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        if (channelName != null) {
            int hashCode = channelName.hashCode();
            // Names other than MP3_HIGH, MP3_DEF and MP3_MID start loading again through the
            // inherited initAd with the same context instead of just returning. A null name does
            // the same in the else branch below.
            if (hashCode == 588298641 ? !channelName.equals("MP3_HIGH") : !(hashCode == 1958636054 ? channelName.equals("MP3_DEF") : hashCode == 1958644825 && channelName.equals("MP3_MID"))) {
                initAd(context);
                return;
            }
            // An ad that is already loaded is kept, and nothing is re-requested.
            if (isAdLoad()) {
                return;
            }
            AdmobRewardInterstitialAd.Companion companion = AdmobRewardInterstitialAd.Companion;
            // Load results from the shared instance go to the listener that the base class
            // supplies through getDelegateLoadListener.
            companion.getInstance().setListener(getDelegateLoadListener());
            if (Intrinsics.areEqual(channelName, "MP3_DEF") || !Intrinsics.areEqual(channelName, "MP3_MID")) {
            }
            companion.getInstance();
            Intrinsics.checkNotNull(context);
        } else {
            initAd(context);
        }
    }
}
