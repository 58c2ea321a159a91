// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; the state of the mediation adapters (none here).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
