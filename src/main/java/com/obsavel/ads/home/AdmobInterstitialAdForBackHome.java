/*
 * Supplies the back-home interstitial settings to AdmobInterstitialBase: a fixed placement ID, a
 * tag string and a load listener. The listener maps each lifecycle callback to an analytics event
 * logged with the channel tag. When an ad is shown, it also sets the shared static
 * AdUtil.isMainScreenAdShow to true, and nothing in this class sets it back. The instance handed
 * out by Companion.getINSTANCE is a public mutable static, so other code can swap it through
 * setINSTANCE or by direct assignment.
 */
package com.obsavel.ads.home;

import android.content.Context;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.AdUtil;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.handle.AdManagerBase;

import kotlin.jvm.internal.Intrinsics;

import analytics.Analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdmobInterstitialAdForBackHome extends AdmobInterstitialBase {
   public static final AdmobInterstitialAdForBackHome.Companion Companion = new AdmobInterstitialAdForBackHome.Companion();
   private static final String TAG = "AdmobInterstitialAdForHome";
   public static final int DEFAULT_INVALID_PAGE = -100;
   /**
    * Public and non-final, so direct assignment and setINSTANCE both change what getINSTANCE
    * returns.
    */
   public static AdmobInterstitialAdForBackHome INSTANCE = new AdmobInterstitialAdForBackHome();
   public static final String PLACEMENT_ID_NORMAL = "YOUR_ADMOB_INTERSTITIAL_BACK_HOME_ID";
   public static final String PLACEMENT_ID_MID = "YOUR_ADMOB_INTERSTITIAL_BACK_HOME_ID";
   public static final String PLACEMENT_ID_DEF = "YOUR_ADMOB_INTERSTITIAL_BACK_HOME_ID";
   private boolean isEditVideo;

   /**
    * Returns a new adapter on every call. Only channelTAG is null-checked, since context is never
    * used in these callbacks.
    */
   public AdLoadResultListener getLoadListener() {
      return (AdLoadResultListener)(new AdLoadResultListenerAdapter() {
         public void onCloseAd(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            // A close is logged under the ADS_INTERSTITIAL_CLICK event name.
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_CLICK", channelTAG);

         }

         public void onLoadError(Context context, String channelTAG, String msg) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            // The error message is not logged; only the channel tag goes with the event.
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_LOAD_FAIL", channelTAG);

         }

         public void onLoadSuccess(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_LOAD_SUCCESS", channelTAG);

         }

         public void onShowAd(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_SHOW", channelTAG);

            // Set after the show is logged; this static flag in AdUtil is shared with the other
            // interstitials that set it.
            AdUtil.isMainScreenAdShow = true;

         }

         // A failed show logs nothing and leaves the shared flag as it is.
         public void onShowAdFailed(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
         }
      });
   }

   /**
    * Both arguments are ignored, and NORMAL, MID and DEF hold the same ID in any case.
    */
   public String getPlacementId(String channel, String adId) {
      return PLACEMENT_ID_NORMAL;
   }

   public String getTAG() {
      return "AdmobInterstitialAdForBackHome";
   }

   /**
    * Only context and channel are checked for null here; adId and adManager go to the
    * base class unchecked.
    */
   public boolean initInterstitialAd(Context context, String channel, String adId, AdManagerBase adManager) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(channel, "channel");
      // If the checks above throw, the base class is never reached; otherwise its result is passed
      // through unchanged.
      return super.initInterstitialAd(context, channel, adId, adManager);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final AdmobInterstitialAdForBackHome getINSTANCE() {
         return AdmobInterstitialAdForBackHome.INSTANCE;
      }

      /**
       * Later getINSTANCE calls see the replacement, while references already taken keep the old
       * object.
       */
      public final void setINSTANCE(AdmobInterstitialAdForBackHome instance) {
         AdmobInterstitialAdForBackHome.INSTANCE = instance;
      }
   }
}
