// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; the error of a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
}
