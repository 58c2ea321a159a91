/*
 * Picks the native ad unit for the share screen from a channel name and exposes one shared
 * instance. The base class does the loading through getPlacementId and getLoadListener.
 */
package com.obsavel.ads.share;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.basenad.AdmobAdvancedNAdBase;

public final class AdmobNativeForShare extends AdmobAdvancedNAdBase {
    public static final Companion Companion = new Companion();

    public static final AdmobNativeForShare INSTANCE = new AdmobNativeForShare();
    public static final String ADMOB_DEF = "YOUR_ADMOB_NATIVE_SHARE_DEF_UNIT_ID";
    public static final String ADMOB_HIGH = "YOUR_ADMOB_NATIVE_SHARE_HIGH_UNIT_ID";
    public static final String ADMOB_MID = "YOUR_ADMOB_NATIVE_SHARE_MID_UNIT_ID";

    @Override
    public AdLoadResultListener getLoadListener() {
        // No load result listener is supplied for this placement.
        return null;
    }

    @Override
    public String getPlacementId(String channel, String adId) {
        if (channel != null) {
            // The hash comparisons only narrow the candidate, and each branch still confirms with
            // equals. A different string with a colliding hash therefore falls through to the
            // default.
            int hc = channel.hashCode();
            if (hc != 588298641) {
                if (hc != 1958636054) {
                    if (hc == 1958644825 && channel.equals("MP3_MID")) {
                        return getAdId(adId, ADMOB_MID);
                    }
                } else if (channel.equals("MP3_DEF")) {
                    return getAdId(adId, ADMOB_DEF);
                }
            } else if (channel.equals("MP3_HIGH")) {
                return getAdId(adId, ADMOB_HIGH);
            }
        }
        // A null channel or any unmatched name, such as "MP3_LOW", uses the DEF unit.
        return getAdId(adId, ADMOB_DEF);
    }

    @Override
    public String getTAG() {
        return "AdmobNativeForShare";
    }

    public static final class Companion {
        private Companion() {
        }

        public final AdmobNativeForShare getINSTANCE() {
            return AdmobNativeForShare.INSTANCE;
        }
    }
}
