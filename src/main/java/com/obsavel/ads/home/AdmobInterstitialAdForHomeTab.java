/*
 * Supplies the home-tab interstitial settings to AdmobInterstitialBase: a fixed placement ID, a
 * tag and a load listener. The listener logs load, show and close events with the channel tag
 * through the analytics tracker. A show also sets the shared static AdUtil.isMainScreenAdShow to
 * true. Unlike the other interstitials, the instance field is private, so it can change only
 * through Companion.setINSTANCE.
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

public final class AdmobInterstitialAdForHomeTab extends AdmobInterstitialBase {
   public static final AdmobInterstitialAdForHomeTab.Companion Companion = new AdmobInterstitialAdForHomeTab.Companion();
   private static final String TAG = "AdmobInterstitialAdForHome";
   public static final int DEFAULT_INVALID_PAGE = -100;
   /**
    * Private and non-final, so setINSTANCE is the only way outside this class to change it.
    */
   private static AdmobInterstitialAdForHomeTab INSTANCE = new AdmobInterstitialAdForHomeTab();
   public static final String PLACEMENT_ID_NORMAL = "YOUR_ADMOB_INTERSTITIAL_HOME_TAB_ID";
   public static final String PLACEMENT_ID_MID = "YOUR_ADMOB_INTERSTITIAL_HOME_TAB_ID";
   public static final String PLACEMENT_ID_DEF = "YOUR_ADMOB_INTERSTITIAL_HOME_TAB_ID";
   private boolean isEditVideo;

   /**
    * Returns a fresh adapter each time; context is unused and unchecked in every callback.
    */
   public AdLoadResultListener getLoadListener() {
      return (AdLoadResultListener)(new AdLoadResultListenerAdapter() {
         public void onCloseAd(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            // A close is recorded as ADS_INTERSTITIAL_CLICK, with nothing posted to EventBus.
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_CLICK", channelTAG);

         }

         public void onLoadError(Context context, String channelTAG, String msg) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            // Only the channel tag is logged; msg is dropped.
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_LOAD_FAIL", channelTAG);

         }

         public void onLoadSuccess(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_LOAD_SUCCESS", channelTAG);

         }

         public void onShowAd(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_SHOW", channelTAG);

            // The flag is set after the show is logged and stays true as far as this class is
            // concerned.
            AdUtil.isMainScreenAdShow = true;

         }

         // A failed show only checks its tag and records nothing.
         public void onShowAdFailed(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
         }
      });
   }

   /**
    * Both arguments are ignored, and all three constants are the same ID.
    */
   public String getPlacementId(String channel, String adId) {
      return PLACEMENT_ID_NORMAL;
   }

   public String getTAG() {
      return "AdmobInterstitialAdForHomeTab";
   }

   public boolean initInterstitialAd(Context context, String channel, String adId, AdManagerBase adManager) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(channel, "channel");
      // Passes the base class's result straight through once context and channel have passed their
      // null checks.
      return super.initInterstitialAd(context, channel, adId, adManager);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final AdmobInterstitialAdForHomeTab getINSTANCE() {
         return AdmobInterstitialAdForHomeTab.INSTANCE;
      }

      public final void setINSTANCE(AdmobInterstitialAdForHomeTab instance) {
         // Replaces the shared instance for later getINSTANCE calls only.
         AdmobInterstitialAdForHomeTab.INSTANCE = instance;
      }
   }
}
