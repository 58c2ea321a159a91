/*
 * Redraws the spinner on each animator frame: the animated float first sets the blended colour and
 * then the arc position of the ring, and invalidateSelf requests a redraw.
 */
package widget;

import android.animation.ValueAnimator;

/** Each animator frame: recolours the ring, moves its arc and redraws the drawable. */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MaterialProgressDrawable drawable;
    public final MaterialProgressDrawable.Ring ring;

    public ProgressUpdateListener(MaterialProgressDrawable drawable, MaterialProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a float-valued animator; any other value type throws
        // ClassCastException.
        float input = (float) animation.getAnimatedValue();
        drawable.updateRingColor(input, ring);
        drawable.applyAnimation(input, ring, false);
        drawable.invalidateSelf();
    }
}
