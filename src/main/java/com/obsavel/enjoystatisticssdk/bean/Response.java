package com.obsavel.enjoystatisticssdk.bean;

/** Reply of the statistics server; retCode 1 means success. */
public class Response {
    /**
     * Defaults to 0 when never filled, which does not count as success.
     */
    private int retCode;

    public int getRetCode() {
        return retCode;
    }
}
