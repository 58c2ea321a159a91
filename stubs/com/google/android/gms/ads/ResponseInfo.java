// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; an empty ad's response names no mediation adapter.
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() { return null; }

    @Override
    public String toString() { return "{ Adapter: null }"; }
}
