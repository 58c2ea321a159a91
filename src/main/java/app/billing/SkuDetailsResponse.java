/*
 * An immutable holder that pairs a billing response code and debug message with the SKU details
 * list that came with them.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class SkuDetailsResponse {
    public final String debugMessage;
    public final List<SkuDetails> skuDetailsList;
    public final int responseCode;

    public SkuDetailsResponse(int responseCode, String debugMessage, List<SkuDetails> skuDetailsList) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.skuDetailsList = skuDetailsList;
    }
}
