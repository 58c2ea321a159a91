/*
 * Handles the edit banner's ad callbacks. Each callback updates the holder's banner or load flag,
 * calls the holder's outside listener if present, then calls the handle's delegate listener when
 * both handle and delegate are non-null. A successful load installs a paid-event hook that sends
 * revenue to Firebase Analytics and TaichiUtil. onAdOpened instead posts a HomeAdShowEvent and
 * does not reach the handle.
 */
package com.obsavel.ads.editor;

import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.TaichiUtil;
import com.obsavel.ads.event.HomeAdShowEvent;
import com.obsavel.ads.handle.AdManagerBase;

public final class AdMobBannerForEditDefaultAdListener
  extends AdListener
{
  /**
   * The holder these callbacks update. The handle, context and channel are stored only so they can
   * be passed on to the delegate.
   */
  public final AdMobBannerForEdit this$0;
  public final AdManagerBase adHandle;
  public final Context context;
  public final String channel;
  
  public AdMobBannerForEditDefaultAdListener(AdMobBannerForEdit paramAdMobBannerForEdit, AdManagerBase paramAdManagerBase, Context paramContext, String paramString)
  {
    this.this$0 = paramAdMobBannerForEdit;
    this.adHandle = paramAdManagerBase;
    this.context = paramContext;
    this.channel = paramString;
  }
  
  /**
   * Builds the revenue bundle from the paid value; 250,000 micros, for example, becomes 0.25. A
   * null value returns without logging.
   */
  private static final void reportAdRevenue(Context paramContext, AdMobBannerForEdit paramAdMobBannerForEdit, AdValue paramAdValue)
  {
    if (paramAdValue == null) {
      return;
    }
    Bundle localBundle = new Bundle();
    localBundle.putDouble("value", paramAdValue.getValueMicros() / 1000000.0);
    // currency is fixed at "USD", while currencyCode is taken from the AdValue.
    localBundle.putString("currency", "USD");
    localBundle.putString("precisionType", String.valueOf(paramAdValue.getPrecisionType()));
    localBundle.putString("currencyCode", paramAdValue.getCurrencyCode());
    // adNetwork is written only when banner, response info and adapter class name are all present.
    // Otherwise the key is left out of the bundle.
    Object localObject = paramAdMobBannerForEdit.getBanner();
    if (localObject != null)
    {
      localObject = ((AdView)localObject).getResponseInfo();
      if (localObject != null) {
        localObject = ((ResponseInfo)localObject).getMediationAdapterClassName();
      }
    }
    else
    {
      localObject = null;
    }
    if (localObject != null)
    {
      localObject = paramAdMobBannerForEdit.getBanner();
      if (localObject != null) {
        localObject = ((AdView)localObject).getResponseInfo();
      }
      if (localObject != null) {
        localObject = ((ResponseInfo)localObject).getMediationAdapterClassName();
      }
      localBundle.putString("adNetwork", (String)localObject);
    }
    // getAdId ignores its argument, so passing an empty string still gives the edit unit id.
    localBundle.putString("adunit", paramAdMobBannerForEdit.getAdId(""));
    // Firebase logging happens before the TaichiUtil report for the same value.
    FirebaseAnalytics.getInstance(paramContext).logEvent("Ad_Impression_Revenue", localBundle);
    TaichiUtil.reportTaichiEvent(paramContext, paramAdValue);
  }
  
  /**
   * The click goes first to the outside listener, then to the delegate as onClickAd. Each step is
   * skipped on its own if its target is null.
   */
  public void onAdClicked()
  {
    super.onAdClicked();
    Object localObject = this.this$0.getAdListener();
    if (localObject != null) {
      ((AdListener)localObject).onAdClicked();
    }
    localObject = this.adHandle;
    if (localObject != null)
    {
      localObject = ((AdManagerBase)localObject).getDelegateLoadListener();
      if (localObject != null) {
        ((AdLoadResultListener)localObject).onClickAd(this.context, this.channel);
      }
    }
  }
  
  public void onAdClosed()
  {
    super.onAdClosed();
    // The flag is cleared on close before any listener is told.
    this.this$0.setAdLoad(false);
    Object localObject = this.this$0.getAdListener();
    if (localObject != null) {
      ((AdListener)localObject).onAdClosed();
    }
    localObject = this.adHandle;
    if (localObject != null)
    {
      localObject = ((AdManagerBase)localObject).getDelegateLoadListener();
      if (localObject != null) {
        ((AdLoadResultListener)localObject).onCloseAd(this.context, this.channel);
      }
    }
  }
  
  public void onAdFailedToLoad(LoadAdError paramLoadAdError)
  {
    super.onAdFailedToLoad(paramLoadAdError);
    // A failed load clears both the banner reference and the flag. The delegate gets getMessage()
    // of the error.
    this.this$0.setBanner(null);
    this.this$0.setAdLoad(false);
    Object localObject = this.this$0.getAdListener();
    if (localObject != null) {
      ((AdListener)localObject).onAdFailedToLoad(paramLoadAdError);
    }
    localObject = this.adHandle;
    if (localObject != null)
    {
      localObject = ((AdManagerBase)localObject).getDelegateLoadListener();
      if (localObject != null) {
        ((AdLoadResultListener)localObject).onLoadError(this.context, this.channel, paramLoadAdError.getMessage());
      }
    }
  }
  
  /**
   * The delegate learns of an impression through onShowAd.
   */
  public void onAdImpression()
  {
    super.onAdImpression();
    Object localObject = this.this$0.getAdListener();
    if (localObject != null) {
      ((AdListener)localObject).onAdImpression();
    }
    localObject = this.adHandle;
    if (localObject != null)
    {
      localObject = ((AdManagerBase)localObject).getDelegateLoadListener();
      if (localObject != null) {
        ((AdLoadResultListener)localObject).onShowAd(this.context, this.channel);
      }
    }
  }
  
  public void onAdLoaded()
  {
    super.onAdLoaded();
    // The flag is set to true first, so outside and delegate listeners observe a loaded state.
    this.this$0.setAdLoad(true);
    Object localObject1 = this.this$0.getAdListener();
    if (localObject1 != null) {
      ((AdListener)localObject1).onAdLoaded();
    }
    localObject1 = this.adHandle;
    if (localObject1 != null)
    {
      localObject1 = ((AdManagerBase)localObject1).getDelegateLoadListener();
      if (localObject1 != null) {
        ((AdLoadResultListener)localObject1).onLoadSuccess(this.context, this.channel);
      }
    }
    // The paid-event hook goes on the current banner only if one is still stored, capturing this
    // holder and context.
    AdView localAdView = this.this$0.getBanner();
    if (localAdView != null)
    {
      AdMobBannerForEdit localAdMobBannerForEdit = this.this$0;
      Context localContext = this.context;
      localAdView.setOnPaidEventListener(paramAdValue -> reportAdRevenue(localContext, localAdMobBannerForEdit, paramAdValue));
    }
  }
  
  public void onAdOpened()
  {
    super.onAdOpened();
    // HomeAdShowEvent is posted on the default EventBus, then the outside listener is told; the
    // handle is not involved.
    EventBus.getDefault().post(new HomeAdShowEvent());
    AdListener localAdListener = this.this$0.getAdListener();
    if (localAdListener != null) {
      localAdListener.onAdOpened();
    }
  }
}
