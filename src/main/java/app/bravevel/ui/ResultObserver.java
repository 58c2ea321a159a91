/*
 * Dispatches LiveData results to one of two handlers, chosen by the type given at construction.
 * Type 0 takes a song-list response for a HomeFragment: it shows the list when it belongs to the
 * selected type and caches it by type id. Any other type takes a purchase query result for a
 * BillingManager and passes details of the order to that manager's optional handlers. The target
 * must match the type, since each branch casts it.
 */
package app.bravevel.ui;

import android.view.View;

import com.android.billingclient.api.Purchase;
import com.obsavel.mp3editor.data.MusicInfoEntity;
import com.obsavel.mp3editor.data.MusicsListResp;

import app.billing.callback.PurchaseHistoryListener;
import app.billing.model.PurchaseRecord;
import app.billing.model.QueryResult;
import app.billing2.BillingManager;
import app.media.MediaFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class ResultObserver implements androidx.lifecycle.Observer {
    /**
     * 0 selects the song-list branch and every other value selects the purchase branch.
     */
    public final int type;
    public final Object target;

    public ResultObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean retCode;
        switch (this.type) {
            case 0:
                HomeFragment homeFragment = (HomeFragment)this.target;
                MusicsListResp musicsListResp = (MusicsListResp)obj;
                HomeFragment companion = HomeFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                retCode = false;
                if (musicsListResp != null && musicsListResp.getRetCode() == 1) {
                    retCode = true;
                }
                // Only retCode 1 with a non-empty list has any effect.
                if (retCode && musicsListResp.getMateriallist() != null) {
                    ArrayList<MusicInfoEntity> materiallist = musicsListResp.getMateriallist();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(materiallist);
                    if (materiallist.size() > 0) {
                        homeFragment.getMusicItemAdapter().currentTab = homeFragment.currentTab;
                        // The compare is case-sensitive, so a response for another type is cached
                        // but not shown.
                        if (kotlin.text.StringsKt.equals(musicsListResp.getTypeId(), HomeFragment.selectedTypeId, false)) {
                            homeFragment.getBinding().content.loadingView.setVisibility(View.GONE);
                            homeFragment.getMusicItemAdapter().setMusicList(musicsListResp.getMateriallist(), Boolean.TRUE);
                        }
                        HashMap<String, ArrayList<MusicInfoEntity>> hashMap = HomeFragment.musicCache;
                        // The first list cached for a type id is kept: a later response for the
                        // same id is shown but never replaces the cached list.
                        if (!hashMap.containsKey(musicsListResp.getTypeId())) {
                            hashMap.put(String.valueOf(musicsListResp.getTypeId()), musicsListResp.getMateriallist());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Every type other than 0 is handled as a consume result on a BillingManager.
                final BillingManager purchaseManager = (BillingManager)this.target;
                final QueryResult purchaseResult = (QueryResult)obj;
                // A null target throws NullPointerException here.
                Objects.requireNonNull(purchaseManager);
                // Failure, or success with no purchase object, only logs the failure when a purchase state handler
                // is set.
                if (purchaseResult.success) {
                    if (purchaseResult.data != null) {
                        if (purchaseManager.purchaseStateHandler != null) {
                            // Only the first SKU of the purchase is used, here and in the record
                            // below.
                            String s = ((Purchase)purchaseResult.data).getSkus().get(0);
                            MediaFileUtils.consume("purchaseOrder:" + s + " " + ((Purchase)purchaseResult.data).getOrderId());
                        }

                        // The history listener is called whether or not purchaseStateHandler is
                        // set.
                        PurchaseHistoryListener purchaseListener = purchaseManager.historyListener;
                        if (purchaseListener != null) {
                            final Purchase purchase = (Purchase)purchaseResult.data;

                            PurchaseRecord order = new PurchaseRecord(
                                purchase.getSkus().get(0),
                                purchase.getPurchaseToken(),
                                purchase.getPurchaseTime(),
                                purchase.getOrderId()
                            );
                            purchaseListener.report(order);
                        }
                    } else if (purchaseManager.purchaseStateHandler != null) {
                        MediaFileUtils.consume("purchasePayStatusFail:");
                    }
                } else if (purchaseManager.purchaseStateHandler != null) {
                    MediaFileUtils.consume("purchasePayStatusFail:");
                }
        }
    }
}
