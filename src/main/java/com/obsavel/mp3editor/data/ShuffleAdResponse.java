/*
 * Turns a JSON configuration string into a ShuffleAdResponse that holds integer switches, string
 * values and named lists of AdItem entries, and offers two helpers that read a single start-screen
 * list from a JSONObject. Control enters through the static parseShuffleInfo,
 * parsOpenAppAdsChannel or parsWarmOpenAppAdsChannel methods, each of which hands off to the
 * single Companion instance. parseShuffleInfo copies the scalar fields first, then walks a fixed
 * key array in parseAdChannelListeItems. Each JSON array becomes a list of AdItem objects through
 * getAdItemList and is stored through the key switch in setAdList. After parsing, the object is a
 * plain holder read and changed through its getters, setters and public int fields, with no
 * synchronization of its own.
 */
package com.obsavel.mp3editor.data;

import android.text.TextUtils;

import com.obsavel.ads.AdItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come from parseShuffleInfo or from the implicit public no-argument constructor. When
 * built directly, every field keeps its Java default except coldboot_start_ad_status_number, which
 * starts at 1.
 */
public final class ShuffleAdResponse {

    /**
     * Holds all of the parsing logic and keeps no fields, so nothing carries over between calls;
     * each parse builds fresh objects.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored. It gives this constructor a signature distinct from the
         * private one, so the static field below can create the single instance while the
         * no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Runs after every scalar field has been set, so a JSONException thrown here reaches the
         * catch in parseShuffleInfo with those scalars already filled in.
         */
        private final void parseAdChannelListeItems(ShuffleAdResponse response, JSONObject jsonObject) throws JSONException {
            // To store a new list, its key must be added both here and as a case in setAdList. A
            // key listed here without a matching case is still parsed, so bad data under it can
            // still stop parsing, but setAdList drops its result.
            // warmStartScreenAccSuportAdChannelsList is not in this array, so parseShuffleInfo
            // leaves that field null.
            String[] fieldNames = {
                "waterIncentiveAccSuportAdChannelsList",
                "incentive1080pAccSuportAdChannelsList",
                "customWaterIncentiveAccSuportAdChannelsList",
                "cuttingAccSuportAdChannelsList",
                "thematicskinAccSuportAdChannelsList",
                "compressAccSuportAdChannelsList",
                "tailoringAccSuportAdChannelsList",
                "materialIncentiveAccSuportAdChannelsList",
                "mosaicIncentiveAccSuportAdChannelsList",
                "toolUnlockAccSuportAdChannelsList",
                "startScreenAccSuportAdChannelsList",
                "homeScreenSuportAdChannelsList",
                "materiallistchannellist",
                "toolNativeAccSuportAdChannelsList",
                "mystudiochannellist",
                "exportResultScreenAccSuportAdChannelsList",
                "slotMachineAccSuportAdChannelsList",
                "shootResultIncentiveSuportAdChannelsList",
                "appFeaturedSuportAdChannelsList",
                "recordCompleteAccSuportAdChannelsList",
                "mainBannerSuportAdChannelsList",
                "incentiveScreenAccSuportAdChannelsList",
                "sharechannellist",
                "exportingSuportAdChannelsList",
                "playScreenAccSuportAdChannelsList"
            };
            // Keys are processed in array order, and the first exception ends the loop. For
            // example, if "cuttingAccSuportAdChannelsList" held a string, getJSONArray would throw
            // at the fourth key, and startScreen, homeScreen and every later list would stay null.
            for (String fieldName : fieldNames) {
                // A missing key or an empty array yields null here, so each list field filled by
                // this loop ends up either null or non-empty.
                response.setAdList(fieldName, getAdItemList(jsonObject, fieldName));
            }
        }

        /**
         * Builds one AdItem per array element, keeping array order. It returns null rather than an
         * empty list when there is nothing to read, and it throws instead of skipping when the
         * data has the wrong shape.
         */
        private List<AdItem> getAdItemList(JSONObject jsonObject, String key) throws JSONException {
            // has is true for a key whose value is JSON null. Such a key passes this check and
            // then fails in getJSONArray below.
            if (!jsonObject.has(key)) {
                return null;
            }
            // Throws JSONException when the value is not an array (for example a string or an
            // object), and that exception propagates to the caller.
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            // An empty array is treated the same as a missing key, so callers need only one null
            // check.
            if (jsonArray.length() <= 0) {
                return null;
            }
            // A new list is built on each call and is not shared with any other field.
            List<AdItem> channelList = new ArrayList();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // An element that is not a JSON object throws here, and the items already built
                // for this key are discarded with it.
                JSONObject json = jsonArray.getJSONObject(i);
                AdItem adChannel = new AdItem();
                // Missing "ad_id" or "name" gives an empty string, and a missing or non-numeric
                // "is_incentive" gives 0, so a sparse element still yields an AdItem.
                adChannel.setAd_id(json.optString("ad_id"));
                adChannel.setName(json.optString("name"));
                adChannel.setIs_incentive(json.optInt("is_incentive"));
                channelList.add(adChannel);
            }
            return channelList;
        }

        /**
         * Reads the same key that parseAdChannelListeItems stores in
         * startScreenAccSuportAdChannelsList, but only returns the list without building or
         * changing a ShuffleAdResponse. It returns null when the key is absent or the array is
         * empty.
         */
        public List<AdItem> parsOpenAppAdsChannel(JSONObject jsonObject) throws JSONException {
            // Rejects a null argument at once with an exception that names the parameter, before
            // any JSON access.
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            return getAdItemList(jsonObject, "startScreenAccSuportAdChannelsList");
        }

        /**
         * Reaches the warm-start key, which is missing from the key array used by
         * parseShuffleInfo. This method is the shown way to read that list from JSON, and the
         * caller keeps the returned list, since nothing here stores it.
         */
        public List<AdItem> parsWarmOpenAppAdsChannel(JSONObject jsonObject) throws JSONException {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            return getAdItemList(jsonObject, "warmStartScreenAccSuportAdChannelsList");
        }

        /**
         * Has three outcomes: null for null or empty text or text that is not a JSON object, a
         * fully filled response on success, and a partly filled response when a later step throws.
         * Callers therefore cannot tell a partial response from a complete one by the return value
         * alone.
         */
        public ShuffleAdResponse parseShuffleInfo(String jsonStr) {
            // TextUtils.isEmpty is true for both null and "", so neither reaches the JSON
            // constructor.
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            // Stays null until the JSONObject constructor succeeds, so malformed text such as
            // "abc" or a top-level array like "[]" makes the catch return null rather than an
            // empty response.
            ShuffleAdResponse shuffleAdResponse = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                shuffleAdResponse = new ShuffleAdResponse();
                // optInt returns 0 when the key is missing or its value cannot be read as a
                // number, so every switch below reads as 0 when the server leaves it out.
                shuffleAdResponse.ads_display_daily_status = jsonObject.optInt("ads_display_daily_status");
                shuffleAdResponse.ads_display_daily_status_number = jsonObject.optInt("ads_display_daily_status_number");
                shuffleAdResponse.tablescreen_ad_status = jsonObject.optInt("tablescreen_ad_status");
                shuffleAdResponse.tablescreen_ad_status_number = jsonObject.optInt("tablescreen_ad_status_number");
                shuffleAdResponse.play_ad_status = jsonObject.optInt("play_ad_status");
                shuffleAdResponse.play_ad_status_number = jsonObject.optInt("play_ad_status_number");
                // optString returns "" for a missing key, so these string fields hold "" rather
                // than null after a successful parse.
                shuffleAdResponse.setApp_featured_status(jsonObject.optString("app_featured_status"));
                shuffleAdResponse.setOrdinaryForever(jsonObject.optString("ordinaryForever"));
                shuffleAdResponse.setOrdinaryYear(jsonObject.optString("ordinaryYear"));
                shuffleAdResponse.setOrdinaryMonth(jsonObject.optString("ordinaryMonth"));
                shuffleAdResponse.setOrdinaryWeek(jsonObject.optString("ordinaryWeek"));
                // The explicit fallback of 0 matches optInt's own default and the field
                // initializer, so guideType is 0 whenever the key is absent.
                shuffleAdResponse.setGuideType(jsonObject.optInt("guideType", 0));
                shuffleAdResponse.setBuying_user_status(jsonObject.optInt("buying_user_status"));
                shuffleAdResponse.setRetain_window_status(jsonObject.optInt("retain_window_status"));
                shuffleAdResponse.setOpen_switch_ad_status(jsonObject.optInt("open_switch_ad_status"));
                shuffleAdResponse.setBatch_ad_status(jsonObject.optInt("batch_ad_status", 0));
                shuffleAdResponse.setBatch_ad_status_number(jsonObject.optInt("batch_ad_status_number"));
                shuffleAdResponse.setVideotoauaudio_switch_ad_status(jsonObject.optInt("videotoauaudio_switch_ad_status"));
                shuffleAdResponse.setVideotoauaudio_switch_ad_status_number(jsonObject.optInt("videotoauaudio_switch_ad_status_number"));
                shuffleAdResponse.setExport_done_back_ad_status(jsonObject.optInt("export_done_back_ad_status"));
                shuffleAdResponse.setExport_done_back_ad_status_number(jsonObject.optInt("export_done_back_ad_status_number"));
                shuffleAdResponse.setExport_done_ad_status(jsonObject.optInt("export_done_ad_status"));
                shuffleAdResponse.setExport_done_ad_status_number(jsonObject.optInt("export_done_ad_status_number"));
                shuffleAdResponse.setHomepage_ad_status(jsonObject.optInt("homepage_ad_status"));
                shuffleAdResponse.setHomepage_ad_status_number(jsonObject.optInt("homepage_ad_status_number"));
                shuffleAdResponse.setColdboot_start_ad_status(jsonObject.optInt("coldboot_start_ad_status"));
                // A missing key overwrites the field's initial value of 1 with 0, so that default
                // only survives for instances not built by this method.
                shuffleAdResponse.setColdboot_start_ad_status_number(jsonObject.optInt("coldboot_start_ad_status_number"));
                shuffleAdResponse.setWarmboot_start_ad_status(jsonObject.optInt("warmboot_start_ad_status"));
                shuffleAdResponse.setFive_high_praise_status(jsonObject.optInt("five_high_praise_status"));
                // List parsing comes last, after every scalar has been assigned.
                parseAdChannelListeItems(shuffleAdResponse, jsonObject);
                return shuffleAdResponse;
            } catch (Exception e) {
                // The catch covers every Exception, not only JSONException, so a failure inside
                // AdItem's setters also ends parsing quietly with a printed stack trace.
                e.printStackTrace();
                // a response that failed part-way through is still returned
                return shuffleAdResponse;
            }
        }
    }

    /**
     * The single shared instance behind the static parse methods at the end of the class.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * This pair and the play and tablescreen pairs are public fields with no accessors.
     * parseShuffleInfo assigns them directly, and any caller can overwrite them.
     */
    public int ads_display_daily_status;
    public int ads_display_daily_status_number;
    /**
     * Holds "" when the key is missing from parsed JSON and null on a directly constructed
     * instance.
     */
    private String app_featured_status;
    private List<? extends AdItem> appFeaturedSuportAdChannelsList;
    private int batch_ad_status;
    private int batch_ad_status_number;
    /**
     * Read by isOpenInstallReferrer, which treats only the value 1 as on.
     */
    private int buying_user_status;
    /**
     * Nothing in this class sets this or the charglock, exitAdList, exitappChooseStatus,
     * incentiveAdList, lock, materialStoreAdList, shootMaterial, sticker, retCode, retMsg and
     * materialpro_status fields from JSON. They keep their defaults (null, 0 or 0.0) unless a
     * setter is called.
     */
    private List<? extends AdItem> chargLockAppFeaturedSuportAdChannelsList;
    private int charglock_ad_status;
    private int charglock_app_featured_status;
    private int charglock_checkbox_status;
    private int charglock_country_status;
    private int coldboot_start_ad_status;
    /**
     * Starts at 1 so that an instance made through the constructor reports 1. parseShuffleInfo
     * always overwrites it with the JSON value or 0.
     */
    private int coldboot_start_ad_status_number = 1;
    private List<? extends AdItem> exitAdList;
    private int exitappChooseStatus;
    private List<? extends AdItem> exportResultScreenAccSuportAdChannelsList;
    private int export_done_ad_status;
    private int export_done_ad_status_number;
    private int export_done_back_ad_status;
    private int export_done_back_ad_status_number;
    private List<? extends AdItem> exportingSuportAdChannelsList;
    private int five_high_praise_status;
    /**
     * No key in parseAdChannelListeItems maps to this field, so it stays null unless its setter is
     * called.
     */
    private List<? extends AdItem> gifIncentiveSuportAdChannels;
    private int guideType = 0;
    private int homepage_ad_status;
    private int homepage_ad_status_number;
    private List<? extends AdItem> incentive1080pSuportAdChannels;
    private List<? extends AdItem> incentiveAdList;
    private List<? extends AdItem> incentiveScreenAccSuportAdChannelsList;
    private List<? extends AdItem> lockAdList;
    private List<? extends AdItem> lockIncentiveAdList;
    /**
     * Filled from the JSON key "homeScreenSuportAdChannelsList"; the field name does not match the
     * key.
     */
    private List<? extends AdItem> mMainAdList;
    private List<? extends AdItem> mainBannerSuportAdChannelsList;
    private List<? extends AdItem> materialIncentiveStoreAdList;
    /**
     * Filled from the JSON key "materiallistchannellist".
     */
    private List<? extends AdItem> materialListStoreAdList;
    private List<? extends AdItem> materialStoreAdList;
    private String materialpro_status;
    private List<? extends AdItem> mosaicsIncentiveSuportAdChannels;
    private int open_switch_ad_status;
    /**
     * These four strings are copied as given from keys of the same name, with "" when absent.
     * Nothing here parses them further.
     */
    private String ordinaryForever;
    private String ordinaryMonth;
    private String ordinaryWeek;
    private String ordinaryYear;
    private List<? extends AdItem> playScreenAccSuportAdChannelsList;
    /**
     * Public like the daily-status pair and written directly by parseShuffleInfo.
     */
    public int play_ad_status;
    public int play_ad_status_number;
    private List<? extends AdItem> recordCompleteAccSuportAdChannelsList;
    private int retCode;
    private String retMsg;
    private int retain_window_status;
    /**
     * Filled from the JSON key "sharechannellist".
     */
    private List<? extends AdItem> shareAdList;
    private List<? extends AdItem> shootMaterialIncentiveSuportAdChannels;
    private List<? extends AdItem> shootResultIncentiveSuportAdChannelsList;
    private List<? extends AdItem> slotMachineAccSuportAdChannelsList;
    private List<? extends AdItem> startScreenAccSuportAdChannelsList;
    private List<? extends AdItem> stickerAdList;
    private double stickerClickSuportAdChannelsFlowVal;
    private List<? extends AdItem> stickerClickSuportAdChannelsList;
    /**
     * Filled from the JSON key "mystudiochannellist".
     */
    private List<? extends AdItem> studioAdList;
    /**
     * Public and written directly by parseShuffleInfo, with 0 when the key is missing.
     */
    public int tablescreen_ad_status;
    public int tablescreen_ad_status_number;
    private List<? extends AdItem> toolNativeAccSuportAdChannelsList;
    private int videotoauaudio_switch_ad_status;
    private int videotoauaudio_switch_ad_status_number;
    /**
     * parseShuffleInfo never fills this, because its key is absent from the key array. It is set
     * only through setWarmStartScreenAccSuportAdChannelsList.
     */
    private List<? extends AdItem> warmStartScreenAccSuportAdChannelsList;
    private int warmboot_start_ad_status;

    /**
     * Maps a JSON key to the field that stores its list, and is the only way
     * parseAdChannelListeItems reaches the private list fields. Several keys map to fields with
     * different names, so this switch, not the field name, tells where a key's data lands.
     */
    private void setAdList(String key, List<? extends AdItem> adItemList) {
        // A String switch matches keys exactly and is case-sensitive. There is no default case, so
        // an unmatched key returns without storing anything, and a null key would throw before any
        // case is tried.
        switch (key) {
            case "exportResultScreenAccSuportAdChannelsList":
                exportResultScreenAccSuportAdChannelsList = adItemList;
                break;
            case "recordCompleteAccSuportAdChannelsList":
                recordCompleteAccSuportAdChannelsList = adItemList;
                break;
            case "incentiveScreenAccSuportAdChannelsList":
                incentiveScreenAccSuportAdChannelsList = adItemList;
                break;
            case "sharechannellist":
                shareAdList = adItemList;
                break;
            case "homeScreenSuportAdChannelsList":
                mMainAdList = adItemList;
                break;
            case "slotMachineAccSuportAdChannelsList":
                slotMachineAccSuportAdChannelsList = adItemList;
                break;
            case "materiallistchannellist":
                materialListStoreAdList = adItemList;
                break;
            case "toolNativeAccSuportAdChannelsList":
                toolNativeAccSuportAdChannelsList = adItemList;
                break;
            // Present here, but parseAdChannelListeItems never passes this key, so this branch is
            // not reached from parseShuffleInfo.
            case "warmStartScreenAccSuportAdChannelsList":
                warmStartScreenAccSuportAdChannelsList = adItemList;
                break;
            case "exportingSuportAdChannelsList":
                exportingSuportAdChannelsList = adItemList;
                break;
            case "appFeaturedSuportAdChannelsList":
                appFeaturedSuportAdChannelsList = adItemList;
                break;
            case "startScreenAccSuportAdChannelsList":
                startScreenAccSuportAdChannelsList = adItemList;
                break;
            case "mystudiochannellist":
                studioAdList = adItemList;
                break;
            case "shootResultIncentiveSuportAdChannelsList":
                shootResultIncentiveSuportAdChannelsList = adItemList;
                break;
            case "mainBannerSuportAdChannelsList":
                mainBannerSuportAdChannelsList = adItemList;
                break;
            case "playScreenAccSuportAdChannelsList":
                playScreenAccSuportAdChannelsList = adItemList;
                break;
            // The key says "AccSuportAdChannelsList" but the field is
            // incentive1080pSuportAdChannels, which its getter and setter also use.
            case "incentive1080pAccSuportAdChannelsList":
                incentive1080pSuportAdChannels = adItemList;
                break;
            // The key and field names differ, like the mosaic case below, whose field is
            // mosaicsIncentiveSuportAdChannels.
            case "materialIncentiveAccSuportAdChannelsList":
                materialIncentiveStoreAdList = adItemList;
                break;
            case "mosaicIncentiveAccSuportAdChannelsList":
                mosaicsIncentiveSuportAdChannels = adItemList;
                break;
        }
    }

    /**
     * This getter and every list getter below return the stored list itself through an unchecked
     * cast. No copy is made, so changes made by a caller show up in this object.
     */
    public final List<AdItem> getAppFeaturedSuportAdChannelsList() {
        return (List<AdItem>) this.appFeaturedSuportAdChannelsList;
    }

    public final String getApp_featured_status() {
        return this.app_featured_status;
    }

    public final int getBatch_ad_status() {
        return this.batch_ad_status;
    }

    public final int getBatch_ad_status_number() {
        return this.batch_ad_status_number;
    }

    public final int getBuying_user_status() {
        return this.buying_user_status;
    }

    public final List<AdItem> getChargLockAppFeaturedSuportAdChannelsList() {
        return (List<AdItem>) this.chargLockAppFeaturedSuportAdChannelsList;
    }

    public final int getCharglock_ad_status() {
        return this.charglock_ad_status;
    }

    public final int getCharglock_app_featured_status() {
        return this.charglock_app_featured_status;
    }

    public final int getCharglock_checkbox_status() {
        return this.charglock_checkbox_status;
    }

    public final int getCharglock_country_status() {
        return this.charglock_country_status;
    }

    public final int getColdboot_start_ad_status() {
        return this.coldboot_start_ad_status;
    }

    /**
     * Returns 1 for a directly constructed instance, but 0 after parseShuffleInfo when the JSON
     * omits the key.
     */
    public final int getColdboot_start_ad_status_number() {
        return this.coldboot_start_ad_status_number;
    }

    public final List<AdItem> getExitAdList() {
        return (List<AdItem>) this.exitAdList;
    }

    public final int getExitappChooseStatus() {
        return this.exitappChooseStatus;
    }

    public final List<AdItem> getExportResultScreenAccSuportAdChannelsList() {
        return (List<AdItem>) this.exportResultScreenAccSuportAdChannelsList;
    }

    public final int getExport_done_ad_status() {
        return this.export_done_ad_status;
    }

    public final int getExport_done_ad_status_number() {
        return this.export_done_ad_status_number;
    }

    public final int getExport_done_back_ad_status() {
        return this.export_done_back_ad_status;
    }

    public final int getExport_done_back_ad_status_number() {
        return this.export_done_back_ad_status_number;
    }

    public final List<AdItem> getExportingSuportAdChannelsList() {
        return (List<AdItem>) this.exportingSuportAdChannelsList;
    }

    public final int getFive_high_praise_status() {
        return this.five_high_praise_status;
    }

    public final List<AdItem> getGifIncentiveSuportAdChannels() {
        return (List<AdItem>) this.gifIncentiveSuportAdChannels;
    }

    /**
     * 0 after parsing when "guideType" is missing or not numeric.
     */
    public final int getGuideType() {
        return this.guideType;
    }

    public final int getHomepage_ad_status() {
        return this.homepage_ad_status;
    }

    public final int getHomepage_ad_status_number() {
        return this.homepage_ad_status_number;
    }

    public final List<AdItem> getIncentive1080pSuportAdChannels() {
        return (List<AdItem>) this.incentive1080pSuportAdChannels;
    }

    public final List<AdItem> getIncentiveAdList() {
        return (List<AdItem>) this.incentiveAdList;
    }

    public final List<AdItem> getIncentiveScreenAccSuportAdChannelsList() {
        return (List<AdItem>) this.incentiveScreenAccSuportAdChannelsList;
    }

    public final List<AdItem> getLockAdList() {
        return (List<AdItem>) this.lockAdList;
    }

    public final List<AdItem> getLockIncentiveAdList() {
        return (List<AdItem>) this.lockIncentiveAdList;
    }

    /**
     * Returns the list parsed from "homeScreenSuportAdChannelsList".
     */
    public final List<AdItem> getMMainAdList() {
        return (List<AdItem>) this.mMainAdList;
    }

    public final List<AdItem> getMainBannerSuportAdChannelsList() {
        return (List<AdItem>) this.mainBannerSuportAdChannelsList;
    }

    public final List<AdItem> getMaterialIncentiveStoreAdList() {
        return (List<AdItem>) this.materialIncentiveStoreAdList;
    }

    public final List<AdItem> getMaterialListStoreAdList() {
        return (List<AdItem>) this.materialListStoreAdList;
    }

    public final List<AdItem> getMaterialStoreAdList() {
        return (List<AdItem>) this.materialStoreAdList;
    }

    public final String getMaterialpro_status() {
        return this.materialpro_status;
    }

    public final List<AdItem> getMosaicsIncentiveSuportAdChannels() {
        return (List<AdItem>) this.mosaicsIncentiveSuportAdChannels;
    }

    public final int getOpen_switch_ad_status() {
        return this.open_switch_ad_status;
    }

    public final String getOrdinaryForever() {
        return this.ordinaryForever;
    }

    public final String getOrdinaryMonth() {
        return this.ordinaryMonth;
    }

    public final String getOrdinaryWeek() {
        return this.ordinaryWeek;
    }

    public final String getOrdinaryYear() {
        return this.ordinaryYear;
    }

    public final List<AdItem> getPlayScreenAccSuportAdChannelsList() {
        return (List<AdItem>) this.playScreenAccSuportAdChannelsList;
    }

    public final List<AdItem> getRecordCompleteAccSuportAdChannelsList() {
        return (List<AdItem>) this.recordCompleteAccSuportAdChannelsList;
    }

    public final int getRetCode() {
        return this.retCode;
    }

    public final String getRetMsg() {
        return this.retMsg;
    }

    public final int getRetain_window_status() {
        return this.retain_window_status;
    }

    public final List<AdItem> getShareAdList() {
        return (List<AdItem>) this.shareAdList;
    }

    public final List<AdItem> getShootMaterialIncentiveSuportAdChannels() {
        return (List<AdItem>) this.shootMaterialIncentiveSuportAdChannels;
    }

    public final List<AdItem> getShootResultIncentiveSuportAdChannelsList() {
        return (List<AdItem>) this.shootResultIncentiveSuportAdChannelsList;
    }

    public final List<AdItem> getSlotMachineAccSuportAdChannelsList() {
        return (List<AdItem>) this.slotMachineAccSuportAdChannelsList;
    }

    /**
     * After parseShuffleInfo on a given JSON object, this holds the same items that
     * parsOpenAppAdsChannel would return for that object, though as a separately built list.
     */
    public final List<AdItem> getStartScreenAccSuportAdChannelsList() {
        return (List<AdItem>) this.startScreenAccSuportAdChannelsList;
    }

    public final List<AdItem> getStickerAdList() {
        return (List<AdItem>) this.stickerAdList;
    }

    public final double getStickerClickSuportAdChannelsFlowVal() {
        return this.stickerClickSuportAdChannelsFlowVal;
    }

    public final List<AdItem> getStickerClickSuportAdChannelsList() {
        return (List<AdItem>) this.stickerClickSuportAdChannelsList;
    }

    public final List<AdItem> getStudioAdList() {
        return (List<AdItem>) this.studioAdList;
    }

    public final List<AdItem> getToolNativeAccSuportAdChannelsList() {
        return (List<AdItem>) this.toolNativeAccSuportAdChannelsList;
    }

    public final int getVideotoauaudio_switch_ad_status() {
        return this.videotoauaudio_switch_ad_status;
    }

    public final int getVideotoauaudio_switch_ad_status_number() {
        return this.videotoauaudio_switch_ad_status_number;
    }

    /**
     * Null after parseShuffleInfo; use parsWarmOpenAppAdsChannel to read this list from JSON.
     */
    public final List<AdItem> getWarmStartScreenAccSuportAdChannelsList() {
        return (List<AdItem>) this.warmStartScreenAccSuportAdChannelsList;
    }

    public final int getWarmboot_start_ad_status() {
        return this.warmboot_start_ad_status;
    }

    /**
     * True only when buying_user_status is exactly 1. For example, 0 (the value when the key is
     * missing) and 2 both give false.
     */
    public final boolean isOpenInstallReferrer() {
        return this.buying_user_status == 1;
    }

    /**
     * This setter and every list setter below store the given reference as is, null included, with
     * no copy or emptiness check. Unlike setAdList, a non-null empty list can be stored this way.
     */
    public final void setAppFeaturedSuportAdChannelsList(List<? extends AdItem> appFeaturedSuportAdChannelsList) {
        this.appFeaturedSuportAdChannelsList = appFeaturedSuportAdChannelsList;
    }

    public final void setApp_featured_status(String app_featured_status) {
        this.app_featured_status = app_featured_status;
    }

    public final void setBatch_ad_status(int batch_ad_status) {
        this.batch_ad_status = batch_ad_status;
    }

    public final void setBatch_ad_status_number(int batch_ad_status_number) {
        this.batch_ad_status_number = batch_ad_status_number;
    }

    /**
     * Changes what isOpenInstallReferrer returns.
     */
    public final void setBuying_user_status(int buying_user_status) {
        this.buying_user_status = buying_user_status;
    }

    public final void setChargLockAppFeaturedSuportAdChannelsList(List<? extends AdItem> chargLockAppFeaturedSuportAdChannelsList) {
        this.chargLockAppFeaturedSuportAdChannelsList = chargLockAppFeaturedSuportAdChannelsList;
    }

    public final void setCharglock_ad_status(int charglock_ad_status) {
        this.charglock_ad_status = charglock_ad_status;
    }

    public final void setCharglock_app_featured_status(int charglock_app_featured_status) {
        this.charglock_app_featured_status = charglock_app_featured_status;
    }

    public final void setCharglock_checkbox_status(int charglock_checkbox_status) {
        this.charglock_checkbox_status = charglock_checkbox_status;
    }

    public final void setCharglock_country_status(int charglock_country_status) {
        this.charglock_country_status = charglock_country_status;
    }

    public final void setColdboot_start_ad_status(int coldboot_start_ad_status) {
        this.coldboot_start_ad_status = coldboot_start_ad_status;
    }

    /**
     * Overrides the initial value of 1 or the parsed value.
     */
    public final void setColdboot_start_ad_status_number(int coldboot_start_ad_status_number) {
        this.coldboot_start_ad_status_number = coldboot_start_ad_status_number;
    }

    public final void setExitAdList(List<? extends AdItem> exitAdList) {
        this.exitAdList = exitAdList;
    }

    public final void setExitappChooseStatus(int exitappChooseStatus) {
        this.exitappChooseStatus = exitappChooseStatus;
    }

    public final void setExportResultScreenAccSuportAdChannelsList(List<? extends AdItem> exportResultScreenAccSuportAdChannelsList) {
        this.exportResultScreenAccSuportAdChannelsList = exportResultScreenAccSuportAdChannelsList;
    }

    public final void setExport_done_ad_status(int export_done_ad_status) {
        this.export_done_ad_status = export_done_ad_status;
    }

    public final void setExport_done_ad_status_number(int export_done_ad_status_number) {
        this.export_done_ad_status_number = export_done_ad_status_number;
    }

    public final void setExport_done_back_ad_status(int export_done_back_ad_status) {
        this.export_done_back_ad_status = export_done_back_ad_status;
    }

    public final void setExport_done_back_ad_status_number(int export_done_back_ad_status_number) {
        this.export_done_back_ad_status_number = export_done_back_ad_status_number;
    }

    public final void setExportingSuportAdChannelsList(List<? extends AdItem> exportingSuportAdChannelsList) {
        this.exportingSuportAdChannelsList = exportingSuportAdChannelsList;
    }

    public final void setFive_high_praise_status(int five_high_praise_status) {
        this.five_high_praise_status = five_high_praise_status;
    }

    public final void setGifIncentiveSuportAdChannels(List<? extends AdItem> gifIncentiveSuportAdChannels) {
        this.gifIncentiveSuportAdChannels = gifIncentiveSuportAdChannels;
    }

    /**
     * Accepts any int. parseShuffleInfo passes 0 when the key is absent.
     */
    public final void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public final void setHomepage_ad_status(int homepage_ad_status) {
        this.homepage_ad_status = homepage_ad_status;
    }

    public final void setHomepage_ad_status_number(int homepage_ad_status_number) {
        this.homepage_ad_status_number = homepage_ad_status_number;
    }

    public final void setIncentive1080pSuportAdChannels(List<? extends AdItem> incentive1080pSuportAdChannels) {
        this.incentive1080pSuportAdChannels = incentive1080pSuportAdChannels;
    }

    public final void setIncentiveAdList(List<? extends AdItem> incentiveAdList) {
        this.incentiveAdList = incentiveAdList;
    }

    public final void setIncentiveScreenAccSuportAdChannelsList(List<? extends AdItem> incentiveScreenAccSuportAdChannelsList) {
        this.incentiveScreenAccSuportAdChannelsList = incentiveScreenAccSuportAdChannelsList;
    }

    public final void setLockAdList(List<? extends AdItem> lockAdList) {
        this.lockAdList = lockAdList;
    }

    public final void setLockIncentiveAdList(List<? extends AdItem> lockIncentiveAdList) {
        this.lockIncentiveAdList = lockIncentiveAdList;
    }

    public final void setMMainAdList(List<? extends AdItem> mMainAdList) {
        this.mMainAdList = mMainAdList;
    }

    public final void setMainBannerSuportAdChannelsList(List<? extends AdItem> mainBannerSuportAdChannelsList) {
        this.mainBannerSuportAdChannelsList = mainBannerSuportAdChannelsList;
    }

    public final void setMaterialIncentiveStoreAdList(List<? extends AdItem> materialIncentiveStoreAdList) {
        this.materialIncentiveStoreAdList = materialIncentiveStoreAdList;
    }

    public final void setMaterialListStoreAdList(List<? extends AdItem> materialListStoreAdList) {
        this.materialListStoreAdList = materialListStoreAdList;
    }

    public final void setMaterialStoreAdList(List<? extends AdItem> materialStoreAdList) {
        this.materialStoreAdList = materialStoreAdList;
    }

    public final void setMaterialpro_status(String materialpro_status) {
        this.materialpro_status = materialpro_status;
    }

    public final void setMosaicsIncentiveSuportAdChannels(List<? extends AdItem> mosaicsIncentiveSuportAdChannels) {
        this.mosaicsIncentiveSuportAdChannels = mosaicsIncentiveSuportAdChannels;
    }

    public final void setOpen_switch_ad_status(int open_switch_ad_status) {
        this.open_switch_ad_status = open_switch_ad_status;
    }

    public final void setOrdinaryForever(String ordinaryForever) {
        this.ordinaryForever = ordinaryForever;
    }

    public final void setOrdinaryMonth(String ordinaryMonth) {
        this.ordinaryMonth = ordinaryMonth;
    }

    public final void setOrdinaryWeek(String ordinaryWeek) {
        this.ordinaryWeek = ordinaryWeek;
    }

    public final void setOrdinaryYear(String ordinaryYear) {
        this.ordinaryYear = ordinaryYear;
    }

    public final void setPlayScreenAccSuportAdChannelsList(List<? extends AdItem> playScreenAccSuportAdChannelsList) {
        this.playScreenAccSuportAdChannelsList = playScreenAccSuportAdChannelsList;
    }

    public final void setRecordCompleteAccSuportAdChannelsList(List<? extends AdItem> recordCompleteAccSuportAdChannelsList) {
        this.recordCompleteAccSuportAdChannelsList = recordCompleteAccSuportAdChannelsList;
    }

    public final void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public final void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public final void setRetain_window_status(int retain_window_status) {
        this.retain_window_status = retain_window_status;
    }

    public final void setShareAdList(List<? extends AdItem> shareAdList) {
        this.shareAdList = shareAdList;
    }

    public final void setShootMaterialIncentiveSuportAdChannels(List<? extends AdItem> shootMaterialIncentiveSuportAdChannels) {
        this.shootMaterialIncentiveSuportAdChannels = shootMaterialIncentiveSuportAdChannels;
    }

    public final void setShootResultIncentiveSuportAdChannelsList(List<? extends AdItem> shootResultIncentiveSuportAdChannelsList) {
        this.shootResultIncentiveSuportAdChannelsList = shootResultIncentiveSuportAdChannelsList;
    }

    public final void setSlotMachineAccSuportAdChannelsList(List<? extends AdItem> slotMachineAccSuportAdChannelsList) {
        this.slotMachineAccSuportAdChannelsList = slotMachineAccSuportAdChannelsList;
    }

    public final void setStartScreenAccSuportAdChannelsList(List<? extends AdItem> startScreenAccSuportAdChannelsList) {
        this.startScreenAccSuportAdChannelsList = startScreenAccSuportAdChannelsList;
    }

    public final void setStickerAdList(List<? extends AdItem> stickerAdList) {
        this.stickerAdList = stickerAdList;
    }

    /**
     * Not set by parseShuffleInfo, so it reads 0.0 until this setter is called.
     */
    public final void setStickerClickSuportAdChannelsFlowVal(double stickerClickSuportAdChannelsFlowVal) {
        this.stickerClickSuportAdChannelsFlowVal = stickerClickSuportAdChannelsFlowVal;
    }

    public final void setStickerClickSuportAdChannelsList(List<? extends AdItem> stickerClickSuportAdChannelsList) {
        this.stickerClickSuportAdChannelsList = stickerClickSuportAdChannelsList;
    }

    public final void setStudioAdList(List<? extends AdItem> studioAdList) {
        this.studioAdList = studioAdList;
    }

    public final void setToolNativeAccSuportAdChannelsList(List<? extends AdItem> toolNativeAccSuportAdChannelsList) {
        this.toolNativeAccSuportAdChannelsList = toolNativeAccSuportAdChannelsList;
    }

    public final void setVideotoauaudio_switch_ad_status(int videotoauaudio_switch_ad_status) {
        this.videotoauaudio_switch_ad_status = videotoauaudio_switch_ad_status;
    }

    public final void setVideotoauaudio_switch_ad_status_number(int videotoauaudio_switch_ad_status_number) {
        this.videotoauaudio_switch_ad_status_number = videotoauaudio_switch_ad_status_number;
    }

    /**
     * The only shown way to fill the warm-start list on an instance.
     */
    public final void setWarmStartScreenAccSuportAdChannelsList(List<? extends AdItem> warmStartScreenAccSuportAdChannelsList) {
        this.warmStartScreenAccSuportAdChannelsList = warmStartScreenAccSuportAdChannelsList;
    }

    public final void setWarmboot_start_ad_status(int warmboot_start_ad_status) {
        this.warmboot_start_ad_status = warmboot_start_ad_status;
    }

    /**
     * Static entry point that forwards to the shared Companion. It throws JSONException when the
     * start-screen value is not an array of objects.
     */
    public static final List<AdItem> parsOpenAppAdsChannel(JSONObject jsonObject) throws JSONException {
        Companion companion = Companion;
        return companion.parsOpenAppAdsChannel(jsonObject);
    }

    /**
     * Static form of the warm-start reader. The result is only returned and is not attached to any
     * ShuffleAdResponse.
     */
    public static final List<AdItem> parsWarmOpenAppAdsChannel(JSONObject jsonObject) throws JSONException {
        Companion companion = Companion;
        return companion.parsWarmOpenAppAdsChannel(jsonObject);
    }

    /**
     * Static entry point for full parsing. It never throws for bad input; it returns null or a
     * possibly partial response instead.
     */
    public static final ShuffleAdResponse parseShuffleInfo(String jsonStr) {
        Companion companion = Companion;
        return companion.parseShuffleInfo(jsonStr);
    }
}
