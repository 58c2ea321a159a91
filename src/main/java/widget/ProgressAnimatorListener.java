package widget;

import android.animation.Animator;

/**
 * Counts the spinner's cycles. Each repeat keeps the arc where the cycle left it as the next
 * cycle's start and moves to the next colour; a finishing pass (hasStarted) ends in a full cycle.
 */
public class ProgressAnimatorListener implements Animator.AnimatorListener {
    public final MaterialProgressDrawable drawable;
    public final MaterialProgressDrawable.Ring ring;

    public ProgressAnimatorListener(MaterialProgressDrawable drawable, MaterialProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        drawable.rotationCount = 0;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Settles the arc at the cycle's end before its values become the next start, so the new
        // cycle does not jump.
        drawable.applyAnimation(1.0F, ring, true);
        ring.setStartTrimInitial(ring.getStartTrim());
        ring.setEndTrimInitial(ring.getEndTrim());
        ring.setRotationInitial(ring.getRotation());
        // Wraps around: with 3 colours, index 2 goes back to 0.
        ring.setColorIndex((ring.getColorIndex() + 1) % ring.getColors().length);
        if (drawable.hasStarted) {
            drawable.hasStarted = false;
            // The flag is cleared first, so the restarted 1332 ms cycle's own repeat does not
            // restart it again.
            animation.cancel();
            animation.setDuration(1332L);
            animation.start();
            ring.setShowArrow(false);
        } else {
            drawable.rotationCount = drawable.rotationCount + 1;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
