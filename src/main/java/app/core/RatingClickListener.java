/*
 * Runs a five-star rating dialog. A tap on a star stores the rating, updates the emoji, title,
 * description and button text, and lights the stars. A tap on the feedback button reports the
 * stored rating and closes the dialog. The rating and the animated flag are atomic holders passed
 * in from outside, and the same rating holder is handed to RatingProgressListener. The first star
 * tap lights the stars through a MotionLayout transition, and later taps set the star images
 * directly. The feedback path sends whatever value the holder has, even if no star was tapped.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class RatingClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * Holds 1 to 5 once a star is tapped. It is written on star taps and read on feedback.
     */
    public final AtomicInteger rating;
    public final TextView faceContentTv;
    public final TextView titleTv;
    public final ImageView emojiIcon;
    public final Button feedbackBtn;
    /**
     * Set to true on the first star tap and never reset here, so only one transition starts for
     * each shared flag.
     */
    public final AtomicBoolean isAnimated;
    public final MotionLayout motionLayout;
    public final ImageView[] rateStars;
    public final PromoDialogs.RatingCallback ratingCallback;

    public RatingClickListener(AtomicInteger rating, TextView faceContentTv, TextView titleTv, ImageView emojiIcon, Button feedbackBtn, AtomicBoolean isAnimated, MotionLayout motionLayout, ImageView[] rateStars, PromoDialogs.RatingCallback ratingCallback, androidx.appcompat.app.AlertDialog dialog) {
        this.rating = rating;
        this.faceContentTv = faceContentTv;
        this.titleTv = titleTv;
        this.emojiIcon = emojiIcon;
        this.feedbackBtn = feedbackBtn;
        this.isAnimated = isAnimated;
        this.motionLayout = motionLayout;
        this.rateStars = rateStars;
        this.ratingCallback = ratingCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AtomicInteger rating = this.rating;
        TextView faceContentTv = this.faceContentTv;
        TextView titleTv = this.titleTv;
        ImageView emojiIcon = this.emojiIcon;
        Button feedbackBtn = this.feedbackBtn;
        AtomicBoolean isAnimated = this.isAnimated;
        MotionLayout motionLayout = this.motionLayout;
        ImageView[] rateStars = this.rateStars;
        PromoDialogs.RatingCallback ratingCallback = this.ratingCallback;
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        // Only these values are checked up front. faceContentTv, titleTv and emojiIcon are checked
        // later and only on the star path, and ratingCallback may be null.
        Intrinsics.checkNotNullParameter(rating, "$rating");
        Intrinsics.checkNotNullParameter(feedbackBtn, "$feedbackBtn");
        Intrinsics.checkNotNullParameter(isAnimated, "$isAnimated");
        Intrinsics.checkNotNullParameter(motionLayout, "$motionLayout");
        Intrinsics.checkNotNullParameter(rateStars, "$imageViews");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(view, "v");
        int id = view.getId();
        // An id that is neither the feedback button nor one of the five stars falls through and
        // does nothing.
        if (id != R.id.feedbackBtn) {
            switch (id) {
                case R.id.rate1:
                case R.id.rate2:
                case R.id.rate3:
                case R.id.rate4:
                case R.id.rate5:
                    // Each star stores its count and picks the MotionLayout end state. For
                    // example, rate3 stores 3 and ends at threeStarEnd, while rate5 stores 5 and
                    // ends at clickEnd.
                    int transitionEnd = 0;
                    switch (id) {
                        case R.id.rate1:
                            rating.set(1);
                            transitionEnd = R.id.oneStarEnd;
                            break;
                        case R.id.rate2:
                            rating.set(2);
                            transitionEnd = R.id.twoStarEnd;
                            break;
                        case R.id.rate3:
                            rating.set(3);
                            transitionEnd = R.id.threeStarEnd;
                            break;
                        case R.id.rate4:
                            rating.set(4);
                            transitionEnd = R.id.fourStarEnd;
                            break;
                        case R.id.rate5:
                            rating.set(5);
                            transitionEnd = R.id.clickEnd;
                            break;
                        default:
                            transitionEnd = R.id.fiveStarEnd;
                            break;
                    }
                    Intrinsics.checkNotNullExpressionValue(faceContentTv, "faceContentTv");
                    Intrinsics.checkNotNullExpressionValue(titleTv, "tvTitleFace");
                    Intrinsics.checkNotNullExpressionValue(emojiIcon, "iconEmoji");
                    // The display follows the stored rating. Ratings 1 to 4 share the low-star
                    // description and the feedback label, while 5 has its own description and
                    // button text.
                    switch (rating.get()) {
                        case 1:
                            emojiIcon.setImageResource(R.drawable.bg_rateus_emoji_1star);
                            titleTv.setText(R.string.one_star);
                            faceContentTv.setText(R.string.less_star_des);
                            feedbackBtn.setText(R.string.feedback);
                            break;
                        case 2:
                            emojiIcon.setImageResource(R.drawable.bg_rateus_emoji_2star);
                            titleTv.setText(R.string.two_star);
                            faceContentTv.setText(R.string.less_star_des);
                            feedbackBtn.setText(R.string.feedback);
                            break;
                        case 3:
                            emojiIcon.setImageResource(R.drawable.bg_rateus_emoji_3star);
                            titleTv.setText(R.string.three_star);
                            faceContentTv.setText(R.string.less_star_des);
                            feedbackBtn.setText(R.string.feedback);
                            break;
                        case 4:
                            emojiIcon.setImageResource(R.drawable.bg_rateus_emoji_4star);
                            titleTv.setText(R.string.four_star);
                            faceContentTv.setText(R.string.less_star_des);
                            feedbackBtn.setText(R.string.feedback);
                            break;
                        case 5:
                            emojiIcon.setImageResource(R.drawable.bg_rateus_emoji_5star);
                            titleTv.setText(R.string.five_star);
                            faceContentTv.setText(R.string.five_star_des);
                            feedbackBtn.setText(R.string.five_star_btn_str);
                    }
                    // The flag is set before the transition starts, so a tap made while it runs
                    // takes the direct path and no second transition starts.
                    if (!isAnimated.get()) {
                        isAnimated.set(true);
                        // The progress listener gets the shared rating holder, the tapped star's
                        // id and the star views.
                        RatingProgressListener progressListener = new RatingProgressListener(rating, id, rateStars);
                        // Runs from clickStart to the end state picked above for the tapped star.
                        motionLayout.setTransition(R.id.clickStart, transitionEnd);
                        motionLayout.addTransitionListener(progressListener);
                        motionLayout.transitionToEnd();
                    } else {
                        // Lights indexes 0 to rating minus 1 and dims the rest. For example,
                        // rating 3 lights 0, 1 and 2 and dims 3 and 4 of five stars.
                        int lastOnIndex = rating.get() - 1;
                        int index = 0;
                        for (int length = rateStars.length; index < length; ++index) {
                            if (index <= lastOnIndex) {
                                rateStars[index].setImageResource(R.drawable.dialog_rate_on);
                            } else {
                                rateStars[index].setImageResource(R.drawable.dialog_rate_off);
                            }
                        }
                    }
                    break;
                default:
            }
        } else {
            // The callback is optional, and the dialog closes even without one.
            if (ratingCallback != null) {
                ratingCallback.onRatingSelected(view, rating.get());
            }
            // Dismissal is posted on the tapped view to run 200 ms after the callback has
            // returned.
            view.postDelayed(dialog::dismiss, 200L);
        }
    }
}
