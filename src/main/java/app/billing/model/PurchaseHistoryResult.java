package app.billing.model;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/**
 * A purchase-history answer for one SKU type, with the purchases known before the query.
 */
public class PurchaseHistoryResult {
    /**
     * The SKU type this answer is for; purchaseRecords were known before the query, historyRecords
     * came from it.
     */
    public final String skuType;
    public final List<PurchaseHistoryRecord> historyRecords;
    public final List<PurchaseRecord> purchaseRecords;

    public PurchaseHistoryResult(String skuType, List<PurchaseHistoryRecord> historyRecords, List<PurchaseRecord> purchaseRecords) {
        this.skuType = skuType;
        this.historyRecords = historyRecords;
        this.purchaseRecords = purchaseRecords;
    }
}
