/*
 * Loads the home native ad through AdMobNativeAdHome's singleton, with HOME_ADS as its default
 * channels. initLoadAd checks the context and calls the inherited initAd. initDetailAdItem
 * forwards any non-null channel name, unfiltered, to initNativeAdvancedAd along with this handle.
 * INSTANCE is public and static and is also readable through Companion. release() sets it to null.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.basenad.AdmobAdvancedNAdBase;
import com.obsavel.ads.home.AdMobNativeAdHome;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NativeForHomeAdHandle extends AdManagerBase {
   public static final NativeForHomeAdHandle.Companion Companion = new NativeForHomeAdHandle.Companion(null);
   public static NativeForHomeAdHandle INSTANCE = new NativeForHomeAdHandle();

   private NativeForHomeAdHandle() {
   }

   public static final void release() {
      Companion.release();
   }

   @Override
   public String[] getDefaultChannel() {
      String[] channels = AdConfig.HOME_ADS;
      Intrinsics.checkNotNullExpressionValue(channels, "HOME_ADS");
      return channels;
   }

   @Override
   public String getHandleTAG() {
      return "NativeForHomeAdHandle";
   }

   @Override
   public void initDetailAdItem(String channelName, String adId, Context context) {
      Intrinsics.checkNotNullParameter(adId, "adId");
      AdmobAdvancedNAdBase instance = AdMobNativeAdHome.Companion.getINSTANCE();
      Intrinsics.checkNotNull(instance);
      // A null channel throws here, whereas the export and studio native handles return on null;
      // the context is not checked.
      Intrinsics.checkNotNull(channelName);
      instance.initNativeAdvancedAd(context, channelName, adId, this);
   }

   public final void initLoadAd(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.initAd(context);
   }

   @Override
   public void initLogFirebaseTAG() {
      // Sets four labels, including a click label.
      this.setTAG_LOAD_SUCC("首页原生广告加载成功");
      this.setTAG_LOAD_ERROR("首页原生广告加载失败");
      this.setTAG_LOAD_SHOW("首页原生广告展示成功");
      this.setTAG_CLICK_AD("首页原生广告点击");
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final NativeForHomeAdHandle getINSTANCE() {
         return NativeForHomeAdHandle.INSTANCE;
      }

      public final void release() {
         // After this, getINSTANCE returns null and the public field stays null until setINSTANCE
         // stores a handle.
         this.setINSTANCE(null);
      }

      public final void setINSTANCE(NativeForHomeAdHandle handle) {
         NativeForHomeAdHandle.INSTANCE = handle;
      }
   }
}
