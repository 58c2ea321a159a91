/*
 * Singleton AdManagerBase using the HOME_ADS channel list; starting any channel only fetches the
 * AdMobBannerForEdit instance and ignores the name and id. INSTANCE is created at class load, and
 * release() clears it through Companion.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.editor.AdMobBannerForEdit;

/**
 * <p>加载工作室广告</p>
 *
 */
public final class EditAdHandle extends AdManagerBase {

  /**
   * Public and non-final, so callers can reassign it directly as well as through Companion.
   */
  public static EditAdHandle INSTANCE = new EditAdHandle();

  private EditAdHandle() {
  }

  @Override
  public String[] getDefaultChannel() {
    return AdConfig.HOME_ADS;
  }

  @Override
  public void initDetailAdItem(final String channelName, final String adId, final Context mContext) {
    // The same call is made for every channel, so a retry after a load error repeats it.
    AdMobBannerForEdit.Companion.getInstance();

  }

  @Override
  public void initLogFirebaseTAG() {
    setTAG_LOAD_SUCC("工作室广告加载成功");
    setTAG_LOAD_ERROR("工作室广告加载失败");
    setTAG_LOAD_SHOW("工作室广告展示成功");
    setTAG_CLICK_AD("工作室广告点击");
  }

  @Override
  public String getHandleTAG() {
    return "EditAdHandle";
  }


  public static final class Companion {

    private Companion() {
    }

    public EditAdHandle getINSTANCE() {
      return EditAdHandle.INSTANCE;
    }

    public void setINSTANCE(EditAdHandle editAdHandle) {
      EditAdHandle.INSTANCE = editAdHandle;
    }

    public void release() {
      setINSTANCE(null);
    }
  }

  public static final Companion Companion = new Companion();

  public static final void release() {
    Companion.release();
  }
}
