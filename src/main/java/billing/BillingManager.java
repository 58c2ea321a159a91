/*
 * Collects the app's configured product ids and routes billing work through one shared instance
 * and the billing repository it owns. collectProductIds fills productIds, which observePurchases
 * later reads back to register an observer and query SKU details; getSkuDetails then looks entries
 * up in the repository's map. queryPurchases installs the purchase listener and, when the billing
 * client is ready, posts the current subscription purchases to the lifecycle's subsHistory.
 * purchase tags the analytics user and starts a purchase flow, turning a thrown exception into a
 * cancel. Purchase records reported by the repository are forwarded to the statistics SDK.
 */
package billing;

import app.billing.callback.BillingErrorHandler;
import app.billing.callback.PurchaseCallback;
import app.billing.callback.PurchaseCallback2;
import app.billing.callback.PurchaseHistoryListener;
import app.billing.callback.PurchaseStateHandler;
import app.billing.callback.SkuDetailsListener;
import app.billing.model.PurchaseRecord;
import app.billing.model.QueryResult;
import app.billing2.SkuDetailsMapObserver;
import app.core.MiscUtils;
import app.listener.ActionHandler;
import app.media.MediaFileUtils;
import app.util.AdUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillingManager {
    /**
     * Created lazily by getInstance and returned by every later call to it.
     */
    public static BillingManager instance;

    /**
     * Product ids to query; filled when this list is passed to collectProductIds, and read by
     * observePurchases through the repository's billing service target.
     */
    public ArrayList<String> productIds = new ArrayList<>();

    /**
     * Appends up to eight product ids looked up through AdUtils to the given list, in a fixed
     * order, skipping any that are null or empty and any already present. Calling it twice
     * therefore adds nothing new, and if two lookups return the same id "a", only the first adds
     * it. The list is changed in place.
     */
    public static void collectProductIds(Context context, ArrayList<String> productIds) {
        String subProductId = AdUtils.getSubProductId(context);
        String subProductId2 = AdUtils.getSubProductId2(context);
        String subProduct2ProductId = AdUtils.getSubProduct2ProductId(context);
        String singleProductId = AdUtils.getSingleProductId(context);
        String rebuySubProductId = AdUtils.getProductId(context, "first_open_guide_app_pay_id");
        String rebuySingleProductId = AdUtils.getProductId(context, "single_guide_app_pay_id");
        String subIntroductoryProductId = AdUtils.getSubIntroductoryProductId(context);
        String subIntroductoryRebuyProductId = AdUtils.getProductId(context, "first_original_guide_vip_id");
        if (!TextUtils.isEmpty(subProductId) && (!productIds.contains(subProductId))) {
            productIds.add(subProductId);
        }
        if (!TextUtils.isEmpty(subProductId2) && (!productIds.contains(subProductId2))) {
            productIds.add(subProductId2);
        }
        if (!TextUtils.isEmpty(subProduct2ProductId) && (!productIds.contains(subProduct2ProductId))) {
            productIds.add(subProduct2ProductId);
        }
        if (!TextUtils.isEmpty(singleProductId) && (!productIds.contains(singleProductId))) {
            productIds.add(singleProductId);
        }
        if (!TextUtils.isEmpty(rebuySubProductId) && (!productIds.contains(rebuySubProductId))) {
            productIds.add(rebuySubProductId);
        }

        if (!TextUtils.isEmpty(rebuySingleProductId) && (!productIds.contains(rebuySingleProductId))) {
            productIds.add(rebuySingleProductId);
        }

        if (!TextUtils.isEmpty(subIntroductoryProductId) && (!productIds.contains(subIntroductoryProductId))) {
            productIds.add(subIntroductoryProductId);
        }

        if (!TextUtils.isEmpty(subIntroductoryRebuyProductId) && (!productIds.contains(subIntroductoryRebuyProductId))) {
            productIds.add(subIntroductoryRebuyProductId);
        }

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check under the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static BillingManager getInstance() {
        if (instance == null) {//判断对象是否已经创建，没有创建再加锁
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * observePurchases reads productIds back through repository.billingService.target, which it
     * casts to BillingManager.
     */
    public app.billing2.BillingManager repository = new app.billing2.BillingManager(new ActionHandler(this), new PurchaseHistoryListener() {
        @Override
        public void report(PurchaseRecord purchaseOrder) {
            new StringBuilder("purchaseOrder:").append(purchaseOrder.toString());
            // Sends the order id, product id, purchase time and token to the statistics SDK, with
            // an empty final argument.
            EnjoyStaInternal.getInstance().eventReportPurchase(purchaseOrder.orderId, purchaseOrder.productId, purchaseOrder.purchaseTime, purchaseOrder.purchaseToken, "");
        }
    }, new BillingErrorHandler() {
    }, new PurchaseStateHandler() {
    });

    /**
     * Returns null when the repository has no map yet or the id is not a key in it.
     */
    public SkuDetails getSkuDetails(String skuId) {
        Map<String, SkuDetails> skuDetailsMap = repository.skuDetailsMap;
        return skuDetailsMap != null && skuDetailsMap.containsKey(skuId) ? skuDetailsMap.get(skuId) : null;
    }

    /**
     * Observes the SKU details of the collected product ids and starts querying them.
     *
     * @param owner    lifecycle owner of the observation
     * @param observer receives the SKU details
     */
    public void observePurchases(LifecycleOwner owner, SkuDetailsListener observer) {
        app.billing2.BillingManager repository = this.repository;
        // Nothing is observed or queried until both the repository and its billing lifecycle
        // exist.
        if (repository != null && repository.billingLifecycle != null) {
            List<String> ids = ((BillingManager) repository.billingService.target).productIds;
            ids.size();
            // The observer is registered before the query starts, so it is in place when results
            // arrive.
            repository.billingLifecycle.inAppSkuDetails.observe(owner, new SkuDetailsMapObserver(repository, observer));
            repository.billingLifecycle.querySkuDetails(ids, false);
        }
    }


    /**
     * Installs a listener that logs and forwards purchase outcomes to callback2, then queries
     * subscription purchases synchronously only if the billing client is ready; otherwise nothing
     * is posted.
     */
    public void queryPurchases(PurchaseCallback2 callback2) {
        app.billing2.BillingManager repository = this.repository;
        if (repository != null) {
            // Replaces any earlier purchaseListener, so only the latest caller is notified; a null
            // callback2 is tolerated.
            repository.purchaseListener = new PurchaseCallback2() {
                @Override
                public void onPurchased(Purchase purchase) {
                    MediaFileUtils.log("111");
                    if (callback2 != null) {
                        callback2.onPurchased(purchase);
                    }
                }

                @Override
                public void onPurchaseFailed() {
                    MediaFileUtils.log("111");
                    if (callback2 != null) {
                        callback2.onPurchaseFailed();
                    }
                }
            };
            BillingClientLifecycle lifecycle = repository.billingLifecycle;
            if (lifecycle != null && lifecycle.billingClient.isReady()) {
                // Asks only for purchases of type "subs", so one-time in-app purchases are not
                // included here.
                Purchase.PurchasesResult result = lifecycle.billingClient.queryPurchases("subs");
                lifecycle.handleBillingResult(result.getBillingResult());
                // Any non-zero response code posts a failed event with no purchases.
                if (result.getResponseCode() != 0) {
                    lifecycle.subsHistory.postValue(new QueryResult<>(false, null));
                } else {
                    List<Purchase> purchases = result.getPurchasesList();
                    // A successful response can still carry a null list, which is posted as a
                    // failure rather than as an empty success.
                    if (purchases == null) {
                        lifecycle.subsHistory.postValue(new QueryResult<>(false, null));
                    } else {
                        lifecycle.subsHistory.postValue(new QueryResult<>(true, purchases));
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the repository is null or productId is null or empty. Before the flow
     * starts, the Firebase Analytics user id is set to the value from MiscUtils.getUuid2(), so
     * later analytics events are attributed to it.
     */
    public void purchase(AppCompatActivity mainActivity, String productId, PurchaseCallback callback) {
        if (repository != null && !TextUtils.isEmpty(productId)) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(mainActivity);
            String gaId = MiscUtils.getUuid2();

            analytics.setUserId(gaId);
            // Both catch branches behave the same: print, consume, then callback.onCancel(). A null
            // callback throws at that point.
            try {
                this.repository.startPurchase(mainActivity, productId, callback);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                MediaFileUtils.consume(e);
                callback.onCancel();
            } catch (Exception e) {
                e.printStackTrace();
                MediaFileUtils.consume(e);
                callback.onCancel();
            }
        }
    }
}
