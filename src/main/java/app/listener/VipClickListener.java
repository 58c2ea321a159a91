/*
 * Opens the subscription page from the main screen's VIP icon, then logs a VIP-click analytics
 * event for the home page.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.obsavel.mp3editor.act.GoogleVipBuyActivity;
import com.obsavel.mp3editor.act.MainActivity;

/**
 * 点击VIP标识监听器
 */
public final class VipClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public VipClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context context = activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, GoogleVipBuyActivity.class);
        // An empty vip_type, unlike the feature-specific keys passed from other screens.
        intent.putExtra("vip_type", "");
        context.startActivity(intent);

        Analytics.Companion.getInstance().logEvent("HOMEPAGE_CLICK_VIP", "首页点击VIP图标");
    }
}
