package com.obsavel.enjoystatisticssdk.bean;

/** Reply to a device registration, with the uuid the server gave the device. */
public class RegisterDeviceResponse extends Response {
    /**
     * No setter, so it stays null unless filled when the reply is parsed.
     */
    private String uuId;

    public String getUuId() {
        return uuId;
    }
}
