/*
 * Full-screen callback for the shared rewarded-interstitial ad. Whether the ad is dismissed or
 * fails to show, it clears the manager's loaded flag and starts loading the next ad with the
 * manager's load callback. On dismissal it also checks the rewarded flag set by RewardListener. If
 * that flag is set, it delivers the unlock named by RewardedInterstitialManager.chosenKey through
 * EventBus events, a stored timestamp or a pending audio save callback.
 */
package app.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.obsavel.ads.event.BatchEditEvent;

import analytics.Analytics;
import app.audio.AudioExportHelper;
import org.greenrobot.eventbus.EventBus;
import events.EditUnlockEvent;
import events.UnlockRingEvent;
import app.util.AdUtils;

public class RewardedAdCallback extends FullScreenContentCallback {
    public final Context context;
    public final RewardedInterstitialManager rewardManager;

    public RewardedAdCallback(RewardedInterstitialManager rewardManager, Context context) {
        this.rewardManager = rewardManager;
        this.context = context;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // 广告展示回调
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // 当广告关闭或用户点击关闭按钮后触发。
        rewardManager.setLoaded(false);
        // 重新加载广告
        RewardedInterstitialAd.load(context, rewardManager.adUnitId,
                new AdRequest.Builder().build(), rewardManager.loadCallback);

        // The flag is cleared before dispatching, so a later dismissal without a new reward does
        // nothing. last_vip_type is stored for every rewarded key, even one that no case matches.
        if (rewardManager.rewarded) {
            AdUtils.putString(context, "last_vip_type", RewardedInterstitialManager.chosenKey);
            rewardManager.rewarded = false;
            switch (RewardedInterstitialManager.chosenKey) {
                case "key_choose_ring" -> {
                    // The unlock time is stored in epoch milliseconds from the device clock.
                    AdUtils.putLong(context, "ring_unlock_time", System.currentTimeMillis());
                    EventBus.getDefault().post(new UnlockRingEvent());
                    Analytics.getInstance().logEvent("RINGTONE_CATEGORY_UNLOCK_SUCCESS",
                            "铃声分类解锁成功");
                }
                case "key_choose_editor", "key_choose_video_to_audio", "key_overlap",
                        "key_choose_merge_audio" -> {
                    EventBus.getDefault().post(new EditUnlockEvent());
                    Analytics.getInstance().logEvent("RINGTONE_CATEGORY_UNLOCK_SUCCESS",
                            "编辑功能解锁成功");
                }
                case "key_choose_convert" -> EventBus.getDefault().post(new BatchEditEvent());
                case "key_choose_split_audio_quality_high", "key_choose_insert_audio_quality_high",
                        "key_choose_merge_audio_quality_high",
                        "key_choose_trim_music_quality_high" -> {
                    // The pending save runs at most once. The callback is nulled after use, so a
                    // second rewarded dismissal with the same key finds nothing to run.
                    if (AudioExportHelper.saveCallback != null) {
                        AudioExportHelper.saveCallback.onSave(AudioExportHelper.exportPath,
                                AudioExportHelper.pendingPath,
                                AudioExportHelper.lastExportName);
                        AudioExportHelper.saveCallback = null;
                    }
                }
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        rewardManager.setLoaded(false);
        RewardedInterstitialAd.load(context, rewardManager.adUnitId,
                new AdRequest.Builder().build(), rewardManager.loadCallback);
    }
}
