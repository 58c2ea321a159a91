/*
 * Records a granted reward by setting the manager's rewardEarned flag and ignores the reward item
 * itself. RewardedInterstitialCallback later reads and clears that flag when the ad is dismissed.
 */
package app.ads.reward;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

// RewardEarnedListener负责监听用户是否已获得激励型广告的奖励事件，并在用户获得奖励时进行处理
public class RewardEarnedListener implements OnUserEarnedRewardListener {

    // RewardedAdManager类的实例，用于管理和操作激励型广告的相关逻辑
    public final RewardedAdManager manager;

    public RewardEarnedListener(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // 设置RewardedAdManager中的rewardEarned为true，表示用户已获得奖励
        manager.rewardEarned = true;
    }
}
