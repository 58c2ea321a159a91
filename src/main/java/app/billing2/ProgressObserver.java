/*
 * Forwards the ready flag to stateListener: true calls onSuccess and false calls onError; nothing
 * happens while no listener is set.
 */
package app.billing2;

import androidx.lifecycle.Observer;

public class ProgressObserver implements Observer {

    public final BillingManager manager;

    public ProgressObserver(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object t) {
        Boolean success = (Boolean) t;
        if (manager.stateListener != null) {
            if (success)
                manager.stateListener.onSuccess();
            else
                manager.stateListener.onError();
        }
    }

}
