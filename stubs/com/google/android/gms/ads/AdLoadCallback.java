// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; the result of a full-screen ad load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
