/*
 * Logs two native ad events for the my-video list to the analytics tracker, tagged with the
 * channel. All other callbacks keep the adapter's behaviour.
 */
package com.obsavel.ads.videolist;

import android.content.Context;

import com.obsavel.ads.AdLoadResultListenerAdapter;

import analytics.Analytics.AnalyticsTracker;

public final class AdmobAdvancedNAdForMyVideoLoadListener extends AdLoadResultListenerAdapter {
    /**
     * Package-private, so only classes in this package, such as AdmobAdvancedNAdForMyVideo, create
     * it.
     */
    AdmobAdvancedNAdForMyVideoLoadListener() {
    }

    @Override
    public void onClickAd(Context context, String channelTAG) {
        AnalyticsTracker.getInstance().logEvent("ADS_BANNER_SHOW_CLICK", channelTAG);
    }

    @Override
    public void onLoadSuccess(Context context, String channelTAG) {
        AnalyticsTracker.getInstance().logEvent("ADS_BANNER_LOADING_SUCCESS", channelTAG);
    }
}
