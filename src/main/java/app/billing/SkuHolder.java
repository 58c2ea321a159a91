/*
 * Wraps one SKU string in an immutable holder.
 */
package app.billing;

public class SkuHolder {
    public final String sku;

    public SkuHolder(String sku) {
        this.sku = sku;
    }
}
