// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad network;
// an ad loads at once (its callback comes on the main thread, as the SDK's do) and empty, and a test
// can make the next load fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    /** Set by a test: the next ad load of any kind fails with "No fill". */
    public static boolean failNextLoad;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = () -> Collections.<String, AdapterStatus>emptyMap();
        // Calls back before initialize returns, with no adapters; the SDK reports once
        // initialization completes.
        if (listener != null) listener.onInitializationComplete(status);
    }

    /** Runs a load's answer on the main thread, as the SDK does. */
    static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The error of a load the test asked to fail, or null when the load succeeds. */
    static LoadAdError takeLoadError() {
        if (!failNextLoad) return null;
        failNextLoad = false;
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
