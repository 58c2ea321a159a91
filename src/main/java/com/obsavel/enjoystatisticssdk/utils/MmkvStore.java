/*
 * Keeps SDK state in one MMKV instance shared through static fields: queued event data, app
 * duration, device ids, install-referrer data and one-shot flags. init must run before anything
 * else. Until it succeeds mmkv stays null, every getter returns its default (empty string, 0,
 * false or an empty list) and every setter does nothing. During init, data from a
 * SharedPreferences file of the same name is copied in and that file is cleared.
 */
package com.obsavel.enjoystatisticssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 MMKV 的持久化存储
 */
public final class MmkvStore {

    /**
     * Null until init loads the native library and opens the store, and reassigned on each init
     * call.
     */
    private static MMKV mmkv;
    private static int processMode = 1;
    private static String mmkvId = "";

    public static void init(final Context context, int version) {

        // The store id includes version, so each version value opens a separate store and prefs
        // file; version 3 gives "enjoy_statistics3".
        mmkvId = "enjoy_statistics" + version;
        try {
            // Stores live under the app's private files directory, and native libraries are loaded
            // through ReLinker. An exception here returns early and leaves mmkv as it was, which
            // is null on a first call.
            MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv",
                    new MMKV.LibLoader() {
                        @Override
                        public void loadLibrary(String name) {
                            Logger.logInfo("重新加载库：" + name);
                            ReLinker.loadLibrary(context, name);
                        }
                    }, MMKVLogLevel.LevelDebug);
        } catch (Exception e) {
            Logger.logInfo("mmkv相关库加载失败：" + mmkvId);
            return;
        }

        mmkv = MMKV.mmkvWithID(mmkvId, processMode);
        if (Logger.isDebug()) {
            Logger.logInfo("mmkv初始化完成：" + MMKV.getRootDir());
        }
        if (mmkv != null) {
            String mmkvIdCopy = mmkv.mmapID();
            // 做导入
            boolean mmkvImported = false;
            String mmkvImportKey = "imported_data_" + mmkvIdCopy;
            mmkvImported = mmkv.decodeBool(mmkvImportKey, false);
            if (mmkvImported) {
                Logger.logInfo("sp中的数据已经导入过了");
                return;
            }
            // The prefs file shares the store's mmap ID. It is cleared with a synchronous commit
            // after the import, so a later init has nothing left to copy from it.
            SharedPreferences sp = context.getSharedPreferences(mmkvIdCopy, Context.MODE_PRIVATE);
            if (sp != null) {
                mmkv.importFromSharedPreferences(sp);
                if (Logger.isDebug()) {
                    Logger.logInfo("导入后的键值对条数：" + mmkv.count() + "  占用空间大小：" + mmkv.totalSize());
                }
                // 清理掉原来的数据
                Logger.logInfo("清理sp中的数据");
                sp.edit().clear().commit();
            }
        }
    }

    /**
     * Event data is kept as a single JSON array string. An empty or unparsable value yields an
     * empty list through JsonUtils.listFromJson.
     */
    public static List<EnjoyStaInternal.EventData> getEventData() {
        if (mmkv == null) {
            return new ArrayList<>();
        }
        String eventJson = mmkv.decodeString("event_datas", "");
        return JsonUtils.listFromJson(eventJson, EnjoyStaInternal.EventData.class);
    }

    /**
     * Replaces the whole stored array with the given list, so callers must pass the full queue and
     * not just the new events.
     */
    public static void saveEventData(List<EnjoyStaInternal.EventData> eventDataList) {
        if (mmkv == null) {
            return;
        }
        String newJson = JsonUtils.toJson(eventDataList);
        mmkv.encode("event_datas", newJson);
    }

    public static void clearEventData() {
        if (mmkv == null) {
            return;
        }
        // An empty string, not a removed key, marks the queue as empty; getEventData reads it back
        // as an empty list.
        mmkv.encode("event_datas", "");
    }

    public static void setAppDuration(long appDuration) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode("app_duration", appDuration);
    }

    public static long getAppDuration() {
        if (mmkv == null) {
            return 0L;
        }
        return mmkv.decodeLong("app_duration", 0L);
    }

    /**
     * key is appended to the "device_uuid_" prefix. saveDeviceUuid passes the server version, so
     * "3" reads "device_uuid_3".
     */
    public static String getDeviceUuidFor(String key) {
        if (mmkv == null) {
            return "";
        }
        String deviceUuid = "";
        deviceUuid = mmkv.decodeString("device_uuid_" + key, "");
        return deviceUuid;
    }

    public static String getDeviceAndroidId() {
        if (mmkv == null) {
            return "";
        }
        String androidId = "";
        androidId = mmkv.decodeString("device_android_id", "");
        return androidId;
    }

    public static String getInstallReferrer() {
        if (mmkv == null) {
            return "";
        }
        String referrer = "";
        referrer = mmkv.decodeString("get_install_referrer", "");
        return referrer;
    }

    public static void setDeviceUuidFor(String key, String deviceUuid) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode("device_uuid_" + key, deviceUuid);
    }

    /**
     * Reads the unsuffixed "device_uuid" key, which is separate from the keys written by
     * setDeviceUuidFor.
     */
    public static String getDeviceUuid() {
        String deviceUuid = "";
        if (mmkv == null) {
            return deviceUuid;
        }
        deviceUuid = mmkv.decodeString("device_uuid", "");
        return deviceUuid;
    }

    public static boolean isGpInstallReferrerDone() {
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool("gp_install_referrer", false);
    }

    public static void setGpInstallReferrerDone() {
        if (mmkv == null) {
            return;
        }
        mmkv.encode("gp_install_referrer", true);
    }

    public static boolean isUuidCreated() {
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool("is_create_uuid", false);
    }

    public static boolean isDeviceRegisterSuccess() {
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool("device_register_success", false);
    }

    /**
     * The flag is kept per device uuid, so a new uuid starts as not uploaded.
     */
    public static boolean isGpHistoryUploaded(String devicUuid) {
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool("gp_history_upload_" + devicUuid, false);
    }

    public static void setDeviceAndroidId(String deviceAndroidId) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode("device_android_id", deviceAndroidId);
    }

    /**
     * Set by createDeviceUuid after a new id is stored. Nothing in this class resets it.
     */
    public static void setUuidCreated() {
        if (mmkv == null) {
            return;
        }
        mmkv.encode("is_create_uuid", true);
    }

    public static void setDeviceRegisterSuccess() {
        if (mmkv == null) {
            return;
        }
        mmkv.encode("device_register_success", true);
    }

    public static void setGpHistoryUploaded(String deviceUuid) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode("gp_history_upload_" + deviceUuid, true);
    }

}
