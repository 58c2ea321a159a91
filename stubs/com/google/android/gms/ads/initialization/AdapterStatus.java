// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network; the state of one mediation adapter.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State { NOT_READY, READY }

    State getInitializationState();
}
