/*
 * Loads an app-open ad and shows it when the app comes back to the foreground from MainActivity.
 * The constructor registers the manager for activity callbacks and process lifecycle events.
 * Activity callbacks track the current activity and set isPaused while MainActivity is paused. On
 * process ON_START, if MainActivity is returning from pause and this is not the first start, a
 * remote status flag decides whether showAdIfAvailable runs. One ad is cached with its load time
 * and counts as usable for four hours; dismissing it clears the cache and triggers initAd to load
 * a new one.
 */
package com.obsavel.ads.handle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import analytics.Analytics
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.ads.AdUtil
import com.obsavel.ads.MyAdConfig
import com.obsavel.ads.ShowAdLogic
import com.obsavel.ads.TaichiUtil
import com.obsavel.ads.event.OpenMainActivityEvent
import app.media.MediaFileUtils.log
import prefs.AdStatusHolder
import prefs.PreferenceHelper
import app.util.AdUtils
import java.util.Date

/**
 * 全应用周期的开屏广告：热启动和从后台切换回来时展示
 * 1.fetchAd 请求广告
 * 2.onActivityPaused / onActivityResumed 记录 MainActivity 是否退到后台
 * 3.在 onStart 应用回到前台时，如果 MainActivity 是从后台回来的，则用当前 activity 展示广告
 */
class AppWarmOpenAdManager(myApplication:Application) :
    AdManagerBase(),
    Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    /**
     * Application context for loading ads, the ad-free check and Firebase revenue logging; it is
     * assigned in init before any callbacks are registered.
     */
    val myApplication:Application
    /**
     * The single cached ad, set by onAdLoaded and cleared on dismissal; isAdAvailable relies on it
     * being null when nothing is loaded.
     */
    var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null
    private var isFromRecent=false
    /**
     * Epoch milliseconds of the last successful load; it stays 0 until then, and isAdAvailable's
     * null check covers that case.
     */
    var loadTime: Long = 0
    /**
     * Label sent with every analytics event: the channel plus a shortened ad unit id, rebuilt on
     * each fetch that actually loads.
     */
    var channelTAG = "unknown"
    /**
     * True from MainActivity's pause until its resume; it picks the "switch app" event names over
     * the "open app" ones and gates onStart.
     */
    var isPaused = false

    init {
        initLogFirebaseTAG()
        this.myApplication=myApplication
        myApplication?.registerActivityLifecycleCallbacks(this)
        // Observing the process lifecycle makes onStart fire once per app return to the
        // foreground, not once per activity start.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    //默认广告请求
    private val adRequest: AdRequest
        get() = AdRequest.Builder().build()

    /** 判断当日次数是否超限 */
    private fun isLimited(context: Context): Boolean {
        if (AdStatusHolder.isDateToday(context, "opAd")) {
            val shownCount = PreferenceHelper.getInt(context, "opAdCount", 0)
            var config = PreferenceHelper.getInt(context, "opAdCountCfg", 2)
            if (config == 0) {
                config = 2
            }
            log("limit:" + shownCount + " cfg:" + config)
            if (shownCount < config) {
                PreferenceHelper.putInt(context, "opAdCount", shownCount + 1)
            } else {
                return true
            }
        } else {
            //记录时间并重置次数
            PreferenceHelper.putValue(
                context,
                "MP3_CONVERTER",
                "opAd",
                System.currentTimeMillis(),
                4
            )
            PreferenceHelper.putInt(context, "opAdCount", 1)
        }
        return false
    }

    /** 判断广告是否是 numHours 小时内加载的 */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Example: numHours 4 gives a limit of 14,400,000 ms, so an ad loaded three hours ago
        // (10,800,000 ms) is still fresh.
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour = 3600000L
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /** 开始加载广告 */
    fun fetchAd(channel:String,adUnitId: String) {
        // A fresh cached ad short-circuits the load, so repeated calls neither reload nor change
        // channelTAG.
        if (isAdAvailable()) {
            return
        }
        channelTAG=channel+AdUtil.getShortenAdId(adUnitId)
        loadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {

                override fun onAdLoaded(ad: AppOpenAd) {
                    // Storing the ad and its time together is what isAdAvailable checks later.
                    appOpenAd = ad
                    loadTime = Date().time
                    log(appOpenAd!!.responseInfo.toString())
                    Analytics.getInstance()
                        .logEvent(
                            if (isPaused) "切换应用开屏广告加载成功" else "打开应用开屏广告加载成功",
                            channelTAG
                        )

                    val manager = this@AppWarmOpenAdManager
                    // Revenue is reported on each paid event of this ad, with the unit id captured
                    // from this fetch.
                    ad.setOnPaidEventListener { value -> reportAdRevenue(ad,adUnitId,manager, value) }
                }

                private fun reportAdRevenue( ad:AppOpenAd,adUnit: String, manager:AppWarmOpenAdManager, value: AdValue?) {
                    if (value == null){
                        return
                    }
                    val bundle = Bundle()
                    // Micros are converted to currency units, so 1,500,000 micros becomes 1.5.
                    bundle.putDouble("value", value.getValueMicros() / 1000000.0);
                    bundle.putString("currency", "USD");
                    bundle.putString("precisionType", value.getPrecisionType().toString());

                    bundle.putString("currencyCode", value.getCurrencyCode());

                    //哪个第三方渠道
                    if(ad.getResponseInfo().getMediationAdapterClassName()!=null){
                        bundle.putString("adNetwork", ad.getResponseInfo().getMediationAdapterClassName());
                    }
                    bundle.putString("adunit", adUnit);
                    manager.let {
                        val analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(it.myApplication)
                        analytics.logEvent("Ad_Impression_Revenue", bundle);
                        TaichiUtil.reportTaichiEvent(it.myApplication,value)

                    }
                }

                // A failure only logs; the cache stays empty, and a later showAdIfAvailable call
                // reaches initAd, which can load again.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    log(loadAdError.toString())
                    Analytics.getInstance()
                        .logEvent(
                            if (isPaused) "切换应用开屏广告加载失败" else "打开应用开屏广告加载失败",
                            channelTAG
                        )
                }
            }
        val request = adRequest
        // The load uses the application context and portrait orientation; the result arrives
        // through loadCallback.
        AppOpenAd.load(
            myApplication!!,
            adUnitId,
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadCallback!!
        )
        // This "load requested" event is logged right after the request, before either callback
        // result.
        Analytics.getInstance().logEvent(if (isPaused) "切换应用开屏广告加载" else "打开应用开屏广告加载", channelTAG)
    }

    /**
     * Check if ad exists and can be shown.
     * 检查广告是否存在并且可以展示
     */
    fun isAdAvailable(): Boolean {
        log(appOpenAd ?: "null")
        // Both conditions must hold: an ad is cached and it was loaded less than four hours ago.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /** 监听生命周期 */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        log(activity.javaClass.simpleName)
    }
    override fun onActivityStarted(activity: Activity) {
        log(activity.javaClass.simpleName)
        // The most recently started activity is the one onStart checks and shows the ad on.
        currentActivity = activity
    }
    override fun onActivityResumed(activity: Activity) {
        log(activity.javaClass.simpleName)
        currentActivity = activity
        // The match is on the simple class name only, so any class named MainActivity counts.
        if (activity.javaClass.simpleName == MAIN_PAGER_ACTIVITY) {
            isPaused = false
        }
    }
    override fun onActivityPaused(activity: Activity) {
        log(activity.javaClass.simpleName)
        if (activity.javaClass.simpleName == MAIN_PAGER_ACTIVITY) {
            isPaused = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        log(activity.javaClass.simpleName)
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        log(activity.javaClass.simpleName)
    }
    override fun onActivityDestroyed(activity: Activity) {
        log(activity.javaClass.simpleName)
        // The reference is dropped on any destroy so a destroyed activity is not used to show an
        // ad; the next start or resume sets it again.
        currentActivity = null
    }

    companion object{
        private const val AD_HIGH = "YOUR_OPEN_AD_UNIT_ID_HIGH"
        private const val AD_MID = "YOUR_OPEN_AD_UNIT_ID_MID"
        private const val AD_DEF = "YOUR_OPEN_AD_UNIT_ID_DEF"
        private val AD_UNIT_ID = AD_DEF
        const val MAIN_PAGER_ACTIVITY="MainActivity"
        /**
         * Kept in the companion, so the showing flag is shared by every instance.
         */
        private var isShowingAd = false
        //是否见过一次首页
        var coldbootStart: Boolean = true
        /**
         * Chooses which remote status key onStart checks: the warm-boot one when true, the switch
         * one otherwise.
         */
        var homePressed =false
    }

    /**
     * LifecycleObserver methods
     */

    /**
     * Show the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if(currentActivity!=null){
            // Example: the user leaves MainActivity (isPaused true) and returns, so
            // currentActivity is MainActivity and this passes; returning to another activity does
            // not.
            if(currentActivity?.javaClass?.simpleName?.equals(MAIN_PAGER_ACTIVITY)==true&&isPaused){
                if(!coldbootStart){
                    if(homePressed){//热启的 home
                        // The ad is shown only when the remote status equals 1; force is true, so
                        // ShowAdLogic is skipped.
                        if (AdUtils.getStatus(currentActivity,"warmboot_start_ad_status")== 1) {
                            isAdShow=showAdIfAvailable(true, currentActivity!!, 0, true)
                        }
                    }else{//脚标的 front
                        if (AdUtils.getStatus(currentActivity,"open_switch_ad_status")== 1) {
                            isAdShow=showAdIfAvailable(true, currentActivity!!, 0, false)
                        }
                    }
                }
            }
        }
        // Cleared on every ON_START, even when no ad was considered.
        coldbootStart=false
    }

    open override fun initDetailAdItem(adType:String?,adId: String,context:Context?){
        log(adType!!)
        // Unknown or unlisted types fall back to AD_HIGH; a null adType throws at the log call
        // before fetching.
        fetchAd(adType,when(adType){
            "MP3_HIGH"->{AD_HIGH}
            "MP3_MID"->{AD_MID}
            "MP3_DEF"->{AD_DEF}
            else ->{AD_HIGH}
        })
    }
    override  fun getDefaultChannel(): Array<String>{
        return MyAdConfig.INSTANCE.getOPEN_ADS()
    }
    override fun getHandleTAG():String{
        return "opHdl"
    }
    /**
     * Intentionally empty here; init calls it before myApplication is assigned.
     */
    open override fun initLogFirebaseTAG(){
    }
    //延迟展示广告
    fun showAdIfAvailable(activity: Activity,time: Int,startTime:Long,isFromRecent:Boolean){
        // The delayed path passes isFromRecent through and always passes false for force, so the
        // show gate still applies.
        Handler(Looper.getMainLooper()).postDelayed({ showAdIfAvailable(isFromRecent,activity,time,false) }, startTime)
    }
    /**
     * It also generates an overload without index for Java callers, which uses 0.
     */
    @JvmOverloads
    fun showAdIfAvailable(isFromRecent:Boolean,activity: Activity,index: Int = 0,force: Boolean):Boolean{
        this.isFromRecent=isFromRecent
        // Ad-free users get no ad and no reload attempt.
        if (AdUtils.isAdFree(myApplication!!)){
            return false
        }
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            // With force false, ShowAdLogic decides; with force true, only the showing and
            // availability checks apply.
            if (!(force || ShowAdLogic.shouldShowAppOpenAd(myApplication!!,isAdAvailable()))) {
                return false
            }
            log("Will show ad.")
            val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                // After dismissal the cache is cleared, MainActivity is told which index to go to
                // through EventBus, and a new load starts.
                override fun onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd=null
                    isShowingAd = false
                    org.greenrobot.eventbus.EventBus.getDefault().post(OpenMainActivityEvent(index))//关闭广告让MainActivity跳转去自己想要去的地方
                    initAd(myApplication!!)
                }
                // The ad stays cached on a show failure, so it can be tried again while it is
                // fresh.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    log(adError.toString())
                    isShowingAd = false
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                }
            }
            // The callback is attached before show so no full-screen event is missed.
            appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
            appOpenAd!!.show(activity)
            Analytics.getInstance()
                .logEvent(if (isPaused) "切换应用开屏广告展示成功" else "打开应用开屏广告展示成功", channelTAG)
            // True means a show was requested, not that the ad appeared; the flag is set later in
            // onAdShowedFullScreenContent.
            return true

        } else {
            log("Can not show ad.")
            // Reached when an ad is already showing or none is usable; initAd is asked to load,
            // and the flag is reset.
            initAd(myApplication!!)
            isShowingAd=false;
            return false
        }
    }
}
