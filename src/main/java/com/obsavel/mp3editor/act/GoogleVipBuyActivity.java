/*
 * Runs the subscription purchase screen. onCreate reads the sku ids stored through AdUtils, sorts
 * them into year, month and week slots, loads their billing details and fills up to three price
 * cards; the stored current sku's period picks which plan becomes the highlighted guide card. Card
 * clicks record the chosen sku in selectedSkuId and recolor the cards through highlightPlan, and
 * the continue button hands that sku to BillingManager.purchase. The restore button shows a
 * progress dialog and runs a DispatchRunnable on a pool thread, while onRestoreResult dismisses
 * that dialog and applies the outcome. Analytics events along the way are keyed by vipType.
 */
package com.obsavel.mp3editor.act;

import app.data.DispatchRunnable;

import app.util.AdUtils;

import app.listener.LoadStateObserver;

import app.log.MemoryInfoAppender;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.android.billingclient.api.SkuDetails;

import app.databinding.ActivityGoogleVipBuyBinding;

import analytics.Analytics;

import app.event.VipStatusEvent;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ThreadPoolManager;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import kotlin.jvm.internal.Reflection;

import app.text.StringUtil;

import app.core.PromoDialogs;

import app.viewmodel.NetViewModel;

import app.choose.PermissionAwareClickListener;

import org.greenrobot.eventbus.EventBus;

import billing.BillingManager;

import app.billing.callback.PurchaseCallback;

import app.media.MediaFileUtils;

import kotlin.Lazy;

import app.text.StringUtils;

/*
GoogleVipBuy界面
*/
public final class GoogleVipBuyActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * View binding inflated in onCreate. The click handlers, highlightPlan and the purchase and
     * restore results reach views through it, so they assume onCreate has already run.
     */
    public ActivityGoogleVipBuyBinding binding;
    /**
     * Also sent as the value of the SUB_SUC analytics event after a purchase succeeds.
     */
    public final String TAG = "GoogleVipBuyActivity";
    public ProgressDialog progressDialog;
    /**
     * These three are filled by cacheSkuIdByPeriod from the stored skus and stay null when no
     * stored sku names that period. Any one missing makes onCreate hide the third card.
     */
    public String weekProductId;
    public String monthProductId;
    public String yearProductId;
    /**
     * Sku shown on each of the three cards (guide, normal, third). onCreate assigns them from the
     * period slots according to the current sku's subscription period, and a card click copies its
     * sku into selectedSkuId.
     */
    public String guidePriceSkuId;
    public String normalSkuId;
    public String thirdSkuId;
    /**
     * Sku that the continue button passes to BillingManager.purchase. It starts as the guide
     * card's sku and may become null when a clicked card has no sku.
     */
    public String selectedSkuId;
    /**
     * Billing details for the period slots, fetched once in onCreate and only for non-empty ids.
     * They stay null otherwise, and every price read from these fields guards against that.
     */
    public SkuDetails yearSkuDetails;
    public SkuDetails monthSkuDetails;
    public SkuDetails weekSkuDetails;
    /**
     * Holds the vip_type extra. It starts empty and this class only assigns it through
     * String.valueOf, so it is never null here, which the String switch in the purchase callback
     * relies on.
     */
    public String vipType = "";
    public static final int DEFAULT_INDEX = 0;

    /**
     * Resolved on the first getValue. ViewModelLazy asks ViewModelStoreProvider for this
     * activity's store and ViewModelFactoryProvider for its default factory, so repeated getValue
     * calls return one NetViewModel tied to that store.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(NetViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));


    /**
     * Marks card highlightShowIndex (0 guide, 1 normal, any other value third) with the guide
     * background and full-opacity text, and dims the other two with the normal background and text
     * at alpha 0x99 (about 60%). planId then decides whether the free-trial label or the plain
     * description shows.
     */
    public final void highlightPlan(String planId, int highlightShowIndex) {
        if (highlightShowIndex == 0) {
            binding.llGuidePrice.setBackgroundResource(R.drawable.bg_vip_guide_price);
            binding.llGuideNormal.setBackgroundResource(R.drawable.bg_vip_normal_price);
            binding.llThird.setBackgroundResource(R.drawable.bg_vip_normal_price);

            binding.tvGuidePeriod.setTextColor(Color.parseColor("#282828"));
            binding.tvGuidePrice.setTextColor(Color.parseColor("#282828"));

            binding.tvNormalPeriod.setTextColor(Color.parseColor("#99282828"));
            binding.tvNormalPrice.setTextColor(Color.parseColor("#99282828"));

            binding.tvThirdPeriod.setTextColor(Color.parseColor("#99282828"));
            binding.tvThirdPrice.setTextColor(Color.parseColor("#99282828"));
        } else if (highlightShowIndex == 1) {
            binding.llGuideNormal.setBackgroundResource(R.drawable.bg_vip_guide_price);
            binding.llGuidePrice.setBackgroundResource(R.drawable.bg_vip_normal_price);
            binding.llThird.setBackgroundResource(R.drawable.bg_vip_normal_price);

            binding.tvGuidePeriod.setTextColor(Color.parseColor("#99282828"));
            binding.tvGuidePrice.setTextColor(Color.parseColor("#99282828"));

            binding.tvNormalPeriod.setTextColor(Color.parseColor("#282828"));
            binding.tvNormalPrice.setTextColor(Color.parseColor("#282828"));

            binding.tvThirdPeriod.setTextColor(Color.parseColor("#99282828"));
            binding.tvThirdPrice.setTextColor(Color.parseColor("#99282828"));
        } else {
            binding.llThird.setBackgroundResource(R.drawable.bg_vip_guide_price);
            binding.llGuideNormal.setBackgroundResource(R.drawable.bg_vip_normal_price);
            binding.llGuidePrice.setBackgroundResource(R.drawable.bg_vip_normal_price);
            binding.tvGuidePeriod.setTextColor(Color.parseColor("#99282828"));
            binding.tvGuidePrice.setTextColor(Color.parseColor("#99282828"));
            binding.tvNormalPeriod.setTextColor(Color.parseColor("#99282828"));
            binding.tvNormalPrice.setTextColor(Color.parseColor("#99282828"));
            binding.tvThirdPeriod.setTextColor(Color.parseColor("#282828"));
            binding.tvThirdPrice.setTextColor(Color.parseColor("#282828"));
        }
        // sku ids containing an underscore end in the number of trial days
        if (!TextUtils.isEmpty(planId) && StringUtil.contains(planId, "_", false, 2)) {
            // Trial text comes from selectedSkuId's billing details, with planId as the digit
            // fallback. Every shown caller sets selectedSkuId to planId first, so both name the
            // same sku.
            binding.tvFreeTrial.setText(getFreeTrialText(BillingManager.getInstance().getSkuDetails(selectedSkuId).getFreeTrialPeriod(), planId));
            // With a trial, the ivGuideRe image shows in place of tvDes. Without an underscore,
            // tvFreeTrial is left unchanged and only tvDes returns.
            binding.ivGuideRe.setVisibility(View.VISIBLE);
            binding.tvDes.setVisibility(View.GONE);
            return;
        } else {
            binding.ivGuideRe.setVisibility(View.GONE);
            binding.tvDes.setVisibility(View.VISIBLE);
            return;
        }

    }


    /** Result of a restore (btnRestore): a purchase billing finds on the account makes the user VIP. */
    public void onRestoreResult(boolean restored) {
        // The dialog may already be gone, since the restore click makes it cancelable.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (restored) {
            // Same VIP switch as a successful purchase: the stored flag, a VipStatusEvent for
            // EventBus subscribers, and the member label replacing the bottom purchase area.
            AdUtils.setVipStatus(this, true);
            EventBus.getDefault().post(new VipStatusEvent(true));
            binding.tvVipMember.setVisibility(View.VISIBLE);
            binding.rlBottom.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.restore_none, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the start_free_trial label from the first digit run in the billing trial period. When
     * that period is empty, it uses the trailing digits of a planId that contains an underscore.
     * Example: period "P3D" gives "3"; an empty period with planId "vip_week_7" gives "7". A
     * non-empty period with no digits returns "" without looking at planId, because the planId
     * branch is an else-if.
     */
    @SuppressLint("StringFormatInvalid")
    public final String getFreeTrialText(String freeTrialFromDetails, String planId) {
        String freeTrialText;
        if (!TextUtils.isEmpty(freeTrialFromDetails)) {
            Matcher matcher = Pattern.compile("\\d+").matcher(freeTrialFromDetails);
            if (matcher.find()) {
                freeTrialText = getString(R.string.start_free_trial, matcher.group(0));
                return freeTrialText;
            }
        } else if (planId == null || planId.length() <= 0 || !StringUtil.contains(planId, "_", false, 2)) {
            return "";
        } else {
            try {
                // keep only the trailing digits of the sku id
                Pattern nativePattern = Pattern.compile(".*[^\\d](?=(\\d+))");
                // Greedy .* consumes up to the last non-digit that is followed by digits, so
                // "a_1b_12" becomes "12".
                freeTrialText = nativePattern.matcher(planId).replaceAll("");
                return getString(R.string.start_free_trial, freeTrialText);
            } catch (Exception e2) {
                // Any regex or formatting failure is handed to MediaFileUtils.consume, and the
                // method falls through to return an empty label.
                MediaFileUtils.consume(e2);
            }
        }
        return "";
    }

    /**
     * Sorts one stored sku into a period slot by case-insensitive substring. YEAR is tested before
     * MONTH, which is tested before WEEK, so an id naming two periods lands in the first match. An
     * id naming none, such as the text "null" that String.valueOf makes from a null sku, is
     * ignored, and a later id for the same period overwrites an earlier one.
     */
    public final void cacheSkuIdByPeriod(String skuId) {
        Locale locale = Locale.ROOT;
        if (StringUtil.contains(skuId.toUpperCase(locale), "YEAR", false, 2)) {
            yearProductId = skuId;
        } else if (StringUtil.contains(skuId.toUpperCase(locale), "MONTH", false, 2)) {
            monthProductId = skuId;
        } else if (StringUtil.contains(skuId.toUpperCase(locale), "WEEK", false, 2)) {
            weekProductId = skuId;
        }
    }

    @Override
    public void onBackPressed() {
        // Users who are already VIP, or for whom AdUtils.checkDateFlag returns true on the key the
        // dialog path below stores a timestamp under, leave normally.
        if (AdUtils.isVip(this) || AdUtils.checkDateFlag(this, "current_vip_date_fade")) {
            super.onBackPressed();
            return;
        }
        String vipType = this.vipType;
        // Only screens opened with one of the two fade entry types, and with a non-empty stored
        // VIP date, get PromoDialogs.showSubKeepDialog instead of closing. The back press is then
        // consumed, so the activity stays open under the dialog.
        if (vipType != null && (vipType.equals("key_choose_bravevel_fade") || vipType.equals("key_choose_insertvideo_fade"))) {
            if (!TextUtils.isEmpty(AdUtils.getVipDate(this))) {
                PromoDialogs.showSubKeepDialog(this);
                // Stores the time under the same key tested at the top, so later back presses
                // depend on checkDateFlag's reading of this timestamp.
                AdUtils.saveLong(this, "current_vip_date_fade", System.currentTimeMillis());
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Boxed so that a null view maps to a null id, which falls through every branch and
        // returns at the continue check.
        Integer valueOf = v != null ? v.getId() : null;
        if (valueOf != null) {
            if (valueOf.intValue() == R.id.llGuidePrice) {
                // The card's sku is stored even when null, so a card without a sku clears the
                // selection without changing the highlight.
                String skuId = guidePriceSkuId;
                selectedSkuId = skuId;
                if (skuId != null) {
                    highlightPlan(skuId, 0);
                }
                return;
            }
        }
        if (valueOf != null) {
            if (valueOf.intValue() == R.id.llGuideNormal) {
                String skuId = normalSkuId;
                selectedSkuId = skuId;
                if (skuId != null) {
                    highlightPlan(skuId, 1);
                }
                return;
            }
        }
        if (valueOf != null) {
            if (valueOf.intValue() == R.id.llThird) {
                String skuId = thirdSkuId;
                selectedSkuId = skuId;
                if (skuId != null) {
                    highlightPlan(skuId, 2);
                }
                return;
            }
        }
        if (valueOf != null) {
            if (valueOf.intValue() == R.id.btnRestore) {
                // Shown before the background work starts; onRestoreResult dismisses it if it is
                // still showing.
                progressDialog = ProgressDialog.show(this, "", "checking....");
                ProgressDialog dialog = progressDialog;
                if (dialog != null) {
                    dialog.setCancelable(true);
                }
                // Runs DispatchRunnable with this activity on a thread from
                // ThreadPoolManager.getThreadPool(1), keeping the work off the UI thread.
                ThreadPoolManager.getThreadPool(1).execute(new DispatchRunnable(this, 3));
                return;
            }
        }
        if (valueOf == null || valueOf.intValue() != R.id.rlContinue) {
            return;
        }
        // Per-type click events are logged first, then the two events logged on every continue
        // click, and then the purchase starts.
        String type = vipType;
        if (type != null && type.equals("key_choose_bravevel_speed")) {
            Analytics.AnalyticsTracker.getInstance().logEvent("SUB_CLICK_SPEED", "\u53d8\u901f\u8ba2\u9605\u70b9\u51fb");
        }
        if (type != null && type.equals("key_choose_bravevel_fade")) {
            Analytics.AnalyticsTracker.getInstance().logEvent("SUB_CLICK_FADE", "\u6de1\u5165\u6de1\u51fa\u8ba2\u9605\u70b9\u51fb");
        }
        if (type != null && type.equals("key_choose_audio_quality_high")) {
            MemoryInfoAppender.logEvents("SUB_CLICK_QUALITY_HIGH", "\u97f3\u8d28\u9009\u62e9\u9ad8\u540e\u8ba2\u9605\u9875\u70b9\u51fb",
                    "SUB_CLICK_HIGH", "\u9ad8\u97f3\u8d28\u8ba2\u9605\u70b9\u51fb");
        }
        if (type != null && type.equals("key_choose_ringtonemusic")) {
            Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_CLICK_RINGTONEMUSIC" , "\u94c3\u58f0\u548c\u97f3\u4e50\u8ba2\u9605\u70b9\u51fb");
        }
        if (type != null && type.equals("key_choose_merge_audio")) {
            Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_CLICK_BATCH_MERGE" , "\u6279\u91cf\u5408\u5e76\u8ba2\u9605\u70b9\u51fb");
        }
        Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_CLICK" , "\u70b9\u51fb\u8ba2\u9605\u9875");
        Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_CLICK_ALL" , "\u6240\u6709\u8ba2\u9605\u9875\u70b9\u51fb");
        BillingManager billingManager = BillingManager.getInstance();
        // The purchase uses whatever selectedSkuId holds at click time, which is the guide sku
        // unless a card click changed it, possibly to null.
        billingManager.purchase(this, selectedSkuId, new PurchaseCallback() {

            @Override
            public void onSuccess(String skuProductId, String orderId, long purchaseTime, String token) {
                // On success, the VIP flag is stored, subscribers get a VipStatusEvent and the
                // member label replaces the purchase area, as in onRestoreResult. The success
                // analytics and the rate dialog follow.
                AdUtils.setVipStatus(GoogleVipBuyActivity.this, true);
                EventBus.getDefault().post(new VipStatusEvent(true));
                binding.tvVipMember.setVisibility(View.VISIBLE);
                binding.rlBottom.setVisibility(View.INVISIBLE);
                Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SUC" , GoogleVipBuyActivity.this.TAG);
                Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SUC_ALL" , "\u6240\u6709\u8ba2\u9605\u9875\u6210\u529f");
                PromoDialogs.showRateUsDialogDefault(GoogleVipBuyActivity.this, false, 2);
                // vipType is never null in this class, so the String switch cannot throw. Each
                // entry type logs its own success event, key_choose_overlay and key_overlap share
                // one, and unknown types log nothing more.
                switch (GoogleVipBuyActivity.this.vipType) {
                    case "key_choose_bravevel_speed":
                        Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SUC_SPEED" , "\u53d8\u901f\u8ba2\u9605\u6210\u529f");
                        return;
                    case "key_choose_bravevel_fade":
                        MemoryInfoAppender.logEvents("SUB_SUC_BRAVEVEL_FADE", "\u97f3\u9891\u7f16\u8f91\u6de1\u5165\u6de1\u51fa\u8ba2\u9605\u6210\u529f",
                                "SUB_SUC_FADE", "\u6de1\u5165\u6de1\u51fa\u8ba2\u9605\u6210\u529f");
                        return;
                    case "key_choose_insertvideo_fade":
                        Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SUC_INSERTVIDEO_FADE" , "\u63d2\u5165\u97f3\u9891\u6de1\u5165\u6de1\u51fa\u8ba2\u9605\u6210\u529f");
                        return;
                    case "key_choose_merge_audio":
                        Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SUC_BATCH_MERGE" , "\u6279\u91cf\u5408\u5e76\u8ba2\u9605\u6210\u529f");
                        return;
                    case "key_choose_audio_quality_high":
                        MemoryInfoAppender.logEvents("SUB_SUC_QUALITY_HIGH", "\u97f3\u8d28\u9009\u62e9\u9ad8\u540e\u8ba2\u9605\u9875\u6210\u529f",
                                "SUB_SUC_HIGH", "\u9ad8\u97f3\u8d28\u8ba2\u9605\u6210\u529f");
                        return;
                    case "key_choose_ringtonemusic":
                        Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SUC_RINGTONEMUSIC" , "\u94c3\u58f0\u548c\u97f3\u4e50\u8ba2\u9605\u6210\u529f");
                        return;
                    case "key_choose_video_to_audio":
                        Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SUC_VIDEOTOAUDIO_4" , "\u89c6\u9891\u8f6c\u97f3\u9891\u8ba2\u9605\u6210\u529f");
                        return;
                    case "key_choose_ring":
                        Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SUC_RINGTONE" , "\u94c3\u58f0\u5206\u7c7b\u6fc0\u52b1\u5f39\u7a97\u8ba2\u9605\u6210\u529f");
                        return;
                    case "key_choose_convert":
                        Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SUC_FORMATCONVERTER_4" , "\u683c\u5f0f\u8f6c\u6362\u8ba2\u9605\u6210\u529f");
                        return;
                    case "key_choose_overlay":
                    case "key_overlap":
                        Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SUC_OVERLAP" , "\u91cd\u53e0\u65f6\u957f\u8ba2\u9605\u6210\u529f");
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGoogleVipBuyBinding binding = ActivityGoogleVipBuyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.binding = binding;
        Intent intent = getIntent();
        // The extra is read only when present; otherwise vipType keeps its empty default and no
        // per-type events fire.
        if ((intent != null ? intent.getStringExtra("vip_type") : null) != null) {
            Intent intent2 = getIntent();
            vipType = String.valueOf(intent2 != null ? intent2.getStringExtra("vip_type") : null);
        }
        // Existing VIP users see only the member label. No prices are loaded, the restore button
        // and progress bar are hidden, and no LiveData observer is attached.
        if (AdUtils.isVip(this)) {
            binding.tvVipMember.setVisibility(View.VISIBLE);
            binding.rlBottom.setVisibility(View.INVISIBLE);
            binding.btnRestore.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
        } else {
            // 16 is the strike-through paint flag
            binding.tvGuideOrgPrice.getPaint().setFlags(16);
            // skuId is the stored current sku. Its subscription period picks the guide card and
            // its price becomes the struck-through original price. Setup runs only if it is
            // non-empty and at least one of the three stored skus is non-empty.
            String skuId = AdUtils.getSkuId(this);
            if (skuId != null && !TextUtils.isEmpty(AdUtils.getSkuId(this)) && (!TextUtils.isEmpty(AdUtils.getFirstSku(this)) || !TextUtils.isEmpty(AdUtils.getSecondSku(this)) || !TextUtils.isEmpty(AdUtils.getThirdSku(this)))) {
                cacheSkuIdByPeriod(String.valueOf(AdUtils.getFirstSku(this)));
                cacheSkuIdByPeriod(String.valueOf(AdUtils.getSecondSku(this)));
                cacheSkuIdByPeriod(String.valueOf(AdUtils.getThirdSku(this)));
                if (!TextUtils.isEmpty(yearProductId)) {
                    yearSkuDetails = BillingManager.getInstance().getSkuDetails(yearProductId);
                }
                if (!TextUtils.isEmpty(monthProductId)) {
                    monthSkuDetails = BillingManager.getInstance().getSkuDetails(monthProductId);
                }
                if (!TextUtils.isEmpty(weekProductId)) {
                    weekSkuDetails = BillingManager.getInstance().getSkuDetails(weekProductId);
                }
                // With any period slot missing, only two cards are shown; the branches below check
                // rlThird's visibility to fill just the guide and normal cards.
                if (TextUtils.isEmpty(weekProductId) || TextUtils.isEmpty(monthProductId) || TextUtils.isEmpty(yearProductId)) {
                    binding.rlThird.setVisibility(View.GONE);
                }
                // Prices are filled only when the current sku has billing details; otherwise the
                // cards keep their existing text and selectedSkuId stays null.
                SkuDetails skuDetails = BillingManager.getInstance().getSkuDetails(skuId);
                if (skuDetails != null) {
                    // Billing periods are ISO 8601 strings such as P1Y, P1M or P1W, so the last
                    // letter picks the guide card, tested as year, then month, then week. A period
                    // ending in any other letter assigns no card skus, which leaves selectedSkuId
                    // null and skips the highlight.
                    String subscriptionPeriod = skuDetails.getSubscriptionPeriod();
                    if (!StringUtils.endsWith(subscriptionPeriod, "Y", false, 2) && !StringUtils.endsWith(subscriptionPeriod, "y", false, 2)) {
                        if (!StringUtils.endsWith(subscriptionPeriod, "M", false, 2) && !StringUtils.endsWith(subscriptionPeriod, "m", false, 2)) {
                            if (StringUtils.endsWith(subscriptionPeriod, "W", false, 2) || StringUtils.endsWith(subscriptionPeriod, "w", false, 2)) {
                                // With week as the guide, year goes on the normal card and month
                                // on the third.
                                guidePriceSkuId = weekProductId;
                                normalSkuId = yearProductId;
                                thirdSkuId = monthProductId;
                                binding.tvGuidePeriod.setText(getString(R.string.one_week));
                                TextView guidePriceView = binding.tvGuidePrice;
                                SkuDetails guideDetails = weekSkuDetails;
                                guidePriceView.setText(guideDetails != null ? guideDetails.getPrice() : null);
                                if (binding.rlThird.getVisibility() == View.VISIBLE) {
                                    binding.tvNormalPeriod.setText(getString(R.string.one_year));
                                    TextView normalPriceView = binding.tvNormalPrice;
                                    SkuDetails normalDetails = yearSkuDetails;
                                    normalPriceView.setText(normalDetails != null ? normalDetails.getPrice() : null);
                                    binding.tvThirdPeriod.setText(getString(R.string.one_month));
                                    TextView thirdPriceView = binding.tvThirdPrice;
                                    SkuDetails thirdDetails = monthSkuDetails;
                                    thirdPriceView.setText(thirdDetails != null ? thirdDetails.getPrice() : null);
                                } else if (TextUtils.isEmpty(normalSkuId)) {
                                    normalSkuId = monthProductId;
                                    binding.tvNormalPeriod.setText(getString(R.string.one_month));
                                    TextView normalPriceView = binding.tvNormalPrice;
                                    SkuDetails normalDetails = BillingManager.getInstance().getSkuDetails(monthProductId);
                                    normalPriceView.setText(normalDetails != null ? normalDetails.getPrice() : null);
                                } else {
                                    binding.tvNormalPeriod.setText(getString(R.string.one_year));
                                    TextView normalPriceView = binding.tvNormalPrice;
                                    SkuDetails normalDetails = BillingManager.getInstance().getSkuDetails(yearProductId);
                                    normalPriceView.setText(normalDetails != null ? normalDetails.getPrice() : null);
                                }
                                // the formatted description is built but not shown
                                SkuDetails desDetails = weekSkuDetails;
                                getString(R.string.string_vip_buy_week_des, desDetails != null ? desDetails.getPrice() : null);

                            }
                        } else {
                            // With month as the guide, year goes on the normal card and week on
                            // the third; when only two cards show, week replaces a missing year.
                            guidePriceSkuId = monthProductId;
                            normalSkuId = yearProductId;
                            thirdSkuId = weekProductId;
                            binding.tvGuidePeriod.setText(getString(R.string.one_month));
                            TextView guidePriceView = binding.tvGuidePrice;
                            SkuDetails guideDetails = monthSkuDetails;
                            guidePriceView.setText(guideDetails != null ? guideDetails.getPrice() : null);
                            if (binding.rlThird.getVisibility() == View.VISIBLE) {
                                binding.tvNormalPeriod.setText(getString(R.string.one_year));
                                TextView normalPriceView = binding.tvNormalPrice;
                                SkuDetails normalDetails = yearSkuDetails;
                                normalPriceView.setText(normalDetails != null ? normalDetails.getPrice() : null);

                                binding.tvThirdPeriod.setText(getString(R.string.one_week));
                                TextView thirdPriceView = binding.tvThirdPrice;
                                SkuDetails thirdDetails = weekSkuDetails;
                                thirdPriceView.setText(thirdDetails != null ? thirdDetails.getPrice() : null);
                            } else if (TextUtils.isEmpty(normalSkuId)) {
                                normalSkuId = weekProductId;
                                binding.tvNormalPeriod.setText(getString(R.string.one_week));
                                TextView normalPriceView = binding.tvNormalPrice;
                                SkuDetails normalDetails = BillingManager.getInstance().getSkuDetails(weekProductId);
                                normalPriceView.setText(normalDetails != null ? normalDetails.getPrice() : null);
                            } else {
                                binding.tvNormalPeriod.setText(getString(R.string.one_year));
                                TextView normalPriceView = binding.tvNormalPrice;
                                SkuDetails normalDetails = BillingManager.getInstance().getSkuDetails(yearProductId);
                                normalPriceView.setText(normalDetails != null ? normalDetails.getPrice() : null);
                            }
                            // the formatted description is built but not shown
                            SkuDetails desDetails = monthSkuDetails;
                            getString(R.string.string_vip_buy_month_des, desDetails != null ? desDetails.getPrice() : null);
                        }
                    } else {
                        // With year as the guide, month goes on the normal card and week on the
                        // third; with two cards, week replaces a missing month.
                        this.guidePriceSkuId = this.yearProductId;
                        this.normalSkuId = this.monthProductId;
                        this.thirdSkuId = this.weekProductId;
                        binding.tvGuidePeriod.setText(getString(R.string.one_year));
                        TextView guidePriceView = binding.tvGuidePrice;
                        SkuDetails guideDetails = this.yearSkuDetails;
                        guidePriceView.setText(guideDetails != null ? guideDetails.getPrice() : null);

                        if (binding.rlThird.getVisibility() == View.VISIBLE) {
                            binding.tvNormalPeriod.setText(getString(R.string.one_month));
                            TextView normalPriceView = binding.tvNormalPrice;
                            SkuDetails normalDetails = this.monthSkuDetails;
                            normalPriceView.setText(normalDetails != null ? normalDetails.getPrice() : null);
                            binding.tvThirdPeriod.setText(getString(R.string.one_week));
                            TextView thirdPriceView = binding.tvThirdPrice;
                            SkuDetails thirdDetails = this.weekSkuDetails;
                            thirdPriceView.setText(thirdDetails != null ? thirdDetails.getPrice() : null);
                        } else if (TextUtils.isEmpty(this.normalSkuId)) {
                            this.normalSkuId = this.weekProductId;
                            binding.tvNormalPeriod.setText(getString(R.string.one_week));

                            TextView normalPriceView = binding.tvNormalPrice;
                            SkuDetails normalDetails = BillingManager.getInstance().getSkuDetails(this.weekProductId);
                            normalPriceView.setText(normalDetails != null ? normalDetails.getPrice() : null);
                        } else {
                            binding.tvNormalPeriod.setText(getString(R.string.one_month));

                            TextView normalPriceView = binding.tvNormalPrice;
                            SkuDetails normalDetails = BillingManager.getInstance().getSkuDetails(this.monthProductId);
                            normalPriceView.setText(normalDetails != null ? normalDetails.getPrice() : null);
                        }

                        // the formatted description is built but not shown
                        SkuDetails desDetails = this.yearSkuDetails;
                        getString(R.string.string_vip_buy_year_des, desDetails != null ? desDetails.getPrice() : null);

                    }

                    // The current sku's own price goes into tvGuideOrgPrice, whose paint got the
                    // strike-through flag earlier.
                    TextView orgPriceView = binding.tvGuideOrgPrice;
                    SkuDetails orgDetails = BillingManager.getInstance().getSkuDetails(skuId);
                    orgPriceView.setText(orgDetails != null ? orgDetails.getPrice() : null);
                    // The guide card starts selected, so continue works without a card click.
                    selectedSkuId = this.guidePriceSkuId;
                    TextView freeTrialView = binding.tvFreeTrial;
                    // planId is null here, so the label uses only digits from the current sku's
                    // trial period (P7D gives 7). The label is empty when there is no trial.
                    freeTrialView.setText(getFreeTrialText(BillingManager.getInstance().getSkuDetails(skuId).getFreeTrialPeriod(), null));
                    String selected = this.selectedSkuId;
                    if (selected != null) {
                        // Index 0 is the guide card; highlightPlan then swaps the description for
                        // the trial label if this sku id contains an underscore.
                        highlightPlan(selected, 0);
                    }
                }
            }
            // The progress bar is hidden once setup ends, whether or not prices were found.
            binding.progressBar.setVisibility(View.GONE);
            // observe ties delivery to this activity's lifecycle, so LoadStateObserver stops
            // receiving values once the activity is destroyed.
            LiveData liveData = ((NetViewModel) this.viewModel.getValue()).vipLiveData;
            if (liveData != null) {
                liveData.observe(this, new LoadStateObserver(this));
            }
        }
        // Every card and button routes to onClick, which tells them apart by view id.
        binding.btnRestore.setOnClickListener(this);
        binding.llGuidePrice.setOnClickListener(this);
        binding.llGuideNormal.setOnClickListener(this);
        binding.llThird.setOnClickListener(this);
        binding.rlContinue.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(new PermissionAwareClickListener(this, 1));
        // Show events are logged on every open, VIP or not, followed by at most one per-type
        // event.
        MemoryInfoAppender.logEvents("SUB_SHOW", "\u8ba2\u9605\u9875\u5c55\u793a\u6210\u529f",
                "SUB_SHOW_ALL", "\u6240\u6709\u8ba2\u9605\u9875\u5c55\u793a");
        String type = vipType;
        if (type != null && type.equals("key_choose_overlay")) {
            Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_CLICK_OVERLAP" , "\u70b9\u51fb\u91cd\u53e0\u65f6\u957f\u8ba2\u9605\u9875");
        } else if (type != null && type.equals("key_choose_merge_audio")) {
            Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SHOW_BATCH_MERGE" , "\u6279\u91cf\u5408\u5e76\u5f39\u51fa\u7684\u8ba2\u9605\u9875\u5c55\u793a\u6210\u529f");
        } else if (type != null && type.equals("key_choose_bravevel_speed")) {
            Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SHOW_SPEED" , "\u53d8\u901f\u8ba2\u9605\u5c55\u793a");
        } else if (type != null && type.equals("key_choose_bravevel_fade")) {
            Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SHOW_FADE" , "\u6de1\u5165\u6de1\u51fa\u8ba2\u9605\u5c55\u793a");
        } else if (type != null && type.equals("key_choose_audio_quality_high")) {
            Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SHOW_HIGH" , "\u9ad8\u97f3\u8d28\u8ba2\u9605\u5c55\u793a");
        } else if (type != null && type.equals("key_choose_ringtonemusic")) {
            Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SHOW_RINGTONEMUSIC" , "\u94c3\u58f0\u548c\u97f3\u4e50\u8ba2\u9605\u5c55\u793a");
        } else if (type != null && type.equals("key_choose_merge_audio")) {
            Analytics.AnalyticsTracker.getInstance().logEvent( "SUB_SHOW_BATCH_MERGE" , "\u6279\u91cf\u5408\u5e76\u8ba2\u9605\u5c55\u793a");
        }
    }

    @Override
    public void onDestroy() {
        LiveData shuffleAdLiveData;
        // Observers this activity registered on shuffleAdLiveData are removed before
        // super.onDestroy. Calling getValue creates the NetViewModel if nothing requested it
        // earlier.
        NetViewModel netViewModel = (NetViewModel) this.viewModel.getValue();
        if (!(netViewModel == null || (shuffleAdLiveData = netViewModel.shuffleAdLiveData) == null)) {
            shuffleAdLiveData.removeObservers(this);
        }
        super.onDestroy();
    }
}
