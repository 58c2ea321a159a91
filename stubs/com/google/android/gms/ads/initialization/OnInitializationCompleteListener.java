// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; told when the SDK is ready.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
