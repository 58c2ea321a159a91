/*
 * Handles a tap on the ad option of a dialog. For two known vipType keys it first logs an
 * analytics event. It then disposes the optional Disposable and tries to show a rewarded
 * interstitial, and if none is loaded, a rewarded ad; if neither is loaded it only writes a log
 * line. The dialog is cancelled on every path, after any show call.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.ads.reward.RewardedAdManager;
import app.ads.reward.RewardedInterstitialManager;
import app.media.MediaFileUtils;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class AdClickListener implements View.OnClickListener {
    public final String vipType;
    public final Disposable callback;
    public final FragmentActivity activity;
    public final Dialog dialog;

    public AdClickListener(final String vipType, final Disposable disposable, final FragmentActivity activity, final Dialog dialog) {
        this.vipType = vipType;
        this.callback = disposable;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final String vipType = this.vipType;
        final Disposable callback = this.callback;
        final FragmentActivity activity = this.activity;
        final Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter((Object) vipType, "$vipType");
        Intrinsics.checkNotNullParameter((Object) activity, "$activity");
        Intrinsics.checkNotNullParameter((Object) dialog, "$dialog");
        // Any other vipType logs no event but still goes on to try an ad.
        if (vipType.equals("key_choose_merge_audio_choose_clip")) {
            Analytics.Companion.getInstance().logEvent("SUB_AUDIOMERGER_CLICK_AD", "音频合并激励弹窗点击广告");
        } else if (vipType.equals("key_choose_convert")) {
            Analytics.Companion.getInstance().logEvent("SUB_FORMATCONVERTER_CLICK_AD", "格式转换激励弹窗点击广告");
        }
        if (callback != null) {
            callback.dispose();
        }
        // The interstitial manager is checked first, so when both are loaded only the interstitial
        // is shown. vipType is passed to whichever manager shows the ad.
        if (RewardedInterstitialManager.getInstance().loaded) {
            RewardedInterstitialManager.getInstance().showAd(activity, vipType);
            dialog.cancel();
        } else if (RewardedAdManager.getInstance().loaded) {
            RewardedAdManager.getInstance().show(activity, vipType);
            dialog.cancel();
        } else {
            MediaFileUtils.log("no ad loader");
            dialog.cancel();
        }
    }
}
