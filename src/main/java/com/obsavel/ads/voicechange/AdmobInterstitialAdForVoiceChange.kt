/*
 * Gives the base interstitial class its log tag, placement id and load listener. The listener logs
 * an analytics event when the ad shows and posts VoiceChangeEvent on the default EventBus when it
 * closes.
 */
package com.obsavel.ads.voicechange

import android.content.Context
import analytics.Analytics
import com.obsavel.ads.AdLoadResultListener
import com.obsavel.ads.AdLoadResultListenerAdapter
import com.obsavel.ads.baseinst.AdmobInterstitialBase
import com.obsavel.ads.event.VoiceChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * 变声导出全屏广告: the voice-changer export interstitial. Closing it posts VoiceChangeEvent, as the
 * other screens' interstitials post theirs.
 */
class AdmobInterstitialAdForVoiceChange : AdmobInterstitialBase() {
    override fun getTAG() = "AdmobInterstitialAdForVoiceChange"

    /**
     * The !! throws NullPointerException if getAdId returns null, so the base class never receives
     * a null placement id.
     */
    override fun getPlacementId(channel: String?, adId: String?) = getAdId(adId, ADMOB_DEF)!!

    override fun getLoadListener(): AdLoadResultListener = object : AdLoadResultListenerAdapter() {
        override fun onShowAd(context: Context?, channelTAG: String?) {
            // A null channel tag is logged as an empty string.
            Analytics.getInstance().logEvent("ADS_INTERSTITIAL_SHOW", channelTAG ?: "")
        }

        override fun onCloseAd(context: Context?, channelTAG: String?) {
            EventBus.getDefault().post(VoiceChangeEvent())
        }
    }

    companion object {
        const val ADMOB_DEF = "<ADMOB_VOICE_CHANGE_INTERSTITIAL_UNIT_ID>"
        /**
         * Created eagerly when the companion is first used; as a nullable var, callers can replace
         * or clear it.
         */
        var INSTANCE: AdmobInterstitialAdForVoiceChange? = AdmobInterstitialAdForVoiceChange()
    }
}
