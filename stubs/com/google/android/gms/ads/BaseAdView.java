// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; a banner view; it loads at once and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        LoadAdError error = MobileAds.takeLoadError();
        MobileAds.answer(() -> {
            if (adListener == null) return;
            if (error != null) adListener.onAdFailedToLoad(error);
            else adListener.onAdLoaded();
        });
    }

    public void setAdListener(AdListener listener) { adListener = listener; }
    /**
     * Ignored, though the SDK's loadAd throws without a size and unit id.
     */
    public void setAdSize(AdSize size) {}
    public void setAdUnitId(String id) {}
    // An empty ad earns nothing, so no paid event ever comes.
    public void setOnPaidEventListener(OnPaidEventListener listener) {}
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
}
