/*
 * Collects app analytics and sends it to a stats server: device registration, active-device
 * reports, install-referrer data, Google Play purchase and purchase-history reports, and batched
 * custom events. One shared instance from getInstance is set up by init, which picks the server
 * URLs, fills CommonData with package, version and channel, restores cached events from MmkvStore
 * and fetches the advertising id on a separate thread. Most report methods build a string map and
 * hand it to event(). While CommonData has no device uuid, they park the map in pendingRequests
 * keyed by its path instead. The register-device success callback later replays the active-device,
 * referrer, purchase-history and purchase entries. Custom events collect in eventList and go out
 * once eventCacheCount is reached or on a forced flush, with the sending flag allowing one batch
 * in flight, and onActivityStopped persists the list.
 */
package com.obsavel.enjoystatisticssdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.obsavel.enjoystatisticssdk.utils.AdIdProvider;
import com.obsavel.enjoystatisticssdk.utils.DeviceUtils;
import com.obsavel.enjoystatisticssdk.utils.JsonUtils;
import com.obsavel.enjoystatisticssdk.utils.Logger;
import com.obsavel.enjoystatisticssdk.utils.MmkvStore;
import com.obsavel.enjoystatisticssdk.utils.ThreadPoolHolder;
import com.obsavel.enjoystatisticssdk.bean.FormatHistory;
import com.obsavel.enjoystatisticssdk.bean.ReferrerInfoBean;
import com.obsavel.enjoystatisticssdk.bean.ReferrerInfoListener;
import com.obsavel.enjoystatisticssdk.bean.RegisterDeviceResponse;
import com.obsavel.enjoystatisticssdk.bean.ServerResponseCallback;
import com.obsavel.enjoystatisticssdk.network.CommonData;
import com.obsavel.enjoystatisticssdk.network.IServerResponseCallback;
import com.obsavel.enjoystatisticssdk.network.NetExecutor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Single shared reporter built on EnjoySta; runEveryTime drives either registration or a forced
 * event flush, depending on whether registration has been recorded.
 */
public class EnjoyStaInternal extends EnjoySta {
    private static EnjoyStaInternal instance;
    /**
     * Local copy of the device uuid, used only when CommonData has none; filled by loadData,
     * DeviceUtils.createDeviceUuid or setUuid.
     */
    private String uuid;
    /**
     * Starts as VERSION_RELEASE_CN (3) until setServerVersion runs from init.
     */
    private int serverVersion = 3;
    /**
     * True while an event batch upload is in flight; cleared by the upload callbacks, or by
     * sendEventData when there is no uuid yet.
     */
    private boolean sending = false;
    /**
     * Pending custom events, guarded by synchronizing on the list itself; capped at maxEventCount
     * by dropping the oldest entries.
     */
    private List<EventData> eventList = new LinkedList<>();
    /**
     * Batch threshold: a non-forced flush waits until at least this many events are queued;
     * setEventCacheCount keeps it at 1 or more.
     */
    private int eventCacheCount = 5;
    private final int maxEventCount = 1000;
    /**
     * Prefix for the Google Pay endpoints, set by setServerVersion; it is also part of the
     * pendingRequests keys for purchase reports.
     */
    private String baseUrl = "";
    /**
     * Cleared after a successful active-device report, so later calls skip until
     * eventReportActiveDevice(true) sets it again.
     */
    private boolean activeReportNeeded = true;
    /**
     * Blocks active-device reports; starts true so nothing is sent before eventRegisterDevice, and
     * is true again while a register request is in flight.
     */
    private boolean registerPending = true;
    private String userPseudoId;
    /**
     * Filled asynchronously by init; register and referrer reports read whatever value is present
     * at that moment, possibly null.
     */
    private String deviceAdId;
    /**
     * Purchase type of the last history report; its success callback and the register replay use
     * it to set the uploaded flag.
     */
    private String productType;
    /**
     * Source-only int annotation listing the values accepted by setServerVersion.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SERVER_VERSION.VERSION_TEST, SERVER_VERSION.VERSION_RELEASE, SERVER_VERSION.VERSION_RELEASE_CN})
    public @interface SERVER_VERSION {
        int VERSION_RELEASE = 2;
        int VERSION_RELEASE_CN = 3;
        int VERSION_TEST = 1;
    }

    /**
     * One custom event: its id and the epoch-millisecond time it was recorded; lists of these are
     * serialized by JsonUtils and persisted by MmkvStore.
     */
    public static class EventData{
        private String eventId;
        private long time;

        public EventData(String eventId, long time) {
            this.eventId = eventId;
            this.time = time;
        }

        public String getEventId() {
            return eventId;
        }

        public long getTime() {
            return time;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    private EnjoyStaInternal() {
    }

    /**
     * Lazily creates the shared instance, checking null again inside the class lock so two racing
     * callers get the same object.
     */
    public static EnjoyStaInternal getInstance() {
        if (instance == null) {
            synchronized (EnjoyStaInternal.class) {
                if (instance == null) {
                    instance = new EnjoyStaInternal();
                }
            }
        }
        return instance;
    }

    public String getBasePath() {
        return ".videoshowsta/";
    }

    public int getServerVersion() {
        return serverVersion;
    }

    /**
     * 获取服务器后台设备uuid
     */
    public String getUuid(boolean isCreate) {
        // CommonData's uuid takes priority; the local field is only consulted when that is empty.
        String uuId = CommonData.getInstance().getDeviceUuid();
        if (!TextUtils.isEmpty(uuId)) {
            return uuId;
        }
        // Only with no local uuid: reload CommonData from storage and retry, then generate one
        // only if isCreate; with isCreate false the result can be empty or null.
        if (TextUtils.isEmpty(uuid)) {
            CommonData.getInstance().loadData(context);
            uuid = CommonData.getInstance().getDeviceUuid();
            if (TextUtils.isEmpty(uuid) && isCreate) {
                uuid = DeviceUtils.createDeviceUuid(context);
            }
        }
        return uuid;
    }

    /**
     * Sets up the SDK: server URLs first, then app identity and channel, restored events, start
     * time and request info, then the ad id lookup.
     */
    @Override
    public void init(final Context context, int version) {
        super.init(context, version);
        setServerVersion(version);

        // Package name and versionName come from PackageManager and the channel is fixed to
        // GOOGLEPLAY; any failure is only printed.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            setExtData(packageInfo.packageName, packageInfo.versionName, "");
            setRequestChannel("GOOGLEPLAY");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Restores persisted events, keeping only the newest maxEventCount: for 1200 stored,
        // subList(0, 200).clear() drops the 200 oldest, and the remaining 1000 are appended after
        // any events already in memory.
        synchronized (eventList) {
            List<EventData> listTemp = MmkvStore.getEventData();
            if (listTemp.size() > maxEventCount) {
                listTemp.subList(0, listTemp.size() - maxEventCount).clear();
            }
            eventList.addAll(listTemp);
        }
        CommonData.getInstance().setStartTime();
        initRequestCommonInfo();

        // Looked up once on its own thread; the field stays null until the lookup finishes, and
        // stays null if it throws.
        if (TextUtils.isEmpty(deviceAdId)) {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        deviceAdId = AdIdProvider.getAdId(EnjoyStaInternal.this.context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void getReferrerInfo(ReferrerInfoListener listener) {
    }

    public void eventGetServerInfo() {
        event("/clientDevice/getServerParamInfo.html?osType=1");
    }

    /**
     * Unlike eventReportPurchase, an empty uuid makes this return without queueing the report.
     */
    @Deprecated
    public void eventReportOrderInfo(String getId, String productId, String totalFee, String feeType, String transactionId, String payTime, String expiresDate, String openId, String paySoure) {
        String uuId = CommonData.getInstance().getDeviceUuid();
        if (TextUtils.isEmpty(uuId)) {
            Logger.logError("uuid is empty，please check it");
            return;
        }
        HashMap<String, String> logMap = new HashMap<>(5);
        logMap.put("uuId", uuId);
        logMap.put("productId", getId);
        logMap.put("totalFee", totalFee);
        logMap.put("feeType", feeType);
        logMap.put("transactionId", transactionId);
        logMap.put("payTime", payTime);
        logMap.put("expiresDate", expiresDate);
        logMap.put("productName", productId);
        logMap.put("openId", openId);
        event("/clientOrder/buyOrderGPReport.html?osType=1", logMap);
    }

    /**
     * google订单成功后,上报google订单信息
     *
     * @param orderId     google订单ID
     * @param productId   市场商品ID
     */
    public void eventReportPurchase(String orderId, String productId, long purchaseTime, String purchaseToken) {
        // Same report with an empty appsflyer id.
        eventReportPurchase(orderId, productId, purchaseTime, purchaseToken, "");
    }

    /**
     * Sends one Google Play purchase with app details from CommonData. Without a uuid, the map is
     * stored under the baseUrl-prefixed path, so only the latest queued purchase survives, and
     * registration success replays it.
     */
    public void eventReportPurchase(String orderId, String productId, long purchaseTime, String purchaseToken, String appsflyer_id) {
        if (Logger.isDebug()) {
            Logger.logInfo("orderId：" + orderId
                    + "productId：" + productId
                    + "purchaseTime：" + purchaseTime
                    + "purchaseToken：" + purchaseToken);
        }
        HashMap<String, String> logMap = new HashMap<>(5);
        logMap.put("orderId", orderId);
        logMap.put("productId", productId);
        logMap.put("purchaseTime", String.valueOf(purchaseTime));
        logMap.put("purchaseToken", purchaseToken);
        logMap.put("appsflyer_id", appsflyer_id);
        logMap.put("uuId", CommonData.getInstance().getDeviceUuid());
        logMap.put("channelname", CommonData.getInstance().getChannel());
        logMap.put("lang", CommonData.getInstance().getLang());
        logMap.put("versionName", CommonData.getInstance().getAppVersion());
        logMap.put("pkgName", CommonData.getInstance().getPackageName());
        // The same key is rebuilt from baseUrl in the register callback, so baseUrl must not
        // change in between.
        String path = baseUrl + "/googlePay/purchaseReport.html";
        if (TextUtils.isEmpty(CommonData.getInstance().getDeviceUuid())) {
            if (pendingRequests != null) {
                pendingRequests.put(path, logMap);
            }
            Logger.logError("uuid is empty，please check it");
            return;
        }
        event(path, logMap, new ServerResponseCallback() {
            @Override
            public void onError(int responseCode, String errorMsg) {
                super.onError(responseCode, errorMsg);
                Logger.logError("eventReportPurchase error! responseCode:" + responseCode + ",errorMsg:" + errorMsg);
            }

            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                // Sets the "subs" history flag that eventReportPurchaseHistory checks.
                MmkvStore.setGpHistoryUploaded("subs");
            }
        });
    }


    public void eventReportPurchaseHistory(List<FormatHistory> formatHistoryList, String typeOfPurchase, boolean isReport) {
        eventReportPurchaseHistory(formatHistoryList, typeOfPurchase, isReport, "");
    }

    /**
     * Ignores null or empty lists; a type already marked uploaded is skipped unless isReport asks
     * to send it again.
     */
    public void eventReportPurchaseHistory(List<FormatHistory> formatHistoryList, String typeOfPurchase, boolean isReport, String appsflyer_id) {
        if (formatHistoryList == null || formatHistoryList.isEmpty()) {
            return;
        }
        String historyData = JsonUtils.toJson(formatHistoryList);
        if (MmkvStore.isGpHistoryUploaded(typeOfPurchase) && !isReport) {
            // 已上报直接忽略，除非多次登录多次上报
            return;
        }
        // Stored on the instance for the callback and the register replay; a later call with
        // another type overwrites it.
        productType = typeOfPurchase;
        Logger.logInfo("历史订单数据：" + historyData);
        HashMap<String, String> logMap = new HashMap<>(5);
        logMap.put("purchaseHistoryData", historyData);
        // typeOfPurchase must be non-null; "inapp" maps to "1" and every other type to "2".
        logMap.put("productType", typeOfPurchase.equals("inapp") ? "1" : "2");
        logMap.put("appsflyer_id", appsflyer_id);
        logMap.put("uuId", CommonData.getInstance().getDeviceUuid());
        logMap.put("channelname", CommonData.getInstance().getChannel());
        logMap.put("lang", CommonData.getInstance().getLang());
        logMap.put("versionName", CommonData.getInstance().getAppVersion());
        logMap.put("pkgName", CommonData.getInstance().getPackageName());
        String path = baseUrl + "/googlePay/purchaseHistoryRecordReport.html";

        // Queued under the baseUrl-prefixed key; on register success it is sent and the flag for
        // productType is set without waiting for the response.
        if (TextUtils.isEmpty(CommonData.getInstance().getDeviceUuid())) {
            if (pendingRequests != null) {
                pendingRequests.put(path, logMap);
            }
            Logger.logError("uuid is empty，please check it");
            return;
        }
        event(path, logMap, new ServerResponseCallback() {
            @Override
            public void onError(int responseCode, String errorMsg) {
                super.onError(responseCode, errorMsg);
                Logger.logError("eventReportPurchaseHistory error! responseCode:" + responseCode + ",errorMsg:" + errorMsg);
            }

            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                MmkvStore.setGpHistoryUploaded(productType);
            }
        });
    }

    /**
     * 事件上报
     */
    public void eventReportNormal(String eventId) {
        // Empty or null ids are dropped without recording anything.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Appends under the list lock; at 1001 entries the oldest is removed, so the list stays at
        // 1000.
        synchronized (eventList) {
            eventList.add(new EventData(eventId, System.currentTimeMillis()));
            if (eventList.size() > maxEventCount) {
                eventList.remove(0);
            }
        }
        // Non-forced flush, so nothing is sent until eventCacheCount events are queued.
        flushEvents(CommonData.getInstance().getUserId(), false);
    }

    /**
     * Sends the whole list as JSON with user id and uuid; without a uuid it resets sending and
     * returns, leaving the events queued for a later flush.
     */
    private void sendEventData(String userId, List<EventData> eventDataList, ServerResponseCallback responseListener) {
        HashMap<String, String> logMap = new HashMap<>(5);
        logMap.put("userId", userId == null ? "" : userId);
        logMap.put("uuId", CommonData.getInstance().getDeviceUuid());
        logMap.put("eventData", JsonUtils.toJson(eventDataList));
        if (TextUtils.isEmpty(CommonData.getInstance().getDeviceUuid())) {
            if (pendingRequests != null) {
                pendingRequests.put("/googlePay/purchaseReport.html", logMap);
            }
            Logger.logError("uuid is empty，please check it");
            sending = false;
            return;
        }
        event("/clientEvent/eventDataReport.html?osType=1", logMap, responseListener);
    }

    /**
     * Sends queued events once the threshold is met or forceSend is set. With eventCacheCount 5
     * and 3 queued, a normal flush returns, while a forced one sends all 3. An empty list is never
     * sent, and the sending check is repeated inside the lock.
     */
    private void flushEvents(String userId, boolean forceSend) {
        Logger.logInfo("探针暂未上报条数：" + eventList.size());
        // Parsed as (size < eventCacheCount && !forceSend) || sending.
        if (eventList.size() < eventCacheCount && !forceSend || sending) {
            return;
        }
        if (eventList.size() == 0) {
            return;
        }
        synchronized (eventList) {
            if (sending) {
                return;
            }
            sending = true;
            // Records the last index sent: if 5 events go out (toIndex 4) and 2 arrive during the
            // upload, success removes indices 0 to 4 and keeps the 2 new ones.
            final int toIndex = eventList.size() - 1;
            if (Logger.isDebug()) {
                Logger.logInfo("探针上报数据：" + JsonUtils.toJson(eventList));
            }
            sendEventData(userId, eventList, new ServerResponseCallback() {
                @Override
                public void onError(int responseCode, String errorMsg) {
                    super.onError(responseCode, errorMsg);
                    Logger.logInfo("ERROR 探针暂未上报条数结果：" + eventList.size());
                    sending = false;
                }

                @Override
                public void onSuccess(String body) {
                    super.onSuccess(body);
                    // Clears the persisted copy and removes only the sent prefix from memory.
                    MmkvStore.clearEventData();
                    synchronized (eventList) {
                        removeEvents(eventList, toIndex);
                    }
                    Logger.logInfo("SUCCESS 探针暂未上报条数结果：" + eventList.size());
                    sending = false;
                }
            });
        }
    }

    /**
     * 手动flush事件缓存
     */
    public void flushEventReport() {
        flushEvents(CommonData.getInstance().getUserId(), true);
    }

    /**
     * Removes index + 1 entries from the front, but only if the list still holds at least that
     * many; otherwise it removes nothing.
     */
    private synchronized void removeEvents(List events, int index) {
        if (events != null && events.size() - 1 >= index) {
            for (int i = 0; i <= index; i++) {
                events.remove(0);
            }
        }
    }

    public void resetStartTime() {
        CommonData.getInstance().setStartTime();
    }

    /**
     * 上报活跃设备
     */
    public void eventReportActiveDevice() {
        // Runs only when a report is still needed and registration is not pending. Without a uuid
        // the map is queued for replay after registration. Success clears activeReportNeeded, and
        // an error leaves it set so the next call retries.
        if (activeReportNeeded && !registerPending) {
            String userId = CommonData.getInstance().getUserId();
            HashMap<String, String> logMap = new HashMap<>(5);
            logMap.put("userId", userId == null ? "" : userId);
            logMap.put("uuId", CommonData.getInstance().getDeviceUuid());
            logMap.put("activeDuration", String.valueOf(MmkvStore.getAppDuration()));
            if (TextUtils.isEmpty(CommonData.getInstance().getDeviceUuid())) {
                if (pendingRequests != null) {
                    pendingRequests.put("/clientDevice/activeDeviceReport.html?osType=1", logMap);
                }
                Logger.logError("uuid is empty，please check it");
                return;
            }
            event("/clientDevice/activeDeviceReport.html?osType=1", logMap, new IServerResponseCallback() {
                @Override
                public void onSuccess(String body) {
                    activeReportNeeded = false;
                }

                @Override
                public void onError(int responseCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * isForce only sets the flag again; registerPending can still block the send.
     */
    public void eventReportActiveDevice(boolean isForce) {
        if (isForce) {
            activeReportNeeded = true;
        }
        eventReportActiveDevice();
    }

    /**
     * Skipped for good once the referrer-done flag is set; an empty userPseudoId keeps the
     * previously stored value. The register replay calls this again with "" so the map is rebuilt
     * from current values.
     */
    public void eventReportGpInstallReferrer(String userPseudoId) {
        if (MmkvStore.isGpInstallReferrerDone()) {
            return;
        }
        if (!TextUtils.isEmpty(userPseudoId)) {
            this.userPseudoId = userPseudoId;
        }
        HashMap<String, String> logMap = new HashMap<>(5);
        logMap.put("uuId", CommonData.getInstance().getDeviceUuid());
        logMap.put("userId", CommonData.getInstance().getUserId());
        logMap.put("lang", CommonData.getInstance().getLang());
        logMap.put("channelName", CommonData.getInstance().getChannel());
        logMap.put("appVersion", CommonData.getInstance().getAppVersion());
        logMap.put("pkgName", CommonData.getInstance().getPackageName());
        logMap.put("userPseudoId", this.userPseudoId);
        logMap.put("deviceAdId", this.deviceAdId);
        if (TextUtils.isEmpty(CommonData.getInstance().getDeviceUuid())) {
            if (pendingRequests != null) {
                pendingRequests.put("/clientDevice/upDeviceUtmSource.html?osType=1", logMap);
            }
            Logger.logError("uuid is empty，please check it");
            return;
        }
        event("/clientDevice/upDeviceUtmSource.html?osType=1", logMap, new ServerResponseCallback() {
            @Override
            public void onError(int responseCode, String errorMsg) {
                super.onError(responseCode, errorMsg);
                Logger.logError("eventReportUpDeviceUtmSource error! responseCode:" + responseCode + ",errorMsg:" + errorMsg);
            }

            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                MmkvStore.setGpInstallReferrerDone();
            }
        });
    }

    /**
     * 设备注册
     */
    public void eventRegisterDevice(String userId) {
        eventRegisterDevice(userId, "");
    }

    /**
     * Records the user id and clears registerPending first, so active reports are unblocked even
     * when this returns early. It also returns early when registration is already recorded.
     */
    public void eventRegisterDevice(String userId, String userPseudoId) {
        CommonData.getInstance().setUserId(userId);
        registerPending = false;
        if (MmkvStore.isDeviceRegisterSuccess()) {
            return;
        }
        // CommonData already has a uuid: save it through DeviceUtils, mark registration success
        // unless MmkvStore.isUuidCreated() is true, and skip the network call.
        if (!TextUtils.isEmpty(CommonData.getInstance().getDeviceUuid())) {
            DeviceUtils.saveDeviceUuid(context, CommonData.getInstance().getDeviceUuid());
            if (!MmkvStore.isUuidCreated()) {
                MmkvStore.setDeviceRegisterSuccess();
            }
            return;
        }
        // No local uuid: reload CommonData; a stored uuid gets the same marking and return, while
        // none generates a new uuid and registers it. A local uuid set earlier by getUuid(true) or
        // setUuid goes straight to registration.
        if (TextUtils.isEmpty(uuid)) {
            CommonData.getInstance().loadData(context);
            uuid = CommonData.getInstance().getDeviceUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = DeviceUtils.createDeviceUuid(context);
            } else {
                if (!MmkvStore.isUuidCreated()) {
                    MmkvStore.setDeviceRegisterSuccess();
                }
                return;
            }
        }
        // Blocks active reports while the request is in flight; both callbacks clear it.
        registerPending = true;
        HashMap<String, String> logMap = new HashMap<>(5);
        logMap.put("userId", userId == null ? "" : userId);
        // The deviceUuid key carries the Android id, while uuId carries the local uuid.
        logMap.put("deviceUuid", CommonData.getInstance().getAndroidId());
        logMap.put("uuId", uuid);
        if (!TextUtils.isEmpty(userPseudoId)) {
            this.userPseudoId = userPseudoId;
        }
        logMap.put("userPseudoId", this.userPseudoId);
        logMap.put("deviceAdId", this.deviceAdId);

        if (!TextUtils.isEmpty(MmkvStore.getInstallReferrer())) {
            ReferrerInfoBean.getInstance();
        }
        // Success counts only for retCode 1 with a non-empty uuId; registration is then recorded
        // and queued requests are replayed. Parse errors are only logged.
        event("/clientDevice/registerNewDevice.html?osType=1", logMap, new ServerResponseCallback() {
            @Override
            public void onError(int responseCode, String errorMsg) {
                super.onError(responseCode, errorMsg);
                registerPending = false;
            }

            @Override
            public void onSuccess(String body) {
                registerPending = false;
                try {
                    RegisterDeviceResponse response = (RegisterDeviceResponse) JsonUtils.fromJson(body, RegisterDeviceResponse.class);
                    if (response != null && response.getRetCode() == 1 && !TextUtils.isEmpty(response.getUuId())) {
                        MmkvStore.setDeviceRegisterSuccess();
                        if (pendingRequests != null) {
                            // The stored active-device map is sent as queued, then removed.
                            if (pendingRequests.containsKey("/clientDevice/activeDeviceReport.html?osType=1")) {
                                event("/clientDevice/activeDeviceReport.html?osType=1", pendingRequests.get("/clientDevice/activeDeviceReport.html?osType=1"), new IServerResponseCallback() {

                                    @Override
                                    public void onSuccess(String body) {
                                        activeReportNeeded = false;
                                    }

                                    @Override
                                    public void onError(int responseCode, String errorMsg) {
                                    }
                                });
                                pendingRequests.remove("/clientDevice/activeDeviceReport.html?osType=1");
                            }
                            if (pendingRequests.containsKey("/clientDevice/upDeviceUtmSource.html?osType=1")) {
                                eventReportGpInstallReferrer("");
                                pendingRequests.remove("/clientDevice/upDeviceUtmSource.html?osType=1");
                            }
                            // Keys are rebuilt with the current baseUrl to match the ones used
                            // when queueing.
                            String historyKey = baseUrl + "/googlePay/purchaseHistoryRecordReport.html";
                            if (pendingRequests.containsKey(historyKey)) {
                                event(historyKey, pendingRequests.get(historyKey));
                                pendingRequests.remove(historyKey);
                                MmkvStore.setGpHistoryUploaded(productType);
                            }
                            String purchaseKey = baseUrl + "/googlePay/purchaseReport.html";
                            if (pendingRequests.containsKey(purchaseKey)) {
                                event(purchaseKey, pendingRequests.get(purchaseKey));
                                pendingRequests.remove(purchaseKey);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(e.getMessage());
                }
            }
        });
    }

    /**
     * Records the end time, then saves the event list on a pool thread while holding the list
     * lock, so no add or removal changes it mid-save.
     */
    @Override
    public void onActivityStopped() {
        super.onActivityStopped();
        CommonData.getInstance().updateCurrentEndTime();
        ThreadPoolHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (eventList) {
                    MmkvStore.saveEventData(eventList);
                }
            }
        });
    }

    /**
     * Until registration is recorded, retries it with the current user id; afterwards it forces a
     * flush with a null user id, sent as "".
     */
    @Override
    public void runEveryTime() {
        super.runEveryTime();
        if (!MmkvStore.isDeviceRegisterSuccess()) {
            eventRegisterDevice(CommonData.getInstance().getUserId());
        } else {
            flushEvents(null, true);
        }
    }

    /**
     * 设置动态获取，默认5条
     */
    public void setEventCacheCount(int size) {
        // Non-positive sizes become 1, so each new event triggers a send attempt; for example 0
        // becomes 1.
        if (size > 0) {
            eventCacheCount = size;
        } else {
            eventCacheCount = 1;
        }
    }

    /**
     * Stores the app identity in CommonData, reloads CommonData and rebuilds the common request
     * info.
     */
    public void setExtData(String packageName, String appversion, String openId) {
        if (Logger.isDebug()) {
            Logger.logInfo("packageName:" + packageName + "   appVersion:" + appversion + "  openId:" + openId);
        }
        CommonData.getInstance().setPackageName(packageName);
        CommonData.getInstance().setAppVersion(appversion);
        CommonData.getInstance().setOpenId(openId);
        CommonData.getInstance().loadData(context);
        initRequestCommonInfo();
    }

    /**
     * Rebuilds the common request info so later requests carry the new channel.
     */
    @Override
    public void setRequestChannel(String source) {
        CommonData.getInstance().setChannel(source);
        initRequestCommonInfo();
    }

    /**
     * Sets baseUrl for the purchase endpoints and passes the stats URL to NetExecutor. An unknown
     * version gives NetExecutor an empty URL and leaves baseUrl unchanged.
     */
    public void setServerVersion(@SERVER_VERSION int version) {
        this.serverVersion = version;
        String productUrl;
        switch (version) {
            case SERVER_VERSION.VERSION_TEST:
                baseUrl = "https://store-test.example/zone/1.0.1";
                productUrl = "https://stats-test.example/vsAnalytics/1.0.1";
                break;
            case SERVER_VERSION.VERSION_RELEASE:
                baseUrl = "https://store.example/zone/1.0.1";
                productUrl = "https://stats.example/vsAnalytics/1.0.1";
                break;
            case SERVER_VERSION.VERSION_RELEASE_CN:
                baseUrl = "https://store-cn.example/zone/1.0.1";
                productUrl = "https://stats-cn.example/vsAnalytics/1.0.1";
                break;
            default:
                productUrl = "";
                break;
        }
        NetExecutor.getInstance().setBaseUrl(productUrl);
    }

    public void setUserId(String userId) {
        CommonData.getInstance().setUserId(userId);
    }

    /**
     * An empty value clears only the local field; a non-empty one is also written to CommonData
     * and saved through DeviceUtils.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
        if (TextUtils.isEmpty(uuid)) {
            Logger.logError(" uuid是空的");
        } else {
            CommonData.getInstance().setDeviceUuid(uuid);
            DeviceUtils.saveDeviceUuid(context, uuid);
        }
    }

}
