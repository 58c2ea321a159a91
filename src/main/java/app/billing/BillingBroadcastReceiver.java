/*
 * Turns each received broadcast intent into a billing result and a purchase list using the
 * library's helper calls, then passes both to the listener. The registered flag is read and
 * cleared by the manager's unregister.
 */
package app.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.internal.play_billing.zza;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import java.util.List;

public final class BillingBroadcastReceiver extends BroadcastReceiver {
    /**
     * Nothing here sets it; unregister calls unregisterReceiver only while it is true.
     */
    public boolean registered;
    public final BillingBroadcastManager manager;
    public final PurchasesUpdatedListener listener;

    public BillingBroadcastReceiver(BillingBroadcastManager manager, PurchasesUpdatedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The result is read from the intent itself and the purchases from its extras bundle; the
        // listener must be a BillingClientLifecycle, or the cast below throws ClassCastException.
        BillingResult result = zza.zzg(intent, "BillingBroadcastManager");
        List<Purchase> values = zza.zzi(intent.getExtras());
        ((BillingClientLifecycle) this.listener).onPurchasesUpdated(result, values);
    }
}
