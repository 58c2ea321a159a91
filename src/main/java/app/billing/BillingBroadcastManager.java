/*
 * Keeps a context and a receiver that forwards purchase broadcasts to a purchases-updated
 * listener. Unregistering happens only while the receiver's registered flag is set, and it clears
 * that flag; otherwise it just logs that the receiver is not registered.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

import com.google.android.gms.internal.play_billing.zza;

public class BillingBroadcastManager {
    public Object context;
    public Object receiver;

    public BillingBroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        // The receiver keeps a back-reference to this manager, and unregister follows it to reach
        // the receiver instance it passes to the context.
        this.receiver = new BillingBroadcastReceiver(this, listener);
    }

    public void unregister() {
        BillingBroadcastReceiver receiver = (BillingBroadcastReceiver) this.receiver;
        Context context = (Context) this.context;
        if (receiver.registered) {
            // Because manager points back to this object, this is the same receiver held in
            // this.receiver.
            context.unregisterReceiver((BillingBroadcastReceiver) receiver.manager.receiver);
            receiver.registered = false;
        } else {
            zza.zzk("BillingBroadcastManager", "Receiver is not registered.");
        }
    }
}
