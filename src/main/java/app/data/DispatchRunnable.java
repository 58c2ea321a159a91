/*
 * A Runnable that performs one UI, ad or billing step, chosen by the kind given at construction,
 * on the object in target and, in one branch, target2. Kind 0 passes a BatchEntry's label and
 * items to its Room query callback, and kind 2 refreshes a seek bar. Kind 3 either shows a
 * rewarded ad or queries purchases, and kind 4 decides after the splash screen whether a
 * cold-start ad comes before MainActivity. target must have the type its kind expects, or run
 * throws ClassCastException.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.bravevel.ui.HomeFragment;
import app.listener.PurchaseResultCallback;
import app.media.MediaFileUtils;
import app.util.AdUtils;

import android.app.Activity;

import app.ads.reward.RewardedAdManager;
import com.dradelor.views.InsertAudioOverlapSeekBar;
import com.obsavel.ads.handle.AppWarmOpenAdManager;
import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.act.GoogleVipBuyActivity;
import com.obsavel.mp3editor.act.MainActivity;
import com.obsavel.mp3editor.act.SplashActivity;

import billing.BillingManager;
import kotlin.jvm.internal.Intrinsics;
import app.display.DensityUtils;

import java.util.Calendar;
import java.util.Date;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;
    /**
     * Set only by the three-argument constructor; kind 3 uses whether it is null to choose between
     * the ad path and the purchase query.
     */
    public Object target2;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchRunnable(Object target, Object target2, int kind) {
        this(target, kind);
        this.target2 = target2;
    }

    @Override
    public final void run() {
        // Kinds 0 and 2 to 4 are listed; any other kind falls to default and treats target as a
        // HomeFragment.
        switch (kind) {
            case 0: {
                BatchEntry entry = (BatchEntry) target;
                entry.config.onQuery(entry.label, entry.items);
                break;
            }

            case 2: {
                InsertAudioOverlapSeekBar seekBar = (InsertAudioOverlapSeekBar) target;
                Intrinsics.checkNotNullParameter(seekBar, "this$0");
                // requestLayout asks for a new measure and layout pass, and invalidate asks for a
                // redraw, so both the size and the drawing are refreshed.
                seekBar.requestLayout();
                seekBar.invalidate();
                break;
            }

            case 3: {
                // RewardedAdManager.show posts (manager, activity, 3): the loading dialog goes and
                // the ad shows, unless the activity is finishing.
                if (target2 != null) {
                    RewardedAdManager manager = (RewardedAdManager) target;
                    Activity shown = (Activity) target2;
                    if (!shown.isFinishing()) {
                        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
                            manager.progressDialog.dismiss();
                        }
                        manager.rewardedAd.show(shown, manager.rewardListener);
                    }
                    // Even when nothing is shown, the ad path ends here and never reaches the
                    // purchase query.
                    break;
                }
                GoogleVipBuyActivity activity = (GoogleVipBuyActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BillingManager.getInstance().queryPurchases(new PurchaseResultCallback(activity));
                break;
            }

            case 4: {
                SplashActivity activity = (SplashActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A finishing or destroyed splash activity gets nothing, not even the move to
                // MainActivity.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Cold-start ads are considered only when this preference is 1; any other value
                // goes straight to MainActivity.
                if (AdUtils.getIntPref(activity, "coldboot_start_ad_status") == 1) {
                    SharedPreferences sharedPreferences =
                            activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNull(sharedPreferences);
                    final long lastShowDate = sharedPreferences.getLong("current_code_start_showad_date", 0L);
                    boolean sameDay;
                    // A stored date of 0 counts as the same day, and the current time is saved as
                    // the first show date.
                    if (lastShowDate == 0L) {
                        sharedPreferences
                                .edit()
                                .putLong("current_code_start_showad_date", System.currentTimeMillis())
                                .apply();
                        sameDay = true;
                    } else {
                        Date date = new Date(lastShowDate);
                        Calendar lastCalendar = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(lastCalendar, "getInstance()");
                        Calendar nowCalendar = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(nowCalendar, "getInstance()");
                        lastCalendar.setTime(date);
                        nowCalendar.setTime(new Date());
                        // Calendar field 6 is DAY_OF_YEAR and 1 is YEAR. Both must match, so 5
                        // March in two different years counts as a new day.
                        int nowDay = nowCalendar.get(6);
                        int lastDay = lastCalendar.get(6);
                        int nowYear = nowCalendar.get(1);
                        int lastYear = lastCalendar.get(1);
                        // The stored date becomes now whatever the comparison gives, so the next
                        // launch compares against this one.
                        AdUtils.putLongPref(
                                activity,
                                "current_code_start_showad_date",
                                System.currentTimeMillis());
                        sameDay = lastDay == nowDay && nowYear == lastYear;
                    }
                    // a new day resets the daily show counter
                    if (!sameDay) {
                        AdUtils.putIntPref(activity, "current_code_start_showad_count", 0);
                    }
                    int showCount = AdUtils.getIntPref(activity, "current_code_start_showad_count");
                    boolean adShown = false;
                    // The ad is tried only while today's count is below the daily limit: with
                    // limit 2 and count 2, no ad is tried. The count goes up only when
                    // showAdIfAvailable returns true.
                    if (showCount < AdUtils.getIntPref(
                            activity, "coldboot_start_ad_status_number")) {
                        final MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;
                        AppWarmOpenAdManager adManager = MyApplication.warmOpenAdManager;
                        adShown = adManager != null && adManager.showAdIfAvailable(true, activity, 0, true);
                        if (adShown) {

                            AdUtils.putIntPref(
                                    activity,
                                    "current_code_start_showad_count",
                                    showCount + 1);
                        }
                    }
                    // The cold-boot flag is cleared whether or not an ad was shown.
                    AppWarmOpenAdManager.Companion.setColdbootStart(false);
                    // When the ad was shown, this runnable returns without starting MainActivity
                    // or finishing the splash.
                    if (adShown) {
                        return;
                    }
                }
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }

            default: {
                HomeFragment homeFragment = (HomeFragment) target;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                try {
                    // Tablets get 120 dp added to the top layout's measured height, and other
                    // devices get 55 dp. For example, if dpToPx turns 55 dp into 110 px, a 300 px
                    // top layout gives a 410 px panel.
                    if (AdUtils.isTablet(homeFragment.getContext())) {
                        homeFragment.getBinding()
                                .slidingPanel.setPanelHeight(
                                        homeFragment.getBinding().topLayout.getMeasuredHeight()
                                                + DensityUtils.dpToPx(homeFragment.requireContext(), 120.0f));
                        break;
                    }
                    homeFragment.getBinding()
                            .slidingPanel.setPanelHeight(
                                    homeFragment.getBinding().topLayout.getMeasuredHeight()
                                            + DensityUtils.dpToPx(homeFragment.requireContext(), 55.0f));

                    break;
                } catch (Throwable th) {
                    MediaFileUtils.consume(th);
                    return;
                }

            }
        }
    }

}
