/*
 * Image view drawn on a filled oval background with an elevation shadow, as used for a
 * pull-to-refresh indicator. The fill color comes from the first attribute of a theme attribute
 * set, and setBackgroundColor recolors that same oval instead of replacing it. Start and end of
 * view animations are also forwarded to an optional AnimationListener.
 */
package widget;

import app.util.CoreUtils;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.WeakHashMap;

public class CircleImageView extends ImageView {

    public Animation.AnimationListener animationListener;
    public int backgroundColor;

    public CircleImageView(Context context) {
        super(context);

        final float density = getContext().getResources().getDisplayMetrics().density;
        // Elevation is 4dp converted to pixels; at density 2.0 it is 8px.
        final float shadowRadius = density * 4.0F;

        final TypedArray attrs = getContext().obtainStyledAttributes(CoreUtils.SWIPE_REFRESH_ATTRS);
        // Index 0 is the first attribute in the requested set; the fixed ARGB value is used when
        // the theme doesn't define it.
        backgroundColor = attrs.getColor(0, 0xFFFAFAFA);
        // TypedArray instances are pooled and must be recycled once the value has been read.
        attrs.recycle();

        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        ViewCompat.setElevation(this, shadowRadius);
        circle.getPaint().setColor(backgroundColor);
        ViewCompat.setBackground(this, circle);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            // Passes the view's currently attached animation, which may be null, to the listener.
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the oval's paint is recolored. Calling super would swap the oval for a plain
        // rectangular color drawable. When the background is not a ShapeDrawable, the call is
        // ignored and backgroundColor keeps its old value.
        if (getBackground() instanceof ShapeDrawable) {
            final Paint paint = ((ShapeDrawable) getBackground()).getPaint();
            paint.setColor(color);
            backgroundColor = color;
        }
    }


}
