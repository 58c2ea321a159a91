/*
 * Does one of two jobs, chosen by the kind each constructor sets. Kind 0 delivers a finished
 * purchase history result to the task's listener. Kind 1 is a timeout watchdog: it cancels a
 * future that is still running, then runs an optional timeout callback. What owner and payload
 * hold depends on kind, and run casts them back accordingly.
 */
package app.billing;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.gms.internal.play_billing.zza;
import com.obsavel.videoeditor.billing.BillingClientLifecycle$PurchaseHistoryCallback;

import java.util.List;
import java.util.concurrent.Future;

public final class BillingTaskRunnable implements Runnable {
    /**
     * 0 means delivering history and 1 means the timeout check; any value other than 0 would also
     * take the timeout path.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public BillingTaskRunnable(PurchaseHistoryTask task, PurchaseHistoryData result) {
        this.kind = 0;
        this.owner = task;
        this.payload = result;
    }

    public BillingTaskRunnable(Future future, Runnable runnable) {
        this.kind = 1;
        this.payload = future;
        this.owner = runnable;
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // The listener must be a BillingClientLifecycle$PurchaseHistoryCallback, or
                    // the cast below throws ClassCastException.
                    PurchaseHistoryListener listener = ((PurchaseHistoryTask) this.owner).listener;
                    PurchaseHistoryData result = (PurchaseHistoryData) this.payload;
                    BillingResult billingResult = result.billingResult;
                    List<PurchaseHistoryRecord> records = result.records;
                    ((BillingClientLifecycle$PurchaseHistoryCallback) listener).onPurchaseHistoryResponse(billingResult, records);
                    return;
                }
            default:
                // A future that has already finished or been cancelled is left alone, and the
                // callback does not run; cancel(true) interrupts the worker if it is still
                // running.
                if (!((Future) this.payload).isDone() && !((Future) this.payload).isCancelled()) {
                    ((Future) this.payload).cancel(true);
                    zza.zzb("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable onTimeout = (Runnable) this.owner;
                    // When the callback is null, only the cancellation and the log happen.
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
                return;
        }
    }
}
