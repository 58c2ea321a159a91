package app.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

// 对激励广告加载的回调进行处理和管理
public class RewardedLoadCallback extends RewardedInterstitialAdLoadCallback {
    // 上下文对象，用于操作和访问应用程序资源
    public final Context context;
    // 管理激励插屏广告的管理器对象
    public final RewardedAdManager manager;

    public RewardedLoadCallback(RewardedAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // 当广告加载失败时触发，拼接失败信息（结果未被使用）
        new StringBuilder("激励插屏广告加载失败:").append(manager.adUnitId).append(loadAdError.getMessage());
    }

    /**
     * The ad and its callback are set before loaded becomes true, so show() never sees the flag
     * set without an ad.
     */
    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        // 当广告加载成功时触发

        // 保存广告对象
        manager.rewardedAd = rewardedInterstitialAd;
        // 设置广告回调
        manager.rewardedAd.setFullScreenContentCallback(manager.contentCallback);
        // 更新广告加载状态
        manager.loaded = true;

        // 拼接加载成功的提示文本（结果未被使用）
        new StringBuilder("激励广告加载成功:").append(manager.adUnitId);

        // 设置广告支付事件的监听器，以便记录广告收益等数据
        manager.rewardedAd.setOnPaidEventListener(new PaidEventLogger(this));
    }
}
