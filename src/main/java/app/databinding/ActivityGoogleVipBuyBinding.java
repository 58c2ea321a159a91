/*
 * Gathers the VIP purchase screen's views: toolbar, three price option rows (guide, normal and
 * third), restore and continue controls, and two progress bars. The constructor resolves every
 * field from the given root, so a binding is complete as soon as it exists. inflate builds the
 * root from the layout without a parent and casts it to RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_google_vip_buy. */
public final class ActivityGoogleVipBuyBinding {
    public final RelativeLayout root;
    public final Toolbar toolbar;
    /**
     * Several fields share one declaration; each is still assigned exactly once in the
     * constructor, as final requires.
     */
    public final TextView tvVipMember, tvGuidePeriod, tvGuidePrice, tvGuideOrgPrice, tvNormalPeriod, tvNormalPrice;
    public final TextView tvThirdPeriod, tvThirdPrice, tvDes, tvFreeTrial, rippleAdsButton, btnRestore;
    public final LinearLayout llGuidePrice, llGuideNormal, llThird, rlBottom;
    public final RelativeLayout rlThird, rlContinue;
    public final ImageView ivGuideRe;
    public final ProgressBar progressBar, loadingView;

    /**
     * Public, so a root inflated elsewhere can be bound too. Any id that root lacks leaves the
     * matching field null.
     */
    public ActivityGoogleVipBuyBinding(RelativeLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        tvVipMember = root.findViewById(R.id.tvVipMember);
        tvGuidePeriod = root.findViewById(R.id.tvGuidePeriod);
        tvGuidePrice = root.findViewById(R.id.tvGuidePrice);
        tvGuideOrgPrice = root.findViewById(R.id.tvGuideOrgPrice);
        tvNormalPeriod = root.findViewById(R.id.tvNormalPeriod);
        tvNormalPrice = root.findViewById(R.id.tvNormalPrice);
        tvThirdPeriod = root.findViewById(R.id.tvThirdPeriod);
        tvThirdPrice = root.findViewById(R.id.tvThirdPrice);
        tvDes = root.findViewById(R.id.tvDes);
        tvFreeTrial = root.findViewById(R.id.tvFreeTrial);
        rippleAdsButton = root.findViewById(R.id.rippleAdsButton);
        btnRestore = root.findViewById(R.id.btnRestore);
        llGuidePrice = root.findViewById(R.id.llGuidePrice);
        llGuideNormal = root.findViewById(R.id.llGuideNormal);
        llThird = root.findViewById(R.id.llThird);
        rlBottom = root.findViewById(R.id.rlBottom);
        rlThird = root.findViewById(R.id.rlThird);
        rlContinue = root.findViewById(R.id.rlContinue);
        ivGuideRe = root.findViewById(R.id.ivGuideRe);
        progressBar = root.findViewById(R.id.progressBar);
        loadingView = root.findViewById(R.id.loadingView);
    }

    public static ActivityGoogleVipBuyBinding inflate(LayoutInflater inflater) {
        // Fails with ClassCastException if the layout's top element is not a RelativeLayout.
        return new ActivityGoogleVipBuyBinding((RelativeLayout) inflater.inflate(R.layout.activity_google_vip_buy, null, false));
    }

    public View getRoot() {
        return root;
    }
}
