/*
 * String keys for ad slots, incentive download types and ad placements, plus per-placement arrays
 * of ad channel names. The arrays write channel names as literals instead of using the constants
 * above. Changing a constant's value therefore does not update any array, so keep both in step.
 * Only incentiveADType is mutable, and as a static it is shared by every caller.
 */
package com.obsavel.ads;

/**
 * 广告配置
 */
public class AdConfig {
    public static final String AD_TAG = "AdConfig";
    /**
     * The same three MP3_* values also appear under the same names in MyAdConfig, so a change here
     * should be matched there.
     */
    public static final String AD_ADMOB_DEF = "MP3_DEF";
    public static final String AD_ADMOB_HIGH = "MP3_HIGH";
    public static final String AD_ADMOB_MID = "MP3_MID";
    public static final String AD_FACEBOOK_DEF = "FACEBOOK_DEF";
    public static final String AD_FACEBOOK = "FACEBOOK";
    public static final String AD_ADMOB = "ADMOB";

    /**
     * Within this class, only RECORD_FINISH_NATIVE_ADS uses these banner keys, and it uses them
     * through the constants rather than as literals.
     */
    public static final String ADMOB_DEF_BANNER = "ADMOB_DEF_BANNER";
    public static final String ADMOB_HIGH_BANNER = "ADMOB_HIGH_BANNER";
    public static final String ADMOB_MID_BANNER = "ADMOB_MID_BANNER";

    public static final String AD_MOBPOWER = "";

    /**
     * Slot keys are compared as exact strings. AD_INSTALL_PRO's value keeps its uppercase suffix,
     * so any match against it must keep that case.
     */
    public static final String AD_UP_LIST_ITEM = "ad_up";
    public static final String AD_DOWNLOAD_TO_GP = "ad_download_to_gp";
    public static final String AD_FULL_SCREEN_RE = "ad_full_screen_re";
    public static final String AD_INSTALL_FACE_PRO = "ad_install_face_pro";
    public static final String AD_INSTALL_EXPORT = "ad_install_export";
    public static final String AD_INSTALL_PRO = "ad_install_PRO";
    //去水印广告
    public static final String AD_INSTALL_WATERMARK = "ad_install_watermark";
    //素材下载广告
    public static final String AD_INSTALL_MATERIAL = "ad_install_material";


    /**
     * Incentive download type names; incentiveADType holds one of them at a time.
     */
    public static final String INCENTIVE_AD_WATER_NAME = "download_remove_water";
    public static final String INCENTIVE_AD_FACE_PRO_NAME = "download_face_pro";
    public static final String INCENTIVE_AD_MOSAIC_NAME = "download_export_mosaic";
    public static final String INCENTIVE_AD_PRO_NAME = "download_pro_material";
    public static final String INCENTIVE_AD_POWER_NAME = "download_power_ad";
    public static final String INCENTIVE_AD_GIF_NAME = "download_export_gif";
    public static final String INCENTIVE_AD_1080P_NAME = "download_export_1080p";

    /**
     * Channel arrays keep a fixed order. Wherever more than one MP3 tier appears, the higher tier
     * comes first: HIGH, then MID, then DEF.
     */
    public static final String[] REWARD_VIDEO_AD_CHANNELS = {"MP3_HIGH", "MP3_MID", "MP3_DEF", "MOPUB_MEDIATION"};
    // Reward interstitial ad channels
    public static final String[] REWARD_INTERSTITIAL_AD_CHANNELS = {"MP3_HIGH", "MP3_MID", "MP3_DEF"};

    // Share result ad channels
    public static final String[] SHARE_RESULT_CHANNEL = {"MP3_HIGH", "MP3_MID", "MP3_DEF", "FACEBOOK", "FACEBOOK_DEF", "MOPUB_MEDIATION"};

    /**
     * 首页插屏广告
     */
    public static final String[] HOME_INTERSTITIAL_ADS = {"MP3_HIGH"};

    public static final String[] PLAY_VIDEO_INTERSTITIAL_ADS = {"MP3_HIGH", "MP3_MID", "MP3_DEF", "ADMOB", "MOPUB_MEDIATION"};
    public static final String[] EXPORT_SUCCESS_ADS = {"MP3_HIGH"};
    /**
     * 导出时广告
     */
    public static final String[] EXPORTING_ADS = {"MP3_HIGH", "MP3_MID", "MP3_DEF", "ADMOB", "MOPUB_MEDIATION"};
    /**
     * 素材列表广告
     */
    public static final String[] MATERIAL_LIST_ADS = {"FACEBOOK", "FACEBOOK_DEF", "ADMOB", "MP3_DEF", "MOPUB_MEDIATION"};
    /**
     * 我的作品列表广告
     */
    public static final String[] MySTUDIO_ADS = {"FACEBOOK", "ADMOB", "MP3_MID", "MP3_DEF", "FACEBOOK_DEF", "MOPUB_MEDIATION"};

    /**
     * 首页广告
     */
    public static final String[] HOME_ADS = {"MP3_HIGH"};

    /**
     * 录制结束广告
     */
    public static final String[] RECORD_FINISH_NATIVE_ADS = {"FACEBOOK", "ADMOB", "MP3_MID", "MP3_DEF", "FACEBOOK_DEF", "MOPUB_MEDIATION", ADMOB_HIGH_BANNER, ADMOB_DEF_BANNER, ADMOB_MID_BANNER};

    /**
     * Defaults to the watermark-removal download type. Because it is static, a value assigned from
     * one place is seen by every later reader until it is assigned again.
     */
    public static String incentiveADType = INCENTIVE_AD_WATER_NAME;
}
