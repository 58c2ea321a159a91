/*
 * Loads the native ad shown during export through AdmobNativeForExport, with SHARE_RESULT_CHANNEL
 * as its default channels. initDetailAdItem accepts only MP3_HIGH, MP3_DEF and MP3_MID and passes
 * this handle to initNativeAdvancedAd. isAdLoaded reads the same singleton's isLoaded. Unlike the
 * other handles, INSTANCE is final and Companion offers no release or setter, so the shared
 * instance cannot be replaced or cleared.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.export.AdmobNativeForExport;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NativeForExportingHandler extends AdManagerBase {
   public static final NativeForExportingHandler.Companion Companion = new NativeForExportingHandler.Companion(null);
   /**
    * The class declares no constructor, so Java supplies a public no-argument one, and instances
    * other than this one can be created.
    */
   private static final NativeForExportingHandler INSTANCE = new NativeForExportingHandler();

   @Override
   public String[] getDefaultChannel() {
      String[] channels = AdConfig.SHARE_RESULT_CHANNEL;
      Intrinsics.checkNotNullExpressionValue(channels, "SHARE_RESULT_CHANNEL");
      return channels;
   }

   @Override
   public String getHandleTAG() {
      return "NativeForExportingHandler";
   }

   @Override
   public void initDetailAdItem(String channelName, String adId, final Context context) {
      Intrinsics.checkNotNullParameter(adId, "adId");
      // A null channel returns without loading or throwing.
      if (channelName != null) {
         // Only the MP3_HIGH, MP3_DEF and MP3_MID channels load the native ad
         switch(channelName.hashCode()) {
         // Matches on hashCode and then confirms with equals. For example, "ADMOB" takes the
         // default branch here even though MyStudioAdHandle accepts it.
         case 588298641:
            if (!channelName.equals("MP3_HIGH")) {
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

         AdmobNativeForExport.Companion.getINSTANCE().initNativeAdvancedAd(context, channelName, adId, this);
      }
   }

   @Override
   public void initLogFirebaseTAG() {
      // Besides the load, success, show and click labels, this handle also sets a close label,
      // five in all.
      this.setTAG_LOAD_ERROR("ADS_NATIVE_LOAD_FAILED");
      this.setTAG_LOAD_SUCC("ADS_NATIVE_LOAD_SUCCESS");
      this.setTAG_LOAD_SHOW("ADS_NATIVE_SHOW");
      this.setTAG_CLICK_AD("ADS_NATIVE_CLICK");
      this.setTAG_CLOSE_AD("ADS_NATIVE_CLOSE");
   }

   public final boolean isAdLoaded() {
      // No null check is made on the companion's instance before isLoaded is called.
      return AdmobNativeForExport.Companion.getINSTANCE().isLoaded();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final NativeForExportingHandler getINSTANCE() {
         return NativeForExportingHandler.INSTANCE;
      }
   }
}
