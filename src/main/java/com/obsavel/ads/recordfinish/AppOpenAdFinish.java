/*
 * Loads and shows an AdMob app-open ad for the screen whose class simple name is
 * RecordFinishActivity. The constructor registers the object for per-activity callbacks and for
 * process lifecycle events. The activity callbacks track the current activity and a paused flag
 * for that screen. When the process starts and the current activity is that screen,
 * showAdIfAvailable is tried. initDetailAdItem maps a channel name to an ad unit id, and fetchAd
 * loads one ad, which is kept with its load time and counts as usable for four hours. Showing must
 * pass a stored preference, a shared showing flag and ShowAdLogic, and dismissal clears the ad and
 * calls initAd again.
 */
package com.obsavel.ads.recordfinish;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.ads.AdUtil;
import com.obsavel.ads.MyAdConfig;
import com.obsavel.ads.ShowAdLogic;
import com.obsavel.ads.TaichiUtil;
import com.obsavel.ads.handle.AdManagerBase;

import prefs.AdStatusHolder;
import prefs.PreferenceHelper;

import app.media.MediaFileUtils;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 录制完成open广告
 */
public final class AppOpenAdFinish extends AdManagerBase implements android.app.Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Compared against getSimpleName() of activities, so a class with this simple name in any
     * package matches, and renaming the screen class would stop it matching.
     */
    public static final String RECORD_FINISH_ACTIVITY = "RecordFinishActivity";
    /**
     * Whether the record finish screen is currently paused.
     */
    private boolean isPaused;

    @Override
    public String getHandleTAG() {
        return "AppOpenAdFinish";
    }

    @Override
    public String[] getDefaultChannel() {
        return MyAdConfig.INSTANCE.getOPEN_ADS();
    }

    @Override
    public void initLogFirebaseTAG() {
        setTAG_LOAD_SHOW("");
        setTAG_CLOSE_AD("");
        setTAG_CLICK_AD("");
        setTAG_LOAD_ERROR("");
        setTAG_LOAD_SUCC("");
    }

    /**
     * Chooses the ad unit id for a channel and starts a load; channelAdId is only null-checked,
     * and the id actually used comes from the switch below, while context is not used.
     */
    @Override
    public void initDetailAdItem(final String channelName, String channelAdId, Context context) {
        String adId;
        Intrinsics.checkNotNullParameter(channelAdId, "adId");
        Intrinsics.checkNotNull(channelName);
        MediaFileUtils.log(channelName);
        // A case is taken when channelName.hashCode() equals one of these constants, and equals
        // then confirms the name, so a different name with the same hash gets the fallback id like
        // any unrecognized name.
        switch (channelName.hashCode()) {
            case 588298641:
                if (channelName.equals("MP3_HIGH")) {
                    adId = "ca-app-pub-0000000000000000/0000000000";
                    break;
                } else {
                    adId = "ca-app-pub-0000000000000000/0000000000";
                    break;
                }
            case 1958636054:
                if (channelName.equals("MP3_DEF")) {
                    adId = "ca-app-pub-0000000000000000/0000000001";
                    break;
                } else {
                    adId = "ca-app-pub-0000000000000000/0000000000";
                    break;
                }
            case 1958644825:
                if (channelName.equals("MP3_MID")) {
                    adId = "ca-app-pub-0000000000000000/0000000002";
                    break;
                } else {
                    adId = "ca-app-pub-0000000000000000/0000000000";
                    break;
                }
            default:
                adId = "ca-app-pub-0000000000000000/0000000000";
                break;
        }
        // fetchAd does nothing while an unexpired ad is already held.
        fetchAd(channelName, adId);
    }

    /**
     * Loaded ad waiting to be shown; null before the first load and again after a dismissal.
     */
    AppOpenAd appOpenAd = null;
    /**
     * Static, so this flag is shared by every instance; it is set when the ad appears and cleared
     * on dismissal.
     */
    private static boolean isShowingAd = false;
    /**
     * Last started or resumed activity, used as the target of the process-start show attempt.
     */
    private Activity currentActivity;
    final Application myApplication;
    /**
     * Channel name joined with the shortened ad id of the latest load request.
     */
    private String channelTAG = "unknown";
    /**
     * Milliseconds since the epoch when appOpenAd was last loaded; stays 0 until the first load.
     */
    long loadTime = 0;
    public static final Companion Companion = new Companion(null);

    /**
     * Runs when the process lifecycle reaches ON_START, when the app comes to the foreground; only
     * if the remembered activity's simple name is RecordFinishActivity does it try to show, and
     * the result is stored in isAdShow.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        new StringBuilder("onResume isPaused:").append(isPaused);
        Activity activity = currentActivity;
        if (activity != null) {
            Intrinsics.checkNotNull(activity);
            if (Intrinsics.areEqual(activity.getClass().getSimpleName(), RECORD_FINISH_ACTIVITY)) {
                isAdShow = showAdIfAvailable(false, currentActivity);
            }
        }
    }

    /**
     * Resets both the shown flag and the paused flag when the process lifecycle reports
     * ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        MediaFileUtils.log("onDestroy");
        isAdShow = false;
        isPaused = false;
    }

    public final boolean isPaused() {
        return isPaused;
    }

    public final void setPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        MediaFileUtils.log(activity.getClass().getSimpleName());
    }

    /**
     * Remembers the activity so onStart can check which screen the app returns to.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        MediaFileUtils.log(activity.getClass().getSimpleName());
        currentActivity = activity;
    }

    /**
     * Together with onActivityPaused, this keeps isPaused matching whether the record finish
     * screen is paused; other activities leave the flag alone.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        MediaFileUtils.log(activity.getClass().getSimpleName());
        currentActivity = activity;
        if (Intrinsics.areEqual(activity.getClass().getSimpleName(), RECORD_FINISH_ACTIVITY)) {
            isPaused = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        MediaFileUtils.log(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        MediaFileUtils.log(activity.getClass().getSimpleName());
        if (Intrinsics.areEqual(activity.getClass().getSimpleName(), RECORD_FINISH_ACTIVITY)) {
            isPaused = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
        MediaFileUtils.log(activity.getClass().getSimpleName());
    }

    /**
     * Clears the reference whichever activity is destroyed, so onStart finds no activity until
     * another one starts.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        MediaFileUtils.log(activity.getClass().getSimpleName());
        currentActivity = null;
    }

    /**
     * Registering here means activity and process events reach this instance from construction on;
     * two instances would both be registered and would share isShowingAd.
     */
    public AppOpenAdFinish(Application myApplication) {
        Intrinsics.checkNotNullParameter(myApplication, "myApplication");
        initLogFirebaseTAG();
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Requests a portrait app-open ad only when none is usable, so a fresh ad is never replaced;
     * the result arrives later, and a failed load only logs, leaving appOpenAd as it was.
     */
    private final void fetchAd(String channelName, String adId) {
        if (!isAdAvailable()) {
            channelTAG = channelName + AdUtil.getShortenAdId(adId);
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                public void onAdLoaded(AppOpenAd ad) {
                    Intrinsics.checkNotNullParameter(ad, "ad");
                    appOpenAd = ad;
                    // Starts the four-hour window that isAdAvailable checks.
                    loadTime = new Date().getTime();
                    MediaFileUtils.log(ad.getResponseInfo().toString());
                    // Reports each paid impression's revenue to analytics
                    ad.setOnPaidEventListener((AdValue adValue) -> {
                        if (adValue != null) {
                            Bundle bundle = new Bundle();
                            // The SDK reports revenue in micros, so 1,500,000 becomes 1.5.
                            bundle.putDouble("value", adValue.getValueMicros() / 1000000.0);
                            // currency is the literal USD, while currencyCode carries the code the
                            // SDK reports.
                            bundle.putString("currency", "USD");
                            bundle.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
                            bundle.putString("currencyCode", adValue.getCurrencyCode());
                            if (ad.getResponseInfo().getMediationAdapterClassName() != null) {
                                bundle.putString("adNetwork", ad.getResponseInfo().getMediationAdapterClassName());
                            }
                            bundle.putString("adunit", adId);
                            FirebaseAnalytics.getInstance(myApplication).logEvent("Ad_Impression_Revenue", bundle);
                            TaichiUtil.reportTaichiEvent(myApplication, adValue);
                        }
                    });
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                    MediaFileUtils.log(loadAdError.toString());
                }
            };
            AdRequest itemRequests = getAdRequest();
            AppOpenAd.load(myApplication, adId, itemRequests, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    private final AdRequest getAdRequest() {
        AdRequest build = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder().build()");
        return build;
    }

    /**
     * Check if ad exists and can be shown.
     */
    private final boolean isAdAvailable() {
        // Logs the ad, or the text null, then requires both a loaded ad and a load time within
        // four hours.
        Object obj = appOpenAd;
        if (obj == null) {
            obj = "null";
        }
        MediaFileUtils.log(obj);
        return (appOpenAd != null) && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private final boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With numHours 4 the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded at time T
        // stays usable until just before T + 14,400,000.
        return (new Date()).getTime() - loadTime < numHours * 3600000;
    }

    /**
     * Returns true only when show is reached. The checks run in order: stored setting, the
     * AdStatusHolder flag, this class's showing flag and ad freshness, then ShowAdLogic. Only a
     * failure of the third check calls initAd, so a disabled setting or another ad on screen does
     * not trigger it.
     */
    public final boolean showAdIfAvailable(boolean isFromRecent, Activity activity) {
        // The ad is shown only while its remote switch is set to 1
        boolean enabled = PreferenceHelper.getInt(myApplication, "record_done_open_ad_status", 0) == 1;
        boolean adShowing = AdStatusHolder.adShowing.get();
        if (!enabled) {
            return false;
        }
        if (adShowing) {
            return false;
        }
        if (isShowingAd || !isAdAvailable()) {
            MediaFileUtils.log("Can not show ad.");
            initAd(myApplication);
            return false;
        } else if (!ShowAdLogic.INSTANCE.shouldShowRecordFinishOpenAd(myApplication, isAdAvailable())) {
            return false;
        } else {
            MediaFileUtils.log("Will show ad.");
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                public void onAdDismissedFullScreenContent() {
                    // Dropping the reference makes isAdAvailable false so the same ad is not shown
                    // twice, and initAd is called for the next one.
                    appOpenAd = null;
                    isShowingAd = false;
                    initAd(myApplication);
                }

                // A show failure only logs, so appOpenAd stays set and isShowingAd keeps its
                // value, and a later call may try the same ad again.
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Intrinsics.checkNotNullParameter(adError, "adError");
                    MediaFileUtils.log(adError.toString());
                }

                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            };
            // The callback is attached before show so the showed and dismissed events are caught.
            AppOpenAd appOpenAd2 = appOpenAd;
            Intrinsics.checkNotNull(appOpenAd2);
            appOpenAd2.setFullScreenContentCallback(fullScreenContentCallback);
            AppOpenAd appOpenAd3 = appOpenAd;
            Intrinsics.checkNotNull(appOpenAd3);
            appOpenAd3.show(activity);
            return true;
        }
    }

    /**
     * Holder with no members of its own.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
