/*
 * Turns each ad revenue report into Firebase Analytics events, keeping two running totals in
 * CacheUtil. The first batches small amounts until they reach 0.01, then logs the total and resets
 * it. The second is a one-day sum checked against five cached thresholds, and an event is logged
 * for each threshold that this report pushes the sum past.
 */
package com.obsavel.ads;

import prefs.CacheUtil;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TaichiUtil {
    public static void reportTaichiEvent(Context context, AdValue adValue) {
        // Converts micros to whole units, so 1,500 micros become 0.0015.
        double adRevenue = adValue.getValueMicros() / 1000000d;
        //Total_Ads_Revenue_001
        float total = (float) (CacheUtil.getDoubleCache(context, "TaichiTroasCache") + adRevenue);
        // For example, a cached 0.009 plus 0.0015 gives 0.0105, so the event is logged and the
        // cache is reset to 0; a total of 0.005 would only be stored. The currency is always sent
        // as USD.
        if (total >= 0.01) {
            Bundle bundle = new Bundle();
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, total);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            FirebaseAnalytics.getInstance(context).logEvent("Total_Ads_Revenue_001", bundle);
            CacheUtil.putFloatCache(context, "TaichiTroasCache", 0f);
        } else {
            CacheUtil.putFloatCache(context, "TaichiTroasCache", total);
        }
        // One-day revenue thresholds
        double cacheOneDayRevenue = CacheUtil.getDoubleCache(context, "TaichitCPAOnedayAdRevenueCache");
        // Unlike the batch total, this method never resets the one-day sum; it only adds to it.
        float newOneDayRevenue = (float) (cacheOneDayRevenue + adRevenue);
        CacheUtil.putFloatCache(context, "TaichitCPAOnedayAdRevenueCache", newOneDayRevenue);
        // Thresholds are read from top50 to top10, so index 0 maps to the Top50 event name and
        // index 4 to Top10.
        double[] thresholds = new double[5];
        thresholds[0] = CacheUtil.getDoubleCache(context, "top50Threshold");
        thresholds[1] = CacheUtil.getDoubleCache(context, "top40Threshold");
        thresholds[2] = CacheUtil.getDoubleCache(context, "top30Threshold");
        thresholds[3] = CacheUtil.getDoubleCache(context, "top20Threshold");
        thresholds[4] = CacheUtil.getDoubleCache(context, "top10Threshold");
        for (int i = 0; i < 5; i++) {
            // An event is logged only when this report crosses a threshold. With a 0.25 threshold,
            // a move from 0.20 to 0.26 logs it, but a later report starting from 0.26 does not log
            // it again. If one report crosses several thresholds, each one is logged with that
            // threshold as the value.
            if (cacheOneDayRevenue < thresholds[i] && newOneDayRevenue >= thresholds[i]) {
                Bundle bundle = new Bundle();
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, thresholds[i]);
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                String s = "";
                switch (i) {
                    case 0:
                        s = "AdLTV_OneDay_Top50Percent";
                        break;
                    case 1:
                        s = "AdLTV_OneDay_Top40Percent";
                        break;
                    case 2:
                        s = "AdLTV_OneDay_Top30Percent";
                        break;
                    case 3:
                        s = "AdLTV_OneDay_Top20Percent";
                        break;
                    case 4:
                        s = "AdLTV_OneDay_Top10Percent";
                        break;
                }
                FirebaseAnalytics.getInstance(context).logEvent(s, bundle);
            }
        }
    }
}
