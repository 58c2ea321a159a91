/*
 * Provides the record-finish native advanced ad as one shared object built on
 * AdmobAdvancedNAdBase. The load listener logs click and load-success events to AnalyticsTracker
 * under fixed event names, with the channel tag as the value. Close is only null-checked.
 * getPlacementId chooses among the N-level, mid and default units by channel.
 */
package com.obsavel.ads.recordfinish;

import android.content.Context;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.basenad.AdmobAdvancedNAdBase;

import kotlin.jvm.internal.Intrinsics;

import analytics.Analytics.AnalyticsTracker;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdMobAdRecordFinish extends AdmobAdvancedNAdBase {
    private static final String PLACEMENT_ID_NORMAL = "YOUR_AD_UNIT_ID_RECORD_FINISH_NORMAL";// N级别
    private static final String PLACEMENT_ID_MID = "YOUR_AD_UNIT_ID_RECORD_FINISH_MID";// M级别
    private static final String PLACEMENT_ID_DEF = "YOUR_AD_UNIT_ID_RECORD_FINISH_DEF"; // 默认
    public static final Companion Companion = new Companion(null);
    /**
     * Created once when the class loads, and getINSTANCE returns this same object every time.
     */
    private static final AdMobAdRecordFinish INSTANCE = new AdMobAdRecordFinish();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final AdMobAdRecordFinish getINSTANCE() {
            return AdMobAdRecordFinish.INSTANCE;
        }
    }

    @Override
    public AdLoadResultListener getLoadListener() {
        // Each callback checks context and channelTAG for null before doing anything, so a null
        // tag throws instead of logging an empty value.
        return new AdLoadResultListenerAdapter(){

            @Override
            public void onClickAd(Context context, String channelTAG) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
                AnalyticsTracker.getInstance().logEvent("ADS_BANNER_RECORD_FINISH_SHOW_CLICK", channelTAG);
            }

            @Override
            public void onLoadSuccess(Context context, String channelTAG) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
                AnalyticsTracker.getInstance().logEvent("ADS_BANNER_RECORD_FINISH_LOADING_SUCCESS", channelTAG);
            }

            @Override
            public void onCloseAd(Context context, String channelTAG) {
                Intrinsics.checkNotNullParameter(context, "context");
                // Close is accepted but nothing is logged for it.
                Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            }
        };
    }

    @Override
    public String getPlacementId(String channel, String adId) {
        if (channel != null) {
            // Here "ADMOB" selects the N-level unit and there is no high-tier case. The hash only
            // narrows the choice, and equals decides the match.
            switch (channel.hashCode()) {
                case 62131165:
                    if (channel.equals("ADMOB")) {
                        return getAdId(adId, PLACEMENT_ID_NORMAL);
                    }
                    break;
                case 1958636054:
                    if (channel.equals("MP3_DEF")) {
                        return getAdId(adId, PLACEMENT_ID_DEF);
                    }
                    break;
                case 1958644825:
                    if (channel.equals("MP3_MID")) {
                        return getAdId(adId, PLACEMENT_ID_MID);
                    }
                    break;
            }
        }
        // Null or unmatched channels, "MP3_HIGH" included, fall back to the default unit.
        return getAdId(adId, PLACEMENT_ID_DEF);
    }

    @Override
    public String getTAG() {
        return "AdMobAdRecordFinish";
    }
}
