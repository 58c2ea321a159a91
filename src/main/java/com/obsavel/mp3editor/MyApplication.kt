/*
 * Sets up process-wide state when the app starts. attachBaseContext records the system locale
 * before wrapping the base context, and onConfigurationChanged records and reapplies it. onCreate
 * stores this object as the singleton, then starts network config, output folders, toasts, the ads
 * SDK, statistics, analytics, crash, consent and remote config services, and a network listener.
 * The companion holds flags and lists shared across the process, exposed to Java through
 * @JvmField. getAppContext depends on onCreate having stored the instance first.
 */
package com.obsavel.mp3editor

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkRequest

import app.audio.AudioExportHelper
import app.audio.NetConfigTask
import app.consent.ConsentManager
import app.core.AppStateHolder
import app.core.LocaleUtils
import app.core.NetworkStateListener
import app.core.RemoteConfigManager
import app.crash.CrashReporter
import app.data.ProcessCallback
import app.data.TaskDispatcher
import app.listener.AppStartListener
import app.media.MediaFileUtils
import app.style.ToastStyle
import transcode.TaggedListener
import app.toast.ToastUtils
import app.util.RangeUtils

import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.ads.handle.AppWarmOpenAdManager
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.obsavel.mp3editor.data.MusicInfoEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class MyApplication : Application() {
    /** The type Java callers give the companion (also reachable as companion and Companion). */
    interface InstanceAccessor

    companion object : InstanceAccessor {
        @JvmField val companion = this
        @JvmField val InstanceAccessor: InstanceAccessor = this
        @JvmField
        var warmOpenAdManager: AppWarmOpenAdManager? = null
        /**
         * These four lists are plain mutable ArrayLists shared by the whole process; a new list
         * can be assigned to any of them at any time.
         */
        @JvmField var musicCollectList = ArrayList<MusicInfoEntity>()
        @JvmField var ringCollectList = ArrayList<MusicInfoEntity>()
        @JvmField var musicDownloadList = ArrayList<MusicInfoEntity>()
        @JvmField var ringDownloadList = ArrayList<MusicInfoEntity>()
        var debugMode = false
        @JvmField
        var coldBootFlag: Boolean? = null

        @Volatile
        private var instance: MyApplication? = null // kt实例对象
        var networkCallback: NetworkStateListener? = null
        fun getInstance(): MyApplication {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MyApplication()
                    }
                }
            }
            return instance!!
        }

        fun getAppContext(): Context = getInstance().applicationContext
    }


    /**
     * Runs before onCreate. The system locale is saved before wrapping, so the unwrapped value is
     * the one recorded.
     */
    override fun attachBaseContext(base: Context) {
        LocaleUtils.saveSystemLocale(base)
        super.attachBaseContext(LocaleUtils.wrapContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val context = applicationContext
        LocaleUtils.saveSystemLocale(context)
        // The returned wrapped context is not used here; only applyLocale changes the live
        // context.
        LocaleUtils.wrapContext(context)
        LocaleUtils.applyLocale(context)
    }

    override fun onCreate() {
        super.onCreate()
        // Set at process start, before any ads code reads it.
        AppWarmOpenAdManager.coldbootStart = true
        instance = this
        // Runs on its own thread so onCreate does not wait for network configuration.
        Thread(NetConfigTask.netConfigInstance).start()
        RangeUtils.setApplication(this)
        RangeUtils.setPackageName(this.packageName)
        AudioExportHelper.instance.createOutputDirs()
        MediaFileUtils.consume("init admob")
        val toastStyle = ToastStyle(this)
        ToastUtils.init(this, toastStyle)
        // The ads SDK init (TaggedListener) runs on an io thread; ProcessCallback receives its
        // result on the main thread, and failures are only logged instead of crashing.
        Observable.just(1).map(TaggedListener(this, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProcessCallback(this, 0), TaskDispatcher.exportCallback)
        LocaleUtils.applyLocale(this)

        AppStateHolder.getInstance().setReady(true)
        EnjoyStaInternal.getInstance().setDebug(false)
        EnjoyStaInternal.getInstance().init(this, 2)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.appInstanceId.addOnCompleteListener(AppStartListener(this))

        // All three calls share one catch, so if one throws, the calls after it are skipped and
        // the exception goes to MediaFileUtils.consume.
        try {
            CrashReporter.init(this)
            ConsentManager.getInstance().setCollectionEnabled(!BuildConfig.DEBUG)
            RemoteConfigManager.getInstance().initialize(this)
        } catch (e: Exception) {
            MediaFileUtils.consume(e)
        }

        // Kept in the companion so other code can reach the registered listener instance.
        networkCallback = NetworkStateListener()
        // A request built with no extra criteria added.
        val networkRequest = NetworkRequest.Builder().build()
        val connectivityManager =
            this.getSystemService(
                CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
    }



}
