// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; what the full-screen kinds share: showing runs shown, the reward for rewarded kinds, dismissed.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }
    // An empty ad earns nothing, so no paid event ever comes.
    public void setOnPaidEventListener(OnPaidEventListener listener) {}
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }

    /** Answers a load at once: the empty ad, or the error the test asked for. */
    protected static <AdT> void deliver(AdLoadCallback<AdT> callback, AdT ad) {
        LoadAdError error = MobileAds.takeLoadError();
        MobileAds.answer(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(ad);
        });
    }

    /**
     * Calls back within show and never reports an impression; the SDK dismisses once the user
     * closes the ad.
     */
    protected void showAd(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) callback.onAdShowedFullScreenContent();
        if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {
            public int getAmount() { return 1; }
            public String getType() { return "reward"; }
        });
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
