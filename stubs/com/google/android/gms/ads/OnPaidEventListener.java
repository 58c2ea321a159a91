// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; receives paid impressions.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
