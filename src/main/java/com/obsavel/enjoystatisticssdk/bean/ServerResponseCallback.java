package com.obsavel.enjoystatisticssdk.bean;

import com.obsavel.enjoystatisticssdk.network.IServerResponseCallback;
import com.obsavel.enjoystatisticssdk.utils.Logger;

/** A report callback that logs the outcome; subclasses add what the report needs. */
public class ServerResponseCallback implements IServerResponseCallback {
    @Override
    public void onSuccess(String body) {
        // The body is logged whole and not parsed; subclasses override to read it.
        Logger.logInfo("server response: " + body);
    }

    @Override
    public void onError(int responseCode, String errorMsg) {
        Logger.logError("server error " + responseCode + ": " + errorMsg);
    }
}
