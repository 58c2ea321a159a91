/*
 * Reads and writes small text files on external storage and creates the device identifiers the SDK
 * keeps. createDeviceUuid builds a date-prefixed id and stores it in MMKV under the current server
 * version. On a background thread it also mirrors the id into a file under the storage directory.
 * createUuidFromAndroidId derives a UUID from the platform Android ID and stores it in MMKV.
 * writeFile relies on hasPermission and getStorageDir, which both branch on API 29.
 */
package com.obsavel.enjoystatisticssdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.network.CommonData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class DeviceUtils {
    /**
     * Returns the file content decoded as UTF-8. It returns an empty string when the file does not
     * exist or any exception occurs while reading.
     */
    public static String readFile(String filePath, String fileName) {
        String content = "";
        try {
            String filePathAll = filePath + File.separator + fileName;
            File file = new File(filePathAll);
            if (Logger.isDebug()) {
                Logger.logInfo("file path:" + file.getPath());
            }
            if (!file.exists()) {
                return "";
            }
            FileInputStream fin = new FileInputStream(file);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            fin.close();
            content = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Writes content as UTF-8 into <storage dir>/<dirPath>/<fileName>, replacing any earlier
     * content because the stream is opened without append. Returns false when the permission check
     * fails, the file cannot be created or writing throws. Returns true only after the writer is
     * flushed and closed.
     */
    public static boolean writeFile(Context context, String content, String dirPath, String fileName) {
        // 1.判断是否有读写内存卡的权限
        boolean hasPermission = hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!hasPermission) {
            return false;
        }
        // 2.获取内存卡上的路径
        String dirPathSD = getStorageDir(context);
        // 3.在指定目录写入内容
        File dir = new File(dirPathSD + File.separator + dirPath);// 存放文件的目录
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 设置文件名字
        String fileOutputName = dir.getAbsolutePath() + File.separator
                + fileName;
        File file = new File(fileOutputName);
        // 判断文件是否存在
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // createNewFile failures are only printed, so existence is checked again here before the
        // stream is opened.
        if (!file.exists()) {
            return false;
        }
        OutputStreamWriter os;
        try {
            os = new OutputStreamWriter(
                    new FileOutputStream(file),
                    "utf-8");
            os.write(content);
            os.flush();
            os.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * When the Android ID is readable, returns a name-based UUID derived from it, so the same ID
     * always yields the same value. An empty ID, one specific fixed ID value or any lookup
     * exception falls back to a random UUID. Either result is written to MMKV before it is
     * returned.
     */
    public static String createUuidFromAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)
                    || "9774d56d682e549c".equals(androidId)) {
                androidId = "";
            } else {
                androidId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                Logger.logDebug("createUuid-uuid:" + androidId);
            }
        } catch (Exception ex) {
            Logger.logError(ex.getMessage());
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = UUID.randomUUID().toString();
        }
        MmkvStore.setDeviceAndroidId(androidId);
        return androidId;
    }

    /**
     * 生成UUID
     */
    public static String createDeviceUuid(Context context) {
        String deviceUuid = "";
        // Formats today as yyyy-MM-dd, which DateUuidGenerator.createId accepts after stripping
        // the dashes.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateCurrent = dateFormatter.format(new Date(System.currentTimeMillis()));
        deviceUuid = DateUuidGenerator.createId(dateCurrent);
        // 保存uuid到mmkv里
        saveDeviceUuid(context, deviceUuid);
        // Each call produces a new random id. It is pushed into the shared CommonData, and the
        // created flag is set only after the id has been saved.
        CommonData.getInstance().setDeviceUuid(deviceUuid);
        MmkvStore.setUuidCreated();
        return deviceUuid;
    }

    /**
     * An empty id is ignored and returns an empty string. Otherwise the id is stored in MMKV at
     * once under a key suffixed with the server version. The file copy, <version>_data_id.txt
     * under .videoshowsta/<package name>, is written later on the shared executor. So this method
     * returns before the file exists, and a failed write is not reported.
     */
    public static String saveDeviceUuid(final Context context, final String deviceUuid) {
        if (TextUtils.isEmpty(deviceUuid)) {
            return "";
        }
        final String serverVersion = String.valueOf(EnjoyStaInternal.getInstance().getServerVersion());
        MmkvStore.setDeviceUuidFor(serverVersion, deviceUuid);
        ThreadPoolHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String packageName = CommonData.getInstance().getPackageName();
                writeFile(context, deviceUuid, ".videoshowsta/" + packageName, serverVersion + "_data_id.txt");
            }
        });
        return deviceUuid;
    }

    /**
     * A null context yields false. On API 29 and above it returns true without checking, so
     * writeFile goes ahead there. Below that it asks whether the caller or this app holds
     * permName.
     */
    public static boolean hasPermission(Context context, String permName) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else {
            return context.checkCallingOrSelfPermission(permName) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * On API 29 and above it prefers the app-specific external files directory and falls back to
     * the shared external storage root when that is unavailable. Older versions always use the
     * shared root.
     */
    public static String getStorageDir(Context context) {
        String dirPathSD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                dirPathSD = externalFilesDir.getAbsolutePath();
            } else {
                dirPathSD = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            dirPathSD = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return dirPathSD;
    }

}
