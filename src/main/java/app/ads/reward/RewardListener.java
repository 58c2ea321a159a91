/*
 * Sets the manager's rewarded flag when the user earns the reward. RewardedAdCallback reads and
 * resets that flag once the ad is dismissed.
 */
package app.ads.reward;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardListener implements OnUserEarnedRewardListener {
    public final RewardedInterstitialManager rewardManager;

    public RewardListener(RewardedInterstitialManager rewardManager) {
        this.rewardManager = rewardManager;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        rewardManager.rewarded = true; // 发放奖励
    }
}
