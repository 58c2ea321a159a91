/*
 * Click handler for one feature-menu cell. For non-VIP users, the fade and speed features open the
 * subscription page tagged with the matching key and log an analytics event. Every other case
 * passes the cell's adapter index and holder to the adapter's item listener.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import app.util.AdUtils;

import com.obsavel.mp3editor.act.GoogleVipBuyActivity;

import kotlin.jvm.internal.Intrinsics;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * 点击监听器
 */
public final class FeatureItemClickListener implements View.OnClickListener {

    public final ItemIconViewHolder holder;
    /**
     * Holds the cell's title string resource id, not its adapter position, and is compared against
     * R.string ids.
     */
    public final int position;
    public final FeatureMenuAdapter owner;
    /**
     * The adapter position passed to the item listener.
     */
    public final int index;

    public FeatureItemClickListener(ItemIconViewHolder holder, int position, FeatureMenuAdapter owner, int index) {
        this.holder = holder;
        this.position = position;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        ItemIconViewHolder holder = this.holder;
        int position = this.position;

        FeatureMenuAdapter adapter = owner;
        int index = this.index;

        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");

        if (!AdUtils.isVip(holder.itemView.getContext())) {
            // Only these two title ids are gated, and the gated path returns before the listener
            // is called.
            if (position == R.string.fade || position == R.string.speed) {
                if (position == R.string.fade) {
                    Context context = holder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
                    Intent intent = new Intent(context, GoogleVipBuyActivity.class);
                    intent.putExtra("vip_type", "key_choose_bravevel_fade");
                    context.startActivity(intent);
                } else {
                    Context context = holder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
                    Intent intent = new Intent(context, GoogleVipBuyActivity.class);
                    intent.putExtra("vip_type", "key_choose_bravevel_speed");
                    context.startActivity(intent);
                }

                // The same event is logged for both fade and speed.
                Analytics.getInstance().logEvent("SUB_CLICK_BRAVEVEL_FADE", "音频编辑淡入淡出点击订阅页");
                return;
            }
        }

        // The listener is read at click time, so one assigned to the adapter after binding is
        // still used; if it is null, clicks are ignored.
        OnItemClickListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemClick(index, holder);
        }
    }
}
