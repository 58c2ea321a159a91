/*
 * Click handler for the export dialog's confirm button. It reads the typed file name and the
 * current format and quality from the shared ObjectRef holders, whose elements are read at click
 * time, so any choice made since construction counts. A blank name stops the export with a toast.
 * A non-VIP user who picks high quality never reaches onSave here: the choices go into
 * AudioExportHelper statics, and a per-feature daily gate then opens either the rewarded-ad dialog
 * or the VIP purchase screen. Every other case stores the name, closes the dialog, calls onSave
 * and logs analytics events.
 */
package app.audio;

import app.data.AppUtilsKt;
import app.data.StringUtilsKt;
import app.util.AdUtils;
import app.core.PromoDialogs;
import app.ads.reward.RewardedAdManager;
import app.ads.reward.RewardedInterstitialManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.obsavel.mp3editor.act.GoogleVipBuyActivity;

import kotlin.jvm.internal.Intrinsics;
import analytics.Analytics;
import app.bravevel.ui.HomeFragment;

import java.util.Calendar;
import java.util.Date;

import mp3cutter.mp3.music.editor.ringtonemaker.R;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.text.StringUtil;

public final class ExportConfirmClickListener implements View.OnClickListener {
    public final EditText editTextText;
    public final Context context;
    /**
     * Quality, format and name are Kotlin Ref.ObjectRef holders, not plain strings, so values
     * written elsewhere through the same holders are seen here, and the name written at 235 is
     * visible to whoever holds this reference.
     */
    public final ObjectRef resultExportQuality;
    public final ObjectRef resultExportFormat;
    public final String audioFunType;
    public final AudioExportHelper.ExportCallback callback;
    public final ObjectRef resultExportName;
    public final AlertDialog savePopWindow;

    public ExportConfirmClickListener(EditText editTextText, Context context, ObjectRef resultExportQuality, ObjectRef resultExportFormat, String audioFunType, AudioExportHelper.ExportCallback callback, ObjectRef resultExportName, AlertDialog savePopWindow) {
        this.editTextText = editTextText;
        this.context = context;
        this.resultExportQuality = resultExportQuality;
        this.resultExportFormat = resultExportFormat;
        this.audioFunType = audioFunType;
        this.callback = callback;
        this.resultExportName = resultExportName;
        this.savePopWindow = savePopWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText editTextText = this.editTextText;
        Context context = this.context;
        ObjectRef exportQuality = this.resultExportQuality;
        ObjectRef exportFormat = this.resultExportFormat;
        String audioFunType = this.audioFunType;
        AudioExportHelper.ExportCallback callback = this.callback;
        ObjectRef exportName = this.resultExportName;
        AlertDialog savePopWindow = this.savePopWindow;
        Intrinsics.checkNotNullParameter(editTextText, "$editTextText");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(exportQuality, "$resultExportQuality");
        Intrinsics.checkNotNullParameter(exportFormat, "$resultExportFormat");
        Intrinsics.checkNotNullParameter(audioFunType, "$audioFunType");
        Intrinsics.checkNotNullParameter(exportName, "$resultExportName");
        Editable text = editTextText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "text");
        // A name that is empty after trimming shows a short toast (duration 0 is
        // Toast.LENGTH_SHORT) and does not dismiss the dialog, so the user can retype.
        if (TextUtils.isEmpty(StringUtil.trim(text))) {
            Toast.makeText(context, R.string.empty_input_filename, 0).show();
        } else if (!AdUtils.isVip(context) && Intrinsics.areEqual(exportQuality.element, context.getResources().getString(R.string.high))) {
            // High quality for non-VIP users: a rewarded ad once per day if one is loaded, else the VIP purchase screen.
            String filePath = (String) exportFormat.element;
            // The format goes into exportPath, the quality into pendingPath and the raw text into
            // lastExportName. These are static fields, so they outlive this click; this branch
            // itself never calls onSave.
            Intrinsics.checkNotNullParameter(filePath, "<set-?>");
            AudioExportHelper.exportPath = filePath;
            String quality = (String) exportQuality.element;
            Intrinsics.checkNotNullParameter(quality, "<set-?>");
            AudioExportHelper.pendingPath = quality;
            AudioExportHelper.lastExportName = String.valueOf(text);
            // Only these four feature names are handled. Any other value falls to default and
            // returns with nothing shown, after the statics have been set. A null value is already
            // rejected at 96.
            switch (audioFunType) {
                case "insertAudio": {
                    // Daily gate for insertAudio. With no stored time (0), the first click stores
                    // a start time and isToday stays true, so the count is not reset. Otherwise
                    // the stored instant is compared with now by day of year (Calendar field 6)
                    // and by year (field 1), and the key is rewritten with the current time on
                    // each such click.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", 0);
                    Intrinsics.checkNotNull(sharedPreferences);
                    long savedTime = sharedPreferences.getLong("current_reward_insert_audio_date", 0L);
                    boolean isToday = true;
                    if (savedTime == 0) {
                        StringUtilsKt.putCurrentTime(sharedPreferences.edit(), "current_reward_insert_audio_date");
                    } else {
                        Date date = new Date(savedTime);
                        Calendar now = Calendar.getInstance();
                        Calendar savedCalendar = new Calendar.Builder().setInstant(date).build();
                        int savedDay = AppUtilsKt.getCalendarField(savedCalendar, 6);
                        int currentDay = now.get(6);
                        int savedYear = savedCalendar.get(1);
                        int currentYear = now.get(1);
                        AdUtils.putLong(context, "current_reward_insert_audio_date", System.currentTimeMillis());
                        // Both fields must match. For example, saved day 200 of year Y against day
                        // 200 of year Y+1 has the same day but a different year, so isToday
                        // becomes false and the count is reset.
                        if (currentDay != savedDay || savedYear != currentYear) {
                            isToday = false;
                        }
                    }
                    if (!isToday) {
                        AdUtils.putInt(context, "current_reward_insert_audio_click_count", 0);
                    }
                    // The purchase screen opens when today's count is nonzero or when neither
                    // rewarded manager has an ad loaded. A reward ad is offered only when the
                    // count is 0 and at least one of the two managers reports loaded.
                    if (AdUtils.getInt(context, "current_reward_insert_audio_click_count") != 0 || (!RewardedAdManager.getInstance().loaded && !RewardedInterstitialManager.getInstance().loaded)) {
                        Intent intent = new Intent(context, GoogleVipBuyActivity.class);
                        intent.putExtra("vip_type", "key_choose_audio_quality_high");
                        context.startActivity(intent);
                        return;
                    }
                    // Here callback must be non-null, or checkNotNull throws. It is saved in the
                    // static saveCallback before the reward dialog opens, so it stays reachable
                    // after this listener returns. The cast requires the context to be a
                    // FragmentActivity, or a ClassCastException follows.
                    Intrinsics.checkNotNull(callback);
                    AudioExportHelper.saveCallback = callback;
                    PromoDialogs.showRewardAdDialog((FragmentActivity) context, "key_choose_insert_audio_quality_high");
                    return;
                }
                case "mergeAudios": {
                    AdUtils.isSameDay(context, "current_reward_merge_audio_date");
                    AdUtils.getInt(context, "current_reward_merge_audio_click_count");
                    // The merge feature leaves the day comparison to AdUtils.isSameDay instead of
                    // the inline calendar code. When that returns false, the merge count is reset
                    // to 0, and the same gate as the other features follows.
                    if (!AdUtils.isSameDay(context, "current_reward_merge_audio_date")) {
                        AdUtils.putInt(context, "current_reward_merge_audio_click_count", 0);
                    }
                    if (AdUtils.getInt(context, "current_reward_merge_audio_click_count") != 0 || (!RewardedAdManager.getInstance().loaded && !RewardedInterstitialManager.getInstance().loaded)) {
                        Intent intent = new Intent(context, GoogleVipBuyActivity.class);
                        intent.putExtra("vip_type", "key_choose_audio_quality_high");
                        context.startActivity(intent);
                        return;
                    }
                    Intrinsics.checkNotNull(callback);
                    AudioExportHelper.saveCallback = callback;
                    PromoDialogs.showRewardAdDialog((FragmentActivity) context, "key_choose_merge_audio_quality_high");
                    return;
                }
                case "splitAudio": {
                    // splitAudio repeats the insertAudio logic with its own date and count keys,
                    // so each feature's daily allowance is tracked separately.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", 0);
                    Intrinsics.checkNotNull(sharedPreferences);
                    long savedTime = sharedPreferences.getLong("current_reward_split_audio_date", 0L);
                    boolean isToday = true;
                    if (savedTime == 0) {
                        StringUtilsKt.putCurrentTime(sharedPreferences.edit(), "current_reward_split_audio_date");
                    } else {
                        Date date = new Date(savedTime);
                        Calendar now = Calendar.getInstance();
                        Calendar savedCalendar = new Calendar.Builder().setInstant(date).build();
                        int savedDay = AppUtilsKt.getCalendarField(savedCalendar, 6);
                        int currentDay = now.get(6);
                        int savedYear = savedCalendar.get(1);
                        int currentYear = now.get(1);
                        AdUtils.putLong(context, "current_reward_split_audio_date", System.currentTimeMillis());
                        if (currentDay != savedDay || savedYear != currentYear) {
                            isToday = false;
                        }
                    }
                    if (!isToday) {
                        AdUtils.putInt(context, "current_reward_split_audio_click_count", 0);
                    }
                    if (AdUtils.getInt(context, "current_reward_split_audio_click_count") != 0 || (!RewardedAdManager.getInstance().loaded && !RewardedInterstitialManager.getInstance().loaded)) {
                        Intent intent = new Intent(context, GoogleVipBuyActivity.class);
                        intent.putExtra("vip_type", "key_choose_audio_quality_high");
                        context.startActivity(intent);
                        return;
                    }
                    Intrinsics.checkNotNull(callback);
                    AudioExportHelper.saveCallback = callback;
                    PromoDialogs.showRewardAdDialog((FragmentActivity) context, "key_choose_split_audio_quality_high");
                    return;
                }
                case "trimMusic": {
                    // trimMusic repeats the same logic with its own date and count keys, and its
                    // own reward key is passed to the dialog.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", 0);
                    Intrinsics.checkNotNull(sharedPreferences);
                    long savedTime = sharedPreferences.getLong("current_reward_trim_music_date", 0L);
                    boolean isToday = true;
                    if (savedTime == 0) {
                        StringUtilsKt.putCurrentTime(sharedPreferences.edit(), "current_reward_trim_music_date");
                    } else {
                        Date date = new Date(savedTime);
                        Calendar now = Calendar.getInstance();
                        Calendar savedCalendar = new Calendar.Builder().setInstant(date).build();
                        int savedDay = AppUtilsKt.getCalendarField(savedCalendar, 6);
                        int currentDay = now.get(6);
                        int savedYear = savedCalendar.get(1);
                        int currentYear = now.get(1);
                        AdUtils.putLong(context, "current_reward_trim_music_date", System.currentTimeMillis());
                        if (currentDay != savedDay || savedYear != currentYear) {
                            isToday = false;
                        }
                    }
                    if (!isToday) {
                        AdUtils.putInt(context, "current_reward_trim_music_click_count", 0);
                    }
                    if (AdUtils.getInt(context, "current_reward_trim_music_click_count") != 0 || (!RewardedAdManager.getInstance().loaded && !RewardedInterstitialManager.getInstance().loaded)) {
                        Intent intent = new Intent(context, GoogleVipBuyActivity.class);
                        intent.putExtra("vip_type", "key_choose_audio_quality_high");
                        context.startActivity(intent);
                        return;
                    }
                    Intrinsics.checkNotNull(callback);
                    AudioExportHelper.saveCallback = callback;
                    PromoDialogs.showRewardAdDialog((FragmentActivity) context, "key_choose_trim_music_quality_high");
                    return;
                }
                default:
                    return;
            }
        } else {
            // Reached by VIP users and by anyone choosing a quality other than high. The name is
            // written into the shared holder before the dialog is dismissed, and onSave receives
            // format, quality and name in that order.
            exportName.element = String.valueOf(text);
            savePopWindow.dismiss();
            if (callback != null) {
                callback.onSave((String) exportFormat.element, (String) exportQuality.element, (String) exportName.element);
            }
            // Quality is compared as display text against the high, medium and low resource
            // strings. At most one event is logged, and a value matching none of them logs
            // nothing.
            if (Intrinsics.areEqual(exportQuality.element, context.getResources().getString(R.string.high))) {
                Analytics.getInstance().logEvent("OUTPUT_QUALITY_CLICK_HIGH", "导出时音质选择高");
            } else if (Intrinsics.areEqual(exportQuality.element, context.getResources().getString(R.string.medium))) {
                Analytics.getInstance().logEvent("OUTPUT_QUALITY_CLICK_MEDIUM", "导出时音质选择中");
            } else if (Intrinsics.areEqual(exportQuality.element, context.getResources().getString(R.string.low))) {
                Analytics.getInstance().logEvent("OUTPUT_QUALITY_CLICK_LOW", "导出时音质选择低");
            }
            // This extra save event depends on the static HomeFragment.clickType, not on
            // audioFunType, so it fires only when that field equals "trimAudio".
            if (Intrinsics.areEqual(HomeFragment.clickType, "trimAudio")) {
                Analytics.getInstance().logEvent("SAVE_SETTING_AUDIOEDIT", "音频编辑保存设置页点击保存");
            }
        }
    }
}
