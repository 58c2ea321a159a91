/*
 * Handles a tap on the subscribe option of a dialog. For three known vipType keys it starts the
 * same activity class and passes the matched key as the vip_type extra; only the ringtone key also
 * logs an analytics event. Then, for any key, it disposes the optional Disposable and cancels the
 * dialog.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import io.reactivex.disposables.Disposable;

import com.obsavel.mp3editor.act.GoogleVipBuyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VipTypeClickListener implements View.OnClickListener {
    public final String vipType;
    public final FragmentActivity activity;
    public final Disposable callback;
    public final Dialog dialog;

    public VipTypeClickListener(final String vipType, final FragmentActivity activity, final Disposable disposable, final Dialog dialog) {
        this.vipType = vipType;
        this.activity = activity;
        this.callback = disposable;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final String vipType = this.vipType;
        // Held as a Context, because only the Intent constructor and startActivity need it.
        final Context activity = this.activity;
        final Disposable callback = this.callback;
        final Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter((Object) vipType, "$vipType");
        Intrinsics.checkNotNullParameter((Object) activity, "$activity");
        Intrinsics.checkNotNullParameter((Object) dialog, "$dialog");
        // An unknown key starts no activity but still disposes and cancels.
        if (vipType.equals("key_choose_ring")) {
            Analytics.Companion.getInstance().logEvent("SUB_CLICK_RINGTONE", "点击铃声激励订阅页");
            final Intent intent = new Intent(activity, (Class) GoogleVipBuyActivity.class);
            intent.putExtra("vip_type", "key_choose_ring");
            activity.startActivity(intent);
        } else if (vipType.equals("key_choose_merge_audio")) {
            final Intent intent = new Intent(activity, (Class) GoogleVipBuyActivity.class);
            intent.putExtra("vip_type", "key_choose_merge_audio");
            activity.startActivity(intent);
        } else if (vipType.equals("key_choose_audio_quality_high")) {
            final Intent intent = new Intent(activity, (Class) GoogleVipBuyActivity.class);
            intent.putExtra("vip_type", "key_choose_audio_quality_high");
            activity.startActivity(intent);
        }
        if (callback != null) {
            callback.dispose();
        }
        // Runs after startActivity, so the dialog is cancelled after the launch request has been
        // made.
        dialog.cancel();
    }
}
