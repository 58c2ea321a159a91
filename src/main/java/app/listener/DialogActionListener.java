/*
 * Dialog click handler whose behaviour is chosen by kind: 0 gates export of merged audio, while 1
 * and any other value finish the target activity. For kind 0, a non-VIP user merging three or more
 * files is sent either to the subscription page or to a rewarded-ad dialog, depending on whether
 * any rewarded ad has loaded. Then, if the activity has no export source, a per-day counter stored
 * in preferences is reset on a new calendar day. A count of three sends the user to subscription;
 * otherwise the merged export starts.
 */
package app.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ads.reward.RewardedAdManager;
import app.ads.reward.RewardedInterstitialManager;
import app.core.PromoDialogs;
import app.editor.timeline.MusicEntity;
import app.util.AdUtils;

import com.obsavel.mp3editor.act.GoogleVipBuyActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.MergeSortListActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 提示弹窗事件监听器
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick, and the target must be the activity type that branch casts
     * to.
     */
    public final int kind;
    public final Object target;

    public DialogActionListener(Activity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity;
        switch (kind) {
            case 0: {
                MergeAudioActivity activity2 = (MergeAudioActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
                // 非VIP合并3个及以上音频时需订阅或观看激励广告
                if (!AdUtils.isVip(activity2)) {
                    ArrayList<MusicEntity> musicList = activity2.musicList;
                    Integer count;
                    if (musicList != null) {
                        count = musicList.size();
                    } else {
                        count = null;
                    }
                    // A null music list throws here, so kind 0 requires the list to be set.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(count);
                    if (count.intValue() >= 3) {
                        // If neither a rewarded nor a rewarded-interstitial ad has loaded, the
                        // subscription page opens with a null vip_type; otherwise the reward-ad
                        // dialog is shown. Both paths return without exporting.
                        if (!RewardedAdManager.getInstance().loaded && !RewardedInterstitialManager.getInstance().loaded) {
                            Intent intent = new Intent(activity2, GoogleVipBuyActivity.class);
                            intent.putExtra("vip_type", (String) null);
                            activity2.startActivity(intent);
                            return;
                        }
                        PromoDialogs.showRewardAdDialog(activity2, "key_choose_merge_audio");
                        return;
                    }
                }
                // The daily count limit applies only when exportSource is empty.
                if (TextUtils.isEmpty(activity2.exportSource)) {
                    // 每天重置一次次数，超过上限跳转订阅页
                    SharedPreferences sharedPreferences = activity2.getSharedPreferences("user_info", 0);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(sharedPreferences);
                    long lastDate = sharedPreferences.getLong("current_showad_video_to_audio_next_date", 0L);
                    boolean sameDay = true;
                    // On the first run the current time is stored and sameDay stays true, so the
                    // counter is not reset.
                    if (lastDate == 0L) {
                        sharedPreferences.edit()
                                .putLong("current_showad_video_to_audio_next_date", System.currentTimeMillis())
                                .apply();
                    } else {
                        Date date = new Date(lastDate);
                        Calendar last = Calendar.getInstance();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(last, "getInstance()");
                        Calendar now = Calendar.getInstance();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(now, "getInstance()");
                        last.setTime(date);
                        now.setTime(new Date());
                        // Compares day-of-year together with year. For example, 31 Dec (day 365)
                        // and 1 Jan (day 1) differ, so that counts as a new day, and the same
                        // day-of-year in different years also counts as new.
                        int nowDay = now.get(Calendar.DAY_OF_YEAR);
                        int lastDay = last.get(Calendar.DAY_OF_YEAR);
                        int nowYear = now.get(Calendar.YEAR);
                        int lastYear = last.get(Calendar.YEAR);
                        // The stored date is overwritten with the current time on every click that
                        // reaches here, so the next comparison is against the latest click and not
                        // the last reset.
                        AdUtils.saveLong(activity2, "current_showad_video_to_audio_next_date", System.currentTimeMillis());
                        if (lastDay != nowDay || nowYear != lastYear) {
                            sameDay = false;
                        }
                    }
                    if (!sameDay) {
                        AdUtils.saveInt(activity2, "VideoToAudioNextCount", 0);
                    }
                    // The limit is three a day; at 3 or more, the subscription page opens tagged
                    // with the video-to-audio key.
                    if (AdUtils.getInt(activity2, "VideoToAudioNextCount") >= 3) {
                        Intent intent = new Intent(activity2, GoogleVipBuyActivity.class);
                        intent.putExtra("vip_type", "key_choose_video_to_audio");
                        activity2.startActivity(intent);
                        return;
                    }
                }
                // Reached by VIPs, by non-VIPs with fewer than three files, and by anyone who has
                // a non-empty export source or is under the daily limit.
                activity2.exportMerged();
                return;
            }
            // Kind 1 and the default kind only finish their activity, and each cast checks the
            // target's type.
            case 1: {
                activity = (MergeSortListActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            default: {
                activity = (TrimMusicActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
        }
    }
}
