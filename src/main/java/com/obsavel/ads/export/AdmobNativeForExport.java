package com.obsavel.ads.export;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.basenad.AdmobAdvancedNAdBase;

/**
 * 导出页原生广告
 */
public final class AdmobNativeForExport extends AdmobAdvancedNAdBase {
    /**
     * Unlike the interstitials, each tier here has its own native unit ID, so the channel really
     * selects a different ad.
     */
    public static final String ADMOB_MID = "<ADMOB_EXPORT_NATIVE_MID_UNIT_ID>";
    public static final String ADMOB_HIGH = "<ADMOB_EXPORT_NATIVE_HIGH_UNIT_ID>";
    public static final String ADMOB_DEF = "<ADMOB_EXPORT_NATIVE_DEF_UNIT_ID>";

    private static final AdmobNativeForExport INSTANCE = new AdmobNativeForExport();

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public final AdmobNativeForExport getINSTANCE(){
            return INSTANCE;
        }
    }
    @Override
    public String getTAG() {
        return "AdmobNativeForExport";
    }

    @Override
    public String getPlacementId(String channel, String adId) {
        String id = "";
        // A null channel is treated as empty and served the default unit.
        switch (channel != null ? channel : "") {
            case "MP3_HIGH": {
                id = ADMOB_HIGH;
                break;
            }
            case "MP3_MID": {
                id = ADMOB_MID;
                break;
            }
            case "MP3_DEF": {
                id = ADMOB_DEF;
                break;
            }
            default: {
                id = ADMOB_DEF;
            }
        }
        return getAdId(adId, id);
    }

    @Override
    public AdLoadResultListener getLoadListener() {
        // Returns null rather than a listener, so no show, click or load events are tracked for
        // this ad.
        return null;
    }
}
