package app.billing.callback;

/**
 * Told when the SKU details map has been rebuilt.
 */
public interface SkuDetailsListener {
    /**
     * Called after the rebuild, so the map can be read from here.
     */
    void onSkuDetailsLoaded();
}
