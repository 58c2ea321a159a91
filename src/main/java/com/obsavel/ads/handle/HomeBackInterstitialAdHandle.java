/*
 * Loads the back-to-home interstitial through AdmobInterstitialAdForBackHome's singleton, with
 * defaults from the HOME_INTERSTITIAL_ADS channels that the free-ringtone and fun-home handles
 * also use. initLoadAd passes the context to the inherited initAd. initDetailAdItem stores the
 * channel and calls initInterstitialAd with this handle as the last argument. isAdLoaded reads the
 * same singleton's isLoaded. Companion exposes the handle's static INSTANCE, while release() nulls
 * only the interstitial singleton.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.home.AdmobInterstitialAdForBackHome;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HomeBackInterstitialAdHandle extends AdManagerBase {
   public static final HomeBackInterstitialAdHandle.Companion Companion = new HomeBackInterstitialAdHandle.Companion(null);
   public static HomeBackInterstitialAdHandle INSTANCE = new HomeBackInterstitialAdHandle();
   /**
    * Starts empty and holds the channel last set by initDetailAdItem or the setter.
    */
   private String currentChannelName = "";

   private HomeBackInterstitialAdHandle() {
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
      return "HomeBackInterstitialAdHandle";
   }

   @Override
   public void initDetailAdItem(String currentChannelName, String adId, Context context) {
      Intrinsics.checkNotNullParameter(adId, "adId");
      // Stored before validation, so a null channel lands in the field before the check below
      // throws. Reading it back from the field keeps the loaded channel identical to
      // getCurrentChannelName.
      this.currentChannelName = currentChannelName;
      AdmobInterstitialAdForBackHome instance = AdmobInterstitialAdForBackHome.Companion.getINSTANCE();
      Intrinsics.checkNotNull(instance);
      Context adContext = context;
      // The context must be non-null here. No channel filtering happens, so any non-null channel
      // name reaches the interstitial.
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
      // HomeFunInterstitialAdHandle sets the same three labels, so both handles report under
      // shared names.
      this.setTAG_LOAD_SUCC("进应用和切换tab广告加载成功");
      this.setTAG_LOAD_ERROR("进应用和切换tab广告加载失败");
      this.setTAG_LOAD_SHOW("切换tab广告展示成功");
   }

   public final boolean isAdLoaded() {
      AdmobInterstitialBase instance = AdmobInterstitialAdForBackHome.Companion.getINSTANCE();
      // A null interstitial instance throws rather than reporting false.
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

      public final HomeBackInterstitialAdHandle getINSTANCE() {
         return HomeBackInterstitialAdHandle.INSTANCE;
      }

      public final void release() {
         AdmobInterstitialAdForBackHome.Companion.setINSTANCE(null);
      }

      public final void setINSTANCE(HomeBackInterstitialAdHandle handle) {
         HomeBackInterstitialAdHandle.INSTANCE = handle;
      }
   }
}
