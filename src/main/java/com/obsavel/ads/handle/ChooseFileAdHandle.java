/*
 * Singleton AdManagerBase using the HOME_ADS channel list; starting any channel only fetches the
 * AdMobBannerForChooseFile instance and ignores the name and id. INSTANCE is created at class load
 * and is read, replaced or cleared through Companion, and release() sets it to null.
 */
package com.obsavel.ads.handle;

import android.content.Context;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.editor.AdMobBannerForChooseFile;

/**
 * <p>加载在选取文件时添加的横幅广告</p>
 *
 */
public final class ChooseFileAdHandle extends AdManagerBase {

  private static ChooseFileAdHandle INSTANCE = new ChooseFileAdHandle();

  private ChooseFileAdHandle() {
  }

  @Override
  public String[] getDefaultChannel() {
    return AdConfig.HOME_ADS;
  }

  @Override
  public void initDetailAdItem(final String channelName, final String adId, final Context mContext) {
    // Every channel leads to this same call, so retries after a load error repeat it rather than
    // switching network.
    AdMobBannerForChooseFile.Companion.getInstance();

  }

  @Override
  public void initLogFirebaseTAG() {
    setTAG_LOAD_SUCC("文件添加横幅广告加载成功");
    setTAG_LOAD_ERROR("文件添加横幅广告加载失败");
    setTAG_LOAD_SHOW("文件添加横幅广告展示成功");
    setTAG_CLICK_AD("文件添加横幅广告点击");
  }

  @Override
  public String getHandleTAG() {
    return "ChooseFileAdHandle";
  }


  public static final class Companion {

    private Companion() {
    }

    public ChooseFileAdHandle getINSTANCE() {
      return ChooseFileAdHandle.INSTANCE;
    }

    public void setINSTANCE(ChooseFileAdHandle ChooseFileAdHandle) {
      ChooseFileAdHandle.INSTANCE = ChooseFileAdHandle;
    }

    public void release() {
      // Later getINSTANCE() calls return null until a new instance is set.
      setINSTANCE(null);
    }
  }

  public static final Companion Companion = new Companion();

  public static final void release() {
    Companion.release();
  }
}
