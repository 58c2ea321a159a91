/*
 * Receives SKU details query answers and posts each one as a QueryResult to one of two LiveData
 * fields of the billing lifecycle, picked by the subscription flag given at construction:
 * subsSkuDetails when true, inAppSkuDetails when false.
 */
package app.billing2;

import app.billing.model.QueryResult;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import java.util.List;

public final class ResultCallback implements SkuDetailsResponseListener {
    public final BillingClientLifecycle billingLifecycle;
    /**
     * Fixed per instance, so one callback object serves a single kind of query.
     */
    public final boolean subscription;


    public ResultCallback(
            BillingClientLifecycle billingLifecycle, boolean subscription
    ) {
        this.billingLifecycle = billingLifecycle;
        this.subscription = subscription;
    }

    /**
     * handleBillingResult runs first for every response. Success needs response code 0 and a non-null
     * list. Anything else posts QueryResult(false, null), so observers get a value on every
     * response.
     */
    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        BillingClientLifecycle billingLifecycle = this.billingLifecycle;
        boolean subscription = this.subscription;

        billingLifecycle.handleBillingResult(billingResult);
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
            if (subscription) {
                // postValue hands the value to the main thread, where the observers receive it, so
                // this works from any thread.
                billingLifecycle.subsSkuDetails.postValue(new QueryResult<>(true, skuDetailsList));
            } else {
                billingLifecycle.inAppSkuDetails.postValue(new QueryResult<>(true, skuDetailsList));
            }
        } else {
            if (subscription) {
                billingLifecycle.subsSkuDetails.postValue(new QueryResult<>(false, null));
            } else {
                billingLifecycle.inAppSkuDetails.postValue(new QueryResult<>(false, null));
            }
        }
    }

}
