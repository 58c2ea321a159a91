/*
 * Singleton AdManagerBase using the HOME_ADS channel list, in which starting any channel only
 * fetches the AdMobBannerForBatchEdit instance and ignores the channel name and id. INSTANCE is
 * created at class load and is read or cleared through Companion.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.editor.AdMobBannerForBatchEdit;

/**
 * <p>批量编辑首页广告加载</p>
 *
 */
public final class BatchEditAdHandle extends AdManagerBase {

  private static BatchEditAdHandle INSTANCE = new BatchEditAdHandle();

  private BatchEditAdHandle() {
  }

  @Override
  public String[] getDefaultChannel() {
    return AdConfig.HOME_ADS;
  }

  @Override
  public void initDetailAdItem(final String channelName, final String adId, final Context mContext) {
    // Every channel maps to this same call, so a retry after a load error repeats it.
    AdMobBannerForBatchEdit.Companion.getInstance();

  }

  @Override
  public void initLogFirebaseTAG() {
    setTAG_LOAD_SUCC("批量编辑广告加载成功");
    setTAG_LOAD_ERROR("批量编辑广告加载失败");
    setTAG_LOAD_SHOW("批量编辑广告展示成功");
    setTAG_CLICK_AD("批量编辑广告点击");
  }

  @Override
  public String getHandleTAG() {
    return "BatchEditAdHandle";
  }


  public static final class Companion {

    private Companion() {
    }

    public BatchEditAdHandle getINSTANCE() {
      return BatchEditAdHandle.INSTANCE;
    }

    public void setINSTANCE(BatchEditAdHandle BatchEditAdHandle) {
      BatchEditAdHandle.INSTANCE = BatchEditAdHandle;
    }

    public void release() {
      setINSTANCE(null);
    }
  }

  public static final Companion Companion = new Companion();

  /**
   * After release, Companion.getINSTANCE() returns null until setINSTANCE is called again.
   */
  public static final void release() {
    Companion.release();
  }
}
