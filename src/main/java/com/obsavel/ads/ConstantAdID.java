/*
 * Ad unit id strings grouped by placement, with DEF, MID and HIGH variants for most groups.
 * Interface fields are implicitly public static final, so any class can read them directly. The
 * nested Companion class repeats every value as its own static final field, and COMPANION exposes
 * its single instance. Nothing links the two copies, so any id edit must be made in both places to
 * keep them equal.
 */
package com.obsavel.ads;

/**
 * Constant Ad ID
 */
public interface ConstantAdID {
    /**
     * 退出广告
     */
    String AD_ID_FOR_FINISH_DEF = "YOUR_AD_ID_FOR_FINISH_DEF";
    /**
     * The FINISH group and the FINISH_BACK group below hold separate ids, even though both carry
     * the same javadoc label.
     */
    String AD_ID_FOR_FINISH_MID = "YOUR_AD_ID_FOR_FINISH_MID";
    String AD_ID_FOR_FINISH_HIGH = "YOUR_AD_ID_FOR_FINISH_HIGH";
    /**
     * 退出广告
     */
    String AD_ID_FOR_FINISH_BACK_DEF = "YOUR_AD_ID_FOR_FINISH_BACK_DEF";
    String AD_ID_FOR_FINISH_BACK_MID = "YOUR_AD_ID_FOR_FINISH_BACK_MID";
    String AD_ID_FOR_FINISH_BACK_HIGH = "YOUR_AD_ID_FOR_FINISH_BACK_HIGH";
    /**
     * 首页banner广告
     */
    String ADMOB_BANNER_DEF = "YOUR_ADMOB_BANNER_DEF_ID";
    /**
     * The banner has three tiers, while the video-to-mp3 edit banner below has a single id with no
     * tiers.
     */
    String ADMOB_BANNER_MID = "YOUR_ADMOB_BANNER_MID_ID";
    String ADMOB_BANNER_HIGH = "YOUR_ADMOB_BANNER_HIGH_ID";
    /**
     * 视频转音乐，编辑页面Banner广告
     */
    String ADMOB_BANNER_FOR_VIDEO_TO_MP3_EDIT = "YOUR_ADMOB_BANNER_FOR_VIDEO_TO_MP3_EDIT_ID";
    /**
     * AdMob Reward Interstitial Ad
     */
    String ADMOB_REWARD_INTERSTITIAL_DEF = "YOUR_ADMOB_REWARD_INTERSTITIAL_DEF_ID";
    /**
     * Reward interstitial ids follow the same three-tier pattern as the banners.
     */
    String ADMOB_REWARD_INTERSTITIAL_MID = "YOUR_ADMOB_REWARD_INTERSTITIAL_MID_ID";
    String ADMOB_REWARD_INTERSTITIAL_HIGH = "YOUR_ADMOB_REWARD_INTERSTITIAL_HIGH_ID";
    /**
     * AdMob Open Ad
     */
    String ADMOB_OPEN_AD_DEF = "YOUR_ADMOB_OPEN_AD_DEF_ID";
    String ADMOB_OPEN_AD_MID = "YOUR_ADMOB_OPEN_AD_MID_ID";
    String ADMOB_OPEN_AD_HIGH = "YOUR_ADMOB_OPEN_AD_HIGH_ID";
    /**
     * test Open Ad
     */
    String ADMOB_OPEN_AD_TEST = "ca-app-pub-3940256099942544/1033173712";
    /**
     * cold Open Ad
     */
    String ADMOB_COLD_OPEN_AD_DEF = "YOUR_ADMOB_COLD_OPEN_AD_ID";
    /**
     * All three cold open-ad tiers hold one identical string, so choosing a tier does not change
     * which id is used. The cold and regular open-ad test constants also share one value.
     */
    String ADMOB_COLD_OPEN_AD_MID = "YOUR_ADMOB_COLD_OPEN_AD_ID";
    String ADMOB_COLD_OPEN_AD_HIGH = "YOUR_ADMOB_COLD_OPEN_AD_ID";
    /**
     * test cold Open Ad
     */
    String ADMOB_COLD_OPEN_AD_TEST = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Set when the interface is initialized, pointing at Companion.$$INSTANCE. Since that is the
     * only instance, every read of COMPANION yields the same object.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    /**
     * Class-field mirror of the interface constants; each value must match its interface twin.
     */
    final class Companion {
        public static final String AD_ID_FOR_FINISH_DEF = "YOUR_AD_ID_FOR_FINISH_DEF";
        public static final String AD_ID_FOR_FINISH_MID = "YOUR_AD_ID_FOR_FINISH_MID";
        public static final String AD_ID_FOR_FINISH_HIGH = "YOUR_AD_ID_FOR_FINISH_HIGH";
        public static final String AD_ID_FOR_FINISH_BACK_DEF = "YOUR_AD_ID_FOR_FINISH_BACK_DEF";
        public static final String AD_ID_FOR_FINISH_BACK_MID = "YOUR_AD_ID_FOR_FINISH_BACK_MID";
        public static final String AD_ID_FOR_FINISH_BACK_HIGH = "YOUR_AD_ID_FOR_FINISH_BACK_HIGH";
        public static final String ADMOB_BANNER_DEF = "YOUR_ADMOB_BANNER_DEF_ID";
        public static final String ADMOB_BANNER_MID = "YOUR_ADMOB_BANNER_MID_ID";
        public static final String ADMOB_BANNER_HIGH = "YOUR_ADMOB_BANNER_HIGH_ID";
        public static final String ADMOB_BANNER_FOR_VIDEO_TO_MP3_EDIT = "YOUR_ADMOB_BANNER_FOR_VIDEO_TO_MP3_EDIT_ID";
        public static final String ADMOB_REWARD_INTERSTITIAL_DEF = "YOUR_ADMOB_REWARD_INTERSTITIAL_DEF_ID";
        public static final String ADMOB_REWARD_INTERSTITIAL_MID = "YOUR_ADMOB_REWARD_INTERSTITIAL_MID_ID";
        public static final String ADMOB_REWARD_INTERSTITIAL_HIGH = "YOUR_ADMOB_REWARD_INTERSTITIAL_HIGH_ID";
        public static final String ADMOB_OPEN_AD_DEF = "YOUR_ADMOB_OPEN_AD_DEF_ID";
        public static final String ADMOB_OPEN_AD_MID = "YOUR_ADMOB_OPEN_AD_MID_ID";
        public static final String ADMOB_OPEN_AD_HIGH = "YOUR_ADMOB_OPEN_AD_HIGH_ID";
        public static final String ADMOB_OPEN_AD_TEST = "ca-app-pub-3940256099942544/1033173712";
        public static final String ADMOB_COLD_OPEN_AD_DEF = "YOUR_ADMOB_COLD_OPEN_AD_ID";
        public static final String ADMOB_COLD_OPEN_AD_MID = "YOUR_ADMOB_COLD_OPEN_AD_ID";
        public static final String ADMOB_COLD_OPEN_AD_HIGH = "YOUR_ADMOB_COLD_OPEN_AD_ID";
        public static final String ADMOB_COLD_OPEN_AD_TEST = "ca-app-pub-3940256099942544/1033173712";
        /**
         * Created once, when Companion is initialized. The private constructor below prevents any
         * other instance from being made.
         */
        public static final Companion $$INSTANCE = new Companion();


        private Companion() {
        }
    }
}
