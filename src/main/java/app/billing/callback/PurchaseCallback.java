package app.billing.callback;

public interface PurchaseCallback {

    /**
     * Invoked when purchase has been started.
     */
    void onStart();

    /**
     * Reports a finished purchase: SKU, order id, purchase time and type.
     */
    void onResult(String Sku, String orderId, long purchasedAt, String type);
}
