/*
 * Holds the daily upsell's views: close icon, price, free-trial and continue labels, an overlay
 * and a loading bar. inflate builds the layout without a parent and casts its root. The
 * constructor then resolves each view by id, leaving null for any id the layout lacks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_first_vip_buy (the daily upsell). */
public final class FirstVipBuyBinding {
    public final RelativeLayout root;
    public final ImageView ivClose;
    public final TextView tvPrice, tvFreeTrial, tvContinue;
    public final View overlayView;
    public final ProgressBar loadingView;

    public FirstVipBuyBinding(RelativeLayout root) {
        this.root = root;
        ivClose = root.findViewById(R.id.ivClose);
        tvPrice = root.findViewById(R.id.tvPrice);
        tvFreeTrial = root.findViewById(R.id.tvFreeTrial);
        tvContinue = root.findViewById(R.id.tvContinue);
        overlayView = root.findViewById(R.id.overlayView);
        loadingView = root.findViewById(R.id.loadingView);
    }

    public static FirstVipBuyBinding inflate(LayoutInflater inflater) {
        // A layout whose top element is not a RelativeLayout fails here with ClassCastException.
        return new FirstVipBuyBinding((RelativeLayout) inflater.inflate(R.layout.activity_first_vip_buy, null, false));
    }

    public View getRoot() {
        return root;
    }
}
