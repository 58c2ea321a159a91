/*
 * Keeps one shared banner ad view for the edit screen, its load flag and an optional outside
 * listener on a single static instance. loadAd creates a new standard-size AdView with this
 * holder's unit id and default listener, then starts a request. That listener writes the flag and
 * banner back through the setters as results arrive and passes each callback on to the outside
 * listener.
 */
package com.obsavel.ads.editor;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obsavel.ads.handle.AdManagerBase;

public final class AdMobBannerForEdit {
  
  public static final Companion Companion = new Companion();
  /**
   * The instance field, the static getInstance() and Companion.getInstance() all return this same
   * object.
   */
  public static final AdMobBannerForEdit instance = new AdMobBannerForEdit();
  private AdListener adListener;
  private AdView banner;
  private boolean isAdLoad;
  
  /**
   * The channel argument is not used, so every channel gets this one unit id.
   */
  final String getAdId(String channel) {
    return "ca-app-pub-0000000000000000/0000000002";
  }
  
  private final AdListener getDefaultAdListener(AdManagerBase adHandle, Context context, String channel) {
    return new AdMobBannerForEditDefaultAdListener(this, adHandle, context, channel);
  }
  
  public final AdListener getAdListener() {
    return this.adListener;
  }
  
  public final AdView getBanner() {
    return this.banner;
  }
  
  public final boolean isAdLoad() {
    return this.isAdLoad;
  }
  
  /**
   * With a null context nothing changes. Otherwise the stored banner is replaced by a new view,
   * and the flag changes only when the listener reports a load result.
   */
  public final void loadAd(Context context, String channel, AdManagerBase adHandle) {
    if (context == null) {
      return;
    }
    AdView adView = new AdView(context);
    adView.setAdSize(AdSize.BANNER);
    // The banner is stored before the listener is attached so that onAdLoaded can reach it through
    // getBanner().
    banner = adView;
    banner.setAdUnitId(getAdId(channel));
    banner.setAdListener(getDefaultAdListener(adHandle, context, channel));
    // The request is built and handed to the banner.
    banner.loadAd(new AdRequest.Builder().build());
  }
  
  public final void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }
  
  public final void setAdLoad(boolean isAdLoad) {
    this.isAdLoad = isAdLoad;
  }
  
  public final void setBanner(AdView adView) {
    this.banner = adView;
  }
  
  public static AdMobBannerForEdit getInstance() {
    return instance;
  }

  public static final class Companion {
    private Companion() {
    }
    
    public final AdMobBannerForEdit getInstance() {
      return AdMobBannerForEdit.instance;
    }
  }
}
