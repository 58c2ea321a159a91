package app.billing.callback;

/**
 * Marks that billing errors are handled; the error observer only checks that one is set.
 */
public interface BillingErrorHandler {
}
