/*
 * Keeps one shared banner ad view, a flag saying whether it has loaded, and an optional outside
 * listener, all on a single static instance reached through Companion.getInstance(). loadAd
 * creates a new standard-size AdView, gives it the unit id and a default listener, then starts a
 * request. That listener later writes the flag and banner back through the setters and passes each
 * callback on to the outside listener.
 */
package com.obsavel.ads.editor;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obsavel.ads.handle.AdManagerBase;

public final class AdMobBannerForChooseFile {
  
  public static final Companion Companion = new Companion();
  private static final AdMobBannerForChooseFile instance = new AdMobBannerForChooseFile();
  private AdListener adListener;
  private AdView banner;
  private boolean isAdLoad;
  
  /**
   * The channel argument is ignored, so every caller gets the same unit id.
   */
  final String getAdId(String channel) {
    return "ca-app-pub-0000000000000000/0000000001";
  }
  
  /**
   * Each call builds a new listener bound to this holder, the given handle, context and channel.
   */
  private final AdListener getDefaultAdListener(AdManagerBase adHandle, Context context, String channel) {
    return new AdMobBannerForChooseFileDefaultAdListener(this, adHandle, context, channel);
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
   * A null context returns at once and leaves the previous banner and flag untouched. Otherwise
   * each call replaces the stored banner with a new view. The load flag stays as it was until the
   * listener reports a result.
   */
  public final void loadAd(Context context, String channel, AdManagerBase adHandle) {
    if (context == null) {
      return;
    }
    AdView adView = new AdView(context);
    adView.setAdSize(AdSize.BANNER);
    // The view is stored before the listener is attached and the load starts. This lets the
    // listener find it through getBanner() when onAdLoaded fires.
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
  
  public static final class Companion {
    private Companion() {
    }
    
    public final AdMobBannerForChooseFile getInstance() {
      return AdMobBannerForChooseFile.instance;
    }
  }
}
