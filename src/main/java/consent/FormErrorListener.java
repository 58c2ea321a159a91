/*
 * Callback that receives a FormError when a consent form reports failure.
 */
package consent;

public interface FormErrorListener {
    void onFormError(FormError formError);
}
