package app.billing2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.billing.callback.PurchaseCallback;
import app.billing.model.QueryResult;
import app.util.StringConcat;

import app.billing.c0_2;
import app.billing.d_2;
import app.billing.e_2;
import app.billing.f0_2;
import app.billing.i_2;
import app.billing.q_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

// launches the billing flow for every queried SKU
public final class PurchaseFlowObserver implements Observer {

    public final BillingManager manager;
    public final AppCompatActivity activity;

    public PurchaseFlowObserver(BillingManager manager, AppCompatActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * A failed query and a success with null data both only call queryCallback.onStart. Otherwise
     * each SKU gets its own launch attempt, and a failure for one is reported before the loop
     * moves on to the next.
     */
    @Override
    public final void onChanged(Object t) {
        BillingManager manager = this.manager;
        Activity activity = this.activity;
        QueryResult response = (QueryResult) t;
        if (response.success) {
            Object data = response.data;
            if (data == null) {
                PurchaseCallback queryCallback = manager.queryCallback;
                if (queryCallback != null) {
                    queryCallback.onStart();
                }
            } else {
                for (SkuDetails skuDetails : (List<SkuDetails>) data) {
                    // Each SKU is wrapped in its own one-item list, so each gets a separate buy
                    // intent.
                    ArrayList<SkuDetails> list = new ArrayList<>();
                    list.add(skuDetails);
                    if (list.isEmpty()) {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (list.get(i) == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }
                    // When a list holds several entries, every entry must match the first one's
                    // e() value and f() value unless either side is "play_pass_subs".
                    if (list.size() > 1) {
                        SkuDetails first = list.get(0);
                        String type = first.e();
                        int typeCount = list.size();
                        for (int i = 0; i < typeCount; i++) {
                            SkuDetails other = list.get(i);
                            if (!type.equals("play_pass_subs") && !other.e().equals("play_pass_subs")
                                    && !type.equals(other.e())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String packageName = first.f();
                        int packageCount = list.size();
                        for (int i = 0; i < packageCount; i++) {
                            SkuDetails other = list.get(i);
                            if (!type.equals("play_pass_subs") && !other.e().equals("play_pass_subs")
                                    && !packageName.equals(other.f())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                    // a is true when the first entry's f() value, which is later sent as
                    // skuPackageName, is non-empty. The remaining fields are fixed to null, 0 or
                    // false.
                    d_2 params = new d_2();
                    params.a = !list.get(0).f().isEmpty();
                    params.b = null;
                    params.e = null;
                    params.c = null;
                    params.d = null;
                    params.f = 0;
                    params.g = list;
                    params.h = false;
                    // Without billingLifecycle nothing is launched and no callback fires for this
                    // SKU.
                    BillingClientLifecycle billingLifecycle = manager.billingLifecycle;
                    if (billingLifecycle != null) {
                        list.get(0).c();
                        com.android.billingclient.api.b_2 client =
                                (com.android.billingclient.api.b_2) billingLifecycle.billingClient;
                        // Each guard below logs, reports a q_2 result through client.e and builds
                        // no intent for this SKU. The checks run in this order, so the first unmet
                        // one decides the reported result.
                        if (!client.a()) {
                            client.e(q_2.m);
                        } else {
                            ArrayList skuDetailsList = new ArrayList<>();
                            skuDetailsList.addAll(params.g);
                            SkuDetails firstDetails = (SkuDetails) skuDetailsList.get(0);
                            String skuType = firstDetails.e();
                            if (skuType.equals("subs") && !client.h) {
                                zza.zzb("BillingClient", "Current client doesn't support subscriptions.");
                                client.e(q_2.o);
                            } else {
                                String oldSku = params.c;
                                if (oldSku != null && !client.i) {
                                    zza.zzb("BillingClient", "Current client doesn't support subscriptions update.");
                                    client.e(q_2.p);
                                } else if ((params.h || params.b != null || params.e != null || params.f != 0
                                        || params.a) && !client.k) {
                                    zza.zzb("BillingClient",
                                            "Current client doesn't support extra params for buy intent.");
                                    client.e(q_2.g);
                                } else if (skuDetailsList.size() > 1 && !client.r) {
                                    zza.zzb("BillingClient", "Current client doesn't support multi-item purchases.");
                                    client.e(q_2.q);
                                } else {
                                    // Builds "a, b, c" from each entry's toString for logging.
                                    // With one entry per list it is just that entry.
                                    String skuNames = "";
                                    for (int i = 0; i < skuDetailsList.size(); i++) {
                                        String prefix = String.valueOf(skuNames);
                                        String item = String.valueOf(skuDetailsList.get(i));
                                        int prefixLength = prefix.length();
                                        int itemLength = item.length();
                                        skuNames = androidx.activity.b_2.g(new StringBuilder(prefixLength + itemLength),
                                                prefix, item);
                                        if (i < skuDetailsList.size() - 1) {
                                            skuNames = String.valueOf(skuNames).concat(", ");
                                        }
                                    }
                                    int namesLength = String.valueOf(skuNames).length();
                                    int typeLength = skuType.length();
                                    // 41 is the length of the two literals: "Constructing buy
                                    // intent for " is 28 and ", item type: " is 13. The capacity
                                    // is only a starting size.
                                    zza.zza("BillingClient",
                                            StringConcat.appendAll(new StringBuilder(namesLength + 41 + typeLength),
                                            "Constructing buy intent for ", skuNames, ", item type: ", skuType));
                                    Future future;
                                    // With client.k the request carries the extra bundle. Without
                                    // it, a request is built from the first SKU, using c0_2 when
                                    // oldSku is set and i_2 otherwise.
                                    if (client.k) {
                                        Bundle bundle = zza.zzg(params, client.m, client.s, client.b);
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        // The three offer lists stay index-aligned with
                                        // skuDetailsList, one entry per SKU even when empty. Each
                                        // is attached only if at least one entry is non-empty or
                                        // non-zero. detailsTokens keeps only non-empty tokens, so
                                        // it can be shorter.
                                        int count = skuDetailsList.size();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        for (int i = 0; i < count; i++) {
                                            SkuDetails details = (SkuDetails) skuDetailsList.get(i);
                                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                detailsTokens.add(details.b.optString("skuDetailsToken"));
                                            }
                                            String originalJson = details.a;
                                            String offerIdToken = "";
                                            // The offer token comes from re-parsing the raw JSON
                                            // string a. A parse failure leaves "", which does not
                                            // set hasOfferIdToken.
                                            try {
                                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                            } catch (JSONException e) {
                                                // the offer token stays empty
                                            }
                                            String offerId = details.b.optString("offer_id");
                                            int offerType = details.b.optInt("offer_type");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferType |= offerType != 0;
                                        }
                                        if (!detailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if (hasOfferIdToken) {
                                            // An offer token without client.p abandons this SKU.
                                            // The continue skips the request entirely.
                                            if (!client.p) {
                                                client.e(q_2.h);
                                                continue;
                                            }
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        boolean hasPackageName;
                                        if (!TextUtils.isEmpty(firstDetails.f())) {
                                            bundle.putString("skuPackageName", firstDetails.f());
                                            hasPackageName = true;
                                        } else {
                                            hasPackageName = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        // The first SKU is the primary item. Only indexes 1 and up
                                        // go into additionalSkus and additionalSkuTypes, so both
                                        // hold size - 1 entries.
                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            for (int i = 1; i < skuDetailsList.size(); i++) {
                                                additionalSkus.add(((SkuDetails) skuDetailsList.get(i)).c());
                                                additionalSkuTypes.add(((SkuDetails) skuDetailsList.get(i)).e());
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                        // The proxy package is read from the launching activity's
                                        // intent. If the package manager cannot find it, "package
                                        // not found" is sent as its version.
                                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", proxyPackage);
                                            try {
                                                bundle.putString("proxyPackageVersion",
                                                        client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // With client.q and a package name the value is 15;
                                        // otherwise client.m gives 9, then params.h gives 7, else
                                        // 6. params.h is false here, so the last fallback is 6.
                                        int apiVersion = client.q && hasPackageName ? 15 : client.m ? 9 : params.h ? 7 : 6;
                                        future = client.f(new f0_2(client, apiVersion, firstDetails, skuType, params, bundle),
                                                5000L, null);
                                    } else {
                                        future = oldSku != null ? client.f(new c0_2(client, params, firstDetails, 1), 5000L, null)
                                                : client.f(new i_2(client, firstDetails, skuType), 5000L, null);
                                    }
                                    // The wait is bounded at 5000 ms. A timeout or cancellation
                                    // reports q_2.n, and any other exception reports q_2.m. In
                                    // both cases the loop moves on to the next SKU.
                                    try {
                                        Bundle result = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = zza.zzd(result, "BillingClient");
                                        String debugMessage = zza.zze(result, "BillingClient");
                                        // A non-zero code from the result bundle is reported with
                                        // its debug message through client.e, and no activity
                                        // starts.
                                        if (responseCode != 0) {
                                            // 52 is 41 characters of text plus room for an int of
                                            // up to 11 characters, such as "-2147483648".
                                            zza.zzb("BillingClient",
                                                    new StringBuilder(52)
                                                    .append("Unable to buy item, Error response code: ").append(responseCode)
                                                    .toString());
                                            e_2 billingResult = new e_2();
                                            billingResult.a = responseCode;
                                            billingResult.b = debugMessage;
                                            client.e(billingResult);
                                            continue;
                                        }
                                        // The PendingIntent stored under BUY_INTENT is passed on
                                        // to ProxyBillingActivity. If the key is absent,
                                        // Bundle.getParcelable returns null and null is put into
                                        // the extra.
                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                        intent.putExtra("BUY_INTENT",
                                                (PendingIntent) result.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                    } catch (TimeoutException | CancellationException e) {
                                        int namesLength2 = String.valueOf(skuNames).length();
                                        // 68 is the length of the two literals (50 + 18). The
                                        // exception message below is one character longer, hence
                                        // 69.
                                        zza.zzb("BillingClient",
                                                new StringBuilder(namesLength2 + 68)
                                                .append("Time out while launching billing flow: ; for sku: ").append(skuNames)
                                                .append("; try to reconnect").toString());
                                        client.e(q_2.n);
                                        continue;
                                    } catch (Exception e) {
                                        int namesLength2 = String.valueOf(skuNames).length();
                                        zza.zzb("BillingClient",
                                                new StringBuilder(namesLength2 + 69)
                                                .append("Exception while launching billing flow: ; for sku: ")
                                                .append(skuNames).append("; try to reconnect").toString());
                                        client.e(q_2.m);
                                        continue;
                                    }
                                    e_2 okResult = q_2.l;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A failed query gets the same onStart call as a success with no data.
            if (manager.queryCallback != null)
                manager.queryCallback.onStart();
        }
    }

}
