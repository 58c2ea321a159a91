/*
 * Holds the shared rewarded-interstitial state as a lazily created singleton that the callback
 * classes read and write: the loaded ad, its callbacks, the loaded and rewardEarned flags, and the
 * progress dialog. show() first stores the pending key in a static field and bumps a persisted
 * click counter for the four high-quality export keys. Only when an ad is loaded does it put up a
 * Loading dialog and post a DispatchRunnable one second later. The load callback sets rewardedAd
 * and loaded, and the content callback reads pendingKey on dismissal, so the key must be set
 * before the ad appears.
 */
package app.ads.reward;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.data.DispatchRunnable;
import app.media.MediaFileUtils;
import app.util.AdUtils;

//RewardedAdManager：一个用于加载、显示和管理激励广告的管理器类。

/**
 * 激励广告管理器，负责加载和展示激励广告
 */
public class RewardedAdManager {

    // 上下文对象，用于操作和访问应用程序资源
    public Context context;

    // 静态变量，用于存储实例 -设计模式中的单例模式
    public static volatile RewardedAdManager instance;
    // 静态变量，用于存储广告类型
    public static String pendingKey = "";

    // 激励型广告对象
    public RewardedInterstitialAd rewardedAd;
    // 广告加载回调
    public RewardedInterstitialAdLoadCallback loadCallback;
    // 广告内容回调
    public FullScreenContentCallback contentCallback;
    // 奖励监听器
    public OnUserEarnedRewardListener rewardListener;
    // 广告是否已加载标志
    public boolean loaded = false;
    // 展示广告前显示的加载对话框
    public ProgressDialog progressDialog;
    // 广告单元ID
    public String adUnitId = "";
    // 奖励是否已获得标志
    public boolean rewardEarned;
    // 当前展示的广告标签
    public String shownTag;

    public RewardedAdManager() {
    }

    // 获取单例实例的方法
    public static RewardedAdManager getInstance() {
        // Double-checked locking: the volatile field makes the published instance visible to other
        // threads, and the second null check inside the lock stops two threads from each creating
        // one.
        if (instance == null) {
            // 双重检查锁定，保证线程安全的单例模式
            synchronized (RewardedAdManager.class) {
                if (instance == null) {
                    instance = new RewardedAdManager();
                }
            }
        }
        return instance;
    }


    //播放前记录广告类型，供 onAdDismissedFullScreenContent 回调使用
    // 显示广告
    public void show(Activity activity, String key) {
        // Set before the loaded check, so the key is overwritten even when this call ends up
        // showing nothing.
        pendingKey = key;
        switch (key) {
            case "key_choose_split_audio_quality_high":
                // Each high-quality key increments its own counter through context, for example
                // from 3 to 4. This happens whether or not an ad is shown afterwards.
                int currentRewardSplitAudioClickCount = AdUtils.getInt(context, "current_reward_split_audio_click_count");
                AdUtils.putInt(context, "current_reward_split_audio_click_count", currentRewardSplitAudioClickCount + 1);
                break;
            case "key_choose_insert_audio_quality_high":
                int currentRewardInsertAudioClickCount = AdUtils.getInt(context, "current_reward_insert_audio_click_count");
                AdUtils.putInt(context, "current_reward_insert_audio_click_count", currentRewardInsertAudioClickCount + 1);
                break;
            case "key_choose_merge_audio_quality_high":
                int currentRewardMergeClickCount = AdUtils.getInt(context, "current_reward_merge_audio_click_count");
                AdUtils.putInt(context, "current_reward_merge_audio_click_count", currentRewardMergeClickCount + 1);
                break;
            case "key_choose_trim_music_quality_high":
                int currentRewardTrimMusicClickCount = AdUtils.getInt(context, "current_reward_trim_music_click_count");
                AdUtils.putInt(context, "current_reward_trim_music_click_count", currentRewardTrimMusicClickCount + 1);
                break;
            default:
                break;
        }

        // Without a loaded ad the call ends here, with no dialog and no retry.
        if (rewardedAd == null || !loaded) {
            return;
        }

        // An existing dialog is dismissed first so only one Loading dialog is open at a time; any
        // failure is only logged.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Throwable th) {
                MediaFileUtils.consume(th.toString());
            }
        }
        progressDialog = ProgressDialog.show(activity, "", "Loading");

        // new Handler() binds to the calling thread's Looper, so show() must run on a thread that
        // has one. The DispatchRunnable with code 3 runs 1000 ms later.
        new Handler().postDelayed(new DispatchRunnable(this, activity, 3),1000);
    }
}
