/*
 * Handles the end of a remote-config fetch. It logs how long the fetch took, then copies settings
 * from the owner's remoteConfig into local storage through AdUtils: five thresholds stored as
 * floats, and eight string IDs read from one JSON value. After storing them it posts a
 * RemoteConfigUpdatedEvent on the default EventBus. RemoteConfigManager.initialize builds this
 * listener after it assigns remoteConfig, and onComplete depends on that order because it reads
 * the field. A failed fetch is only logged.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import app.event.RemoteConfigUpdatedEvent;
import app.media.MediaFileUtils;
import app.util.AdUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class FetchCompleteListener implements OnCompleteListener {
    /**
     * Supplies the remoteConfig that is read on success.
     */
    public final RemoteConfigManager owner;
    /**
     * Wall-clock milliseconds taken when RemoteConfigManager.initialize began, used only for the
     * duration log.
     */
    public final long startTime;
    public final Context context;

    public FetchCompleteListener(RemoteConfigManager owner, long startTime, Context context) {
        this.owner = owner;
        this.startTime = startTime;
        this.context = context;
    }

    @Override
    public final void onComplete(Task task) {
        RemoteConfigManager manager = this.owner;
        long startTime = this.startTime;
        Context context = this.context;
        try {
            // Elapsed time in milliseconds; for example, a start of 1000 and completion at 1350
            // logs "duration: 350".
            MediaFileUtils.logDebug("duration: " + (System.currentTimeMillis() - startTime));
            if (task.isSuccessful()) {
                String top50Threshold = manager.remoteConfig.getString("AdLTV_OneDay_Top50Percent");
                String top40Threshold = manager.remoteConfig.getString("AdLTV_OneDay_Top40Percent");
                String top30Threshold = manager.remoteConfig.getString("AdLTV_OneDay_Top30Percent");
                String top20Threshold = manager.remoteConfig.getString("AdLTV_OneDay_Top20Percent");
                String top10Threshold = manager.remoteConfig.getString("AdLTV_OneDay_Top10Percent");
                // An empty value is skipped, so the float stored earlier is kept. A non-numeric
                // value makes Float.parseFloat throw, and the outer catch then skips the remaining
                // thresholds, the payment block and the event.
                if (!TextUtils.isEmpty(top50Threshold)) {
                    AdUtils.putFloat(context, "top50Threshold", Float.parseFloat(top50Threshold));
                }

                if (!TextUtils.isEmpty(top40Threshold)) {
                    AdUtils.putFloat(context, "top40Threshold", Float.parseFloat(top40Threshold));
                }

                if (!TextUtils.isEmpty(top30Threshold)) {
                    AdUtils.putFloat(context, "top30Threshold", Float.parseFloat(top30Threshold));
                }

                if (!TextUtils.isEmpty(top20Threshold)) {
                    AdUtils.putFloat(context, "top20Threshold", Float.parseFloat(top20Threshold));
                }

                if (!TextUtils.isEmpty(top10Threshold)) {
                    AdUtils.putFloat(context, "top10Threshold", Float.parseFloat(top10Threshold));
                }

                // One JSON object carries all eight payment IDs. If the text is not valid JSON,
                // the constructor throws and the catch below skips every write and the event.
                String payIdInfo = manager.remoteConfig.getString("Configure_payment_ID_by_country_Cutter");

                try {
                    JSONObject json = new JSONObject(payIdInfo);
                    // optString returns an empty string for a missing key, so an absent key
                    // overwrites the stored ID with an empty string rather than keeping the old
                    // one.
                    String firstPayitem = json.optString("first_payment_item");
                    String paymentItem = firstPayitem;
                    Intrinsics.checkNotNullParameter(paymentItem, "value");
                    AdUtils.putString(context, "first_payment_item", paymentItem);
                    String secondPayItem = json.optString("second_payment_item");
                    String paymentItem1 = secondPayItem;
                    Intrinsics.checkNotNullParameter(paymentItem1, "value");
                    AdUtils.putString(context, "second_payment_item", paymentItem1);
                    String thirdPayItem = json.optString("third_payment_item");
                    String paymentItem2 = thirdPayItem;
                    Intrinsics.checkNotNullParameter(paymentItem2, "value");
                    AdUtils.putString(context, "third_payment_item", paymentItem2);
                    String GuideVipId = json.optString("Guide_VIP");
                    String value = GuideVipId;
                    Intrinsics.checkNotNullParameter(value, "value");
                    AdUtils.putString(context, "Guide_VIP", value);
                    String onceGuideVipId = json.optString("first_open_guide_app_pay_id");
                    String onceGuideValue = onceGuideVipId;
                    Intrinsics.checkNotNullParameter(onceGuideValue, "value");
                    AdUtils.putString(context, "first_open_guide_app_pay_id", onceGuideValue);
                    String firstGuideVipId = json.optString("first_original_guide_vip_id");
                    String firstGuideValue = firstGuideVipId;
                    Intrinsics.checkNotNullParameter(firstGuideValue, "value");
                    AdUtils.putString(context, "first_original_guide_vip_id", firstGuideValue);
                    String singleGuideAppId = json.optString("single_guide_app_pay_id");
                    String singleGuideValue = singleGuideAppId;
                    Intrinsics.checkNotNullParameter(singleGuideValue, "value");
                    AdUtils.putString(context, "single_guide_app_pay_id", singleGuideValue);
                    String detainmantGuideAppId = json.optString("detainmant_guide_app_pay_id");
                    String detainmantGuideValue = detainmantGuideAppId;
                    Intrinsics.checkNotNullParameter(detainmantGuideValue, "value");
                    AdUtils.putString(context, "detainmant_guide_app_pay_id", detainmantGuideValue);
                    // Posted only after all eight IDs are stored, so subscribers see a complete
                    // set. Any earlier exception means no event is posted.
                    EventBus.getDefault().post(new RemoteConfigUpdatedEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MediaFileUtils.logDebug("fetchAndActivate failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
