/*
 * Reacts to the full-screen lifecycle of the rewarded interstitial through the shared
 * RewardedAdManager. On dismissal and on failure to show, it clears loaded and starts loading a
 * new ad with the manager's unit id and load callback. On dismissal it also checks rewardEarned.
 * If the flag is set, it stores pendingKey, clears the flag and unlocks the feature named by that
 * key: by posting an EventBus event, saving a timestamp, or running a stored export callback.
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
import app.media.MediaFileUtils;
import app.util.AdUtils;

import events.EditUnlockEvent;
import events.UnlockRingEvent;

//管理激励插屏广告的生命周期回调，确保在广告关闭时执行相应的逻辑
public class RewardedInterstitialCallback extends FullScreenContentCallback {
    // 上下文对象，用于操作和访问应用程序资源
    public final Context context;
    // 管理激励插屏广告的管理器对象
    public final RewardedAdManager manager;

    public RewardedInterstitialCallback(RewardedAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // 当广告被关闭时触发

        // 重置广告加载状态并重新加载广告
        manager.loaded = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        // loaded stays false until loadCallback's onAdLoaded sets it again.
        RewardedInterstitialAd.load(context, manager.adUnitId, adRequest, manager.loadCallback);

        // 在调试日志中记录广告关闭事件
        MediaFileUtils.consume("激励广告点击退出:");

        // 如果用户已获得奖励，则按广告类型解锁对应功能
        if (manager.rewardEarned) {
            // 记录最近解锁的广告类型，只解锁一次
            AdUtils.putString(context, "last_vip_type", RewardedAdManager.pendingKey);
            // Clearing the flag before dispatching means a later dismissal without a new reward
            // unlocks nothing.
            manager.rewardEarned = false;

            // Unrecognised keys fall to default and unlock nothing, although last_vip_type has
            // already been written.
            switch (RewardedAdManager.pendingKey) {
                case "key_choose_editor":
                case "key_choose_video_to_audio":
                case "key_overlap":
                case "key_choose_merge_audio":
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EditUnlockEvent());
                    Analytics.getInstance().logEvent("RINGTONE_CATEGORY_UNLOCK_SUCCESS", "编辑功能解锁成功");
                    break;
                case "key_choose_ring":
                    // 更新铃声类型为已解锁
                    AdUtils.putLong(context, "ring_unlock_time", System.currentTimeMillis());
                    // The unlock time is stored before the event is posted, so ring_unlock_time
                    // already holds the new value when the event goes out.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UnlockRingEvent());
                    Analytics.getInstance().logEvent("RINGTONE_CATEGORY_UNLOCK_SUCCESS", "铃声分类解锁成功");
                    break;
                case "key_choose_convert":
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BatchEditEvent());
                    break;
                case "key_choose_split_audio_quality_high":
                case "key_choose_insert_audio_quality_high":
                case "key_choose_merge_audio_quality_high":
                case "key_choose_trim_music_quality_high":
                    // The four high-quality keys finish a pending export by passing the stored
                    // paths and name to saveCallback. The callback is then cleared, so each
                    // registration saves at most once.
                    if (AudioExportHelper.saveCallback != null) {
                        AudioExportHelper.saveCallback.onSave(AudioExportHelper.exportPath, AudioExportHelper.pendingPath, AudioExportHelper.lastExportName);
                        AudioExportHelper.saveCallback = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // 当广告展示失败时触发

        // 重置广告加载状态并重新加载广告
        manager.loaded = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        // Unlike dismissal, a failed show unlocks nothing and leaves rewardEarned as it was.
        RewardedInterstitialAd.load(context, manager.adUnitId, adRequest, manager.loadCallback);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // 当广告成功展示时触发

        // 拼接展示成功的提示文本（结果未被使用）
        new StringBuilder("激励广告展示成功:").append(manager.shownTag);
    }

}
