/*
 * Turns a successful purchase history answer into FormatHistory entries and reports them with the
 * answer's SKU type. History records are paired with the known purchases by purchase token to fill
 * in order ids. Reporting needs a historyListener set and the EULA flag from AppStateHolder; a
 * failed answer and an empty or null history list produce nothing.
 */
package app.billing2;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.bean.FormatHistory;

import app.billing.model.PurchaseHistoryResult;
import app.billing.model.PurchaseRecord;
import app.billing.model.QueryResult;
import app.core.AppStateHolder;
import app.media.MediaFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PurchaseHistoryObserver implements Observer {

    public final BillingManager manager;

    public PurchaseHistoryObserver(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onChanged(Object t) {
        BillingManager manager = this.manager;
        QueryResult response = (QueryResult) t;
        if (response.success) {
            PurchaseHistoryResult history = (PurchaseHistoryResult) response.data;
            List<PurchaseHistoryRecord> historyRecords = history.historyRecords;
            if (historyRecords != null && !historyRecords.isEmpty()) {
                // purchase token -> order id of the known purchases
                HashMap map = new HashMap<>();
                List<PurchaseRecord> purchaseRecords = history.purchaseRecords;
                if (purchaseRecords != null) {
                    for (PurchaseRecord record : purchaseRecords) {
                        record.toString();
                        // A repeated token keeps the order id of the later record.
                        map.put(record.purchaseToken, record.orderId);
                    }
                }
                // One PurchaseRecord per history record, in the same order, with the order id
                // looked up by its purchase token.
                ArrayList list = new ArrayList<>(history.historyRecords.size());
                for (PurchaseHistoryRecord record : history.historyRecords) {
                    record.toString();
                    // A history token with no known purchase keeps a null order id, so it becomes
                    // PurchaseRecord(sku, token, time, null).
                    String orderId = null;
                    if (map.containsKey(record.getPurchaseToken())) {
                        orderId = (String) map.get(record.getPurchaseToken());
                    }
                    list.add(new PurchaseRecord(record.getSkus().get(0), record.getPurchaseToken(),
                            record.getPurchaseTime(), orderId));
                }
                // The listener is only checked, not called; its presence decides whether the
                // history is logged and reported.
                if (manager.historyListener != null) {
                    String skuType = history.skuType;
                    ArrayList<FormatHistory> formatted = new ArrayList<>();
                    for (PurchaseRecord record : (ArrayList<PurchaseRecord>) list) {
                        MediaFileUtils.d("orderHistory:" + record);
                        formatted.add(new FormatHistory(record.productId, record.purchaseToken,
                                record.purchaseTime, record.orderId));
                    }
                    // Without the EULA flag the entries are still built and logged, but nothing is
                    // reported.
                    if (AppStateHolder.getInstance().isEulaReady()) {
                        EnjoyStaInternal.getInstance().eventReportPurchaseHistory(formatted, skuType, false, "");
                    }
                }
            }
        }
    }

}
