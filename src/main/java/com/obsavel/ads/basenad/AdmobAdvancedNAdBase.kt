/*
 * Loads one AdMob native ad for a placement chosen by a subclass. It passes load, click, close,
 * impression and error callbacks to a listener taken from an AdManagerBase. Subclasses supply the
 * placement id, the tag and a sub-listener. initNativeAdvancedAd must run first, because it sets
 * mPlacementId, channelTAG and handleListener, which every callback reads. After an ad loads, each
 * paid event is sent as revenue to Firebase Analytics and to TaichiUtil.
 */
package com.obsavel.ads.basenad

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.ads.AdLoadResultListener
import com.obsavel.ads.AdUtil
import com.obsavel.ads.TaichiUtil
import com.obsavel.ads.handle.AdManagerBase
import app.media.MediaFileUtils

abstract class AdmobAdvancedNAdBase {
    /**
     * Set by initNativeAdvancedAd from getPlacementId, and sent as "adunit" in revenue events.
     */
    var mPlacementId: String = ""
    /**
     * Built as tag, "_", channel, then AdUtil.getShortenAdId of the placement, e.g. tag "Home" and
     * channel "admob" give "Home_admob" plus that suffix.
     */
    var channelTAG: String = ""
    /**
     * Becomes true when a native ad arrives and false on a load failure.
     */
    var isLoaded = false
    /**
     * Written only by the forNativeAd callback, so it holds the most recently loaded ad.
     */
    var nativeAppInstallAd: NativeAd? = null
        private set
    /**
     * Stays null when no AdManagerBase is passed, and then every callback is dropped.
     */
    private var handleListener: AdLoadResultListener? = null

    companion object {
        const val TEST_AD = "ca-app-pub-3940256099942544/2247696110"
    }


    abstract fun getLoadListener(): AdLoadResultListener?
    private fun getLoadResultListener(): AdLoadResultListener? {
        return getLoadListener()
    }

    abstract fun getPlacementId(channel: String?, id: String?): String
    abstract fun getTAG(): String
    open fun initNativeAdvancedAd(context: Context?, channel: String, id: String?, admanagerBase: AdManagerBase? = null): Boolean {
        if (context == null) {
            return false
        }
        // Registers the subclass listener on the manager, then keeps the manager's delegate as the
        // target for all callbacks below.
        admanagerBase?.setSubListener(getLoadResultListener())
        handleListener = admanagerBase?.getDelegateLoadListener()
        mPlacementId = getPlacementId(channel,id)
        channelTAG = getTAG() + "_" + channel + AdUtil.getShortenAdId(mPlacementId)

        val builder: AdLoader.Builder = AdLoader.Builder(context, mPlacementId)
        val adLoader: AdLoader = builder.forNativeAd { ad ->
            isLoaded = true
            nativeAppInstallAd = ad
            handleListener?.onLoadSuccess(context, channelTAG)

            nativeAppInstallAd?.setOnPaidEventListener { adValue ->
                if (adValue == null) {
                    return@setOnPaidEventListener
                }
                val bundle = Bundle()
                // valueMicros counts millionths of the currency unit, so 1,500,000 micros is
                // logged as 1.5.
                bundle.putDouble("value",adValue.valueMicros / 1000000.0)
                bundle.putString("currency","USD")
                bundle.putString("precisionType",adValue.precisionType.toString())
                bundle.putString("currencyCode",adValue.currencyCode)
                // The adapter class name is added only when the response reports one.
                if (ad.responseInfo.mediationAdapterClassName != null) {
                    bundle.putString("adNetwork",ad.responseInfo.mediationAdapterClassName)
                }
                bundle.putString("adunit",mPlacementId)
                FirebaseAnalytics.getInstance(context).logEvent("Ad_Impression_Revenue",bundle)
                TaichiUtil.reportTaichiEvent(context,adValue)
            }
        }.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                handleListener?.onClickAd(context, channelTAG)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                handleListener?.onCloseAd(context, channelTAG)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                MediaFileUtils.d(getTAG() + " e:" + loadAdError)
                isLoaded = false
                handleListener?.onLoadError(context, channelTAG, loadAdError.toString())
            }

            override fun onAdImpression() {
                super.onAdImpression()
                handleListener?.onShowAd(context, channelTAG)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            override fun onAdOpened() {
                super.onAdOpened()
                MediaFileUtils.d(getTAG())
            }
        }).build()
        // The request is built and passed to adLoader, which starts the load. It
        // returns true whenever context is non-null.
        val adRequest: AdRequest = AdRequest.Builder().build()
        // Loading runs asynchronously, and results come back only through the callbacks registered
        // above.
        adLoader.loadAd(adRequest)
        return true
    }
    fun getAdId(adId: String?, defId: String): String {
        // A null or empty adId falls back to defId. The !! cannot throw, because TextUtils.isEmpty
        // is true for null.
        return if (TextUtils.isEmpty(adId)) defId else adId!!
    }
}
