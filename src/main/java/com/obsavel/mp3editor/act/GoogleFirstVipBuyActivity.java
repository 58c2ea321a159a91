/*
 * Sells one VIP plan. The plan id is looked up once, and the price comes from the billing
 * manager's cached details for it. Continue starts the purchase. On success the VIP flag is
 * stored, a VipStatusEvent is posted on the default EventBus and the screen closes. Two
 * NetViewModel LiveData streams are observed before getVipConfig is called, and onConfigLoaded may
 * then show the trial text.
 */
package com.obsavel.mp3editor.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.SkuDetails;
import com.obsavel.mp3editor.data.ConfigResponse;

import org.greenrobot.eventbus.EventBus;

import app.billing.callback.PurchaseCallback;
import app.core.PromoDialogs;
import app.databinding.FirstVipBuyBinding;
import app.event.VipStatusEvent;
import app.listener.LiveDataObserverDispatcher;
import app.listener.MultiActionClickListener;
import app.listener.PurchaseObserver;
import app.util.AdUtils;
import app.viewmodel.NetViewModel;
import billing.BillingManager;

/**
 * The daily upsell MainActivity opens: the guide plan (AdUtils.getSkuId) with its price from billing;
 * the server's VIP config decides whether its free trial is shown. Close and back go through
 * MultiActionClickListener(1), which offers the keep dialog first.
 */
public class GoogleFirstVipBuyActivity extends AppCompatActivity {
    public FirstVipBuyBinding inflate;
    public String skuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = FirstVipBuyBinding.inflate(getLayoutInflater());
        setContentView(inflate.getRoot());
        skuId = AdUtils.getSkuId(this);
        // The details can be missing, for example when billing has not loaded them yet; then the
        // price label keeps its layout text.
        SkuDetails details = BillingManager.getInstance().getSkuDetails(skuId);
        if (details != null) {
            inflate.tvPrice.setText(details.getPrice());
        }
        inflate.ivClose.setOnClickListener(new MultiActionClickListener(this, 1));
        // skuId is read from the field when the button is clicked, so the purchase is for the same
        // plan whose price is shown.
        inflate.tvContinue.setOnClickListener(v -> BillingManager.getInstance().purchase(this, skuId, new PurchaseCallback() {
            @Override
            public void onSuccess(String skuProductId, String orderId, long purchaseTime, String token) {
                // Stores the status locally, broadcasts it, then closes; the order id, purchase
                // time and token are not used here.
                AdUtils.setVipStatus(GoogleFirstVipBuyActivity.this, true);
                EventBus.getDefault().post(new VipStatusEvent(true));
                finish();
            }

            @Override
            public void onCancel() {
            }
        }));
        NetViewModel viewModel = new ViewModelProvider(this).get(NetViewModel.class);
        viewModel.vipLiveData.observe(this, new LiveDataObserverDispatcher(this, 0));
        viewModel.configLiveData.observe(this, new PurchaseObserver(this, 0));
        viewModel.getVipConfig(this);
    }

    /** The server's VIP config (retCode 1): isShowtrial 1 shows the plan's free trial. */
    public void onConfigLoaded(ConfigResponse config) {
        SkuDetails details = BillingManager.getInstance().getSkuDetails(skuId);
        // When details are missing, the trial period is passed as null; whether the resulting text
        // is empty decides the outcome below.
        String trial = PromoDialogs.getFreeTrialText(this, details != null ? details.getFreeTrialPeriod() : null, skuId);
        // Both conditions are needed: the server must allow a trial and the plan must yield
        // non-empty trial text. Otherwise the label keeps the visibility it has in the layout.
        if (config.isShowtrial == 1 && !TextUtils.isEmpty(trial)) {
            inflate.tvFreeTrial.setText(trial);
            inflate.tvFreeTrial.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back calls the close icon's listener directly with a null view and does not call super,
        // so the system back takes the same path as the close icon.
        new MultiActionClickListener(this, 1).onClick(null);
    }
}
