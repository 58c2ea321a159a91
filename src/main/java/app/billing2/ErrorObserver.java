/*
 * Logs billing status changes by case: "error" for ERROR, "notSupported" for NOT_SUPPORTED and
 * "fail" for any other status. Each line is logged only while errorHandler is set; the handler
 * itself is not called here.
 */
package app.billing2;

import androidx.lifecycle.Observer;

import app.billing.model.BillingStatus;
import app.media.MediaFileUtils;

public class ErrorObserver implements Observer {

    public final BillingManager manager;
    public ErrorObserver(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object t) {
        BillingStatus status = (BillingStatus) t;
        if (status == BillingStatus.ERROR) {
            if (manager.errorHandler != null)
                MediaFileUtils.d("error");
        } else if (status == BillingStatus.NOT_SUPPORTED) {
            if (manager.errorHandler != null)
                MediaFileUtils.d("notSupported");
        } else {
            if (manager.errorHandler != null)
                MediaFileUtils.d("fail");
        }
    }
}
