/*
 * Configures the home-screen native ad on top of AdmobAdvancedNAdBase by supplying a fixed
 * placement ID, a tag and a load listener. The listener logs click and load-success events with
 * the channel tag through the analytics tracker, and on success it also posts HomeAdShowEvent. One
 * eagerly created instance is exposed through Companion.getINSTANCE.
 */
package com.obsavel.ads.home;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.basenad.AdmobAdvancedNAdBase;
import com.obsavel.ads.event.HomeAdShowEvent;

import kotlin.jvm.internal.Intrinsics;

import analytics.Analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdMobNativeAdHome extends AdmobAdvancedNAdBase {
   public static final AdMobNativeAdHome.Companion Companion = new AdMobNativeAdHome.Companion();
   private static final AdMobNativeAdHome INSTANCE = new AdMobNativeAdHome();
   /**
    * Private constant with the same value that getPlacementId returns as a literal.
    */
   private static final String PLACEMENT_ID = "YOUR_ADMOB_NATIVE_HOME_ID";

   /**
    * Each call returns a new adapter; callbacks not overridden here keep
    * AdLoadResultListenerAdapter's behaviour.
    */
   public AdLoadResultListener getLoadListener() {
      return (AdLoadResultListener)(new AdLoadResultListenerAdapter() {
         public void onClickAd(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_BANNER_RECORD_FINISH_SHOW_CLICK", channelTAG);
         }


         // Closing only checks its arguments for null and logs nothing.
         public void onCloseAd(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
         }

         public void onLoadSuccess(Context context, String channelTAG) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            // The event is posted before the success is logged; the banner posts the same event
            // type when its ad opens.
            EventBus.getDefault().post(new HomeAdShowEvent());
            Analytics.AnalyticsTracker.getInstance().logEvent("ADS_BANNER_RECORD_FINISH_LOADING_SUCCESS", channelTAG);
         }
      });
   }

   /**
    * Ignores both arguments.
    */
   public String getPlacementId(String channel, String adId) {
      return "YOUR_ADMOB_NATIVE_HOME_ID";
   }

   public String getTAG() {
      return "AdMobNativeAdHome";
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final AdMobNativeAdHome getINSTANCE() {
         return AdMobNativeAdHome.INSTANCE;
      }
   }
}
