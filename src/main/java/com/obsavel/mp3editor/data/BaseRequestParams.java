/*
 * Holds the common fields sent with each request, all as strings: package, UUID, channel, OS type,
 * app version, version name and code, language, phone model, OS version and request id. Every
 * getter and setter is final, so subclasses add their own fields and override only toString, which
 * they chain onto this one. Nothing is validated or derived, and every field except osType stays
 * null until it is set.
 */
package com.obsavel.mp3editor.data;


/**
 * 请求参数基类
 * <p>
 * pkgName	String	包名
 * uuId	String	UUID
 * versionCode	String	版本号
 * channelName	String	渠道名
 */
public class BaseRequestParams {

    /**
     * 包名
     */
    private String pkgName;

    /**
     * uuid
     */
    private String uuId;

    /**
     * 渠道名
     */
    private String channelName;

    /**
     * This is the only field with a non-null default. The value "1" is kept until setOsType
     * replaces it, and toString wraps it in single quotes.
     */
    private String osType = "1";

    /**
     * app版本
     */
    private String appVersion;

    /**
     * Kept apart from appVersion and versionCode; none of the three is filled from another.
     */
    private String versionName;

    private String versionCode;

    /**
     * 系统语言
     */
    private String lang;

    /**
     * 手机型号
     */
    private String phoneModel;

    /**
     * 操作系统版本号
     */
    private String osVersion;
    /**
     * Null until setRequestId is called; nothing in this class generates a value for it.
     */
    private String requestId;

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getLang() {
        return this.lang;
    }

    public final String getOsType() {
        return this.osType;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final String getPhoneModel() {
        return this.phoneModel;
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final String getUuId() {
        return this.uuId;
    }

    public final String getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final void setOsType(String osType) {
        this.osType = osType;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Fields print in a fixed order, with null shown as "null". With only the defaults the
        // result is RequestParams(pkgName=null, uuId=null, channelName=null, osType='1',
        // appVersion=null, ..., requestId=null).
        StringBuilder builder = new StringBuilder("RequestParams(pkgName=");
        builder.append(this.pkgName);
        builder.append(", uuId=");
        builder.append(this.uuId);
        builder.append(", ");
        builder.append("channelName=");
        builder.append(this.channelName);
        builder.append(", osType='");
        builder.append(this.osType);
        builder.append("', appVersion=");
        builder.append(this.appVersion);
        builder.append(", versionName=");
        builder.append(this.versionName);
        builder.append(", versionCode=");
        builder.append(this.versionCode);
        builder.append(", lang=");
        builder.append(this.lang);
        builder.append(", ");
        builder.append("phoneModel=");
        builder.append(this.phoneModel);
        builder.append(", ");
        builder.append("osVersion=");
        builder.append(this.osVersion);
        builder.append(", requestId=");
        builder.append(this.requestId);
        builder.append(')');
        return builder.toString();
    }
}
