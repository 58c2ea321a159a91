/*
 * Builds three promotional dialogs: a star-rating prompt, a reward-ad unlock dialog and a
 * subscription retention dialog. The rating prompt sends five-star raters to the store listing and
 * everyone else to a feedback form. The unlock dialog runs a four-second countdown that starts the
 * video on its own. The retention dialog shows price and free-trial text for the stored
 * subscription SKU, using getFreeTrialText to choose between trial and discount wording. Each
 * dialog hands its views to listener objects together with shared state, such as the
 * selected-rating counter, the countdown Disposable or a reference holding the SKU, and all of
 * them inflate and show views, so they belong on the main thread.
 */
package app.core;

import analytics.Analytics;
import billing.BillingManager;
import app.display.DensityUtils;
import app.text.StringUtils;
import app.listener.ClickHandler;
import app.listener.MultiActionClickListener;
import app.media.MediaFileUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import app.util.AdUtils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.SkuDetails;
import com.obsavel.mp3editor.MyApplication;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class PromoDialogs {

    /**
     * Returns the localized start-free-trial text with a day count, or "" when none is found. A
     * non-empty trialText wins and its first digit run is used, so "P3D" gives "3". If that text
     * has no digits, the result is "" and the SKU is never consulted. The SKU is tried only when
     * trialText is empty and passes the underscore check.
     */
    @SuppressLint("StringFormatInvalid")
    public static final String getFreeTrialText(Context context, String trialText, String sku) {
        if (!TextUtils.isEmpty(trialText)) {
            Matcher matcher = Pattern.compile("\\d+").matcher(trialText);
            if (matcher.find()) {
                String text = context.getString(R.string.start_free_trial, new Object[]{matcher.group(0)});
                return text;
            }
        } else if (sku != null && sku.length() > 0 && StringUtils.contains(sku, "_", false, 2)) {
            try {
                // Greedily matches up to the last non-digit that is directly followed by digits,
                // so removing it leaves the trailing number: "vip_year_7" becomes "7". A SKU with
                // no digits after a non-digit is left whole and used as the count.
                Pattern compile = Pattern.compile(".*[^\\d](?=(\\d+))");
                String day = compile.matcher(sku).replaceAll("");
                String text = context.getString(R.string.start_free_trial, new Object[]{day});
                return text;
            } catch (Exception e) {
                MediaFileUtils.consume(e);
            }
        }
        return "";
    }

    /**
     * Shows the rating dialog unless the stored flag says the user already gave five stars, or
     * whenever force is set. Only the five-star path stores that flag, so after a lower rating the
     * prompt can come back on later calls.
     */
    public static final void showRateUsDialog(final Context context, boolean force) {
        Boolean evaluated;
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", 0);
        if (sharedPreferences != null) {
            evaluated = Boolean.valueOf(sharedPreferences.getBoolean("is_evaluate_tips_popup", false));
        } else {
            evaluated = null;
        }
        if (!evaluated.booleanValue() || force) {
            // Handed to RatingClickListener together with the dialog; it receives the chosen star
            // count.
            RatingCallback viewClickListener = new RatingCallback() {
                @Override
                public void onRatingSelected(View view, int rating) {
                    boolean hasPlayStore = false;
                    // Five stars open the store page, anything lower asks for feedback.
                    if (rating == 5) {
                        AdUtils.saveBoolean(context, "is_evaluate_tips_popup", true);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        MyApplication.Companion companion = MyApplication.Companion;
                        // MyApplication.coldBootFlag caches whether the store app package is
                        // installed, so the package lookup runs once per process at most; null
                        // means it has not been checked yet.
                        Boolean cached = MyApplication.coldBootFlag;
                        if (cached != null) {
                            hasPlayStore = cached;
                        } else {
                            companion.getInstance();
                            try {
                                // Looking up the store package; a NameNotFoundException leaves
                                // hasPlayStore false and that result is cached too.
                                companion.getInstance().getPackageManager().getPackageInfo("com.android.vending", 16384);
                                hasPlayStore = true;
                            } catch (PackageManager.NameNotFoundException unused) {
                                // Play Store is not installed.
                            }
                            MyApplication.coldBootFlag = hasPlayStore;
                        }
                        // Targets the store app's activity directly when it is installed,
                        // otherwise a market: URI built from this package name.
                        if (hasPlayStore) {
                            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=mp3cutter.mp3.music.editor.ringtonemaker"));
                        } else {
                            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                        }
                        // If no activity can handle the chosen intent, the data falls back to the
                        // web listing.
                        if (intent.resolveActivity(context.getPackageManager()) == null) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=mp3cutter.mp3.music.editor.ringtonemaker"));
                        }
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return;
                        } catch (Throwable th) {
                            Intent intent2 = new Intent();
                            intent2.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (intent2.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent2);
                            }
                            return;
                        }
                    }
                    // Below five stars a feedback input dialog opens; submission goes through
                    // FeedbackClickListener with the EditText.
                    View inflate = View.inflate(context, R.layout.dialog_feedback_input_layout, null);
                    EditText editText = (EditText) inflate.findViewById(R.id.feedbackEdit);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialog);
                    builder.setTitle(R.string.feedback_and_suggestion);
                    builder.setView(inflate);
                    builder.setNegativeButton(R.string.not_now, DialogDismissListener.instance);
                    builder.setPositiveButton(R.string.dialog_rate_us_submit, new FeedbackClickListener(context, editText));
                    final AlertDialog inputDialog = builder.create();
                    inputDialog.show();
                    Button negativeButton = inputDialog.getButton(-2);
                    negativeButton.setTextColor(-7829368);
                    Button positiveButton = inputDialog.getButton(-1);
                    // Submit starts disabled. ButtonEnablingWatcher enables it once the field
                    // holds text and disables it again when the field is emptied.
                    positiveButton.setEnabled(false);
                    positiveButton.setTextColor(Color.parseColor("#6865ff"));
                    editText.addTextChangedListener(new ButtonEnablingWatcher(positiveButton));
                }
            };
            // An empty dismiss callback, handed to RatingDismissListener along with the rating
            // counter.
            RatingDismissCallback dialogClickListener = new RatingDismissCallback() {
                @Override
                public void onDismiss(DialogInterface dialogInterface, int which) {
                }
            };
            // Rating layout with five star images, a pointing finger icon made visible at once, a
            // MotionLayout, a feedback button and a face/emoji area; all of these are passed to
            // RatingClickListener.
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_vertical_button_tips_rate_us, null);
            TextView textView = (TextView) inflate.findViewById(R.id.dialog_content_tip);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.rate1);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.rate2);
            ImageView imageView3 = (ImageView) inflate.findViewById(R.id.rate3);
            ImageView imageView4 = (ImageView) inflate.findViewById(R.id.rate4);
            ImageView imageView5 = (ImageView) inflate.findViewById(R.id.rate5);
            ImageView imageView6 = (ImageView) inflate.findViewById(R.id.iv_rate_finger);
            View motionView = inflate.findViewById(R.id.motionLayout);
            MotionLayout motionLayout = (MotionLayout) motionView;
            View feedbackView = inflate.findViewById(R.id.feedbackBtn);
            Button button = (Button) feedbackView;
            TextView textView2 = (TextView) inflate.findViewById(R.id.faceContentTv);
            TextView textView3 = (TextView) inflate.findViewById(R.id.tvTitleFace);
            ImageView imageView7 = (ImageView) inflate.findViewById(R.id.iconEmoji);
            textView.setText(R.string.rate_quest_content);
            imageView6.setVisibility(0);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoFrame);
            builder.setView(inflate);
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // atomicInteger holds the selected star count, starting at 0, and is shared by the
            // click listener and the dismiss listener; atomicBoolean goes only to the click
            // listener.
            final AtomicInteger atomicInteger = new AtomicInteger(0);
            final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            RatingClickListener ratingClickListener = new RatingClickListener(atomicInteger, textView2, textView3, imageView7, button, atomicBoolean, motionLayout, new ImageView[]{imageView, imageView2, imageView3, imageView4, imageView5}, viewClickListener, dialog);
            // Star taps are wired by RatingTransitionListener once the MotionLayout transition
            // completes, while the feedback button gets the same click listener right away.
            motionLayout.setTransitionListener(new RatingTransitionListener(imageView, ratingClickListener, imageView2, imageView3, imageView4, imageView5));
            button.setOnClickListener(ratingClickListener);
            dialog.setOnDismissListener(new RatingDismissListener(dialogClickListener, atomicInteger));
            dialog.show();
        }
    }

    /**
     * Bit 2 of mask clears force, so a call such as (true, 2) behaves exactly like (false, 2) and
     * shows the dialog only to users who have not rated.
     */
    public static void showRateUsDialogDefault(Context context, boolean force, int mask) {
        if ((mask & 2) != 0) {
            force = false;
        }
        showRateUsDialog(context, force);
    }

    /**
     * Shows the unlock dialog for the feature named by type, offering a VIP purchase or a rewarded
     * video, with a countdown that starts the video automatically.
     */
    @SuppressLint("StringFormatInvalid")
    public static final void showRewardAdDialog(final FragmentActivity activity, final String type) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_reward_ad_unlock, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(inflate);
        final Dialog dialog = builder.create();
        final TextView textView = (TextView) inflate.findViewById(R.id.tvTitle);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_unlock);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rl_become_vip);
        RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(R.id.rl_video_start);
        RelativeLayout relativeLayout3 = (RelativeLayout) inflate.findViewById(R.id.ln_dialog_rete_us);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivClose);
        // Merge-audio types get the merge background and title. Every other type gets the ringtone
        // background and an HTML-formatted title, using the flags overload on API 24 and up.
        if (Intrinsics.areEqual(type, "key_choose_merge_audio") ? true : Intrinsics.areEqual(type, "key_choose_merge_audio_choose_clip")) {
            relativeLayout3.setBackgroundResource(R.drawable.bg_vip_incentive_merger);
            textView.setText(activity.getString(R.string.merge_vip));
        } else {
            relativeLayout3.setBackgroundResource(R.drawable.bg_vip_incentive_rings);
            if (Build.VERSION.SDK_INT >= 24) {
                textView.setText(Html.fromHtml(activity.getString(R.string.reward_ad_title), 0));
            } else {
                textView.setText(Html.fromHtml(activity.getString(R.string.reward_ad_title)));
            }
        }
        // The label shows 4 before the first tick arrives.
        textView2.setText(activity.getString(R.string.video_starts, String.valueOf(Math.abs(-4L))));
        // intervalRange(-4, 4, 1s initial delay, 1s period) emits -4, -3, -2, -1 one second apart.
        // Math.abs shows them as 4, 3, 2, 1, delivered on the main thread.
        final Disposable countdown = Observable.intervalRange(-4L, 4L, 1L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    textView2.setText(activity.getString(R.string.video_starts, String.valueOf(Math.abs(tick))));
                    // The last tick starts the video as a tap on it would.
                    if (tick == -1L && dialog.isShowing()) {
                        // The ad listener built here gets a null Disposable, because countdown
                        // cannot be referenced inside its own subscriber's initializer.
                        new AdClickListener(type, null, activity, dialog).onClick(textView2);
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // The VIP, video and close listeners each receive the countdown Disposable together with
        // the dialog.
        relativeLayout.setOnClickListener(new VipTypeClickListener(type, activity, countdown, dialog));
        relativeLayout2.setOnClickListener(new AdClickListener(type, countdown, activity, dialog));
        imageView.setOnClickListener(new CallbackCancelListener(countdown, dialog));
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setAttributes(attributes);
        // Width is the screen width minus 20dp. It is applied after show() with the height set to
        // wrap content.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dpToPx(activity, 20.0f);
        dialog.show();
        // Not cancelable, so back presses and outside touches do not close the dialog.
        dialog.setCancelable(false);
        window.setLayout(width, -2);
    }

    /**
     * Shows the retention dialog for the stored subscription SKU and returns it, or returns null
     * when AdUtils reports the activity as invalid.
     */
    public static final Dialog showSubKeepDialog(Activity activity) {
        if (AdUtils.isActivityInvalid(activity)) {
            return null;
        }
        // The SKU is kept in a reference object that is handed to the continue button's
        // ClickHandler.
        Ref.ObjectRef<String> skuRef = new Ref.ObjectRef<>();
        skuRef.element = AdUtils.getSubscriptionSku(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_sub_keep_users, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(inflate);
        final Dialog dialog = builder.create();
        final TextView textView = (TextView) inflate.findViewById(R.id.tvTitle);
        final TextView textView2 = (TextView) inflate.findViewById(R.id.tvFreeTrial);
        final TextView textView3 = (TextView) inflate.findViewById(R.id.tvGuidePrice);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.ivClose);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.ivBg);
        final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.llContinue);
        String str = "";
        // This show event is logged each time the dialog is built, before any SKU checks.
        Analytics.AnalyticsTracker.getInstance().logEvent("SUB_SHOW_DETAINMENT", "\u633d\u7559\u9875\u5c55\u793a");
        String subscriptionSku = AdUtils.getSubscriptionSku(activity);
        // For the price line, the SKU is upper-cased in the root locale and checked for YEAR, then
        // MONTH, then WEEK. With empty trial text the discount_* wording is used, otherwise the
        // buy description. For example, a month SKU with empty trial text gets discount_month with
        // its price. Missing SkuDetails pass a null price, and a SKU with none of the three words
        // leaves the line "".
        if (subscriptionSku != null) {
            SkuDetails skuDetails = BillingManager.getInstance().getSkuDetails(subscriptionSku);
            Locale locale = Locale.ROOT;
            String upperCase = subscriptionSku.toUpperCase(locale);
            if (StringUtils.contains(upperCase, "YEAR", false, 2)) {
                str = TextUtils.isEmpty(getFreeTrialText(activity, skuDetails != null ? skuDetails.getFreeTrialPeriod() : null, skuRef.element)) ? activity.getString(R.string.discount_year, skuDetails != null ? skuDetails.getPrice() : null) : activity.getString(R.string.string_vip_buy_year_des, skuDetails != null ? skuDetails.getPrice() : null);
            } else {
                String upperCase2 = subscriptionSku.toUpperCase(locale);
                if (StringUtils.contains(upperCase2, "MONTH", false, 2)) {
                    str = TextUtils.isEmpty(getFreeTrialText(activity, skuDetails != null ? skuDetails.getFreeTrialPeriod() : null, skuRef.element)) ? activity.getString(R.string.discount_month, skuDetails != null ? skuDetails.getPrice() : null) : activity.getString(R.string.string_vip_buy_month_des, skuDetails != null ? skuDetails.getPrice() : null);
                } else {
                    String upperCase3 = subscriptionSku.toUpperCase(locale);
                    if (StringUtils.contains(upperCase3, "WEEK", false, 2)) {
                        str = TextUtils.isEmpty(getFreeTrialText(activity, skuDetails != null ? skuDetails.getFreeTrialPeriod() : null, skuRef.element)) ? activity.getString(R.string.discount_week, skuDetails != null ? skuDetails.getPrice() : null) : activity.getString(R.string.string_vip_buy_week_des, skuDetails != null ? skuDetails.getPrice() : null);
                    }
                }
            }
        }
        final String str2 = str;
        imageView.setOnClickListener(new MultiActionClickListener(activity, 3));
        linearLayout.setOnClickListener(new ClickHandler(activity, skuRef, dialog, 1));
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setAttributes(attributes);
        SkuDetails skuDetails2 = BillingManager.getInstance().getSkuDetails(skuRef.element);
        // With trial text, it is shown and the title is built so that the upper-cased "free" word
        // is colored orange, at the index StringUtils.indexOf finds. Without it, the generic
        // privilege text and the discount title are used.
        if (!TextUtils.isEmpty(getFreeTrialText(activity, skuDetails2 != null ? skuDetails2.getFreeTrialPeriod() : null, skuRef.element))) {
            SkuDetails skuDetails3 = BillingManager.getInstance().getSkuDetails(skuRef.element);
            textView2.setText(getFreeTrialText(activity, skuDetails3 != null ? skuDetails3.getFreeTrialPeriod() : null, skuRef.element));
            String string = activity.getString(R.string.free);
            Locale locale2 = Locale.getDefault();
            String upperCase4 = string.toUpperCase(locale2);
            String string2 = activity.getString(R.string.lucky_free_trial);
            String format = String.format(string2, Arrays.copyOf(new Object[]{upperCase4}, 1));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
            int index = StringUtils.indexOf(format, upperCase4, 0, false, 6);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9C03")), index, index + upperCase4.length(), 33);
            textView.setText(spannableStringBuilder);
        } else {
            textView2.setText(activity.getString(R.string.string_vip_privilege_free));
            textView.setText(activity.getString(R.string.discount_price));
        }
        textView3.setText(str2);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dpToPx(activity, 20.0f);
        dialog.show();
        dialog.setCancelable(false);
        window.setLayout(width, -2);
        // The background image moves down 20px and back over one second, repeating without end and
        // restarting each cycle.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(imageView2, View.TRANSLATION_Y, 0.0f, 20.0f, 0.0f);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1000L);
        animator.start();
        return dialog;
    }

    /**
     * Dismiss hook for the rating dialog; showRateUsDialog supplies an empty implementation.
     */
    public interface RatingDismissCallback {
        void onDismiss(DialogInterface dialogInterface, int which);
    }

    /**
     * Receives the tapped view and the chosen star count from the rating dialog's click handling.
     */
    public interface RatingCallback {
        void onRatingSelected(View view, int rating);
    }
}
