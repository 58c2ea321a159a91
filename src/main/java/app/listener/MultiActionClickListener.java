/*
 * View click handler whose kind selects the owner type and the action. Kind 0 finishes the about
 * screen, 1 handles closing the first-purchase page, 2 dismisses the trim dialog, and any other
 * kind finishes the given activity. The owner must match the type cast in its branch.
 */
package app.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.bravevel.ui.TrimAudioDialog;
import app.core.PromoDialogs;
import app.databinding.FirstVipBuyBinding;
import app.util.AdUtils;

import com.obsavel.mp3editor.act.AboutUsActivity;
import com.obsavel.mp3editor.act.GoogleFirstVipBuyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public MultiActionClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // 关闭当前Activity
                Activity activity = (AboutUsActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 1: {
                // 非VIP且有优惠商品时显示挽留，否则关闭付费页面
                GoogleFirstVipBuyActivity activity = (GoogleFirstVipBuyActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The offer SKU decides whether the retention dialog is shown or the page closes.
                String sku = AdUtils.getOfferSku(activity);
                if (!AdUtils.isVip(activity) && !TextUtils.isEmpty(sku)) {
                    // isEmpty has already excluded null, so this check always passes here.
                    if (sku != null) {
                        FirstVipBuyBinding binding = activity.inflate;
                        if (binding == null) {
                            // Throws if the binding was never assigned.
                            Intrinsics.throwUninitializedPropertyAccessException("inflate");
                            throw null;
                        }
                        // The overlay is made visible before the retention dialog opens.
                        binding.overlayView.setVisibility(View.VISIBLE);
                        PromoDialogs.showSubKeepDialog(activity);
                    }
                } else {
                    activity.finish();
                }
                return;
            }
            case 2: {
                // 关闭弹窗
                DialogFragment dialog = (TrimAudioDialog) owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Allows dismissal even after the fragment state has been saved, where a plain
                // dismiss would throw.
                dialog.dismissAllowingStateLoss();
                return;
            }
            default: {
                // 关闭当前页面
                Activity activity = (Activity) owner;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                activity.finish();
                return;
            }
        }
    }
}
