/*
 * Holds the process-wide network settings that EnBaseRemoteRequest reads each time it builds an
 * OkHttpClient and Retrofit: the base URL, log level, retry flag and three timeouts. They live in
 * static fields behind the single INSTANCE, so every request object shares them. The download-info
 * getters pass straight through to EnNetData.
 */
package com.obsavel.libenjoynet;

import com.obsavel.libenjoynet.data.EnDownloadInfo;
import com.obsavel.libenjoynet.data.EnNetData;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import log.BaseManager;
import log.LogCategory;

public final class EnNetManager extends BaseManager {
    public final static  EnNetManager INSTANCE = new EnNetManager();
    /** The category the Kotlin request classes log under, read as EnNetManager.logCategory. */
    public static final LogCategory logCategory = LogCategory.LC_NET;

    /**
     * Starts null; it must be set, ending in a slash, before an EnBaseRemoteRequest is
     * constructed, or construction throws.
     */
    private static String baseUrl;
    private static EnNetLogLevel logLevel = EnNetLogLevel.NONE;
    private static boolean retryOnConnectionFailure = true;
    /**
     * Timeouts are in seconds, the unit EnBaseRemoteRequest passes to OkHttp.
     */
    private static long readTimeout = 10;
    private static long writeTimeout = 10;
    private static long connectTimeout = 10;

    private EnNetManager() {}

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final void setBaseUrl(String value) {
        baseUrl = value;
    }

    @Override
    public LogCategory giveLogCategory() {
        return LogCategory.LC_NET;
    }

    public final EnNetLogLevel getLogLevel() {
        return logLevel;
    }

    public final void setLogLevel(EnNetLogLevel value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Keeps the inherited showLog flag in step with the level: NONE turns logging off and any
        // other level turns it on, and EnBaseRemoteRequest checks that flag before adding a
        // logging interceptor.
        setShowLog(  value == EnNetLogLevel.NONE ? false : true);
        logLevel = value;
    }

    public final boolean getRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public final void setRetryOnConnectionFailure(boolean value) {
        retryOnConnectionFailure = value;
    }

    public final long getReadTimeout() {
        return readTimeout;
    }

    public final void setReadTimeout(long value) {
        readTimeout = value;
    }

    public final long getWriteTimeout()
    {
        return writeTimeout;
    }


    public final void setWriteTimeout(long value) {
        writeTimeout = value;
    }

    public final long getConnectTimeout() {
        return connectTimeout;
    }

    public final void setConnectTimeout(long value) {
        connectTimeout = value;
    }

    public final EnDownloadInfo getDownloadInfo(String url) {
        // Rejects a null url with an exception before the lookup in EnNetData.
        Intrinsics.checkNotNullParameter(url, "url");
        return EnNetData.INSTANCE.getDownloadInfo(url);
    }

    public final Map<String, EnDownloadInfo> getDownloadInfo() {
        return EnNetData.INSTANCE.getDownloadCache();
    }
}
