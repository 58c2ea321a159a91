/*
 * Loads the free-ringtone interstitial through AdmobInterstitialForFreeRing's singleton and uses
 * the HOME_INTERSTITIAL_ADS channels as its defaults. initLoadAd hands the context to the
 * inherited initAd. initDetailAdItem records the channel and passes the context, channel, id and
 * this handle to initInterstitialAd. isAdLoaded asks that same singleton for its state. The handle
 * is a static singleton reached through Companion, and release() clears the interstitial singleton
 * through that class's companion rather than this handle's INSTANCE.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.editor.AdmobInterstitialForFreeRing;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FreeRingInterstitialAdHandle extends AdManagerBase {
   public static final FreeRingInterstitialAdHandle.Companion Companion = new FreeRingInterstitialAdHandle.Companion(null);
   public static FreeRingInterstitialAdHandle INSTANCE = new FreeRingInterstitialAdHandle();
   /**
    * Empty until initDetailAdItem or setCurrentChannelName assigns it; getCurrentChannelName
    * returns whatever was written last.
    */
   private String currentChannelName = "";

   private FreeRingInterstitialAdHandle() {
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
      return "FreeRingInterstitialAdHandle";
   }

   @Override
   public void initDetailAdItem(String currentChannelName, String adId, Context context) {
      Intrinsics.checkNotNullParameter(adId, "adId");
      // The channel is stored in the field and then read back from it, so the value sent to
      // initInterstitialAd matches what getCurrentChannelName reports. A null channel is stored
      // before the check below throws.
      this.currentChannelName = currentChannelName;
      AdmobInterstitialForFreeRing instance = AdmobInterstitialForFreeRing.Companion.getINSTANCE();
      // Throws if the interstitial companion yields no instance; by that point only
      // currentChannelName has changed.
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
      // Only the load, error and show labels are set; this handle assigns no click label.
      this.setTAG_LOAD_SUCC("免费铃声广告加载成功");
      this.setTAG_LOAD_ERROR("免费铃声广告加载失败");
      this.setTAG_LOAD_SHOW("免费铃声广告展示成功");
   }

   public final boolean isAdLoaded() {
      AdmobInterstitialBase instance = AdmobInterstitialForFreeRing.Companion.getINSTANCE();
      // This is the same singleton that initDetailAdItem loads into, typed as
      // AdmobInterstitialBase; a null instance throws instead of returning false.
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

      public final FreeRingInterstitialAdHandle getINSTANCE() {
         return FreeRingInterstitialAdHandle.INSTANCE;
      }

      public final void release() {
         AdmobInterstitialForFreeRing.Companion.setINSTANCE(null);
      }

      public final void setINSTANCE(FreeRingInterstitialAdHandle handle) {
         FreeRingInterstitialAdHandle.INSTANCE = handle;
      }
   }
}
