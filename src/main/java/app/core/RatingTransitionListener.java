/*
 * Holds off making the five star images tappable until a MotionLayout transition finishes, then
 * gives each of them the same click listener. The start, change and trigger callbacks do nothing.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class RatingTransitionListener implements MotionLayout.TransitionListener {
    public final View.OnClickListener clickListener;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    /**
     * The arguments come in this order: the first star, the listener, then stars two to five.
     */
    public RatingTransitionListener(ImageView imageView, View.OnClickListener onClickListener, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.star1 = imageView;
        this.clickListener = onClickListener;
        this.star2 = imageView2;
        this.star3 = imageView3;
        this.star4 = imageView4;
        this.star5 = imageView5;
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
    }

    /**
     * Runs on every completed transition; calling it again just sets the same listener once more.
     */
    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        // Stars become clickable only once the intro animation has finished.
        this.star1.setOnClickListener(this.clickListener);
        this.star2.setOnClickListener(this.clickListener);
        this.star3.setOnClickListener(this.clickListener);
        this.star4.setOnClickListener(this.clickListener);
        this.star5.setOnClickListener(this.clickListener);
    }
}
