// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; a native ad; an empty one holds no assets and shows nothing.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    // An empty ad earns nothing, so no paid event ever comes.
    public void setOnPaidEventListener(OnPaidEventListener listener) {}
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
}
