package app.billing.callback;

public interface PurchaseCallback {

    /**
     * Invoked when the purchase could not be started or did not go through.
     */
    void onCancel();

    /**
     * Reports a finished purchase: SKU, order id, purchase time and purchase token.
     */
    void onSuccess(String skuProductId, String orderId, long purchaseTime, String token);
}
