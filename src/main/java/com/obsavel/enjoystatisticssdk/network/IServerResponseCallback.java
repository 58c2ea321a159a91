package com.obsavel.enjoystatisticssdk.network;

/** Outcome of one report: the server's body on retCode 1, else the HTTP code and message. */
public interface IServerResponseCallback {
    /**
     * body is the raw server text, not a parsed Response.
     */
    void onSuccess(String body);

    void onError(int responseCode, String errorMsg);
}
