/*
 * Callback told, with a FormError, that a consent form failed to load.
 */
package consent;

public interface LoadFailureListener {
    void onConsentFormLoadFailure(FormError formError);
}
