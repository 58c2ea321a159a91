/*
 * Supplies the fun-home interstitial settings to AdmobInterstitialBase: a fixed placement ID, a
 * tag and a load listener. The listener logs load, show and close events with the channel tag. A
 * close also posts FunHomeEvent on the default EventBus, and a show sets AdUtil.isMainScreenAdShow
 * to true. The shared instance lives in a public mutable static that can be replaced through
 * Companion.setINSTANCE.
 */
package com.obsavel.ads.home;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.AdUtil;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.event.FunHomeEvent;
import com.obsavel.ads.handle.AdManagerBase;

import kotlin.jvm.internal.Intrinsics;

import analytics.Analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdmobInterstitialAdForFunHome extends AdmobInterstitialBase {
   public static final AdmobInterstitialAdForFunHome.Companion Companion = new AdmobInterstitialAdForFunHome.Companion();
   private static final String TAG = "AdmobInterstitialAdForHome";
   public static final int DEFAULT_INVALID_PAGE = -100;
   /**
    * Public and non-final; whatever is assigned here, directly or through setINSTANCE, is what
    * getINSTANCE returns.
    */
   public static AdmobInterstitialAdForFunHome INSTANCE = new AdmobInterstitialAdForFunHome();
   public static final String PLACEMENT_ID_NORMAL = "YOUR_ADMOB_INTERSTITIAL_FUN_HOME_ID";
   public static final String PLACEMENT_ID_MID = "YOUR_ADMOB_INTERSTITIAL_FUN_HOME_ID";
   public static final String PLACEMENT_ID_DEF = "YOUR_ADMOB_INTERSTITIAL_FUN_HOME_ID";
   private boolean isEditVideo;

   /**
    * A new adapter on each call, whose callbacks null-check only channelTAG and ignore context.
    */
   public AdLoadResultListener getLoadListener() {
      return (AdLoadResultListener)(new AdLoadResultListenerAdapter() {
         public void onCloseAd(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_CLICK", channelTAG);
            // FunHomeEvent is posted only after the close has been logged under
            // ADS_INTERSTITIAL_CLICK, so subscribers hear of it once the ad is closed.
            EventBus.getDefault().post(new FunHomeEvent());

         }

         public void onLoadError(Context context, String channelTAG, String msg) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            // Logs the failure by channel tag alone, dropping msg.
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_LOAD_FAIL", channelTAG);

         }

         public void onLoadSuccess(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_LOAD_SUCCESS", channelTAG);

         }

         public void onShowAd(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_SHOW", channelTAG);

            // The shared AdUtil flag is set after logging and is never cleared by this class.
            AdUtil.isMainScreenAdShow = true;

         }

         // A failed show records nothing and posts no event.
         public void onShowAdFailed(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
         }
      });
   }

   /**
    * Both arguments are ignored, and all three placement constants are the same ID.
    */
   public String getPlacementId(String channel, String adId) {
      return PLACEMENT_ID_NORMAL;
   }

   public String getTAG() {
      return "AdmobInterstitialAdForFunHome";
   }

   public boolean initInterstitialAd(Context context, String channel, String adId, AdManagerBase adManager) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(channel, "channel");
      // The base class's result is returned unchanged; a null context or channel throws before the
      // call is made.
      return super.initInterstitialAd(context, channel, adId, adManager);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final AdmobInterstitialAdForFunHome getINSTANCE() {
         return AdmobInterstitialAdForFunHome.INSTANCE;
      }

      public final void setINSTANCE(AdmobInterstitialAdForFunHome instance) {
         // Swaps the object returned by later getINSTANCE calls; existing holders of the old
         // instance are unaffected.
         AdmobInterstitialAdForFunHome.INSTANCE = instance;
      }
   }
}
