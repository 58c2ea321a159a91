/*
 * Turns each paid-ad event into a revenue bundle and sends it to Firebase Analytics and to
 * TaichiUtil, using the load callback's context. It reads the adapter name and unit id through the
 * callback's manager. This relies on manager.rewardedAd being set, which RewardedLoadCallback does
 * before it attaches this listener.
 */
package app.ads.reward;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.ads.TaichiUtil;

// PaidEventLogger类实现了OnPaidEventListener接口，该接口允许接收广告支付事件的通知。该类的目的是记录广告支付事件，并将数据发送到Firebase Analytics和Taichi的报告中。
public class PaidEventLogger implements OnPaidEventListener {
    // RewardedLoadCallback对象用于获取与激励型广告加载相关的信息
    public final RewardedLoadCallback callback;

    public PaidEventLogger(RewardedLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // A null value reports nothing to either destination.
        if (adValue == null) {
            return;
        }

        // 创建一个Bundle对象，用于存储广告支付事件的相关参数
        Bundle bundle = new Bundle();
        // 将以微单位表示的广告收益换算为货币单位，并将其存储到Bundle中的"value"字段中
        double valueMicros = adValue.getValueMicros();
        // valueMicros is a double, so this is floating-point division: 2,500,000 micros becomes
        // 2.5 rather than being truncated.
        bundle.putDouble("value", valueMicros / 1000000L);
        // 设置广告收益的货币单位为美元（USD）
        bundle.putString("currency", "USD");
        // 获取广告支付事件的精确类型，并将其存储到Bundle中的"precisionType"字段中
        bundle.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
        // 获取广告收益的货币代码，并将其存储到Bundle中的"currencyCode"字段中
        bundle.putString("currencyCode", adValue.getCurrencyCode());

        // 获取激励型广告加载的适配器的类名，并将其存储到Bundle中的"adNetwork"字段中
        if (callback.manager.rewardedAd.getResponseInfo().getMediationAdapterClassName() != null) {
            // The adNetwork key is added only when the adapter name is non-null, so some bundles
            // lack it.
            bundle.putString("adNetwork", callback.manager.rewardedAd.getResponseInfo().getMediationAdapterClassName());
        }

        // 将广告单元的ID存储到Bundle中的"adunit"字段中
        bundle.putString("adunit", callback.manager.adUnitId);

        // 通过FirebaseAnalytics实例将广告支付事件发送到Firebase Analytics
        FirebaseAnalytics.getInstance(callback.context).logEvent("Ad_Impression_Revenue", bundle);

        // 调用TaichiUtil的reportTaichiEvent方法，将广告支付事件发送到Taichi的报告中
        TaichiUtil.reportTaichiEvent(callback.context, adValue);
    }
}
