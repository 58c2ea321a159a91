/*
 * Follows the same flow as the back-home handle but is bound to AdmobInterstitialAdForFunHome.
 * initLoadAd passes the context to the inherited initAd. initDetailAdItem records the channel and
 * asks the fun-home singleton to load an interstitial for it, and isAdLoaded queries that
 * singleton. Default channels come from HOME_INTERSTITIAL_ADS. The handle lives in a public static
 * INSTANCE that is also reachable through Companion. release() sets the fun-home interstitial
 * singleton to null and leaves INSTANCE unchanged.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.home.AdmobInterstitialAdForBackHome;
import com.obsavel.ads.home.AdmobInterstitialAdForFunHome;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HomeFunInterstitialAdHandle extends AdManagerBase {
   public static final HomeFunInterstitialAdHandle.Companion Companion = new HomeFunInterstitialAdHandle.Companion(null);
   public static HomeFunInterstitialAdHandle INSTANCE = new HomeFunInterstitialAdHandle();
   /**
    * Empty at start; after initDetailAdItem it holds the channel the fun-home interstitial was
    * asked to load.
    */
   private String currentChannelName = "";

   private HomeFunInterstitialAdHandle() {
   }

   public static final void release() {
      Companion.release();
   }

   public final String getCurrentChannelName() {
      return this.currentChannelName;
   }

   @Override
   public String[] getDefaultChannel() {
      String[] channels = AdConfig.HOME_INTERSTITIAL_ADS;
      Intrinsics.checkNotNullExpressionValue(channels, "HOME_INTERSTITIAL_ADS");
      return channels;
   }

   @Override
   public String getHandleTAG() {
      return "HomeFunInterstitialAdHandle";
   }

   @Override
   public void initDetailAdItem(String currentChannelName, String adId, Context context) {
      Intrinsics.checkNotNullParameter(adId, "adId");
      // The field is written first and then reread for the call, so a null channel is stored and
      // then rejected by the check that follows.
      this.currentChannelName = currentChannelName;
      AdmobInterstitialAdForFunHome instance = AdmobInterstitialAdForFunHome.Companion.getINSTANCE();
      // Throws if AdmobInterstitialAdForFunHome's companion returns no instance; context is
      // checked next, and any non-null channel passes without filtering.
      Intrinsics.checkNotNull(instance);
      Context adContext = context;
      Intrinsics.checkNotNull(context);
      currentChannelName = this.currentChannelName;
      Intrinsics.checkNotNull(currentChannelName);
      instance.initInterstitialAd(adContext, currentChannelName, adId, this);
   }

   public final void initLoadAd(Context context) {
      this.initAd(context);
   }

   @Override
   public void initLogFirebaseTAG() {
      // These labels are identical to HomeBackInterstitialAdHandle's, so load events from both
      // handles share names.
      this.setTAG_LOAD_SUCC("进应用和切换tab广告加载成功");
      this.setTAG_LOAD_ERROR("进应用和切换tab广告加载失败");
      this.setTAG_LOAD_SHOW("切换tab广告展示成功");
   }

   /**
    * Reports the load state of the fun-home interstitial that initDetailAdItem loads.
    */
   public final boolean isAdLoaded() {
      AdmobInterstitialAdForFunHome instance = AdmobInterstitialAdForFunHome.Companion.getINSTANCE();
      Intrinsics.checkNotNull(instance);
      return instance.isLoaded();
   }

   public final void setCurrentChannelName(String currentChannelName) {
      this.currentChannelName = currentChannelName;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final HomeFunInterstitialAdHandle getINSTANCE() {
         return HomeFunInterstitialAdHandle.INSTANCE;
      }

      public final void release() {
         // Clears the fun-home interstitial singleton through its own companion setter; this
         // handle's INSTANCE keeps its value.
         AdmobInterstitialAdForFunHome.Companion.setINSTANCE(null);
      }

      public final void setINSTANCE(HomeFunInterstitialAdHandle handle) {
         HomeFunInterstitialAdHandle.INSTANCE = handle;
      }
   }
}
