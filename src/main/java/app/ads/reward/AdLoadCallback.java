/*
 * Load callback for the shared RewardedInterstitialManager. On success it installs the ad in the
 * manager, wires its full-screen and paid-event listeners, and marks it loaded. On failure it
 * leaves the manager's state as it was.
 */
package app.ads.reward;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class AdLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final RewardedInterstitialManager rewardManager;
    public final Context context;

    public AdLoadCallback(RewardedInterstitialManager rewardManager, Context context) {
        this.rewardManager = rewardManager;
        this.context = context;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
        // Stored on the manager so that showAd and PaidEventListener both read this ad from the
        // same field.
        rewardManager.rewardedAd = ad;
        // 设置全屏回调
        rewardManager.rewardedAd.setFullScreenContentCallback(rewardManager.fullScreenCallback);
        rewardManager.setLoaded(true);
        // 构建日志信息（未输出）
        new StringBuilder().append("激励插屏广告加载成功:").append(rewardManager.adUnitId);
        // 监听广告收益事件
        rewardManager.rewardedAd.setOnPaidEventListener(new PaidEventListener(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // 构建日志信息（未输出）
        new StringBuilder("激励插屏广告加载失败:").append(rewardManager.adUnitId)
                .append(loadAdError.getMessage());
    }
}
