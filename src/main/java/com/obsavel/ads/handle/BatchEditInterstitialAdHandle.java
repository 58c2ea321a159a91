/*
 * Interstitial ad handler on AdManagerBase using the EXPORT_SUCCESS_ADS channel list. For MP3_DEF,
 * MP3_HIGH and MP3_MID it asks AdmobInterstitialForBatchEdit to load an interstitial, passing
 * itself, and it records each started name in currentChannelName. The single INSTANCE registers on
 * the default EventBus when it is created, so each ExportLoadAdErrorEvent starts the next channel
 * through initAd. Companion.release() unregisters it and clears INSTANCE.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.media.MediaFileUtils;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.editor.AdmobInterstitialForBatchEdit;
import com.obsavel.ads.event.ExportLoadAdErrorEvent;

/**
 * <p>文件保存成功广告加载</p>
 *
 */
public final class BatchEditInterstitialAdHandle extends AdManagerBase {

  /**
   * Public and non-final, so setINSTANCE or a direct assignment can replace it; creating it here
   * runs the constructor's EventBus registration at class load.
   */
  public static BatchEditInterstitialAdHandle INSTANCE = new BatchEditInterstitialAdHandle();
  private String currentChannelName = "";

  public String getCurrentChannelName() {
    return currentChannelName;
  }

  public void setCurrentChannelName(String currentChannelName) {
    this.currentChannelName = currentChannelName;
  }

  private BatchEditInterstitialAdHandle() {
    // Registers this instance on the default EventBus so onEvent gets ExportLoadAdErrorEvent; release()
    // unregisters it.
    EventBus.getDefault().register(this);
  }

  @Override
  public String[] getDefaultChannel() {
    return AdConfig.EXPORT_SUCCESS_ADS;
  }

  @Override
  public void initDetailAdItem(final String channelName, final String adId, final Context mContext) {
    // The name is recorded before the switch, so unmatched names such as MOPUB_MEDIATION are still
    // stored.
    currentChannelName = channelName;
    MediaFileUtils.consume("channelAdName:" + channelName);
    switch (channelName) {
      case "MP3_DEF":
      case "MP3_HIGH":
        AdmobInterstitialForBatchEdit.Companion.getINSTANCE()
            .initInterstitialAd(mContext, channelName, adId, this);

        break;
      case "MP3_MID":
        AdmobInterstitialForBatchEdit.Companion.getINSTANCE()
            .initInterstitialAd(mContext, channelName, adId, this);

        break;
      // MOPUB_MEDIATION only passes its name to MediaFileUtils.consume; other unknown names do
      // nothing, and this method starts no retry for either.
      case "MOPUB_MEDIATION":
        MediaFileUtils.consume("MOPUB_MEDIATION");
        break;


      default:
        break;
    }
  }

  public final void initLoadAd(final Context context) {
    initAd(context);
  }

  /**
   * EventBus calls this on the posting thread by default; each event advances to the next channel,
   * and after the last one initAd resets the index instead of loading.
   */
  @Subscribe
  public final void onEvent(ExportLoadAdErrorEvent event) {
    initLoadAd(event.getContext());
  }

  @Override
  public void initLogFirebaseTAG() {
    setTAG_LOAD_SHOW("批量编辑广告展示成功");
    setTAG_LOAD_ERROR("批量编辑广告加载失败");
    setTAG_LOAD_SUCC("批量编辑广告加载成功");
    setTAG_CLICK_AD("批量编辑广告点击");
  }

  public static final class Companion {

    private Companion() {
    }

    public BatchEditInterstitialAdHandle getINSTANCE() {
      return BatchEditInterstitialAdHandle.INSTANCE;
    }

    public void setINSTANCE(BatchEditInterstitialAdHandle BatchEditInterstitialAdHandle) {
      BatchEditInterstitialAdHandle.INSTANCE = BatchEditInterstitialAdHandle;
    }


    /**
     * Unregisters before clearing, since the instance can no longer be reached for unregistering
     * once setINSTANCE(null) has run.
     */
    public void release() {
      if (getINSTANCE() != null) {
        EventBus.getDefault().unregister(getINSTANCE());
      }

      setINSTANCE(null);
    }

  }

  public static final Companion Companion = new Companion();

  @Override
  public String getHandleTAG() {
    return "BatchEditInterstitialAdHandle";
  }

  public static final void release() {
    Companion.release();
  }
}
