/*
 * Turns batch-edit interstitial results into effects: clicks, load failures, load successes and
 * shows are logged to Analytics under fixed names with the channel. Closing posts a BatchEditEvent
 * on the default EventBus instead.
 */
package com.obsavel.ads.editor;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.event.BatchEditEvent;

import analytics.Analytics;

public final class AdmobInterstitialForBatchEditLoadListener
  extends AdLoadResultListenerAdapter
{
  public void onClickAd(Context paramContext, String paramString)
  {
    Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_CLICK", paramString);
  }
  
  public void onCloseAd(Context paramContext, String paramString)
  {
    // No analytics event is logged on close; only the event is posted.
    EventBus.getDefault().post(new BatchEditEvent());
  }
  
  /**
   * Only the channel is logged; the error message argument is not used.
   */
  public void onLoadError(Context paramContext, String paramString1, String paramString2)
  {
    Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_LOAD_FAIL", paramString1);
  }
  
  public void onLoadSuccess(Context paramContext, String paramString)
  {
    Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_LOAD_SUCCESS", paramString);
  }
  
  public void onShowAd(Context paramContext, String paramString)
  {
    Analytics.AnalyticsTracker.getInstance().logEvent("ADS_INTERSTITIAL_SHOW", paramString);
  }
}
