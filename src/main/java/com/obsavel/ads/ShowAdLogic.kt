package com.obsavel.ads

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.obsavel.ads.editor.AdmobInterstitialForBatchEdit
import com.obsavel.ads.editor.AdmobInterstitialForFreeRing
import com.obsavel.ads.editor.AdmobInterstitialForVideoToAudio
import com.obsavel.ads.export.AdmobInterstitialForExport
import com.obsavel.ads.home.AdmobInterstitialAdForBackHome
import com.obsavel.ads.home.AdmobInterstitialAdForFunHome
import com.obsavel.ads.voicechange.AdmobInterstitialAdForVoiceChange
import app.data.StringUtilsKt
import app.media.MediaFileUtils
import prefs.AdStatusHolder
import prefs.PreferenceHelper
import app.util.AdUtils
import java.util.Calendar
import java.util.Date

/**
 * This object represents the logic for showing ads in the application.
 */
object ShowAdLogic {

    const val THREE_TIMES = 3
    const val TWICE = 2
    /**
     * Used as the date preference key for the main tab schedule in shouldMainTabInterstitialAd.
     */
    const val CURRENT_AD = "currentAd"
    /**
     * Shown-count key shared by shouldEditBtnInterstitialAd, shouldMainTabInterstitialAd and
     * isShowHomeAdOverCount, so a show counted on either path counts toward both paths' caps.
     */
    const val AD_COUNT = "AdCount"

    /**
     * The number of times the ad has been shown increases by one
     *
     * @param isAdShown Whether the ad is shown
     * @param isCountOnAdShown Whether the shown count should be increased
     * @param context The context
     * @param key Preference key of the shown count
     */
    private fun addShowCountWHenNeed(
        isAdShown: Boolean,
        isCountOnAdShown: Boolean,
        context: Context,
        key: String
    ) {
        val count: Int
        // The stored count rises only when an ad was chosen and the caller asked for counting;
        // with isCountOnAdShown false the shown count, and so the cap checked by
        // isShowAdOverCount, does not advance for this show.
        if (isAdShown && isCountOnAdShown) {
            count = PreferenceHelper.getInt(context, key, 0)
            PreferenceHelper.putInt(context, key, count + 1)
        }
    }

    /**
     * Determines whether to show an ad.
     *
     * @param context The context
     * @param gap  The number of counts to show the ad
     * @param displayFrequency How often to display an ad
     * @param prefsDate  Preference key corresponding to the date
     * @param prefsKeyAdCountCurrent  Preference key corresponding to the click count
     * @param prefsKeyCfgLimitCount  Preference key corresponding to the limit count
     * @param prefsAdCount Preference key corresponding to the ad display count
     * @param hitListener A lambda function that defines the condition to show an ad. Default is null.
     * @return  boolean value indicating whether to show the ad
     */
    private fun shouldShowAd(
        context: Context,
        gap: Int,
        displayFrequency: Int,
        prefsDate: String,
        prefsKeyAdCountCurrent: String,
        prefsKeyCfgLimitCount: String,
        prefsAdCount: String,
        hitListener: GapHitListener? = null
    ): Boolean {
        var ifFull = false
        var totalCount = 0
        var isHit = false
        // On a new day the stored date is rewritten to now, the shown count is cleared and the
        // click count is seeded with 1, so the first call of the day works with a click count of 2
        // after the increment below.
        val isDateToday = AdStatusHolder.isDateToday(context, prefsDate)
        if (!isDateToday) {
            PreferenceHelper.putValue(
                context,
                "MP3_CONVERTER",
                prefsDate,
                System.currentTimeMillis(),
                4
            )
            PreferenceHelper.putInt(context, prefsAdCount, 0)
            PreferenceHelper.putInt(context, prefsKeyAdCountCurrent, 1)
        }
        // The cap is checked before the click count is bumped, so once the day's shown count
        // reaches the limit, further calls on the same day return false without moving the click
        // count.
        if (isShowAdOverCount(context, prefsKeyCfgLimitCount, prefsAdCount)) {
            return false
        } else {
            totalCount = PreferenceHelper.getInt(context, prefsKeyAdCountCurrent, 0) + 1
            PreferenceHelper.putInt(context, prefsKeyAdCountCurrent, totalCount)
        }
        // A hit is when the listener accepts the click count, when the count equals gap, or when
        // its distance from gap is a multiple of displayFrequency; the listener is tried first and
        // displayFrequency must not be zero, as it is the divisor. Example with gap 2 and
        // frequency 3: a new day gives counts 2, 3, 4, 5, 6, 7, 8, so hits fall on 2, 5 and 8.
        if (hitListener?.onHit(totalCount) == true || totalCount == gap || (totalCount - gap) % displayFrequency == 0) {
            isHit = true
        }
        if (isHit) {
            ifFull = true
        }
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    /**
     * Determine if the count limit is reached
     *
     * @param context The context
     * @param prefsKeyCfgLimitCount Preference key corresponding to the limit count
     * @param prefsKeyAdShownCount  Preference key corresponding to the ad display count
     * @return true if the shown count has reached the limit
     */
    fun isShowAdOverCount(context: Context?, prefsKeyCfgLimitCount: String, prefsKeyAdShownCount: String): Boolean {
        var ifFull = false
        // An unset limit reads as 3 and an unset shown count as 0, so with neither key stored
        // three shows are allowed before this returns true.
        val cfgLimitCount = PreferenceHelper.getInt(context, prefsKeyCfgLimitCount, 3)
        val adCount = PreferenceHelper.getInt(context, prefsKeyAdShownCount, 0)
        if (adCount >= cfgLimitCount) {
            ifFull = true
        }
        return ifFull
    }

    /**
     * Determines if the ad count limit is reached.
     *
     * @param context The context
     * @return true if the home tab ad limit is reached
     */
    fun isShowHomeAdOverCount(context: Context): Boolean {
        // Compares AD_COUNT, the shown count that the edit button and main tab paths increment,
        // with the main tab's limit key.
        return isShowAdOverCount(context, "ENTRY_TAB_AD_LIMIT_COUNT", AD_COUNT)
    }

    /**
     * Determine if the post screenshot ad Interstitial ad is displayed
     *
     * @param context The context
     * @return Boolean value indicating if it should be shown.
     */
    fun shouldShowCaptureRecRateUs(context: Context): Boolean {
        // The limit is overwritten with Int.MAX_VALUE on each call, so the cap inside shouldShowAd
        // only stops this prompt once the shown count reaches that value and the frequency alone
        // sets the cadence.
        PreferenceHelper.putInt(
            context,
            "SCREE_SHOOT_LIMIT_COUNT",
            Int.MAX_VALUE
        )
        // Read before shouldShowAd can clear it for a new day, so the first call of a day derives
        // the frequency from the count stored on the previous day.
        val shownCount = PreferenceHelper.getInt(
            context,
            "SCREE_SHOOT_SHOWN_COUNT",
            0
        )
        // With gap 0 the frequency (shown + 1) * 3 + 1 grows after each show: shown 0 gives 4, so
        // click count 4 hits; shown 1 gives 7, hitting at 7; shown 2 gives 10, hitting at 10.
        val ifFull = shouldShowAd(
            context,
            0,
            (shownCount + 1) * 3 + 1,
            "CURRENT_DATE_FOR_SCREE_SHOOT",
            "SCREE_SHOOT_CLICK_COUNT",
            "SCREE_SHOOT_LIMIT_COUNT",
            "SCREE_SHOOT_SHOWN_COUNT"
        )
        // Counting is forced on here because the next call's frequency is derived from this shown
        // count.
        addShowCountWHenNeed(
            ifFull,
            true,
            context,
            "SCREE_SHOOT_SHOWN_COUNT"
        )
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    /**
     * 是否显示录屏结束评分
     * @param context The context
     * @return Boolean value indicating if it should be shown.
     */
    fun showFinishRateUs(context: Context): Boolean {
        // As in shouldShowCaptureRecRateUs, the limit is pinned to Int.MAX_VALUE so the daily cap
        // does not stop this prompt.
        PreferenceHelper.putInt(
            context,
            "REC_FINISH_BACK_LIMIT_COUNT",
            Int.MAX_VALUE
        )
        // One more than the stored count, so the frequency below is the triangular number n(n+1)/2
        // for n = shows so far plus one.
        val shownCount = PreferenceHelper.getInt(
            context,
            "REC_FINISH_BACK_SHOWN_COUNT",
            0
        )+1
        val displayFrequency = (shownCount + 1) * shownCount / 2
        // Traced from a stored count of 0 with gap 1: frequency 1 hits at click count 2; the
        // stored count becomes 1, giving frequency 3, which hits at 4; then frequency 6 hits at 7,
        // so hits spread further apart as the day goes on.
        val ifFull = shouldShowAd(
            context,
            1,
            displayFrequency,
            "CURRENT_DATE_FOR_REC_FINISH_BACK",
            "REC_FINISH_BACK_CLICK_COUNT",
            "REC_FINISH_BACK_LIMIT_COUNT",
            "REC_FINISH_BACK_SHOWN_COUNT"
        )
        // The shown count must be recorded on each hit, otherwise the frequency would stay at 1
        // and every call would hit.
        addShowCountWHenNeed(
            ifFull,
            true,
            context,
            "REC_FINISH_BACK_SHOWN_COUNT"
        )
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    /**
     * 截屏未录制时的评分提示
     * @param context The context
     * @return Boolean value indicating if it should be shown.
     */
    fun showCaptureNoRecRateUs(context: Context): Boolean {
        PreferenceHelper.putInt(
            context,
            "NOREC_SCREE_SHOOT_LIMIT_COUNT",
            Int.MAX_VALUE
        )
        // The listener adds hits at click counts 3, 5, 7 and 9 on top of the gap and frequency
        // test, which with gap 1 and frequency 5 hits at 6, 11, 16 and so on; since a new day's
        // first call has click count 2, a day's hits run 3, 5, 6, 7, 9, 11, 16.
        val ifFull = shouldShowAd(
            context,
            1,
            5,
            "CURRENT_DATE_FOR_NOREC_SCREE_SHOOT",
            "NOREC_SCREE_SHOOT_CLICK_COUNT",
            "NOREC_SCREE_SHOOT_LIMIT_COUNT",
            "NOREC_SCREE_SHOOT_SHOWN_COUNT"
        ) { clickCount: Int ->
            clickCount == 1 ||
                    clickCount == 3 ||
                    clickCount == 5 ||
                    clickCount == 7 ||
                    clickCount == 9
        }
        // The shown count is kept up to date here although this prompt's frequency does not depend
        // on it and its limit is pinned to Int.MAX_VALUE.
        addShowCountWHenNeed(
            ifFull,
            true,
            context,
            "NOREC_SCREE_SHOOT_SHOWN_COUNT"
        )
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    /**
     * for back rateus when saved
     * @param context The context
     * @return Boolean value indicating if it should be shown.
     */
    fun showExportRateUs(context: Context): Boolean {
        PreferenceHelper.putInt(
            context,
            "EXPORT_BACK_LIMIT_COUNT",
            Int.MAX_VALUE
        )
        val shownCount = PreferenceHelper.getInt(
            context,
            "EXPORT_BACK_SHOWN_COUNT",
            0
        ) + 1
        val gap = shownCount + 1
        // gap is only a multiplier here, so the frequency reduces to shownCount * (shownCount + 1)
        // / 2, the same cadence as showFinishRateUs: stored counts 0, 1, 2 give frequencies 1, 3,
        // 6 and hits at click counts 2, 4, 7.
        val displayFrequency = gap * shownCount / 2
        val ifFull = shouldShowAd(
            context,
            1,
            displayFrequency,
            "CURRENT_DATE_FOR_EXPORT_BACK",
            "EXPORT_BACK_CLICK_COUNT",
            "EXPORT_BACK_LIMIT_COUNT",
            "EXPORT_BACK_SHOWN_COUNT"
        )
        addShowCountWHenNeed(
            ifFull,
            true,
            context,
            "EXPORT_BACK_SHOWN_COUNT"
        )
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    /**
     * Determine if the Interstitial ad is displayed after the record finish
     *
     * @param context The context.
     * @param isCountOnAdShown Whether the shown count should be increased
     * @return Boolean value indicating if the Interstitial ad should be shown.
     */
    fun shouldShowRecordFinishOpenAd(context: Context, isCountOnAdShown: Boolean): Boolean {
        // Gap 2 and frequency 3 give hits at click counts 2, 5, 8 each day; with the limit key
        // unset (cap 3) and counting on, the hit at 8 is the day's last.
        val ifFull = shouldShowAd(
            context,
            2,
            3,
            "RECORD_FINISH_AD_DATE",
            "RECORD_FINISH_TIMES_KEY",
            "rec_f_ad_cnt",
            "rec_ad_sh_cnt"
        )
        // Passing isCountOnAdShown false leaves rec_ad_sh_cnt, and so this path's cap, unchanged
        // for this decision.
        addShowCountWHenNeed(
            ifFull,
            isCountOnAdShown,
            context,
            "rec_ad_sh_cnt"
        )
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    /**
     * Determine if the Interstitial ad is displayed after the click_preview_back event
     *
     * @param context The context.
     * @param isCountOnAdShown Whether the shown count should be increased
     * @return Boolean value indicating if the Interstitial ad should be shown.
     */
    fun shouldShowRecordFinishPreviewBackAd(context: Context, isCountOnAdShown: Boolean): Boolean {
        // Same cadence as shouldShowRecordFinishOpenAd, but with its own date, click, limit and
        // shown keys, so the two schedules do not affect each other.
        val ifFull = shouldShowAd(
            context,
            2,
            3,
            "rec_f_preview_back_date",
            "rec_f_preview_back_cnt",
            "rec_f_preview_back_limit_cnt",
            "rec_f_preview_back_sh_cnt"
        )
        addShowCountWHenNeed(
            ifFull,
            isCountOnAdShown,
            context,
            "rec_f_preview_back_sh_cnt"
        )
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    /**
     * Determine if the Interstitial ad is displayed after clicking the back button
     *
     * @param context The context.
     * @param isCountOnAdShown Whether the shown count should be increased
     * @return Boolean value indicating if the Interstitial ad should be shown.
     */
    fun shouldShowRecordFinishBackAd(context: Context, isCountOnAdShown: Boolean): Boolean {
        // The rec_f_back keys give this back path its own 2, 5, 8 cadence and its own cap,
        // separate from the preview back path.
        val ifFull = shouldShowAd(
            context,
            2,
            3,
            "rec_f_back_date",
            "rec_f_back_cnt",
            "rec_f_back_limit_cnt",
            "rec_f_back_sh_cnt"
        )
        addShowCountWHenNeed(
            ifFull,
            isCountOnAdShown,
            context,
            "rec_f_back_sh_cnt"
        )
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    /**
     * Determine if the Interstitial ad is displayed after clicking the button in the edit bar
     *
     * @param context The context.
     * @param isCountOnAdShown Whether the shown count should be increased
     * @return Boolean indicating if the Interstitial ad should be shown.
     */
    fun shouldEditBtnInterstitialAd(context: Context, isCountOnAdShown: Boolean): Boolean {
        // Its date and click keys are its own, but the shown count is the shared AD_COUNT, so
        // shows counted on the main tab path also consume this path's ENTRY_EDIT_AD_LIMIT_COUNT
        // cap, and a new day on either path clears AD_COUNT for both.
        val ifFull = shouldShowAd(
            context,
            2,
            3,
            "ent_edt_date",
            "click_edt_cnt",
            "ENTRY_EDIT_AD_LIMIT_COUNT",
            AD_COUNT
        )
        addShowCountWHenNeed(ifFull, isCountOnAdShown, context, AD_COUNT)
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    /**
     * Determine whether to display the Interstitial ad after clicking the bar in the main interface
     *
     * @param context The context.
     * @param isCountOnAdShown Whether the shown count should be increased
     * @return Boolean indicating if the Interstitial ad should be shown.
     */
    fun shouldMainTabInterstitialAd(context: Context, isCountOnAdShown: Boolean): Boolean {
        // Uses the same ENTRY_TAB_AD_LIMIT_COUNT and AD_COUNT pair that isShowHomeAdOverCount
        // checks, so that method reports this path's cap.
        val ifFull = shouldShowAd(
            context,
            2,
            3,
            CURRENT_AD,
            "click_home_tab_count",
            "ENTRY_TAB_AD_LIMIT_COUNT",
            AD_COUNT
        )
        addShowCountWHenNeed(ifFull, isCountOnAdShown, context, AD_COUNT)
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    /**
     * Determine whether to display an app open ad
     *
     * @param context The application context
     * @param isCountOnAdShown Whether the shown count should be increased
     * @return  if true is returned, an ad is displayed, otherwise, no ad is displayed
     *
     */
    fun shouldShowAppOpenAd(context: Context, isCountOnAdShown: Boolean): Boolean {
        // Gap 0 and frequency 2 hit on even click counts, so with the new-day seed the first call
        // of a day and every second call after it hit, until opAdCount reaches opAdCountCfg, which
        // reads as 3 when unset.
        val ifFull = shouldShowAd(
            context,
            0,
            2,
            "opAdDate",
            "opAdCountClic",
            "opAdCountCfg",
            "opAdCount"
        )
        addShowCountWHenNeed(ifFull, isCountOnAdShown, context, "opAdCount")
        MediaFileUtils.consume(ifFull)
        return ifFull
    }

    // Returns 1 for num == 1, otherwise calCount(num - 1) + (num - 1): 1, 2, 4, 7, 11, ...
    fun calCount(num: Int): Int {
        // num must be at least 1, since smaller values never reach the base case; the result
        // equals 1 + (1 + 2 + ... + (num - 1)), for example calCount(5) = 1 + 10 = 11.
        return if (num == 1) 1 else calCount(num - 1) + (num - 1)
    }

    // Checks whether num is one of the first 20 values of calCount
    fun matchCount(num: Int): Boolean {
        // Walks count from 1 to 20, where calCount increases and its twentieth value is 191, so
        // any num above 191 ends with false.
        var count = 1
        var flag = false
        while (true) {
            if (count > 20) {
                break
            } else {
                // flag records that num has passed a smaller value; when the next value
                // overshoots, num lies between two values and the search stops. Example: num 5
                // passes 1, 2 and 4, meets 7 and returns false, while num 7 returns true at count
                // 4; num 0 never sets flag and runs out the loop.
                if (flag && (num < calCount(count))) {
                    return false
                }
                if (num == calCount(count)) {
                    return true
                }
                if (num > calCount(count))
                    flag = true
            }
            count++
        }
        return false
    }

    /**
     * Shows the voice-change interstitial on the first call of a new day and then on same-day
     * calls whose running count matchCount accepts, returning true when it asks for a show;
     * ad-free users and an instance reporting no loaded ad get false with no preference changes.
     */
    fun showVoiceChangeExportInterstitialAds(activity: Activity): Boolean {
        if (!AdUtils.isAdFree(activity)) {
            if (AdmobInterstitialAdForVoiceChange.INSTANCE?.isLoaded!!) {
                val preferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                val date = preferences.getLong("current_voice_change_export_date", 0)
                var isSameDay = false
                // A stored date of 0 means none was saved; the current time is written and the
                // call is treated as same-day, so the first-ever call goes through the counter
                // branch rather than the new-day branch.
                if (0.toLong() == date) {
                    val edit = preferences.edit()
                    StringUtilsKt.putCurrentTime(edit, "current_voice_change_export_date")
                    isSameDay = true
                } else {
                    val recDate = Date(date)
                    // Both calendars use the device's default time zone and only day of year and
                    // year are compared, so same day means the same calendar date, not within 24
                    // hours.
                    val current = Calendar.getInstance()
                    val recorder = Calendar.getInstance()
                    recorder.time = recDate

                    //Determine if it is the same day
                    val currentDay = current.get(Calendar.DAY_OF_YEAR)
                    val examDay = recorder.get(Calendar.DAY_OF_YEAR)
                    val currentYear = current.get(Calendar.YEAR)
                    val examYear = recorder.get(Calendar.YEAR)
                    // The stored date is refreshed to now on each comparison, so the next call
                    // compares against this call's day.
                    AdUtils.putLong(activity, "current_voice_change_export_date", System.currentTimeMillis())
                    if (currentDay == examDay && currentYear == examYear) {
                        isSameDay = true
                    }
                }
                // A new day shows at once and seeds the counter with 1, so later same-day calls
                // compute counts 2, 3, 4, 5, ... and matchCount picks 2, 4, 7, 11, 16; with
                // counter 1 the next call (count 2) shows and the one after (count 3) does not.
                if (!isSameDay) {
                    Analytics.getInstance()
                        .logEvent("AD_VOICE_CHANGE_EXPORT_SHOW_SUCCESS", "ShareResult")
                    AdUtils.putInt(activity, "InterstitialAdForVoiceChangeExportCount", 1)
                    AdmobInterstitialAdForVoiceChange.INSTANCE?.showInterstitialAd(activity)
                    return true
                } else {
                    val count =
                        AdUtils.getInt(activity, "InterstitialAdForVoiceChangeExportCount")
                            .plus(1)
                    // The new count is stored on both branches so each same-day call advances it,
                    // shown or not.
                    if (matchCount(count)) {
                        AdmobInterstitialAdForVoiceChange.INSTANCE?.showInterstitialAd(activity)
                        AdUtils.putInt(
                            activity,
                            "InterstitialAdForVoiceChangeExportCount",
                            count
                        )
                        return true
                    } else {
                        AdUtils.putInt(
                            activity, "InterstitialAdForVoiceChangeExportCount", count
                        )
                    }
                }
            }
        }
        return false
    }

    //显示录制回主页的插屏广告
    fun showRecBackHomeInterstitialAds(activity: Activity): Boolean {
        // Shows through the voice-change interstitial instance on every other call of a day,
        // starting with the first (counts 0, 2, 4); both counters are cleared on a new day, and
        // InterstitialAdForRecBackHomeShowCount only records shows.
        if (!AdUtils.isAdFree(activity)) {
            if (AdmobInterstitialAdForVoiceChange.INSTANCE?.isLoaded!!) {
                val preferences: SharedPreferences =
                    activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                var lastDate: Long = 0
                lastDate = preferences.getLong("current_fun_rec_back_home_date", lastDate)
                var flag = false
                // As in showVoiceChangeExportInterstitialAds, a missing date is written and
                // treated as same-day, so the counters keep their stored values on the first-ever
                // call.
                if (0.toLong() == lastDate) {
                    StringUtilsKt.putCurrentTime(preferences.edit(), "current_fun_rec_back_home_date")
                    flag = true
                } else {
                    val exportBackDate = Date(lastDate)
                    val current = Calendar.getInstance()
                    val recorder = Calendar.getInstance()
                    recorder.time = exportBackDate
                    //判断是否同一天
                    val currentDay = current.get(Calendar.DAY_OF_YEAR)
                    val examDay = recorder.get(Calendar.DAY_OF_YEAR)
                    val currentYear = current.get(Calendar.YEAR)
                    val examYear = recorder.get(Calendar.YEAR)
                    // Refreshing the date on each call means a new day is detected once, on the
                    // first call after the calendar date changes.
                    AdUtils.putLong(activity,"current_fun_rec_back_home_date",System.currentTimeMillis())
                    if (currentDay == examDay && currentYear == examYear) {
                        //同一天
                        flag = true
                    }
                }

                if (!flag) { //不同天使用
                    Analytics.getInstance()
                        .logEvent("AD_REC_BACK_HOME_SHOW_SUCCESS", "ShareResult")
                    AdUtils.putInt(activity,"InterstitialAdForRecBackHomeCount",0)
                    AdUtils.putInt(activity,"InterstitialAdForRecBackHomeShowCount",0)
                }
                var recBackHomeCount=AdUtils.getInt(activity, "InterstitialAdForRecBackHomeShowCount")
                val recBackCount=AdUtils.getInt(activity, "InterstitialAdForRecBackHomeCount")

                // Even counts show and return true: after a reset the first, third and fifth calls
                // of the day show, while odd counts only advance the counter.
                if (recBackCount%2==0){
                    AdmobInterstitialAdForVoiceChange.INSTANCE?.showInterstitialAd(activity)
                    AdUtils.putInt(activity, "InterstitialAdForRecBackHomeCount", recBackCount+1)
                    AdUtils.putInt(activity, "InterstitialAdForRecBackHomeShowCount",
                        recBackHomeCount+1)
                    return true
                } else {
                    AdUtils.putInt(activity, "InterstitialAdForRecBackHomeCount", recBackCount+1)
                }
            }
        }
        return false
    }

    /**
     * Same schedule as showRecBackHomeInterstitialAds under the split keys, also shown through the
     * voice-change interstitial instance, but no analytics event is logged on a new day.
     */
    fun showSplitBackHomeInterstitialAds(activity: Activity): Boolean {
        if (!AdUtils.isAdFree(activity)) {
            if (AdmobInterstitialAdForVoiceChange.INSTANCE?.isLoaded!!) {
                val preferences: SharedPreferences =
                    activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                var lastDate: Long = 0
                lastDate = preferences.getLong("current_fun_split_back_home_date", lastDate)
                var flag = false
                if (0.toLong() == lastDate) {
                    StringUtilsKt.putCurrentTime(preferences.edit(), "current_fun_split_back_home_date")
                    flag = true
                } else {
                    val exportBackDate = Date(lastDate)
                    val current = Calendar.getInstance()
                    val recorder = Calendar.getInstance()
                    recorder.time = exportBackDate
                    //判断是否同一天
                    val currentDay = current.get(Calendar.DAY_OF_YEAR)
                    val examDay = recorder.get(Calendar.DAY_OF_YEAR)
                    val currentYear = current.get(Calendar.YEAR)
                    val examYear = recorder.get(Calendar.YEAR)
                    AdUtils.putLong(activity,"current_fun_split_back_home_date",System.currentTimeMillis())
                    if (currentDay == examDay && currentYear == examYear) {
                        //同一天
                        flag = true
                    }
                }

                if (!flag) { //不同天使用
                    AdUtils.putInt(activity,"InterstitialAdForSplitBackHomeCount",0)
                    AdUtils.putInt(activity,"InterstitialAdForSplitBackHomeShowCount",0)
                }
                var recBackHomeCount=AdUtils.getInt(activity, "InterstitialAdForSplitBackHomeShowCount")
                val recBackCount=AdUtils.getInt(activity, "InterstitialAdForSplitBackHomeCount")

                if (recBackCount%2==0){
                    AdmobInterstitialAdForVoiceChange.INSTANCE?.showInterstitialAd(activity)
                    AdUtils.putInt(activity, "InterstitialAdForSplitBackHomeCount", recBackCount+1)
                    AdUtils.putInt(activity, "InterstitialAdForSplitBackHomeShowCount",
                        recBackHomeCount+1)
                    return true
                } else {
                    AdUtils.putInt(activity, "InterstitialAdForSplitBackHomeCount", recBackCount+1)
                }
            }
        }
        return false
    }

    /**
     * Export-done interstitial, gated on export_done_ad_status being 1, that shows on the second,
     * fourth and sixth calls of a day up to export_done_ad_status_number shows; it returns
     * nothing, so callers cannot tell whether it showed.
     */
    fun showExportInterstitialAds(activity: Activity) {
        if (!AdUtils.isAdFree(activity) && AdUtils.getInt(activity,"export_done_ad_status") == 1) {
            if (AdmobInterstitialForExport.INSTANCE?.isLoaded!!) {
                val sharedPreferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                var isSameDay: Boolean = false
                val lastDate: Long = sharedPreferences.getLong("current_export_date", 0)
                if (lastDate == 0.toLong()) {
                    val edit = sharedPreferences.edit()
                    StringUtilsKt.putCurrentTime(edit, "current_export_date")
                    isSameDay = true
                } else {
                    val exportBackDate = Date(lastDate)
                    val current = Calendar.getInstance()
                    val recorder = Calendar.getInstance()
                    recorder.time = exportBackDate
                    //判断是否同一天
                    val currentDay = current.get(Calendar.DAY_OF_YEAR)
                    val examDay = recorder.get(Calendar.DAY_OF_YEAR)
                    val currentYear = current.get(Calendar.YEAR)
                    val examYear = recorder.get(Calendar.YEAR)
                    AdUtils.putLong(activity, "current_export_date", System.currentTimeMillis())
                    if (currentDay == examDay && currentYear == examYear) {
                        //同一天
                        isSameDay = true
                    }
                }
                if (!isSameDay) {
                    Analytics.getInstance()
                        .logEvent("AD_EXPORT_SHOW_SUCCESS", "ShareResult")
                    AdUtils.putInt(activity,"InterstitialAdForExportCount",0)
                    AdUtils.putInt(activity,"InterstitialAdForExportShowCount",0)
                }
                var exportCount: Int = AdUtils.getInt(activity, "InterstitialAdForExportShowCount")
                val count = AdUtils.getInt(activity, "InterstitialAdForExportCount")

                // (count - 1) % 2 == 0 holds for counts 1, 3, 5; count 0 gives -1 % 2 = -1 in
                // Kotlin, so the first call after a reset does not show. The cap is read from
                // preferences on each call.
                if ((count-1) % 2 == 0 &&
                    exportCount < AdUtils.getInt(activity,"export_done_ad_status_number")) {
                    AdmobInterstitialForExport.INSTANCE?.showInterstitialAd(activity)
                    AdUtils.putInt(activity, "InterstitialAdForExportShowCount",
                        exportCount + 1)
                }
                // The click counter advances on every pass; showVideoToAudioInterstitialAds reads
                // and writes these same two counter keys, so calls to either shift the other's
                // schedule.
                AdUtils.putInt(activity, "InterstitialAdForExportCount", count + 1)
            }
        }
    }

    /**
     * Batch-edit interstitial gated on batch_ad_status being 1, with shows from the counter branch
     * capped by batch_ad_status_number per day; true is returned only from that branch.
     */
    fun showBatchEditInterstitialAds(activity: Activity): Boolean {
        if (!AdUtils.isAdFree(activity) && AdUtils.getInt(activity,"batch_ad_status") == 1) {
            if (AdmobInterstitialForBatchEdit.INSTANCE?.isLoaded!!) {
                val preferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                val lastDate = preferences.getLong("current_batch_edit_date", 0)
                var flag = false
                if (lastDate == 0.toLong()) {
                    val edit = preferences.edit()
                    StringUtilsKt.putCurrentTime(edit, "current_batch_edit_date")
                    flag = true
                } else {
                    val exportBackDate = Date(lastDate)
                    val current = Calendar.getInstance()
                    val recorder: Calendar = Calendar.getInstance()
                    recorder.time = exportBackDate

                    //判断是否同一天
                    val currentDay = current[Calendar.DAY_OF_YEAR]
                    val examDay = recorder[Calendar.DAY_OF_YEAR]
                    val currentYear = current[Calendar.YEAR]
                    val examYear = recorder[Calendar.YEAR]
                    AdUtils.putLong(activity,"current_batch_edit_date",System.currentTimeMillis())
                    if (currentDay == examDay && currentYear == examYear) {
                        //同一天
                        flag = true
                    }
                }
                if (!flag) {
                    Analytics.getInstance()
                        .logEvent("AD_FUN_HOME_SHOW_SUCCESS", "ShareResult")
                    // On a new day the ad is requested here and both counters restart at 0.
                    AdmobInterstitialForBatchEdit.INSTANCE?.showInterstitialAd(activity)
                    AdUtils.putInt(activity,"InterstitialAdForBatchEdit",0)
                    AdUtils.putInt(activity,"InterstitialAdForBatchEditShowCount",0)
                }
                var batchHomeCount = AdUtils.getInt(activity, "InterstitialAdForBatchEditShowCount")
                val batCount = AdUtils.getInt(activity, "InterstitialAdForBatchEdit")

                // Shows when the counter is 1 or a positive even number: after a reset counts 0
                // and 3 skip while 1, 2, 4 and 6 show, each only while the shown count stays below
                // the cap.
                if (batCount > 0 && (batCount == 1 || batCount%2 == 0) &&
                    batchHomeCount < AdUtils.getInt(activity,"batch_ad_status_number")) {
                    AdmobInterstitialForBatchEdit.INSTANCE?.showInterstitialAd(activity)
                    AdUtils.putInt(activity, "InterstitialAdForBatchEditShowCount",
                        batchHomeCount+1)
                    AdUtils.putInt(activity, "InterstitialAdForBatchEdit",
                        batCount+1)
                    return true
                } else {
                    AdUtils.putInt(activity, "InterstitialAdForBatchEdit",
                        batCount+1)
                }
            }
        }
        return false
    }

    /**
     * Home page interstitial gated on homepage_ad_status being 1: after a new-day reset it shows
     * on counts 1, 3, 5, that is the second, fourth and sixth calls, up to
     * homepage_ad_status_number shows.
     */
    fun showFunHomeInterstitialAds(activity: Activity): Boolean {
        if (!AdUtils.isAdFree(activity) && AdUtils.getInt(activity,"homepage_ad_status") == 1) {
            if (AdmobInterstitialAdForFunHome.INSTANCE?.isLoaded!!) {
                val preferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                val lastDate = preferences.getLong("current_fun_home_date", 0)
                var flag = false
                if (lastDate == 0.toLong()) {
                    val edit = preferences.edit()
                    StringUtilsKt.putCurrentTime(edit, "current_fun_home_date")
                    flag = true
                } else {
                    val exportBackDate = Date(lastDate)
                    val current = Calendar.getInstance()
                    val recorder: Calendar = Calendar.getInstance()
                    recorder.time = exportBackDate

                    //判断是否同一天
                    val currentDay = current[Calendar.DAY_OF_YEAR]
                    val examDay = recorder[Calendar.DAY_OF_YEAR]
                    val currentYear = current[Calendar.YEAR]
                    val examYear = recorder[Calendar.YEAR]
                    AdUtils.putLong(activity,"current_fun_home_date",System.currentTimeMillis())
                    if (currentDay == examDay && currentYear == examYear) {
                        //同一天
                        flag = true
                    }
                }
                if (!flag) {
                    Analytics.getInstance()
                        .logEvent("AD_FUN_HOME_SHOW_SUCCESS", "ShareResult")
                    AdUtils.putInt(activity,"InterstitialAdForFunHomeCount",0)
                    AdUtils.putInt(activity,"InterstitialAdForFunHomeShowCount",0)
                }
                var funHomeCount = AdUtils.getInt(activity, "InterstitialAdForFunHomeShowCount")
                val count = AdUtils.getInt(activity, "InterstitialAdForFunHomeCount")

                // Count 0 fails the test because -1 % 2 is -1, which is why the first call of a
                // day does not show.
                if ((count-1) % 2 == 0 &&
                    funHomeCount < AdUtils.getInt(activity,"homepage_ad_status_number")) {
                    AdmobInterstitialAdForFunHome.INSTANCE?.showInterstitialAd(activity)
                    AdUtils.putInt(activity, "InterstitialAdForFunHomeCount", count + 1)
                    AdUtils.putInt(activity, "InterstitialAdForFunHomeShowCount",
                        funHomeCount + 1)
                    return true
                } else {
                    AdUtils.putInt(activity, "InterstitialAdForFunHomeCount", count + 1)
                }
            }
        }
        return false
    }

    /**
     * Video-to-audio interstitial gated on videotoauaudio_switch_ad_status; it keeps its schedule
     * in the same InterstitialAdForExportCount and InterstitialAdForExportShowCount keys as
     * showExportInterstitialAds, so both paths advance and reset one shared counter.
     */
    fun showVideoToAudioInterstitialAds(activity: Activity): Boolean {
        if (!AdUtils.isAdFree(activity) && AdUtils.getInt(activity,"videotoauaudio_switch_ad_status") == 1) {
            if (AdmobInterstitialForVideoToAudio.INSTANCE?.isLoaded!!) {
                val preferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                val lastDate = preferences.getLong("current_video_to_audio_date", 0)
                var flag = false
                if (lastDate == 0.toLong()) {
                    val edit = preferences.edit()
                    StringUtilsKt.putCurrentTime(edit, "current_video_to_audio_date")
                    flag = true
                } else {
                    val exportBackDate = Date(lastDate)
                    val current = Calendar.getInstance()
                    val recorder: Calendar = Calendar.getInstance()
                    recorder.time = exportBackDate

                    //判断是否同一天
                    val currentDay = current[Calendar.DAY_OF_YEAR]
                    val examDay = recorder[Calendar.DAY_OF_YEAR]
                    val currentYear = current[Calendar.YEAR]
                    val examYear = recorder[Calendar.YEAR]
                    AdUtils.putLong(activity,"current_video_to_audio_date",System.currentTimeMillis())
                    if (currentDay == examDay && currentYear == examYear) {
                        //同一天
                        flag = true
                    }
                }
                if (!flag) {
                    Analytics.getInstance()
                        .logEvent("AD_VIDEOTOAUDIO_SHOW_SUCCESS", "ShareResult")
                    AdUtils.putInt(activity,"InterstitialAdForExportCount",0)
                    AdUtils.putInt(activity,"InterstitialAdForExportShowCount",0)
                }
                var videoToAudioCount = AdUtils.getInt(activity, "InterstitialAdForExportShowCount")
                val count = AdUtils.getInt(activity, "InterstitialAdForExportCount")

                // Unlike the export path a count of 0 also shows, so after a reset the first,
                // second, fourth and sixth calls show while the shown count is below
                // videotoauaudio_switch_ad_status_number.
                if ((count == 0 || (count-1) % 2 == 0) &&
                    videoToAudioCount < AdUtils.getInt(activity,"videotoauaudio_switch_ad_status_number")) {
                    AdmobInterstitialForVideoToAudio.INSTANCE?.showInterstitialAd(activity)
                    AdUtils.putInt(activity, "InterstitialAdForExportCount", count + 1)
                    AdUtils.putInt(activity, "InterstitialAdForExportShowCount",
                        videoToAudioCount + 1)
                    return true
                } else {
                    AdUtils.putInt(activity, "InterstitialAdForExportCount", count + 1)
                }
            }
        }
        return false
    }

    //显示回到主页的插屏广告
    fun showBackHomeInterstitialAds(activity: Activity) {
        // Back-home interstitial gated on export_done_back_ad_status: even counts show, so the
        // first, third and fifth calls of a day show, up to export_done_back_ad_status_number
        // times; the counter advances on every pass and nothing is returned.
        if (!AdUtils.isAdFree(activity) && AdUtils.getInt(activity,"export_done_back_ad_status") == 1) {
            if (AdmobInterstitialAdForBackHome.INSTANCE?.isLoaded!!) {
                val preferences: SharedPreferences =
                    activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                var lastDate: Long = 0
                lastDate = preferences.getLong("current_back_home_date", lastDate)
                var flag = false
                if (0.toLong() == lastDate) {
                    val edit = preferences.edit()
                    StringUtilsKt.putCurrentTime(edit, "current_back_home_date")
                    flag = true
                } else {
                    val exportBackDate = Date(lastDate)
                    val current = Calendar.getInstance()
                    val recorder = Calendar.getInstance()
                    recorder.time = exportBackDate
                    //判断是否同一天
                    val currentDay = current.get(Calendar.DAY_OF_YEAR)
                    val examDay = recorder.get(Calendar.DAY_OF_YEAR)
                    val currentYear = current.get(Calendar.YEAR)
                    val examYear = recorder.get(Calendar.YEAR)
                    AdUtils.putLong(activity,"current_back_home_date",System.currentTimeMillis())
                    if (currentDay == examDay && currentYear == examYear) {
                        //同一天
                        flag = true
                    }
                }
                if (!flag) { //不同天使用
                    Analytics.getInstance()
                        .logEvent("AD_BACK_HOME_SHOW_SUCCESS", "ShareResult")
                    AdUtils.putInt(activity,"InterstitialAdForHomeCount",0)
                    AdUtils.putInt(activity,"InterstitialAdForHomeShowCount",0)
                }
                var backAdCount = AdUtils.getInt(activity, "InterstitialAdForHomeShowCount")
                val backCount = AdUtils.getInt(activity, "InterstitialAdForHomeCount")
                if (backCount % 2 == 0 &&
                    backAdCount < AdUtils.getInt(activity,"export_done_back_ad_status_number")) {
                    AdmobInterstitialAdForBackHome.INSTANCE?.showInterstitialAd(activity)
                    AdUtils.putInt(activity, "InterstitialAdForHomeShowCount", backAdCount + 1)
                }
                AdUtils.putInt(activity, "InterstitialAdForHomeCount", backCount + 1)
            }
        }
    }

    //显示免费铃声的插屏广告,每天第一次显示
    fun showFreeRingInterstitialAds(activity: Activity): Boolean {
        // Free-ring interstitial: a new day shows the ad and sets the counter to 1, so later
        // same-day calls only advance it; in the same-day branch the ad shows only while the
        // stored counter is 0.
        if (!AdUtils.isAdFree(activity)) {
            if (AdmobInterstitialForFreeRing.INSTANCE?.isLoaded!!) {
                val sharedPreferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                val lastDate = sharedPreferences.getLong("current_feedback_date", 0)
                var sameDay = false
                if (lastDate == 0.toLong()) {
                    val edit = sharedPreferences.edit()
                    StringUtilsKt.putCurrentTime(edit, "current_feedback_date")
                    sameDay = true
                } else {
                    val recentUseDate = Date(lastDate)
                    val current = Calendar.getInstance()
                    val recorder: Calendar = Calendar.getInstance()
                    recorder.time = recentUseDate

                    //判断是否同一天
                    val currentDay = current[Calendar.DAY_OF_YEAR]
                    val recordDay = recorder[Calendar.DAY_OF_YEAR]
                    val currentYear = current[Calendar.YEAR]
                    val recordYear = recorder[Calendar.YEAR]
                    // The date is refreshed on each comparison, so only the first call after the
                    // calendar date changes takes the new-day branch.
                    AdUtils.putLong(activity,"current_feedback_date",System.currentTimeMillis())

                    if (currentDay == recordDay && currentYear == recordYear) {
                        //同一天
                        sameDay = true
                    }
                }
                if (!sameDay) {
                    Analytics.getInstance()
                        .logEvent("AD_FREE_RING_SHOW_SUCCESS", "ShareResult")
                    AdmobInterstitialForFreeRing.INSTANCE?.showInterstitialAd(activity)
                    AdUtils.putInt(activity, "InterstitialAdForFreeRing", 1)
                    return true
                } else {
                    val showCount = AdUtils.getInt(activity, "InterstitialAdForFreeRing")
                    if (showCount == 0) {
                        AdmobInterstitialForFreeRing.INSTANCE?.showInterstitialAd(activity)
                        AdUtils.putInt(activity, "InterstitialAdForFreeRing", showCount + 1)
                        return true
                    } else {
                        AdUtils.putInt(activity, "InterstitialAdForFreeRing",
                            showCount + 1)
                    }
                }
            }
        }
        return false
    }

    /**
     * Decides from the current click count whether an ad is hit.
     */
    fun interface GapHitListener {
        /**
         * Called by shouldShowAd with the already incremented click count, before the gap and
         * frequency tests; true forces a hit regardless of them, while false or a null listener
         * leaves the decision to those tests.
         */
        fun onHit(shownCount: Int): Boolean
    }
}
