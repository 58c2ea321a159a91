/*
 * Chooses the native ad unit for the my-video list from a channel name. The three unit ids sit in
 * mutable static fields that the Companion can read and replace at run time, and the base class
 * uses getPlacementId and getLoadListener to load ads.
 */
package com.obsavel.ads.videolist;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.basenad.AdmobAdvancedNAdBase;

import java.util.Objects;

public final class AdmobAdvancedNAdForMyVideo extends AdmobAdvancedNAdBase {
    public static final Companion Companion = new Companion();
    /**
     * All three ids start out equal, so the channel makes a difference only once a setter has
     * changed one.
     */
    private static String PLACEMENT_ID_DEF = "YOUR_ADMOB_NATIVE_MY_VIDEO_UNIT_ID";
    private static String PLACEMENT_ID_MID = "YOUR_ADMOB_NATIVE_MY_VIDEO_UNIT_ID";
    private static String PLACEMENT_ID_NORMAL = "YOUR_ADMOB_NATIVE_MY_VIDEO_UNIT_ID";
    private static final AdmobAdvancedNAdForMyVideo INSTANCE = new AdmobAdvancedNAdForMyVideo();
    private static final String TAG = "AdmobAdvancedNAdForMyVideo";

    public static final class Companion {
        private Companion() {
        }

        public final AdmobAdvancedNAdForMyVideo getINSTANCE() {
            return AdmobAdvancedNAdForMyVideo.INSTANCE;
        }

        public final String getPLACEMENT_ID_DEF() {
            return AdmobAdvancedNAdForMyVideo.PLACEMENT_ID_DEF;
        }

        public final String getPLACEMENT_ID_MID() {
            return AdmobAdvancedNAdForMyVideo.PLACEMENT_ID_MID;
        }

        public final String getPLACEMENT_ID_NORMAL() {
            return AdmobAdvancedNAdForMyVideo.PLACEMENT_ID_NORMAL;
        }

        /**
         * A setter changes the static field for every user of the class, and the new id applies
         * from the next getPlacementId call.
         */
        public final void setPLACEMENT_ID_DEF(String str) {
            AdmobAdvancedNAdForMyVideo.PLACEMENT_ID_DEF = str;
        }

        public final void setPLACEMENT_ID_MID(String str) {
            AdmobAdvancedNAdForMyVideo.PLACEMENT_ID_MID = str;
        }

        public final void setPLACEMENT_ID_NORMAL(String str) {
            AdmobAdvancedNAdForMyVideo.PLACEMENT_ID_NORMAL = str;
        }
    }

    @Override
    public AdLoadResultListener getLoadListener() {
        // A new listener is created on each call rather than shared.
        return new AdmobAdvancedNAdForMyVideoLoadListener();
    }

    @Override
    public String getPlacementId(String channel, String adId) {
        // Objects.equals tolerates a null channel. "ADMOB" picks NORMAL, "MP3_MID" picks MID, and
        // null or anything else, such as "MP3_HIGH", picks DEF.
        return Objects.equals(channel, "ADMOB") ? getAdId(adId, PLACEMENT_ID_NORMAL) : Objects.equals(channel, "MP3_MID") ? getAdId(adId, PLACEMENT_ID_MID) : getAdId(adId, PLACEMENT_ID_DEF);
    }

    @Override
    public String getTAG() {
        return TAG;
    }
}
