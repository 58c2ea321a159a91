// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
