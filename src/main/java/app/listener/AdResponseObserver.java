/*
 * Reacts to an ad configuration update on the splash screen. When the response reports retCode 1,
 * the list of supported rewarded ad channels goes to the shared channel manager for sorting, and
 * for non-VIP users the current channel is then preloaded.
 */
package app.listener;

import androidx.lifecycle.Observer;

import com.obsavel.ads.AdItem;
import com.obsavel.mp3editor.act.SplashActivity;
import com.obsavel.mp3editor.data.ShuffleAdResponse;

import app.ads.reward.AdChannelManager;
import app.util.AdUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AdResponseObserver implements Observer {

    public final SplashActivity activity;

    public AdResponseObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        SplashActivity activity = this.activity;
        ShuffleAdResponse response = (ShuffleAdResponse) obj;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null response, or any retCode other than 1, leaves channel order and preloading
        // untouched.
        boolean success = response != null && response.getRetCode() == 1;
        if (success) {
            List<AdItem> incentiveScreenAccSuportAdChannelsList = response.getIncentiveScreenAccSuportAdChannelsList();
            // A successful response without a channel list throws here instead of sorting.
            Intrinsics.checkNotNull(incentiveScreenAccSuportAdChannelsList);
            AdChannelManager.getInstance().sortAdItems(incentiveScreenAccSuportAdChannelsList);
            if (!AdUtils.isVip(activity)) {
                AdChannelManager.getInstance().preloadCurrent();
            }
        }
    }
}
