/*
 * Callback handed the loaded ConsentForm once loading succeeds.
 */
package consent;

public interface LoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm consentForm);
}
