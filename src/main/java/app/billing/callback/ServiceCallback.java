/*
 * Callback reporting whether a billing service step succeeded or failed.
 */
package app.billing.callback;

public interface ServiceCallback {

    void onSuccess();

    void onError();
}
