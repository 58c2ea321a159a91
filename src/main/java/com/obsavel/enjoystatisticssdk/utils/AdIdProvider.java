package com.obsavel.enjoystatisticssdk.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Reads the device's advertising id from Google Play services; blocks, so call it off the main thread. */
public final class AdIdProvider {
    public static String getAdId(Context context) throws Exception {
        // Throws when Play services is unavailable or the lookup fails.
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
