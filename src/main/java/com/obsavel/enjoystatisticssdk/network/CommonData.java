/*
 * Holds app and device attributes in one eagerly created instance, which NetExecutor reads for the
 * User-Agent and the x-uuid, x-userid and x-openid headers. loadData looks up the device UUID in
 * several places, in order. It checks MmkvStore under a key scoped to the server version, then the
 * unscoped MmkvStore entry, then a _data_id.txt file on external storage. It then writes back
 * whichever copy is missing. Package name must be set before loadData, because the file path
 * includes it. setStartTime should precede updateEndTime so the stored duration is measured from
 * session start.
 */
package com.obsavel.enjoystatisticssdk.network;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.utils.DeviceUtils;
import com.obsavel.enjoystatisticssdk.utils.Logger;
import com.obsavel.enjoystatisticssdk.utils.MmkvStore;

import java.io.File;
import java.util.Locale;

public class CommonData {

    private long startTime;

    //包名
    private String packageName;

    //版本信息
    private String appVersion;

    private String deviceUuid = "";

    private String androidId = "";

    private String channel;

    private String lang;

    //手机版本
    private String osVersion;

    //手机型号
    private String phoneModel;

    //生产手机的品牌
    private String phoneBrand;

    private boolean enabled = false;

    private static CommonData instance = new CommonData();

    private String userId = "";

    private String openId = "";

    public static CommonData getInstance() {
        return instance;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    /**
     * String concatenation turns unset fields into "null"; with channel "gp", package "com.x" and
     * version "1.0" on Android 13 this yields "gp/com.x/1.0 (Linux; U; Android 13; MODEL/BRAND)".
     */
    public String getHttpUserAgent() {
        return channel + "/" + packageName + "/" + appVersion + " (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + "/" + Build.BRAND + ")";
    }

    public String getLang() {
        return lang;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void loadData(Context ctx) {

        // The server version from EnjoyStaInternal, not the app version, scopes both the MmkvStore
        // key and the file name below.
        String versionName = String.valueOf(EnjoyStaInternal.getInstance().getServerVersion());

        String localMmkvDeviceId = MmkvStore.getDeviceUuidFor(versionName);

        if (TextUtils.isEmpty(localMmkvDeviceId)) {
            localMmkvDeviceId = MmkvStore.getDeviceUuid();
        }
        if (TextUtils.isEmpty(localMmkvDeviceId)) {
            String readFileLocalDeviceId;
            // The relative path is joined to whichever storage root is read below.
            String fileName = ".videoshowsta/" + CommonData.getInstance().getPackageName() + "/" + versionName + "_data_id.txt";

            // Without READ_EXTERNAL_STORAGE, no file is read and the id stays empty.
            if (!DeviceUtils.hasPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                readFileLocalDeviceId = "";
            } else {
                // On API 29 and above the app-specific external directory is tried first; an empty
                // result then falls through to the shared storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File dataPath = ctx.getExternalFilesDir(null);
                    if (dataPath != null) {
                        readFileLocalDeviceId = DeviceUtils.readFile(dataPath.getAbsolutePath(), fileName);
                    } else {
                        readFileLocalDeviceId = "";
                    }
                } else {
                    readFileLocalDeviceId = "";
                }
                if (TextUtils.isEmpty(readFileLocalDeviceId)) {
                    readFileLocalDeviceId = DeviceUtils.readFile(Environment.getExternalStorageDirectory().getAbsolutePath(),
                            fileName);
                }
            }

            // A recovered id is cached under the versioned key, so the next launch finds it in
            // MmkvStore without touching files.
            if (!TextUtils.isEmpty(readFileLocalDeviceId)) {
                localMmkvDeviceId = readFileLocalDeviceId;
                MmkvStore.setDeviceUuidFor(versionName, localMmkvDeviceId);
            }
        } else {
            //本地有id，检查文件中的数据
            boolean fileExist = false;
            // Without WRITE_EXTERNAL_STORAGE, fileExist stays false and saveDeviceUuid is still
            // called with the stored id.
            if (!DeviceUtils.hasPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                fileExist = false;
            } else {
                String versionNameFile = String.valueOf(EnjoyStaInternal.getInstance().getServerVersion());
                final String pkg = CommonData.getInstance().getPackageName();
                // The write check uses DeviceUtils.getStorageDir rather than the roots used for
                // reading.
                String fileName = DeviceUtils.getStorageDir(ctx)
                        + File.separator + ".videoshowsta/" + pkg + "/" + versionNameFile + "_data_id.txt";
                File file = new File(fileName);
                fileExist = file.exists();
            }

            if (!fileExist) {
                DeviceUtils.saveDeviceUuid(ctx, localMmkvDeviceId);
            }

        }

        // No new UUID is generated here, so deviceUuid stays "" when every source was empty; the
        // log below reports that case.
        deviceUuid = localMmkvDeviceId;
        androidId = MmkvStore.getDeviceAndroidId();
        // When MmkvStore has no stored Android ID, DeviceUtils derives one from the Context.
        if (androidId.equals("")) {
            androidId = DeviceUtils.createUuidFromAndroidId(ctx);
        }
        if (TextUtils.isEmpty(deviceUuid)) {
            Logger.logError("uuid is empty，please check it");
        }
        // Produces, for example, "en-US"; a locale without a country gives "en-".
        lang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        osVersion = Build.VERSION.RELEASE;
        phoneModel = Build.MODEL;
        phoneBrand = Build.BRAND;

        Logger.logError("uuid is " + deviceUuid + "  lang：" + lang);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Seconds since the epoch, the same unit updateEndTime subtracts from.
     */
    public void setStartTime() {
        this.startTime = System.currentTimeMillis() / 1000;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void updateCurrentEndTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        updateEndTime(currentTime);
    }

    /**
     * Stores the duration in seconds: start 1000 and end 1060 store 60. If setStartTime was never
     * called, startTime is 0 and the whole epoch value is stored.
     */
    public void updateEndTime(long endTime) {
        MmkvStore.setAppDuration(endTime - startTime);
    }
}
