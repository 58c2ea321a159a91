/*
 * Receives the banner's ad callbacks for the choose-file holder and does three things with them.
 * It updates the holder's banner and load flag, forwards each event to the holder's outside
 * listener if one is set, and reports to the handle's delegate listener if both are non-null.
 * After a successful load it attaches a paid-event hook that logs revenue to Firebase Analytics
 * and TaichiUtil. onAdOpened alone posts a HomeAdShowEvent and skips the handle.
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

public final class AdMobBannerForChooseFileDefaultAdListener
  extends AdListener
{
  /**
   * The holder whose state these callbacks read and change; context and channel are passed
   * unchanged to the delegate listener.
   */
  public final AdMobBannerForChooseFile this$0;
  public final AdManagerBase adHandle;
  public final Context context;
  public final String channel;
  
  public AdMobBannerForChooseFileDefaultAdListener(AdMobBannerForChooseFile paramAdMobBannerForChooseFile, AdManagerBase paramAdManagerBase, Context paramContext, String paramString)
  {
    this.this$0 = paramAdMobBannerForChooseFile;
    this.adHandle = paramAdManagerBase;
    this.context = paramContext;
    this.channel = paramString;
  }
  
  /**
   * Converts the paid value into an analytics bundle. For example, getValueMicros() of 1,500,000
   * gives value 1.5. A null value logs nothing.
   */
  private static final void reportAdRevenue(Context paramContext, AdMobBannerForChooseFile paramAdMobBannerForChooseFile, AdValue paramAdValue)
  {
    if (paramAdValue == null) {
      return;
    }
    Bundle localBundle = new Bundle();
    localBundle.putDouble("value", paramAdValue.getValueMicros() / 1000000.0);
    // The currency key is always "USD", while currencyCode carries whatever the AdValue reports.
    localBundle.putString("currency", "USD");
    localBundle.putString("precisionType", String.valueOf(paramAdValue.getPrecisionType()));
    localBundle.putString("currencyCode", paramAdValue.getCurrencyCode());
    // The mediation adapter name is read only when the banner and its response info exist. The
    // adNetwork key is added only when that name is non-null, and the second lookup reads the same
    // chain again.
    Object localObject = paramAdMobBannerForChooseFile.getBanner();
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
      localObject = paramAdMobBannerForChooseFile.getBanner();
      if (localObject != null) {
        localObject = ((AdView)localObject).getResponseInfo();
      }
      if (localObject != null) {
        localObject = ((ResponseInfo)localObject).getMediationAdapterClassName();
      }
      localBundle.putString("adNetwork", (String)localObject);
    }
    // Since getAdId ignores its channel, the empty string still yields the holder's single unit
    // id.
    localBundle.putString("adunit", paramAdMobBannerForChooseFile.getAdId(""));
    // The Firebase event is logged first, then the same value is passed to TaichiUtil.
    FirebaseAnalytics.getInstance(paramContext).logEvent("Ad_Impression_Revenue", localBundle);
    TaichiUtil.reportTaichiEvent(paramContext, paramAdValue);
  }
  
  /**
   * The outside listener is called before the handle's delegate. Either one may be missing, and
   * each is null-checked on its own.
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
    // Closing clears the load flag, so isAdLoad() reports false until a later load succeeds.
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
    // On failure the holder drops its banner reference and clears the flag. The delegate receives
    // the error's message text.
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
   * An impression is reported to the delegate as onShowAd.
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
    // The flag is set before any listener runs, so listeners that query isAdLoad() already see
    // true.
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
    // The revenue hook is attached only after a successful load and only if the holder still has a
    // banner. The holder and context are captured for the lambda.
    AdView localAdView = this.this$0.getBanner();
    if (localAdView != null)
    {
      AdMobBannerForChooseFile localAdMobBannerForChooseFile = this.this$0;
      Context localContext = this.context;
      localAdView.setOnPaidEventListener(paramAdValue -> reportAdRevenue(localContext, localAdMobBannerForChooseFile, paramAdValue));
    }
  }
  
  public void onAdOpened()
  {
    super.onAdOpened();
    // The event is posted on the default EventBus before the outside listener is told. The
    // handle's delegate is not called here.
    EventBus.getDefault().post(new HomeAdShowEvent());
    AdListener localAdListener = this.this$0.getAdListener();
    if (localAdListener != null) {
      localAdListener.onAdOpened();
    }
  }
}
