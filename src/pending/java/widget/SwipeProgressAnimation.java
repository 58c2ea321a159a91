/*
 * View animation that passes each interpolated time fraction to the SwipeRefreshLayout's
 * setAnimationProgress and leaves the Transformation unchanged, so the visible effect comes
 * entirely from the layout.
 */
package widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeProgressAnimation extends Animation {
    public final SwipeRefreshLayout layout;

    public SwipeProgressAnimation(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        layout.setAnimationProgress(interpolatedTime);
    }
}
