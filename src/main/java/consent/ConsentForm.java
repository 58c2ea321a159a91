/*
 * Consent form type; its nested listener receives a FormError on dismissal.
 */
package consent;

// 同意表单
public interface ConsentForm {
    interface DismissListener {
        void onDismissed(FormError formError);
    }
}
