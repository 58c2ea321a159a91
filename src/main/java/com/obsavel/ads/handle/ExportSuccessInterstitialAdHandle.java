/*
 * Routes export-finished interstitial loading through a singleton handle that registers with
 * EventBus when it is constructed. AdManagerBase supplies the inherited flow. This handle adds the
 * EXPORT_SUCCESS_ADS channel list, its tag and four tag labels, and initDetailAdItem, which
 * records the channel and starts an AdmobInterstitialForExport load only for MP3_HIGH, MP3_DEF and
 * MP3_MID. An ExportLoadAdErrorEvent on the bus calls initLoadAd with the event's context, so a
 * load error re-enters initAd. release() unregisters the instance and nulls INSTANCE, after which
 * getINSTANCE returns null.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.event.ExportLoadAdErrorEvent;
import com.obsavel.ads.export.AdmobInterstitialForExport;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.media.MediaFileUtils;

public final class ExportSuccessInterstitialAdHandle extends AdManagerBase {
   public static final ExportSuccessInterstitialAdHandle.Companion Companion = new ExportSuccessInterstitialAdHandle.Companion(null);
   /**
    * Creating this instance during class initialization runs the private constructor, so the
    * handle is registered with EventBus as soon as the class is first used.
    */
   public static ExportSuccessInterstitialAdHandle INSTANCE = new ExportSuccessInterstitialAdHandle();
   /**
    * Starts empty and holds the channel last passed to initDetailAdItem or setCurrentChannelName.
    */
   private String currentChannelName = "";

   private ExportSuccessInterstitialAdHandle() {
      EventBus.getDefault().register(this);
   }

   public static final void release() {
      Companion.release();
   }

   public final String getCurrentChannelName() {
      return this.currentChannelName;
   }

   @Override
   public String[] getDefaultChannel() {
      String[] channels = AdConfig.EXPORT_SUCCESS_ADS;
      Intrinsics.checkNotNullExpressionValue(channels, "EXPORT_SUCCESS_ADS");
      return channels;
   }

   @Override
   public String getHandleTAG() {
      return "ExportSuccessInterstitialAdHandle";
   }

   @Override
   public void initDetailAdItem(String currentChannelName, final String adId, final Context context) {
      Intrinsics.checkNotNullParameter(adId, "adId");
      // The field is assigned before the null check below, so a null channel is stored first and
      // then rejected with an exception.
      this.currentChannelName = currentChannelName;
      MediaFileUtils.consume("channelAdName:" + currentChannelName);
      Intrinsics.checkNotNull(currentChannelName);
      // MOPUB_MEDIATION and any unlisted name return without loading, and only the three MP3 cases
      // fall through to the load. For example, "ADMOB" takes the default branch and nothing is
      // loaded.
      switch (currentChannelName) {
      case "MOPUB_MEDIATION":
         MediaFileUtils.consume("MOPUB_MEDIATION");
         return;
      case "MP3_HIGH":
      case "MP3_DEF":
      case "MP3_MID":
         break;
      default:
         return;
      }

      AdmobInterstitialForExport instance = AdmobInterstitialForExport.Companion.getINSTANCE();
      // A context is required only on the load path; the early returns above accept a null
      // context.
      Intrinsics.checkNotNull(context);
      instance.initInterstitialAd(context, currentChannelName, adId, this);
   }

   public final void initLoadAd(Context context) {
      this.initAd(context);
   }

   @Override
   public void initLogFirebaseTAG() {
      this.setTAG_LOAD_SHOW("导出完成广告展示成功");
      this.setTAG_LOAD_ERROR("导出完成广告加载失败");
      this.setTAG_LOAD_SUCC("导出完成广告加载成功");
      this.setTAG_CLICK_AD("导出完成广告点击");
   }

   @Subscribe
   public final void onEvent(ExportLoadAdErrorEvent event) {
      Intrinsics.checkNotNull(event);
      this.initLoadAd(event.getContext());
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

      public final ExportSuccessInterstitialAdHandle getINSTANCE() {
         return ExportSuccessInterstitialAdHandle.INSTANCE;
      }

      public final void release() {
         // When INSTANCE is already null, as on a second release() call, the unregister step is
         // skipped and only the null assignment runs.
         if (ExportSuccessInterstitialAdHandle.Companion.getINSTANCE() != null) {
            EventBus.getDefault().unregister(ExportSuccessInterstitialAdHandle.Companion.getINSTANCE());
         }

         this.setINSTANCE(null);
      }

      public final void setINSTANCE(ExportSuccessInterstitialAdHandle handle) {
         ExportSuccessInterstitialAdHandle.INSTANCE = handle;
      }
   }
}
