/*
 * Endpoint paths for server calls; they start with '/', so NetExecutor.resolveUrl appends them
 * directly to the base URL, and most already carry "?osType=1", so GET parameters are appended
 * with '&'.
 */
package com.obsavel.enjoystatisticssdk.bean;

public interface RequestUrl {
    //网络请求地址
    String UrlPlayInstallReferrer = "/clientDevice/upDeviceUtmSource.html?osType=1";

    String UrlGetServerParamInfo = "/clientDevice/getServerParamInfo.html?osType=1";

    String UrlActiveDeviceReport = "/clientDevice/activeDeviceReport.html?osType=1";

    String UrlRegisterNewDevice = "/clientDevice/registerNewDevice.html?osType=1";

    String UrlEventDataReport = "/clientEvent/eventDataReport.html?osType=1";

    String UrlPurchaseReport = "/googlePay/purchaseReport.html";

    String UrlPurchaseHistoryRecordReport = "/googlePay/purchaseHistoryRecordReport.html";
}
