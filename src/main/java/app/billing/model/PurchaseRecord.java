/*
 * An immutable value for one reported purchase: all four fields are final and set once by the
 * constructor, and toString prints them on one line.
 */
package app.billing.model;

/**
 * One purchase as reported: product id, purchase token, purchase time and order id.
 */
public class PurchaseRecord {
    public final String productId;
    public final String purchaseToken;
    public final long purchaseTime;
    public final String orderId;

    public PurchaseRecord(String productId, String purchaseToken, long purchaseTime, String orderId) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        // String concatenation prints a null id or token as the text null.
        return "PurchaseRecord{productId=" + productId + ", purchaseToken=" + purchaseToken + ", purchaseTime=" + purchaseTime + ", orderId=" + orderId + "}";
    }
}
