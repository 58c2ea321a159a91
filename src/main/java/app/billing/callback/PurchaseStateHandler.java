package app.billing.callback;

/**
 * Handler of consumed orders; set on the billing manager, not called by it.
 */
public interface PurchaseStateHandler {
}
