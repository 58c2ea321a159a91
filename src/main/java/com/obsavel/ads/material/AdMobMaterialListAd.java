/*
 * Supplies the material-list native advanced ad as one shared object built on
 * AdmobAdvancedNAdBase, reached through Companion.getINSTANCE(). The subclass chooses the ad unit
 * from the channel tier. It reports a tag taken from its class name. Its load listener does
 * nothing on click or load success beyond checking its arguments for null.
 */
package com.obsavel.ads.material;

import android.content.Context;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdLoadResultListenerAdapter;
import com.obsavel.ads.basenad.AdmobAdvancedNAdBase;
import com.obsavel.ads.handle.AdManagerBase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class AdMobMaterialListAd extends AdmobAdvancedNAdBase {
    private static final String PLACEMENT_ID_NORMAL = "YOUR_AD_UNIT_ID_MATERIAL_LIST_NORMAL";// N级别
    private static final String PLACEMENT_ID_DEF = "YOUR_AD_UNIT_ID_MATERIAL_LIST_DEF"; // 默认
    public static final Companion Companion = new Companion(null);
    /**
     * Created once when the class loads, after Companion, and every getINSTANCE call returns this
     * same object.
     */
    private static final AdMobMaterialListAd INSTANCE = new AdMobMaterialListAd();

    @Override
    public AdLoadResultListener getLoadListener() {
        // Each call builds a new adapter, so no state carries over between loads; callbacks not
        // overridden here keep the adapter's own behaviour.
        return new AdLoadResultListenerAdapter(){

            @Override
            public void onClickAd(Context context, String channelTAG) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            }
            @Override
            public void onLoadSuccess(Context context, String channelTAG) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(channelTAG, "channelTAG");
            }
        };
    }

    @Override
    public String getPlacementId(String channel, String adId) {
        // Only the exact tier "MP3_DEF" gets the default unit; every other value, null included,
        // gets the N-level unit, and a non-empty adId replaces either one.
        return Intrinsics.areEqual(channel, "MP3_DEF") ? getAdId(adId, PLACEMENT_ID_DEF) : getAdId(adId, PLACEMENT_ID_NORMAL);
    }

    @Override
    public String getTAG() {
        // Uses the runtime class, so a subclass would report its own simple name rather than
        // AdMobMaterialListAd.
        return getClass().getSimpleName();
    }

    @Override
    public boolean initNativeAdvancedAd(Context context, String channel, String adId, AdManagerBase adHandle) {
        // A null channel throws here before the base class runs; context, adId and adHandle are
        // passed on unchecked.
        Intrinsics.checkNotNullParameter(channel, "channel");
        return super.initNativeAdvancedAd(context, channel, adId, adHandle);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only forwards to the private one so the
         * static field can build the Companion.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final AdMobMaterialListAd getINSTANCE() {
            return AdMobMaterialListAd.INSTANCE;
        }
    }
}
