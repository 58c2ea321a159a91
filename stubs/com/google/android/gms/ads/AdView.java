// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; the banner view the app creates.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
