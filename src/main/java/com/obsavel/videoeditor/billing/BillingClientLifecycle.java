/*
 * Ties a Play Billing client to a lifecycle owner: the client is built and connected on create and
 * ended on destroy, and results are posted to SingleEvent channels instead of being returned. The
 * consume, purchase-update, in-app and history paths first pass their BillingResult to
 * handleBillingResult, which posts to billingStatus, and then post a QueryResult whose flag tells
 * success and whose value is null on failure. The query methods return without posting anything
 * while the client is not ready, so results appear only after the connection is up.
 */
package com.obsavel.videoeditor.billing;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.billing.model.BillingStatus;
import app.billing.model.PurchaseHistoryResult;
import app.billing.model.PurchaseRecord;
import app.billing.model.QueryResult;
import app.billing2.ResultCallback;
import app.billing2.SingleEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 随生命周期创建和关闭 BillingClient 的连接，并通过 LiveData 发布结算结果。
 */
public class BillingClientLifecycle implements LifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Must be non-null by the time create() runs, which throws otherwise.
     */
    public Context context;
    public static volatile BillingClientLifecycle INSTANCE;

    public BillingClientLifecycle(Context context) {
        this.context = context;
    }

    /**
     * Null until create() runs; destroy() and the query methods dereference it without a null
     * check, so they depend on the ON_CREATE event having happened.
     */
    public BillingClient billingClient;

    // 结算服务就绪状态
    public final SingleEvent<Boolean> readyData = new SingleEvent<>();

    /**
     * Filled by onPurchasesUpdated, the listener the library calls when purchases change.
     */
    public final SingleEvent<QueryResult<List<Purchase>>> purchaseUpdates = new SingleEvent<>();

    public final SingleEvent<QueryResult<Purchase>> acknowledgedData = new SingleEvent<>();

    public final SingleEvent<QueryResult<Purchase>> acknowledgedOtherData = new SingleEvent<>();

    /**
     * Filled by queryInAppPurchases.
     */
    public final SingleEvent<QueryResult<List<Purchase>>> inAppHistory = new SingleEvent<>();

    public final SingleEvent<QueryResult<List<Purchase>>> subsHistory = new SingleEvent<>();

    /**
     * Filled by queryPurchaseHistory for whichever SKU type was asked for.
     */
    public final SingleEvent<QueryResult<PurchaseHistoryResult>> purchaseHistory = new SingleEvent<>();

    public final SingleEvent<BillingStatus> billingStatus = new SingleEvent<>();

    public final SingleEvent<QueryResult<List<SkuDetails>>> inAppSkuDetails = new SingleEvent<>();

    public final SingleEvent<QueryResult<List<SkuDetails>>> subsSkuDetails = new SingleEvent<>();

    public int state = 0;

    /**
     * Runs on ON_CREATE; this object is registered both as the purchase listener and, through
     * startConnection, as the connection listener.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        if (!billingClient.isReady()) {
            // Readiness is reported later through onBillingSetupFinished; without a Play Store the
            // library answers BILLING_UNAVAILABLE.
            billingClient.startConnection(this);
        }
    }

    /**
     * Runs on ON_DESTROY and ends only a client that is currently connected.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }

    }

    /**
     * primary selects the channel that gets the result: acknowledgedData when true,
     * acknowledgedOtherData when false. Both get QueryResult(false, null) on any non-zero code.
     */
    public void consumePurchase(final Purchase purchase, final boolean primary) {
        // Returns silently when not connected, so neither acknowledgedData nor
        // acknowledgedOtherData receives anything for this purchase.
        if (!billingClient.isReady()) {
            return;
        }
        String purchaseToken = purchase.getPurchaseToken();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(final BillingResult billingResult, String token) {
                // billingStatus is posted before the chosen result channel.
                handleBillingResult(billingResult);
                if (billingResult.getResponseCode() == 0) {
                    if (primary) {
                        acknowledgedData.postValue(new QueryResult<>(true, purchase));
                    } else {
                        acknowledgedOtherData.postValue(new QueryResult<>(true, purchase));
                    }
                } else {
                    if (primary) {
                        acknowledgedData.postValue(new QueryResult<Purchase>(false, null));
                    } else {
                        acknowledgedOtherData.postValue(new QueryResult<Purchase>(false, null));
                    }
                }

            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Code 0 posts nothing. Any other code posts ERROR first and may add a second status: -2 adds
     * NOT_SUPPORTED, -1, 1 and 7 add nothing, and any other code, for example 5, adds FAIL, so
     * observers see ERROR then FAIL.
     */
    public void handleBillingResult(BillingResult billingResult) {
        if (billingResult.getResponseCode() != 0) {
            billingStatus.postValue(BillingStatus.ERROR);
            switch (billingResult.getResponseCode()) {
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
     * readyData is posted only when the client is connected and the subscriptions feature check
     * returns 0; otherwise nothing is posted. When both hold, the setup response code sets the
     * value: 0 gives true, anything else false.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        boolean ready = false;
        // 只有客户端已连接且功能检查返回 OK 时才发布就绪状态
        if (billingClient != null && billingClient.isReady()) {
            BillingResult featureResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
            if (featureResult.getResponseCode() == 0) {
                ready = true;
            }
        }
        if (!ready) {
            return;
        }
        if (responseCode == 0) {
            readyData.postValue(true);
        } else {
            readyData.postValue(false);
        }
    }

    /**
     * A lost connection posts nothing; the client stays not ready until the next create().
     */
    @Override
    public void onBillingServiceDisconnected() {
    }


    /**
     * A null result is ignored. On code 0 a non-null list is posted as success, while a null list
     * is reported as failure just like a non-zero code, so observers only receive a list on
     * success.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, final List<Purchase> purchases) {
        if (billingResult == null) {
            return;
        }
        handleBillingResult(billingResult);
        if (billingResult.getResponseCode() == 0) {
            if (purchases == null) {
                final QueryResult<List<Purchase>> value = new QueryResult<>(false, null);
                purchaseUpdates.postValue(value);
            } else {
                final QueryResult<List<Purchase>> value = new QueryResult<>(true, purchases);
                purchaseUpdates.postValue(value);
            }

        } else {
            final QueryResult<List<Purchase>> value = new QueryResult<>(false, null);
            purchaseUpdates.postValue(value);
        }
    }

    /**
     * queryPurchases answers synchronously, so the result is posted before this method returns; a
     * non-zero code and a null list both post QueryResult(false, null).
     */
    public void queryInAppPurchases() {
        if (!billingClient.isReady()) {
            return;
        }

        Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");

        handleBillingResult(result.getBillingResult());

        if (result.getResponseCode() != 0) {
            inAppHistory.postValue(new QueryResult<List<Purchase>>(false, null));
        } else {
            List<Purchase> queryPurchasesList = result.getPurchasesList();
            if (queryPurchasesList == null) {
                inAppHistory.postValue(new QueryResult<List<Purchase>>(false, null));
            } else {
                inAppHistory.postValue(new QueryResult<>(true, queryPurchasesList));
            }
        }
    }

    /**
     * historyList is handed through unchanged into PurchaseHistoryResult together with the fetched
     * records, so the observer can merge them.
     */
    public final void queryPurchaseHistory(final String skuType, final List<PurchaseRecord> historyList) {
        // skuType goes both into the request and into PurchaseHistoryResult, so an observer of the
        // single purchaseHistory channel can tell in-app answers from subscription answers.
        if (!billingClient.isReady()) {
            return;
        }
        PurchaseHistoryResponseListener listener = new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
                //数据处理 应用内历史记录和订阅历史记录
                handleBillingResult(billingResult);
                if (billingResult.getResponseCode() == 0) {
                    PurchaseHistoryResult historyData = new PurchaseHistoryResult(skuType, purchasesList, historyList);
                    purchaseHistory.postValue(new QueryResult<PurchaseHistoryResult>(true, historyData));
                } else {
                    purchaseHistory.postValue(new QueryResult<PurchaseHistoryResult>(false, null));
                }
            }
        };
        billingClient.queryPurchaseHistoryAsync(skuType, listener);
    }


    public void querySkuDetails(List<String> skuList, boolean hasSubs) {

        if (!billingClient.isReady()) {
            return;
        }
        // Copied so later changes to the caller's list cannot reach the pending asynchronous
        // request.
        final ArrayList<String> skuList_copy = new ArrayList<>(skuList);

        // The response is handled by ResultCallback, built with this lifecycle object and the
        // hasSubs flag.
        ResultCallback callback = new ResultCallback(this, hasSubs);
        // Every SKU is queried as a subscription; a null or empty SKU throws before a request is
        // made.
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList_copy).setType("subs").build(), callback);
    }


}
