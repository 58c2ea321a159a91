package app.billing.model;

/**
 * Error states posted for a non-OK billing response.
 */
public enum BillingStatus {
    /**
     * Only non-OK responses map to these; there is no success value.
     */
    ERROR, NOT_SUPPORTED, FAIL
}
