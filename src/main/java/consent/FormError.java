/*
 * Error object handed to consent form listeners when a form fails.
 */
package consent;

public class FormError {
    public FormError(int errorCodeNotReady, String s) {
        super();
    }
}
