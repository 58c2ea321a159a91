/*
 * Holds the single rewarded-interstitial ad, its loaded flag and the listeners the SDK calls back
 * into. showAd records which feature the user is unlocking in the static chosenKey and bumps a
 * per-feature click counter for the high-quality export keys. When an ad is loaded, it shows a
 * one-second Loading dialog before displaying the ad. RewardListener sets rewarded, and
 * RewardedAdCallback later reads rewarded and chosenKey to deliver the unlock and reload the ad.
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

import app.media.MediaFileUtils;
import app.util.AdUtils;

public class RewardedInterstitialManager {
    public static volatile RewardedInterstitialManager instance;
    /**
     * rewardListener, fullScreenCallback, loadCallback, context and adUnitId are not given values
     * in this class. They must be set before showAd is called or a load is started.
     */
    public OnUserEarnedRewardListener rewardListener;
    public FullScreenContentCallback fullScreenCallback;
    public RewardedInterstitialAdLoadCallback loadCallback;
    public String adUnitId = "";
    public boolean rewarded;
    /**
     * Static and overwritten by every showAd call, even when no ad is shown, so only the most
     * recent request is unlocked when the ad closes.
     */
    public static String chosenKey = "";
    public Context context;
    public boolean loaded = false;
    public RewardedInterstitialAd rewardedAd;
    public ProgressDialog progressDialog;

    public static RewardedInterstitialManager getInstance() {
        if (instance == null) {
            synchronized (RewardedInterstitialManager.class) {
                if (instance == null) {
                    instance = new RewardedInterstitialManager();
                }
            }
        }
        return instance;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        MediaFileUtils.consume("isLoaded-----" + loaded);
    }

    public void showAd(Activity activity, String flag) {
        chosenKey = flag;
        switch (flag) {
            case "key_choose_split_audio_quality_high" -> {
                int count = AdUtils.getInt(context,
                        "current_reward_split_audio_click_count");
                AdUtils.putInt(context, "current_reward_split_audio_click_count",
                        ++count);
            }
            case "key_choose_insert_audio_quality_high" -> {
                int count = AdUtils.getInt(context,
                        "current_reward_insert_audio_click_count");
                AdUtils.putInt(context, "current_reward_insert_audio_click_count",
                        ++count);
            }
            case "key_choose_merge_audio_quality_high" -> {
                int count = AdUtils.getInt(context,
                        "current_reward_merge_audio_click_count");
                AdUtils.putInt(context, "current_reward_merge_audio_click_count",
                        ++count);
            }
            case "key_choose_trim_music_quality_high" -> {
                int count = AdUtils.getInt(context,
                        "current_reward_trim_music_click_count");
                AdUtils.putInt(context, "current_reward_trim_music_click_count",
                        ++count);
            }
        }
        // When no ad is loaded, the call ends here with no dialog and no ad, but the counters
        // above have already been incremented.
        if (rewardedAd != null && loaded) {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Throwable t) {
                    MediaFileUtils.consume(t.toString());
                }
            }
            progressDialog = ProgressDialog.show(activity, "", "Loading");
            // The no-argument Handler binds to the calling thread's Looper, so showAd must run on
            // a thread that has one, normally the main thread.
            new Handler().postDelayed(() -> {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    MediaFileUtils.consume(e.toString());
                }
                // 显示广告
                rewardedAd.show(activity, rewardListener);
            }, 1000L); // 1000 毫秒 = 1 秒
        }
    }
}
