package com.obsavel.videoeditor.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.billing.BillingBroadcastManager;
import app.billing.BillingBroadcastReceiver;
import app.billing.BillingResult;
import app.billing.BillingResults;
import app.billing.BillingServiceConnection;
import app.billing.BillingSetupListener;
import app.billing.ConsumeParams;
import app.billing.ConsumeResponseListener;
import app.billing.ConsumeTask;
import app.billing.ConsumeTimeoutRunnable;
import app.billing.PurchaseHistoryListener;
import app.billing.PurchaseHistoryTask;
import app.billing.PurchaseHistoryTimeoutRunnable;
import app.billing.PurchasesUpdatedListener;
import app.billing.SkuDetailsTask;
import app.billing.SkuDetailsTimeoutRunnable;
import app.billing.SkuHolder;
import app.billingmodel.BillingStatus;
import app.billingmodel.HistoryEntry;
import app.billingmodel.PurchaseHistoryData;
import app.billingmodel.ResultData;
import app.billingsupport.EventLiveData;
import app.billingsupport.SkuDetailsCallback;
import app.holder.ValueHolder;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * 随生命周期创建和关闭 BillingClient 的连接，并通过 LiveData 发布结算结果。
 */
public class BillingClientLifecycle implements LifecycleObserver, BillingSetupListener, PurchasesUpdatedListener {

    /**
     * Held without copying. It is only checked for null in create(), so a Context passed here must
     * outlive this observer.
     */
    public Context context;
    public static volatile BillingClientLifecycle INSTANCE;

    public BillingClientLifecycle(Context context) {
        this.context = context;
    }

    public a_2 billingClient;

    // 结算服务就绪状态
    public final EventLiveData<Boolean> readyData = new EventLiveData<>();

    public final EventLiveData<ResultData<List<Purchase>>> purchaseUpdates = new EventLiveData<>();

    public final EventLiveData<ResultData<Purchase>> acknowledgedData = new EventLiveData<>();

    public final EventLiveData<ResultData<Purchase>> acknowledgedOtherData = new EventLiveData<>();

    public final EventLiveData<ResultData<List<Purchase>>> inAppHistory = new EventLiveData<>();

    public final EventLiveData<ResultData<List<Purchase>>> subsHistory = new EventLiveData<>();

    public final EventLiveData<ResultData<PurchaseHistoryData>> purchaseHistory = new EventLiveData<>();

    public final EventLiveData<BillingStatus> billingStatus = new EventLiveData<>();

    public final EventLiveData<ResultData<List<SkuDetails>>> inAppSkuDetails = new EventLiveData<>();

    public final EventLiveData<ResultData<List<SkuDetails>>> subsSkuDetails = new EventLiveData<>();

    /**
     * Not read or written by any code in this class.
     */
    public int state = 0;

    /**
     * Runs on the owner's ON_CREATE. It builds a fresh client every time, so a second ON_CREATE
     * replaces the previous instance without closing it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The client is built with this object as the purchases-updated listener, so
        // onPurchasesUpdated receives its callbacks.
        billingClient = new com.android.billingclient.api.b_2(null, context, this);
        if (!billingClient.a()) {
            com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
            if (client.a()) {
                zza.zza("BillingClient", "Service connection is valid. No need to re-initialize.");
                postReadyState(BillingResults.OK);
            } else {
                // In this branch 1 is handled as "already connecting" and 3 as "closed". Any other
                // value starts a new bind.
                int previousState = client.a;
                if (previousState == 1) {
                    zza.zzb("BillingClient", "Client is already in the process of connecting to billing service.");
                    postReadyState(BillingResults.CONNECTION_IN_PROGRESS);
                } else if (previousState == 3) {
                    zza.zzb("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    postReadyState(BillingResults.SERVICE_DISCONNECTED);
                } else {
                    // The value is set to 1 before binding so that a re-entrant create() takes the
                    // "in progress" branch instead of binding twice.
                    client.a = 1;
                    //监听购买更新
                    BillingBroadcastManager billingBroadcastManager = client.d;
                    //监听PurchasesUpdated
                    BillingBroadcastReceiver billingBroadcastReceiver = (BillingBroadcastReceiver) billingBroadcastManager.receiver;
                    Context context = (Context) billingBroadcastManager.context;
                    IntentFilter purchasesUpdatedIntentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The registered flag makes registration idempotent. Registering the same
                    // receiver again would add a second registration that unregister would have to
                    // balance.
                    if (!billingBroadcastReceiver.registered) {
                        context.registerReceiver((BillingBroadcastReceiver) billingBroadcastReceiver.manager.receiver, purchasesUpdatedIntentFilter);
                        billingBroadcastReceiver.registered = true;
                    }
                    //开始连接结算服务
                    zza.zza("BillingClient", "Starting in-app billing setup.");
                    // The connection object is created before bindService. destroy() uses it to
                    // detach the listener and unbind, even if binding never completes.
                    client.g = new BillingServiceConnection(client, this);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // Only the first resolved service is tried. An empty or null result falls
                    // through to the BILLING_UNAVAILABLE path below.
                    List<ResolveInfo> resolveInfos = client.e.getPackageManager().queryIntentServices(intent, 0);
                    if (resolveInfos != null && !resolveInfos.isEmpty()) {
                        ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String className = serviceInfo.name;
                            ComponentName component;
                            // The service must come from the Play Store package, so a look-alike
                            // service from another package is never bound.
                            if (!"com.android.vending".equals(packageName) || className == null) {
                                zza.zzb("BillingClient", "The device doesn't have valid Play Store.");
                            } else {
                                component = new ComponentName(packageName, className);
                                Intent serviceIntent = new Intent(intent);
                                serviceIntent.setComponent(component);
                                serviceIntent.putExtra("playBillingLibraryVersion", client.b);
                                // The flag value 1 is Context.BIND_AUTO_CREATE. A true result only
                                // means binding started; readiness is reported later through the
                                // connection callback.
                                if (client.e.bindService(serviceIntent, client.g, 1)) {
                                    zza.zza("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                zza.zzb("BillingClient", "Connection to Billing service is blocked.");
                            }
                        }
                    }
                    // Every failed path resets the value to 0 so a later create() can try again,
                    // and reports BILLING_UNAVAILABLE.
                    client.a = 0;
                    zza.zza("BillingClient", "Billing service unavailable on device.");
                    postReadyState(BillingResults.BILLING_UNAVAILABLE);
                    return;
                }
            }
        }
    }

    /**
     * Runs on ON_DESTROY. The teardown runs only while the client still reports a connection;
     * otherwise nothing is released here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (billingClient.a()) {
            com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
            Objects.requireNonNull(client);
            try {
                client.d.unregister();
                if (client.g != null) {
                    // The listener is cleared and the disposed flag set under the connection's
                    // lock. A late service callback then sees a disposed connection instead of
                    // calling into this object.
                    synchronized (client.g.lock) {
                        client.g.listener = null;
                        client.g.disposed = true;
                    }
                }
                // unbindService runs only when both the connection and the bound service reference
                // exist. Calling it for a connection that was never bound would throw.
                if (client.g != null && client.f != null) {
                    zza.zza("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.g);
                    client.g = null;
                }
                client.f = null;
                // shutdownNow interrupts any consume, history or SKU task still running, so their
                // listeners may fire with a timeout or error.
                if (client.t != null) {
                    client.t.shutdownNow();
                    client.t = null;
                }
            } catch (Exception exception) {
                String valueOf = String.valueOf(exception);
                zza.zzb("BillingClient", new StringBuilder(valueOf.length() + 48).append("There was an exception while ending connection: ").append(valueOf).toString());
            } finally {
                // Set in finally so the client is marked closed even when teardown throws.
                // create() then reports SERVICE_DISCONNECTED for this instance.
                client.a = 3;
            }
        }

    }

    /**
     * primary selects the channel that gets the result: acknowledgedData when true,
     * acknowledgedOtherData when false. Both get ResultData(false, null) on any non-zero code.
     */
    public void consumePurchase(final Purchase purchase, final boolean primary) {
        if (!billingClient.a()) {
            // Returns silently while disconnected, so observers get no event at all in that case.
            return;
        }
        String purchaseToken = purchase.d();
        if (purchaseToken == null) {
            // A null token throws. An empty token is answered with INVALID_PURCHASE_TOKEN through
            // the listener instead.
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeParams consumeParams = new ConsumeParams();
        consumeParams.purchaseToken = purchaseToken;
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(final BillingResult billingResult) {
                handleBillingResult(billingResult);
                if (billingResult.responseCode == 0) {
                    if (primary) {
                        acknowledgedData.postValue(new ResultData<>(true, purchase));
                    } else {
                        acknowledgedOtherData.postValue(new ResultData<>(true, purchase));
                    }
                } else {
                    if (primary) {
                        acknowledgedData.postValue(new ResultData<Purchase>(false, null));
                    } else {
                        acknowledgedOtherData.postValue(new ResultData<Purchase>(false, null));
                    }
                }

            }
        };
        com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
        if (!client.a()) {
            listener.onConsumeResponse(BillingResults.SERVICE_DISCONNECTED);
        } else if (TextUtils.isEmpty(consumeParams.purchaseToken)) {
            zza.zzb("BillingClient", "Please provide a valid purchase token.");
            listener.onConsumeResponse(BillingResults.INVALID_PURCHASE_TOKEN);
        } else if (!client.m) {
            listener.onConsumeResponse(BillingResults.CONSUME_UNSUPPORTED);
        } else if ((Future) client.f(new ConsumeTask(client, consumeParams, listener, 0), 30000L, new ConsumeTimeoutRunnable(listener, 0)) == null) {
            listener.onConsumeResponse(client.c());
        }
    }

    /**
     * ERROR is always posted first for any non-zero code. Observers may then see a second, more
     * specific status. Codes -1, 1 and 7 stop at ERROR.
     */
    public void handleBillingResult(BillingResult billingResult) {
        if (billingResult.responseCode != 0) {
            billingStatus.postValue(BillingStatus.ERROR);
            switch (billingResult.responseCode) {
                case -2:
                    billingStatus.postValue(BillingStatus.NOT_SUPPORTED);
                    break;
                // 服务断开、用户取消、已拥有商品：不视为失败
                case -1:
                case 1:
                case 7:
                    break;
                default:
                    billingStatus.postValue(BillingStatus.FAIL);
                    break;
            }
        }
    }

    /**
     * Nothing is posted unless the client is connected and the feature check returns OK. The
     * argument's code only chooses between true and false.
     */
    public void postReadyState(BillingResult billingResult) {
        int responseCode = billingResult.responseCode;
        boolean ready = false;
        // 只有客户端已连接且功能检查返回 OK 时才发布就绪状态
        if (billingClient != null && billingClient.a()) {
            com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
            BillingResult featureResult = !client.a() ? BillingResults.SERVICE_DISCONNECTED
                    : client.h ? BillingResults.OK : BillingResults.FEATURE_NOT_SUPPORTED;
            if (featureResult.responseCode == 0) {
                ready = true;
            }
        }
        if (!ready) {
            return;
        }
        // When the check passes, a non-zero code here still posts false, so observers can tell
        // "connected but setup failed" from success.
        if (responseCode == 0) {
            readyData.postValue(true);
        } else {
            readyData.postValue(false);
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, final List<Purchase> purchases) {
        if (billingResult == null) {
            return;
        }
        handleBillingResult(billingResult);
        if (billingResult.responseCode == 0) {
            // Success with a null list is posted as a failure, so observers of success always
            // receive a non-null list.
            if (purchases == null) {
                final ResultData<List<Purchase>> value = new ResultData<>(false, null);
                purchaseUpdates.postValue(value);
            } else {
                final ResultData<List<Purchase>> value = new ResultData<>(true, purchases);
                purchaseUpdates.postValue(value);
            }

        } else {
            final ResultData<List<Purchase>> value = new ResultData<>(false, null);
            purchaseUpdates.postValue(value);
        }
    }

    /**
     * This is a synchronous query for owned "inapp" items and must not run on a thread that cannot
     * block. The result goes to inAppHistory.
     */
    public void queryInAppPurchases() {
        if (!billingClient.a()) {
            return;
        }

        Purchase.a_2 result = billingClient.b("inapp");

        handleBillingResult(result.b);

        if (result.b.responseCode != 0) {
            inAppHistory.postValue(new ResultData<List<Purchase>>(false, null));
        } else {
            List<Purchase> queryPurchasesList = result.a;
            if (queryPurchasesList == null) {
                inAppHistory.postValue(new ResultData<List<Purchase>>(false, null));
            } else {
                inAppHistory.postValue(new ResultData<>(true, queryPurchasesList));
            }
        }
    }

    /**
     * historyList is handed through unchanged into PurchaseHistoryData together with the fetched
     * records, so the observer can merge them.
     */
    public final void queryPurchaseHistory(final String skuType, final List<HistoryEntry> historyList) {
        if (!billingClient.a()) {
            return;
        }
        PurchaseHistoryListener listener = new PurchaseHistoryListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
                //数据处理 应用内历史记录和订阅历史记录
                handleBillingResult(billingResult);
                if (billingResult.responseCode == 0) {
                    PurchaseHistoryData historyData = new PurchaseHistoryData(skuType, purchasesList, historyList);
                    purchaseHistory.postValue(new ResultData<PurchaseHistoryData>(true, historyData));
                } else {
                    purchaseHistory.postValue(new ResultData<PurchaseHistoryData>(false, null));
                }
            }
        };
        com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
        if (!client.a()) {
            listener.onPurchaseHistoryResponse(BillingResults.SERVICE_DISCONNECTED, null);
        } else if ((Future) client.f(new PurchaseHistoryTask(client, skuType, listener), 30000L, new PurchaseHistoryTimeoutRunnable(listener)) == null) {
            listener.onPurchaseHistoryResponse(client.c(), null);
        }
    }


    /**
     * skuList must be non-null because it is copied. Any null or empty SKU throws
     * IllegalArgumentException before a request is made.
     */
    public void querySkuDetails(List<String> skuList, boolean hasSubs) {

        if (!billingClient.a()) {
            return;
        }
        // The list is copied so later changes by the caller do not affect the request.
        final ArrayList<String> skuList_copy = new ArrayList<>(skuList);

        // hasSubs is passed only to the callback, which uses it to route the response.
        SkuDetailsCallback callback = new SkuDetailsCallback(this, hasSubs);
        com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
        if (!client.a()) {
            callback.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
        } else if (TextUtils.isEmpty("subs")) {
            zza.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
            callback.onSkuDetailsResponse(BillingResults.EMPTY_SKU_TYPE, null);
        } else {
            ArrayList<SkuHolder> skus = new ArrayList<>();
            for (String sku : skuList_copy) {
                // The sku is passed through a ValueHolder before use. The SkuHolder is built from
                // holder.value, which equals sku.
                ValueHolder holder = new ValueHolder(2);
                holder.value = sku;
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skus.add(new SkuHolder((String) holder.value));
            }
            if ((Future) client.f(new SkuDetailsTask(client, "subs", skus, callback), 30000L, new SkuDetailsTimeoutRunnable(callback)) == null) {
                callback.onSkuDetailsResponse(client.c(), null);
            }
        }
    }


}
