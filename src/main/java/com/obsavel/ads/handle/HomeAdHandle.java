/*
 * Home ad handle built on AdManagerBase that supplies the HOME_ADS channel list, its tag and four
 * tag labels. initDetailAdItem checks the ad id and then fetches the AdMobBannerForHome instance
 * through its companion. The handle is a private static singleton read through
 * Companion.getINSTANCE. release() sets it to null, so later getINSTANCE calls return null.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.home.AdMobBannerForHome;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HomeAdHandle extends AdManagerBase {
   public static final HomeAdHandle.Companion Companion = new HomeAdHandle.Companion(null);
   /**
    * Private, so callers reach it only through Companion; it is not final, which lets release()
    * clear it.
    */
   private static HomeAdHandle INSTANCE = new HomeAdHandle();

   private HomeAdHandle() {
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
      return "HomeAdHandle";
   }

   @Override
   public void initDetailAdItem(String channelName, String adId, final Context context) {
      Intrinsics.checkNotNullParameter(adId, "adId");
      AdMobBannerForHome.Companion.getInstance();
   }

   @Override
   public void initLogFirebaseTAG() {
      // MyStudioAdHandle sets these same four labels.
      this.setTAG_LOAD_SUCC("工作室广告加载成功");
      this.setTAG_LOAD_ERROR("工作室广告加载失败");
      this.setTAG_LOAD_SHOW("工作室广告展示成功");
      this.setTAG_CLICK_AD("工作室广告点击");
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final HomeAdHandle getINSTANCE() {
         return HomeAdHandle.INSTANCE;
      }

      public final void release() {
         this.setINSTANCE(null);
      }

      public final void setINSTANCE(HomeAdHandle handle) {
         HomeAdHandle.INSTANCE = handle;
      }
   }
}
