/*
 * Hosts the app's two-tab main screen. A bottom navigation bar drives a ViewPager2 with swiping
 * turned off, and the pager's adapter builds a home page and a studio page while keeping
 * references to both for back handling and banner placement. During creation it starts billing,
 * requests storage permission, may send non-VIP users to a purchase screen, prepares the ad
 * handlers and a warm-open ad channel, and starts a home-key watcher. Stop, pause and resume
 * flags, together with a shared companion flag, decide whether a rate dialog appears when the user
 * returns from the background. EventBus events posted elsewhere open dialogs or ads, and a
 * foreground service is bound in onStart and unbound in onDestroy.
 */
package com.obsavel.mp3editor.act

import analytics.Analytics
import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.listener.LiveDataObserverDispatcher
import app.listener.PagerChangeListener
import app.listener.SettingsClickListener
import app.listener.VipClickListener
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationBarView
import com.obsavel.ads.AdItem
import com.obsavel.ads.ShowAdLogic
import com.obsavel.ads.editor.AdMobBannerForEdit
import com.obsavel.ads.handle.AppWarmOpenAdManager
import com.obsavel.ads.handle.BatchEditInterstitialAdHandle
import com.obsavel.ads.handle.EditAdHandle
import com.obsavel.ads.handle.ExportSuccessInterstitialAdHandle
import com.obsavel.ads.handle.FreeRingInterstitialAdHandle
import com.obsavel.ads.handle.HomeBackInterstitialAdHandle
import com.obsavel.ads.handle.HomeFunInterstitialAdHandle
import com.obsavel.ads.handle.NativeForHomeAdHandle
import com.obsavel.ads.handle.VideoToAudioInterstitialAdHandle
import com.obsavel.ads.handle.VoiceChangeExportInterstitialAdHandle
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.obsavel.mp3editor.MyApplication
import com.obsavel.mp3editor.data.ShuffleAdResponse
import com.obsavel.mp3editor.service.MyService
import app.crash.CrashReporter
import databinding.ActivityMainBinding
import app.choose.DialogAwareClickListener
import app.choose.MultiActionClickListener
import app.display.DensityUtils
import events.BackHomeEvent
import events.BadgeUpdateEvent
import events.HomeAdEvent
import events.UnlockRingEvent
import app.bravevel.ui.AudioCenterFragment
import app.bravevel.ui.HomeFragment
import app.core.AppStateHolder
import helpers.DebugFlags
import app.core.HomeKeyWatcher
import app.core.MiscUtils
import app.core.PromoDialogs
import logging.exec
import mp3cutter.mp3.music.editor.ringtonemaker.R
import navigation.TabSwitchEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.audio.AudioExportHelper
import app.audio.StoragePermissionManager
import app.util.AdUtils
import app.viewmodel.NetViewModel
import app.player.MediaPlayerManager
import java.util.Calendar
import java.util.Date

class MainActivity : BaseActionBarActivity(),
    NavigationBarView.OnItemSelectedListener {
    companion object {
        /**
         * Shared across instances. onResume reads it and then always clears it, and a rate dialog
         * is considered only when this flag is true and the activity was stopped before that
         * resume.
         */
        var shouldShowRateShare = false
    }

    private val viewModel: NetViewModel by viewModels()
    lateinit var layoutBinding: ActivityMainBinding
    lateinit var fragmentAdapter: MainPagerAdapter
    /**
     * Studio page (AudioCenterFragment), set by createFragment at position 1 or from restored
     * fragments in onCreate. onResume reads its binding's bannerContainer to place the banner.
     */
    private var bannerBinding: AudioCenterFragment? = null
    private var homeKeyReceiver: HomeKeyWatcher? = null

    // 前后台相关
    private var wasStopped = false
    private var wasPaused = false
    /**
     * Home page, whose music item adapter receives every back press.
     */
    private var backHandler: HomeFragment? = null
    /**
     * Badge inflated onto the second bottom-nav item, hidden at start and hidden again by
     * BadgeUpdateEvent.
     */
    var badgeView: View? = null

    /**
     * Tapping the tab that is already shown returns true at once, so analytics only counts real
     * switches. Returning true keeps the tapped item selected, and ids other than the two tabs
     * also fall through to true.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.homeItem -> {
                if (layoutBinding.viewPager2.currentItem == 0) {
                    return true
                }
                layoutBinding.viewPager2.currentItem = 0
                Analytics.getInstance().logEvent("HOME_TAB_CLICK_HOME", "首页点击主页TAB")
            }

            R.id.musicItem -> {
                if (layoutBinding.viewPager2.currentItem == 1) {
                    return true
                }
                layoutBinding.viewPager2.currentItem = 1
                Analytics.getInstance().logEvent("HOMEPAGE_CLICK_STUDIO", "首页点击工作室")
                Analytics.getInstance().logEvent("HOME_TAB_CLICK_STUDIO", "首页点击工作室TAB")
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 122 only posts a tab-switch event and skips the permission check below.
        if (requestCode == 122) {
            EventBus.getDefault().post(TabSwitchEvent(4))
            return
        }
        val permissionResult =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // For request 11002, a denied write-storage permission closes this activity and the ones
        // below it in its task through finishAffinity. Every other outcome is only logged.
        if (requestCode == 11002 && permissionResult == PackageManager.PERMISSION_DENIED) {
            finishAffinity()
        } else {
            "granted".exec()
        }
    }

    /**
     * super is not called, so a back press never finishes the activity by default. It releases the
     * shared media player and then passes the press to the home page's music adapter, and it does
     * nothing more if the home page has not been created yet.
     */
    override fun onBackPressed() {
        MediaPlayerManager.INSTANCE.release()

        backHandler?.run {
            getMusicItemAdapter().handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layoutBinding = ActivityMainBinding.inflate(layoutInflater)
        EventBus.getDefault().register(this)

        setContentView(layoutBinding.root)
        // Billing starts with the home screen: the client, the product ids, then (once ON_CREATE built the client) their details.
        billing.BillingManager.getInstance().repository.init(this, this)
        billing.BillingManager.collectProductIds(this, billing.BillingManager.getInstance().productIds)
        layoutBinding.root.post { billing.BillingManager.getInstance().observePurchases(this, null) }
        setSupportActionBar(layoutBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // The open counter is set to 2 only after the purchase screen is launched below, so on the
        // next creation the rate dialog shows once and the counter returns to 0.
        if (AdUtils.hasKey(this, "current_vip_date") && AdUtils.getInt(
                this,
                "day_open_count"
            ) == 2
        ) {
            PromoDialogs.showRateUsDialogDefault(this, false, 2)
            AdUtils.putInt(this, "day_open_count", 0)
        }

        // 权限检查入口：主页面
        StoragePermissionManager.INSTANCE.registerLaunchers(this)
        // The listener's onGranted or onDenied runs with the permission result, using the
        // launchers registered on the line above.
        StoragePermissionManager.INSTANCE.checkAndRequestStorage(
            this,
            object : StoragePermissionManager.PermissionListener {
                // Creates the output folders, then decides for non-VIP users whether to open the
                // purchase screen. With no stored date the screen opens. With a stored date on the
                // same calendar day the stamp is refreshed and the method returns. A stored date
                // on an earlier day opens the screen. For example, a stamp at 23:00 on day 120
                // checked at 09:00 on day 121 opens it.
                override fun onGranted() {
                    AudioExportHelper.instance.createOutputDirs()
                    if (!AdUtils.isVip(this@MainActivity)) {
                        val sp = this@MainActivity.getSharedPreferences(
                            "user_info",
                            MODE_PRIVATE
                        )
                        val date = sp?.getLong("current_vip_date", 0L)!!
                        if (date != 0L) {
                            // 用户已经注册过
                            val vipSp = this@MainActivity.getSharedPreferences(
                                "user_info",
                                MODE_PRIVATE
                            )!!
                            val vipDate = vipSp.getLong("current_vip_date", 0L)
                            var isSameDay = true
                            if (vipDate == 0L) {
                                // 用户注册
                                vipSp.edit().putLong("current_vip_date", System.currentTimeMillis())
                                    .apply()
                            } else {
                                // 获取当前时间和日期
                                val registeredDate = Date(vipDate)
                                val calendar: Calendar = Calendar.getInstance()
                                // apply returns the same calendar, so calendar and dateCalendar
                                // are one object set to the stored time. Both therefore read the
                                // stored day and year, while the current values come from fresh
                                // instances.
                                val dateCalendar: Calendar = calendar.apply { time = registeredDate }

                                // 获取注册日期的天数和年份
                                val registeredDay = calendar.get(Calendar.DAY_OF_YEAR)
                                val registeredYear = dateCalendar.get(Calendar.YEAR)

                                // 获取当前日期的天数和年份
                                val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                                val currentYear = Calendar.getInstance().get(Calendar.YEAR)

                                AdUtils.putLong(
                                    this@MainActivity,
                                    "current_vip_date",
                                    System.currentTimeMillis()
                                )

                                // 判断是否是同一天
                                isSameDay =
                                    currentDay == registeredDay && currentYear == registeredYear
                            }
                            // The early return skips both the purchase screen and the stamp after
                            // the if-block, so the screen opens at most once per calendar day.
                            if (isSameDay) {
                                AdUtils.putLong(
                                    this@MainActivity,
                                    "current_vip_date",
                                    System.currentTimeMillis()
                                )
                                return
                            }
                        }
                        // Counter 2 makes the check in onCreate show the rate dialog on the next
                        // creation. That check also needs the current_vip_date key, which is
                        // written just below.
                        val intent =
                            Intent(this@MainActivity, GoogleFirstVipBuyActivity::class.java)
                        this@MainActivity.startActivity(intent)
                        AdUtils.putInt(this@MainActivity, "day_open_count", 2)
                    }
                    // Reached by VIP users and by every non-VIP path except the same-day return,
                    // so the timestamp always moves to now.
                    AdUtils.putLong(
                        this@MainActivity,
                        "current_vip_date",
                        System.currentTimeMillis()
                    )
                }

                // A single dialog is kept in StoragePermissionManager.permissionDialog, so
                // repeated denials reuse it instead of stacking new ones.
                override fun onDenied() {
                    // granted is false
                    val activity = this@MainActivity
                    "onPermissionDenied".exec()
                    // Avoids building or showing a dialog window for an activity that is already
                    // going away.
                    if (activity.isFinishing || activity.isDestroyed) return
                    // Captured by the button and key lambdas and read in the dismiss listener, so
                    // the app exits only after the dialog has closed and only when Exit or back
                    // caused the dismissal.
                    var exitRequested = false

                    if (StoragePermissionManager.permissionDialog == null) {
                        val builder = AlertDialog.Builder(activity)
                        builder.setMessage(R.string.permission_reject)
                        // Opens this app's system details page so the user can grant the
                        // permission. The dialog is dismissed but the app stays open.
                        builder.setPositiveButton(R.string.setting) { _, _ ->
                            activity.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.packageName, null)
                                )
                            )
                        }
                        builder.setNegativeButton(R.string.exit) { _, _ ->
                            exitRequested = true
                        }

                        builder.setOnDismissListener {
                            if (exitRequested) {
                                activity.finishAffinity()
                            }
                        }
                        StoragePermissionManager.permissionDialog = builder.create()
                        // The dialog is not cancelable, so the back key is handled here as an
                        // explicit exit request.
                        StoragePermissionManager.permissionDialog?.setOnKeyListener { dialog, keyCode, _ ->
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                exitRequested = true
                                dialog.dismiss()
                                true
                            } else {
                                false
                            }
                        }
                    }
                    // Applied every time, including when an existing dialog is reused.
                    StoragePermissionManager.permissionDialog?.setCancelable(false)
                    StoragePermissionManager.permissionDialog?.setCanceledOnTouchOutside(false)
                    if (StoragePermissionManager.permissionDialog?.isShowing == false) {
                        StoragePermissionManager.permissionDialog?.show()
                    } else {
                        "isShowing".exec()
                    }
                }
            })

        // A null tint list lets each tab icon keep its own colors instead of the selection tint.
        layoutBinding.bottomNav.itemIconTintList = null
        // Relies on the bar's internal view tree: its first child is the menu view, and index 1 of
        // that view is the second (studio) tab. Any other structure makes these casts throw.
        val menuView =
            (layoutBinding.bottomNav.getChildAt(0) as BottomNavigationMenuView).getChildAt(1) as BottomNavigationItemView
        val layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Right gravity with a 5dp top margin and a 30dp right margin places the badge near the
        // upper right of the studio tab.
        layoutParams.gravity = Gravity.RIGHT
        layoutParams.topMargin = DensityUtils.dpToPx(this, 5.0f)
        layoutParams.rightMargin = DensityUtils.dpToPx(this, 30.0f)

        badgeView = View.inflate(this, R.layout.bottom_bar_item_badge, null)
        menuView.addView(badgeView, layoutParams)
        badgeView?.visibility = View.GONE

        fragmentAdapter = MainPagerAdapter(supportFragmentManager, lifecycle)
        layoutBinding.viewPager2.adapter = fragmentAdapter
        // Pages restored after recreation skip createFragment, so their references are taken here.
        supportFragmentManager.fragments.forEach {
            if (it is HomeFragment) backHandler = it
            if (it is AudioCenterFragment) bannerBinding = it
        }
        // Swiping is off, so pages change only through the bottom navigation handler.
        layoutBinding.viewPager2.isUserInputEnabled = false

        layoutBinding.flSetting.setOnClickListener(SettingsClickListener(this))
        layoutBinding.flVip.setOnClickListener(VipClickListener(this))
        layoutBinding.bottomNav.setOnItemSelectedListener(this)

        layoutBinding.viewPager2.registerOnPageChangeCallback(PagerChangeListener(this))

        val appState = AppStateHolder.getInstance()
        // Device reporting runs once per AppStateHolder state. It needs the EULA accepted, the
        // device not yet activated and the debug flag enabled, and it sets the activated flag
        // first so that later creations skip it.
        if (appState.isEulaReady && !appState.isDeviceActivated && DebugFlags.enabled) {
            appState.isDeviceActivated = true
            // 上报设备数据
            if (appState.isEulaReady) {
                EnjoyStaInternal.getInstance().setUuid(MiscUtils.getUuid2())
                EnjoyStaInternal.getInstance().eventRegisterDevice(null)
            }
            EnjoyStaInternal.getInstance().eventReportActiveDevice()
        }

        MyApplication.debugMode = true

        // Ad handlers receive the application context, which outlives this activity. VIP users
        // skip all ad setup.
        if (!AdUtils.isVip(this)) {
            EditAdHandle.INSTANCE?.initAd(applicationContext)
            ExportSuccessInterstitialAdHandle.INSTANCE?.initAd(applicationContext)
            HomeFunInterstitialAdHandle.INSTANCE?.initAd(applicationContext)
            HomeBackInterstitialAdHandle.INSTANCE?.initAd(applicationContext)
            VideoToAudioInterstitialAdHandle.INSTANCE?.initAd(applicationContext)
            BatchEditInterstitialAdHandle.INSTANCE?.initAd(applicationContext)
            FreeRingInterstitialAdHandle.INSTANCE?.initAd(applicationContext)
            NativeForHomeAdHandle.INSTANCE?.initAd(applicationContext)
            VoiceChangeExportInterstitialAdHandle.INSTANCE?.initAd(
                applicationContext
            )
            // The warm-open ad is prepared only when the app was not cold-started and no warm ad
            // is already available. Its channel list is parsed from the stored appAdChannel JSON,
            // which is skipped when it is empty or holds the literal text null.
            if (!AppWarmOpenAdManager.coldbootStart) {
                if (MyApplication.warmOpenAdManager?.isAdAvailable() != true) {
                    val info_appAdChannel = AdUtils.getString(this, "appAdChannel")!!
                    if (!TextUtils.isEmpty(info_appAdChannel) && "null" != info_appAdChannel) {
                        val json = JSONObject(info_appAdChannel)
                        val warmOpenAppAdChannels = ShuffleAdResponse.parsWarmOpenAppAdsChannel(json)
                        MyApplication.warmOpenAdManager?.setAdChannel(
                            warmOpenAppAdChannels as MutableList<AdItem>?
                        )
                        // Keeps the rotation index inside the new list. With 3 channels, a stored
                        // index of 3 is reset, while index 2 is kept. If the manager is null, 1 is
                        // compared instead.
                        if ((MyApplication.warmOpenAdManager
                                ?.getAdListIndex()
                                ?: 1) >= (warmOpenAppAdChannels?.size ?: 0)
                        ) {
                            MyApplication.warmOpenAdManager
                                ?.resetAdListIndex()
                        }
                        MyApplication.warmOpenAdManager?.initAd(applicationContext)
                    }
                }
            }
        }

        // 初始化
        if (TextUtils.isEmpty(AdUtils.getString(this, "appAdChannel"))) {
            viewModel.getShuffleInfo(this, false)
            viewModel.shuffleAdLiveData.observe(
                this, LiveDataObserverDispatcher(this, 1)
            )
        }

        //监听home键
        homeKeyReceiver = HomeKeyWatcher(this).apply {
            setListener(object : HomeKeyWatcher.HomeKeyListener {
                override fun onHomePressed() {
                    AppWarmOpenAdManager.homePressed = true
                }

                override fun onRecentAppsPressed() {
                }
            })
        }
        homeKeyReceiver?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // 解绑前台服务
            if (serviceBound) {
                unbindService(serviceConnection)
                serviceBound = false
                stopService(Intent(this, MyService::class.java))
            }
        } catch (e: Throwable) {
            e.exec()
            CrashReporter.getInstance().record(e)
        }

        // Clears the static permission fields and dismisses the shared dialog so they no longer
        // refer to this activity. The next MainActivity registers its own launchers.
        viewModel.shuffleAdLiveData.removeObservers(this)
        StoragePermissionManager.permissionLauncher = null
        StoragePermissionManager.state = null
        StoragePermissionManager.permissionDialog?.dismiss()
        StoragePermissionManager.permissionDialog = null
        // Pairs with the register call in onCreate, so events stop reaching this instance.
        EventBus.getDefault().unregister(this)

        homeKeyReceiver?.stop()
    }

    @Subscribe
    fun onEvent(eventHome: HomeAdEvent) {
        throw NullPointerException()
    }

    @Subscribe
    fun onEvent(eventHome: BackHomeEvent) {
        // Shows the back-home interstitial through ShowAdLogic.
        ShowAdLogic.showBackHomeInterstitialAds(this)
    }

    /**
     * Builds and shows the ringtone unlock dialog, then appends the home page's selected type id
     * to a comma-separated list in storage. For example, stored 5 and type 8 become 5,8, and an
     * empty list becomes just 8.
     */
    @Subscribe
    fun onEvent(eventHome: UnlockRingEvent) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ringtones_unlock, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val alertDialog = builder.create()

        val btnUnlockNow =
            dialogView.findViewById<LinearLayout>(R.id.llContinue)!!
        val ivClose =
            dialogView.findViewById<ImageView>(R.id.ivClose)!!

        btnUnlockNow.setOnClickListener(DialogAwareClickListener(alertDialog, 3))

        ivClose.setOnClickListener(MultiActionClickListener(alertDialog, 4))

        val window = alertDialog.window
        window!!.setBackgroundDrawableResource(R.color.transparent)
        val wlp = window.attributes
        window.attributes = wlp
        // The width is the screen width minus 20dp. It is applied through setLayout after show(),
        // once the dialog window exists.
        val width =
            windowManager.defaultDisplay.width - DensityUtils.dpToPx(this, 20.0f)
        alertDialog.show()
        // After this call, back presses no longer dismiss the dialog, so only its own buttons
        // close it.
        alertDialog.setCancelable(false)
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val typeId = HomeFragment.selectedTypeId
        val unlockList = AdUtils.getUnlockList(this)
        if (TextUtils.isEmpty(unlockList)) {
            AdUtils.putString(this, "unlock_ring_typeid_list", typeId)
        } else {
            AdUtils.putString(
                this,
                "unlock_ring_typeid_list",
                "${unlockList},${typeId}"
            )
        }
    }

    /**
     * Runs on the main thread because it changes a view. It stores the badge flag as true and
     * hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(updateList: BadgeUpdateEvent) {
        AdUtils.putBoolean(this@MainActivity, "badge_view_need_show", true)
        badgeView?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Stays true after any pause and is never reset, so the check in onResume mostly depends
        // on wasStopped.
        wasPaused = true
    }

    override fun onResume() {
        super.onResume()
        // A resume after only a pause, with no stop in between, clears the flag, so no rate dialog
        // appears.
        if (wasPaused && !wasStopped) {
            // 从暂停恢复，不做额外操作
            shouldShowRateShare = false
        }
        // After a return from the background, a daily counter decides whether the dialog shows.
        // The first return on a new day resets the count to 0, so 0 is even and the dialog shows,
        // then the count becomes 1. The next return finds 1 and shows nothing, and the third shows
        // it again.
        if (wasStopped && shouldShowRateShare) {
            // 从后台恢复，显示 RateUsDialog
            val sp = this.getSharedPreferences("user_info", MODE_PRIVATE)
            val date = sp!!.getLong("current_rate_share_result_date", 0L)
            var isSameDay = false
            // The first recorded return stores the time and counts as the same day, so the stored
            // counter is kept.
            if (date == 0L) {
                // 用户注册
                sp.edit().putLong("current_rate_share_result_date", System.currentTimeMillis())
                    .apply()
                isSameDay = true
            } else {
                // 获取当前时间和日期
                val registeredDate = Date(date)
                val calendar: Calendar = Calendar.getInstance()
                val dateCalendar: Calendar = calendar.apply { time = registeredDate }

                // 获取注册日期的天数和年份
                val registeredDay = calendar.get(Calendar.DAY_OF_YEAR)
                val registeredYear = dateCalendar.get(Calendar.YEAR)

                // 获取当前日期的天数和年份
                val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)

                // 判断是否是同一天
                isSameDay = currentDay == registeredDay && currentYear == registeredYear
                // 获取当前时间戳并保存到 SharedPreferences
                AdUtils.putLong(
                    this,
                    "current_rate_share_result_date",
                    System.currentTimeMillis()
                )
            }
            if (!isSameDay) {
                AdUtils.putInt(this, "share_result_count", 0)
            }
            val count: Int = AdUtils.getInt(this, "share_result_count")
            if (count % 2 == 0) {
                PromoDialogs.showRateUsDialogDefault(this, false, 2)
            }
            AdUtils.putInt(this, "share_result_count", count + 1)
        }
        // Both flags reset on every resume, so each background return is evaluated only once.
        wasStopped = false
        shouldShowRateShare = false

        // The banner is placed only for non-VIP users, only when the studio page's container is
        // empty and only when the banner has loaded.
        if (!AdUtils.isVip(this)) {
            if (bannerBinding?.getBinding()?.bannerContainer != null) {
                bannerBinding?.getBinding()?.bannerContainer?.let { bottomAdContainer ->
                    if (bottomAdContainer.childCount == 0) {
                        val layoutBanner: ViewGroup? =
                            bannerBinding?.getBinding()?.bannerContainer

                        if (layoutBanner != null) {
                            try {
                                if (!AdUtils.isVip(this)) {
                                    if (AdMobBannerForEdit.instance.isAdLoad()) {
                                        layoutBanner.visibility = View.VISIBLE
                                        layoutBanner.removeAllViews()
                                        // A view can have only one parent, so the banner is first
                                        // removed from its earlier container. Otherwise addView
                                        // would throw IllegalStateException.
                                        if (AdMobBannerForEdit.instance.getBanner()?.parent != null) {
                                            (AdMobBannerForEdit.instance.getBanner()?.parent as ViewGroup).removeAllViews()
                                        }
                                        if (AdMobBannerForEdit.instance.getBanner() != null) {
                                            layoutBanner.addView(AdMobBannerForEdit.instance.getBanner())
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
        // 延迟刷新工具栏菜单
        layoutBinding.toolbar.postDelayed({ invalidateOptionsMenu() }, 100)
    }

    /**
     * Declared inner so that createFragment can store the pages in the activity's fields.
     * Positions 0 and 1 match the two menu ids that onNavigationItemSelected handles.
     */
    inner class MainPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val tmp = HomeFragment()
                    backHandler = tmp
                    tmp
                }

                1 -> {
                    // getInstance supplies the studio page, which is kept for banner placement in
                    // onResume.
                    AudioCenterFragment.getInstance().also { bannerBinding = it }
                }

                else -> throw IllegalStateException("Unexpected position: $position")
            }
        }

        /**
         * Two pages, so any other position reaching createFragment throws.
         */
        override fun getItemCount(): Int = 2

    }

    // 前台服务
    private var serviceBound = false
    /**
     * Binds on every start with BIND_AUTO_CREATE, which creates the service if needed. The only
     * unbind happens in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        // 绑定前台服务
        val intent = Intent(this, MyService::class.java)
        try {
            bindService(intent, serviceConnection, BIND_AUTO_CREATE)
        } catch (e: Throwable) {
            e.exec()
            CrashReporter.getInstance().record(e)
        }
    }

    override fun onStop() {
        super.onStop()
        // Marks a real trip to the background for the rate-dialog check in onResume.
        wasStopped = true
    }

    /**
     * Keeps serviceBound in step with the connection state that onDestroy checks before it
     * unbinds.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceBound = true
            name.toString().exec()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            name.toString().exec()
            serviceBound = false
        }
    }
}
