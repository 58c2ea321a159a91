/*
 * Robolectric tests of BillingClientLifecycle with no Play Store to connect to. setUp sends
 * ON_CREATE to the billing observer through a LifecycleRegistry, then each test drives callbacks
 * or calls and reads the LiveData fields readyData, subsSkuDetails, inAppSkuDetails,
 * purchaseUpdates and billingStatus. Values reach those fields through the main looper, so every
 * check follows an idle call. The tests pin how Play Billing response codes map to BillingStatus
 * and to the success flag.
 */
package com.obsavel.videoeditor.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.billing.model.BillingStatus;
import app.billing2.ResultCallback;
import app.util.AdUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingClientLifecycleTest {
    private Activity activity;
    private BillingClientLifecycle billing;

    @Before
    public void setUp() {
        // A real Activity serves as the billing context and as the host passed to
        // launchBillingFlow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing = new BillingClientLifecycle(activity);
        // The registry only delivers ON_CREATE to billing, the event at which it is expected to
        // start its connection.
        LifecycleRegistry registry = new LifecycleRegistry(() -> null);
        registry.addObserver(billing);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a result that carries only a response code.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Test
    public void purchaseWithoutPlayStoreStaysUnpaid() throws Exception {
        // No Play Store: the connection fails, no ready state is posted and queries do nothing.
        assertFalse(billing.billingClient.isReady());
        // Null means nothing was posted at all, which differs from a posted false.
        assertNull(billing.readyData.getValue());
        billing.querySkuDetails(Collections.singletonList("vip_month"), true);
        billing.consumePurchase(null, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(billing.subsSkuDetails.getValue());

        // The buy flow itself is answered SERVICE_DISCONNECTED through onPurchasesUpdated.
        SkuDetails sku = new SkuDetails("{\"productId\":\"vip_month\",\"type\":\"subs\"}");
        BillingResult launch = billing.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(sku).build());
        shadowOf(Looper.getMainLooper()).idle();
        // -1 is BillingResponseCode.SERVICE_DISCONNECTED, which is mapped to ERROR below.
        assertEquals(-1, launch.getResponseCode());
        assertFalse(billing.purchaseUpdates.getValue().success);
        assertNull(billing.purchaseUpdates.getValue().data);
        assertEquals(BillingStatus.ERROR, billing.billingStatus.getValue());
        assertFalse(AdUtils.isVip(activity));
    }

    @Test
    public void purchaseUpdateCodes() {
        // 1 is USER_CANCELED in the Billing library's response codes.
        billing.onPurchasesUpdated(result(1), null); // user cancelled: an error, not a failure
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingStatus.ERROR, billing.billingStatus.getValue());
        assertFalse(billing.purchaseUpdates.getValue().success);

        // -2 is FEATURE_NOT_SUPPORTED.
        billing.onPurchasesUpdated(result(-2), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingStatus.NOT_SUPPORTED, billing.billingStatus.getValue());

        // 4 is ITEM_UNAVAILABLE, which is treated as a failure.
        billing.onPurchasesUpdated(result(4), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingStatus.FAIL, billing.billingStatus.getValue());

        billing.onPurchasesUpdated(result(0), null); // OK without purchases counts as failed
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(billing.purchaseUpdates.getValue().success);
        // An empty list still counts as success; only a null list with OK is treated as failed.
        billing.onPurchasesUpdated(result(0), Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(billing.purchaseUpdates.getValue().success);
    }

    @Test
    public void skuDetailsGoToTheChannelOfTheirKind() throws Exception {
        SkuDetails sku = new SkuDetails("{\"productId\":\"vip_month\",\"type\":\"subs\"}");
        // The boolean picks the channel: true posts to subsSkuDetails and false to
        // inAppSkuDetails; a null list gives an unsuccessful result even with OK.
        new ResultCallback(billing, true).onSkuDetailsResponse(result(0), Collections.singletonList(sku));
        new ResultCallback(billing, false).onSkuDetailsResponse(result(0), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(billing.subsSkuDetails.getValue().success);
        assertEquals(sku, billing.subsSkuDetails.getValue().data.get(0));
        assertFalse(billing.inAppSkuDetails.getValue().success);
    }
}
