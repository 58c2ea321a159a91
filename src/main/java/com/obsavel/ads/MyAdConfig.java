/*
 * Singleton that holds ad channel names, two ordered channel arrays read through instance getters,
 * and two int type codes. Its MP3_* values equal the like-named constants in AdConfig.
 */
package com.obsavel.ads;

public final class MyAdConfig {
    public static final MyAdConfig INSTANCE = new MyAdConfig();
    /**
     * AD Name
     */
    public static final String AD_ADMOB_DEF = "MP3_DEF";
    public static final String AD_ADMOB_MID = "MP3_MID";
    public static final String AD_ADMOB_HIGH = "MP3_HIGH";
    public static final String MOPUB_MEDIATION = "MOPUB_MEDIATION";
    public static final String AD_VUNGLE_DEF = "VUNGLE_DEF";
    public static final String AD_VUNGLE_MID = "VUNGLE_MID";
    public static final String AD_VUNGLE_HIGH = "VUNGLE_HIGH";
    /**
     * 开屏广告
     */
    private static final String[] OPEN_ADS = {AD_ADMOB_DEF, AD_ADMOB_MID, AD_ADMOB_HIGH};
    /**
     * Holds the same three names as OPEN_ADS in reverse order. The getters return these array
     * objects themselves, not copies.
     */
    private static final String[] HIGH_TO_DEF = {AD_ADMOB_HIGH, AD_ADMOB_MID, AD_ADMOB_DEF};
    /**
     * Distinct int codes: 2 for share result and 1 for exporting.
     */
    public static final int SHARE_RESULT_TYPE = 2;//分享结果类型
    public static final int EXPORTING_TYPE = 1;//导出类型

    private MyAdConfig() {
    }

    public final String[] getOPEN_ADS() {
        return OPEN_ADS;
    }

    public final String[] getHIGH_TO_DEF() {
        return HIGH_TO_DEF;
    }
}
