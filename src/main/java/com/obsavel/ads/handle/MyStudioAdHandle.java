/*
 * Loads the studio native ad through AdmobAdvancedNAdForMyVideo and uses the MySTUDIO_ADS channel
 * list. initLoadAd requires a non-null context and hands it to the inherited initAd.
 * initDetailAdItem ignores a null channel, filters the rest down to three names and calls
 * initNativeAdvancedAd with this handle. INSTANCE is private and reached only through Companion.
 * release() nulls it, so later getINSTANCE calls return null.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.basenad.AdmobAdvancedNAdBase;
import com.obsavel.ads.videolist.AdmobAdvancedNAdForMyVideo;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MyStudioAdHandle extends AdManagerBase {
   public static final MyStudioAdHandle.Companion Companion = new MyStudioAdHandle.Companion(null);
   private static MyStudioAdHandle INSTANCE = new MyStudioAdHandle();

   private MyStudioAdHandle() {
   }

   public static final void release() {
      Companion.release();
   }

   @Override
   public String[] getDefaultChannel() {
      String[] channels = AdConfig.MySTUDIO_ADS;
      Intrinsics.checkNotNullExpressionValue(channels, "MySTUDIO_ADS");
      return channels;
   }

   @Override
   public String getHandleTAG() {
      return "MyStudioAdHandle";
   }

   @Override
   public void initDetailAdItem(String channelName, String adId, Context context) {
      Intrinsics.checkNotNullParameter(adId, "adId");
      // A null channel returns quietly instead of throwing.
      if (channelName != null) {
         // Only the ADMOB, MP3_DEF and MP3_MID channels load the native ad
         switch(channelName.hashCode()) {
         // Each case matches the string's hashCode and then confirms with equals, so a different
         // name that shares a hash still returns. For example, "MP3_HIGH" matches none of these
         // hashes and takes the default branch.
         case 62131165:
            if (!channelName.equals("ADMOB")) {
               return;
            }
            break;
         case 1958636054:
            if (!channelName.equals("MP3_DEF")) {
               return;
            }
            break;
         case 1958644825:
            if (!channelName.equals("MP3_MID")) {
               return;
            }
            break;
         default:
            return;
         }

         // The context is not null-checked in this method before it is passed on.
         AdmobAdvancedNAdBase instance = AdmobAdvancedNAdForMyVideo.Companion.getINSTANCE();
         Intrinsics.checkNotNull(instance);
         instance.initNativeAdvancedAd(context, channelName, adId, this);
      }
   }

   public final void initLoadAd(Context context) {
      // A null context throws here, before initAd runs.
      Intrinsics.checkNotNullParameter(context, "context");
      this.initAd(context);
   }

   @Override
   public void initLogFirebaseTAG() {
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

      public final MyStudioAdHandle getINSTANCE() {
         return MyStudioAdHandle.INSTANCE;
      }

      public final void release() {
         this.setINSTANCE(null);
      }

      public final void setINSTANCE(MyStudioAdHandle handle) {
         MyStudioAdHandle.INSTANCE = handle;
      }
   }
}
