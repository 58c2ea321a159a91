/*
 * Draws an animated circular progress spinner: a stroked arc, an optional arrowhead at its leading
 * end and a fill circle, all taken from one Ring. The constructor builds a looping 0-to-1
 * ValueAnimator and attaches listeners that receive this drawable and its ring. applyAnimation
 * turns an animation fraction into new ring trims, ring rotation and whole-canvas rotation, and
 * draw reads those values back. start picks between a finishing mode and normal spinning, based on
 * whether an arc is currently visible. stop cancels the animator and zeroes all geometry.
 */
package widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Objects;

public class MaterialProgressDrawable extends Drawable implements Animatable {

    /**
     * Paces the animator evenly; the trim shapes in applyAnimation add their own easing through
     * the material interpolator.
     */
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final Interpolator MATERIAL_INTERPOLATOR = new FastOutSlowInInterpolator();


    public Resources resources;
    /**
     * Whole-canvas rotation in degrees that draw applies around the bounds center before drawing
     * the ring.
     */
    public float rotation;
    public final MaterialProgressDrawable.Ring ring;
    /**
     * Added to the fraction in the group rotation, so with a count of 1 and input 0.5 the canvas
     * turns 216 × 1.5 = 324 degrees.
     */
    public float rotationCount;
    public Animator animator;
    /**
     * Set by start when an arc is visible, and selects the shrink-and-finish branch of
     * applyAnimation.
     */
    public boolean hasStarted;

    /**
     * Size code accepted by setSizeType; any other value selects the smaller parameter set.
     */
    public static final int LARGE = 0;

    /**
     * With a single color, (index + 1) % 1 is 0, so the end-of-cycle color blend goes from black
     * to black.
     */
    public static final int[] COLORS = new int[]{
            Color.BLACK
    };

    /**
     * Colors must be set before setColorIndex, because that method reads colors[index]. The 2.5
     * stroke width here is in raw pixels, not scaled by density as setSizeParameters does.
     */
    public MaterialProgressDrawable(Context context) {
        this.ring = new Ring();
        resources = Objects.requireNonNull(context).getResources();
        ring.setColors(COLORS);
        ring.setColorIndex(0);
        ring.setStrokeWidth(2.5f);
        invalidateSelf();
        setupAnimatorOnlyOnce(this, ring);
    }

    /**
     * Trims are fractions of a full turn. In finishing mode the start trim moves toward end minus
     * 0.01 while rotation moves to the next whole turn. With start 0.1, end 0.6 and input 0.5,
     * start becomes 0.1 + 0.49 × 0.5 = 0.345. With an initial rotation of 0.3, the target is
     * floor(0.3 / 0.8) + 1 = 1.
     */
    public void applyAnimation(float input, @NonNull Ring ring, boolean lastFrame) {
        if (this.hasStarted) {
            this.updateRingColor(input, ring);
            final float minProgressArc = 0.01F;
            float originalEndTrim = ring.getEndTrimInitial();
            float originalStartTrim = ring.getStartTrimInitial();
            float groupFinalOffset = (float) (Math.floor((ring.getRotationInitial() / 0.8F)) + 1.0F);
            ring.setStartTrim(originalStartTrim + (originalEndTrim - minProgressArc - originalStartTrim) * input);
            ring.setEndTrim(originalEndTrim);
            ring.setRotation(ring.getRotationInitial() + (groupFinalOffset - ring.getRotationInitial()) * input);
        } else {
            // A fraction of exactly 1.0 is skipped unless the caller marks it as the last frame.
            if (input != 1.0F || lastFrame) {
                float startingStartTrim = ring.getStartTrimInitial();
                float startingRotation = ring.getRotationInitial();
                float endTrim;
                float startTrim;
                // In the first half, the end trim races ahead, so the arc grows from 0.01 to 0.8
                // turns. In the second half, the end holds at start + 0.79 and the start catches
                // up. At input 0.5 the start sits at start - 0.01, so the arc is still 0.8 turns.
                // At input 1.0 it is back to 0.01 turns.
                if (input < 0.5F) {
                    startTrim = startingStartTrim;
                    endTrim = startTrim + ((0.8F - 0.01F) * MATERIAL_INTERPOLATOR.getInterpolation(input / 0.5F) + 0.01F);
                } else {
                    endTrim = startingStartTrim + (0.8F - 0.01F);
                    startTrim = endTrim - ((0.8F - 0.01F) * (1.0F - MATERIAL_INTERPOLATOR.getInterpolation((input - 0.5F) / 0.5F)) + 0.01F);
                }

                // The ring itself advances 0.21 turn per cycle on top of the canvas rotation
                // below.
                float rotation = startingRotation + 0.20999998F * input;
                float groupRotation = 216.0F * (input + rotationCount);
                ring.setStartTrim(startTrim);
                ring.setEndTrim(endTrim);
                ring.setRotation(rotation);
                this.rotation = groupRotation;
            }
        }

    }

    /**
     * Takes dp values and scales them by screen density; at density 2.0 the large set gives a 22px
     * radius, a 6px stroke and a 24×12px arrow. It also resets the color to index 0.
     */
    public final void setSizeParameters(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        final Ring ring = this.ring;
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final float screenDensity = metrics.density;

        ring.setStrokeWidth(strokeWidth * screenDensity);
        ring.setCenterRadius(centerRadius * screenDensity);
        ring.setColorIndex(0);
        ring.setArrowDimensions(arrowWidth * screenDensity, arrowHeight * screenDensity);
    }

    public void setSizeType(int size) {
        if (size == LARGE) {
            setSizeParameters(11.0f, 3.0f, 12.0f, 6.0f);
        } else {
            setSizeParameters(7.5f, 2.5f, 10.0f, 5.0f);
        }
        invalidateSelf();
    }

    /**
     * Past 0.75 the color blends channel by channel from the current entry toward the next one in
     * the array. The blend fraction runs from 0 at 0.75 to 1 at 1.0, so 0.875 lands halfway.
     * Integer casts truncate each channel toward zero.
     */
    public void updateRingColor(float interpolatedTime, Ring ring) {
        if (interpolatedTime > 0.75F) {
            int index = ring.getColorIndex();
            int startColor = ring.getColors()[index];
            int endColor = ring.getColors()[(index + 1) % ring.getColors().length];
            int startA = startColor >> 24 & 255;
            int startR = startColor >> 16 & 255;
            int startG = startColor >> 8 & 255;
            int startB = startColor & 255;
            int endA = endColor >> 24 & 255;
            int endR = endColor >> 16 & 255;
            int endG = endColor >> 8 & 255;
            int endB = endColor & 255;
            float colorAlpha = (interpolatedTime - 0.75F) / 0.25F;
            int currA = startA + (int) ((float) (endA - startA) * colorAlpha);
            int currR = startR + (int) ((float) (endR - startR) * colorAlpha);
            int currG = startG + (int) ((float) (endG - startG) * colorAlpha);
            int currB = startB + (int) ((float) (endB - startB) * colorAlpha);
            int color = currA << 24 | currR << 16 | currG << 8 | currB;
            ring.setCurrentColor(color);
        } else {
            ring.setCurrentColor(ring.getColors()[ring.getColorIndex()]);
        }

    }

    /**
     * A repeat count of -1 means repeat forever, and mode 1 restarts from 0 each cycle. The
     * drawable must be a MaterialProgressDrawable, because it is cast to one before the animator
     * is stored on it.
     */
    private void setupAnimatorOnlyOnce(Drawable drawable, Ring ring){
        MaterialProgressDrawable topClass = (MaterialProgressDrawable) drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ProgressUpdateListener(this, ring));
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.setInterpolator(LINEAR_INTERPOLATOR);
        animator.addListener(new ProgressAnimatorListener(topClass, ring));
        topClass.animator = animator;
    }

    public void draw(@NonNull Canvas c) {
        Rect bounds = getBounds();
        // Saved so the rotation and any nested saves below can be undone together by
        // restoreToCount at the end.
        int saveCount = c.save();
        c.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        Ring ring = this.ring;
        RectF drawBounds = ring.getBounds();
        // The radius is normally the center radius plus half the stroke. A center radius of 0 or
        // less fits the arc to the bounds instead: for 100×80 bounds, a 24px arrow and a 6px
        // stroke, that is 40 - max(12, 3) = 28.
        float arcRadius = ring.getCenterRadius() + ring.getStrokeWidth() / 2.0F;
        if (ring.getCenterRadius() <= 0.0F) {
            arcRadius = Math.min(bounds.width(), bounds.height()) / 2.0F - Math.max((float) ring.getArrowWidth() * ring.getArrowScale() / 2.0F, ring.getStrokeWidth() / 2.0F);
        }

        drawBounds.set((float) bounds.centerX() - arcRadius, (float) bounds.centerY() - arcRadius, (float) bounds.centerX() + arcRadius, (float) bounds.centerY() + arcRadius);
        // Trim plus rotation, in turns, times 360 gives degrees; a start trim of 0.1 with rotation
        // 0.2 starts the arc at 108°.
        float startAngle = (ring.getStartTrim() + ring.getRotation()) * 360.0F;
        float endAngle = (ring.getEndTrim() + ring.getRotation()) * 360.0F;
        float sweepAngle = endAngle - startAngle;
        ring.getPaint().setColor(ring.getCurrentColor());
        ring.getPaint().setAlpha(ring.getAlpha());
        float inset = ring.getStrokeWidth() / 2.0F;
        // Shrinks the box by half a stroke for the fill circle, then grows it back so the arc is
        // centered on the full radius.
        drawBounds.inset(inset, inset);
        c.drawCircle(drawBounds.centerX(), drawBounds.centerY(), drawBounds.width() / 2.0F, ring.getCirclePaint());
        float negInset = -inset;
        drawBounds.inset(negInset, negInset);
        c.drawArc(drawBounds, startAngle, sweepAngle, false, ring.getPaint());
        if (ring.getShowArrow()) {
            // The path is allocated once and reset on later frames, so no Path is created per
            // draw.
            if (ring.getArrowPath() == null) {
                ring.setArrowPath(new Path());
                ring.getArrowPath().setFillType(Path.FillType.EVEN_ODD);
            } else {
                ring.getArrowPath().reset();
            }

            float arcBoundsCenterX = Math.min(drawBounds.width(), drawBounds.height()) / 2.0F;
            float arrowScale = (float) ring.getArrowWidth() * ring.getArrowScale();
            float arrowWidthOffset = (float) ring.getArrowWidth() * ring.getArrowScale() / 2.0F;
            float arrowHeightOffset = (float) ring.getArrowHeight() * ring.getArrowScale();

            // Builds a triangle at the origin with a top edge of the scaled arrow width and its
            // apex at the scaled height below the middle. It is then shifted so its middle sits on
            // the arc's rightmost point, at the stroke's outer edge.
            ring.getArrowPath().moveTo(0.0F, 0.0F);
            ring.getArrowPath().lineTo((float) ring.getArrowWidth() * ring.getArrowScale(), 0.0F);
            ring.getArrowPath().lineTo(arrowScale / 2.0F, arrowHeightOffset);
            ring.getArrowPath().offset(drawBounds.centerX() + arcBoundsCenterX - arrowWidthOffset, drawBounds.centerY() + ring.getStrokeWidth() / 2.0F);
            ring.getArrowPath().close();
            ring.getArrowPaint().setColor(ring.getCurrentColor());
            ring.getArrowPaint().setAlpha(ring.getAlpha());
            c.save();
            // Rotates to the arc's end angle, so the arrow built at angle zero lands on the arc's
            // leading end; the save/restore pair keeps this rotation to the arrow alone.
            c.rotate(startAngle + sweepAngle, drawBounds.centerX(), drawBounds.centerY());
            c.drawPath(ring.getArrowPath(), ring.getArrowPaint());
            c.restore();
        }

        c.restoreToCount(saveCount);
    }

    public int getAlpha() {
        return ring.getAlpha();
    }


    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the arc and arrow leave the rest of the bounds
        // transparent.
        return -3;
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public void setAlpha(int alpha) {
        ring.setAlpha(alpha);
        invalidateSelf();
    }

    public void setColorFilter(ColorFilter colorFilter) {
        // Only the arc paint receives the filter; the arrow and circle paints keep drawing
        // unfiltered.
        ring.getPaint().setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void start() {
        // Canceling first lets start be called during a running animation; the current trims and
        // rotation are then taken as the new starting point.
        animator.cancel();
        ring.setStartTrimInitial(ring.getStartTrim());
        ring.setEndTrimInitial(ring.getEndTrim());

        ring.setRotationInitial(ring.getRotation());

        // If an arc is visible, it is finished off in a 666ms cycle. Otherwise everything is
        // zeroed and the normal spin runs at 1332ms per cycle.
        if (ring.getEndTrimInitial() != ring.getStartTrimInitial()) {
            hasStarted = true;
            animator.setDuration(666L);
            animator.start();
        } else {
            ring.setColorIndex(0);
            ring.setStartTrimInitial(0.0F);
            ring.setEndTrimInitial(0.0F);
            ring.setRotationInitial(0.0F);
            ring.setStartTrim(0.0F);
            ring.setEndTrim(0.0F);
            ring.setRotation(0.0F);

            animator.setDuration(1332L);
            animator.start();
        }
    }

    public void stop() {
        animator.cancel();
        this.rotation = 0.0F;
        ring.setShowArrow(false);
        ring.setColorIndex(0);
        ring.setStartTrimInitial(0.0F);
        ring.setEndTrimInitial(0.0F);
        ring.setRotationInitial(0.0F);
        ring.setStartTrim(0.0F);
        ring.setEndTrim(0.0F);
        ring.setRotation(0.0F);
        // Redraws so the now-empty ring replaces whatever frame was last shown.
        invalidateSelf();
    }

    /**
     * Holds everything draw reads for one frame: trims and rotation in turns, their *Initial
     * snapshots taken by start, sizes in pixels, and the three paints for the arc, arrow and fill
     * circle.
     */
    public static class Ring {
        public boolean showArrow;
        public final RectF bounds;
        public final Paint arrowPaint;
        public final Paint circlePaint;
        public int alpha;
        public Path arrowPath;
        public float startTrim;
        public float endTrim;
        public float rotation;
        public float startTrimInitial;
        public float rotationInitial;
        public float endTrimInitial;

        public final Paint paint;
        public int arrowWidth;
        public int arrowHeight;
        /**
         * Multiplies the arrow width and height in draw; it stays 1.0 because nothing here changes
         * it.
         */
        public float arrowScale;
        public float strokeWidth;
        public int[] colors;
        public int colorIndex;
        /**
         * Arc radius before half the stroke is added; draw treats 0 or less as "fit to bounds".
         */
        public float centerRadiusOffset;
        public int currentColor;

        public static final int MAX_ALPHA = 255;

        public Ring() {
            this.bounds = new RectF();
            paint = new Paint();
            arrowPaint = new Paint();
            circlePaint = new Paint();
            startTrim = 0.0F;
            endTrim = 0.0F;
            rotation = 0.0F;
            strokeWidth = 5.0F;
            arrowScale = 1.0F;
            alpha = MAX_ALPHA;
            // The arc paint draws outlines only, with squared ends; the arrow paint fills.
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
            // The fill circle is invisible until something gives this paint a color.
            circlePaint.setColor(Color.TRANSPARENT);
        }

        public final float getRotation() {
            return this.rotation;
        }

        public final void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public final float getStartTrim() {
            return this.startTrim;
        }

        public final void setStartTrim(float startTrim) {
            this.startTrim = startTrim;
        }

        public final float getEndTrim() {
            return this.endTrim;
        }

        public final void setEndTrim(float endTrim) {
            this.endTrim = endTrim;
        }

        public final float getStartTrimInitial() {
            return this.startTrimInitial;
        }

        public final void setStartTrimInitial(float startTrimInitial) {
            this.startTrimInitial = startTrimInitial;
        }

        public final float getEndTrimInitial() {
            return this.endTrimInitial;
        }

        public final void setEndTrimInitial(float endTrimInitial) {
            this.endTrimInitial = endTrimInitial;
        }

        public final Paint getPaint() {
            return this.paint;
        }

        /**
         * Truncates to whole pixels, so a 5dp arrow height at density 1.5 becomes 7, not 7.5.
         */
        public void setArrowDimensions(float width, float height) {
            this.arrowWidth = (int) width;
            this.arrowHeight = (int) height;
        }

        public void setColorIndex(int index) {
            this.colorIndex = index;
            // The index must lie inside colors, and colors must already be set, or this lookup
            // throws.
            this.currentColor = this.colors[this.colorIndex];
        }

        public final int getCurrentColor() {
            return this.currentColor;
        }

        public final void setColors(@NonNull int[] colors) {
            this.colors = colors;
        }

        public final int[] getColors() {
            return this.colors;
        }

        public final int getColorIndex() {
            return this.colorIndex;
        }

        public final RectF getBounds() {
            return this.bounds;
        }

        public final float getCenterRadius() {
            return this.centerRadiusOffset;
        }

        public final float getStrokeWidth() {
            return this.strokeWidth;
        }

        public final void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            // Keeps the paint's stroke in step with the field, so draw's radius math matches the
            // stroke actually drawn.
            paint.setStrokeWidth(strokeWidth);
        }

        public final void setShowArrow(boolean show) {
            if (this.showArrow != show) {
                this.showArrow = show;
            }

        }

        public final boolean getShowArrow() {
            return this.showArrow;
        }

        public final float getArrowScale() {
            return this.arrowScale;
        }

        public final int getArrowWidth() {
            return this.arrowWidth;
        }

        public final int getArrowHeight() {
            return this.arrowHeight;
        }

        @Nullable
        public final Path getArrowPath() {
            return this.arrowPath;
        }

        public final void setArrowPath(@Nullable Path arrowPath) {
            this.arrowPath = arrowPath;
        }

        @NonNull
        public final Paint getArrowPaint() {
            return this.arrowPaint;
        }

        public final int getAlpha() {
            return this.alpha;
        }

        public final void setAlpha(int alpha) {
            // Applied by draw to the arc and arrow paints; the circle paint's alpha is left
            // unchanged.
            this.alpha = alpha;
        }

        public final void setRotationInitial(float _rotationInitial) {
            this.rotationInitial = _rotationInitial;
        }

        public final float getRotationInitial() {
            return this.rotationInitial;
        }

        public final void setCenterRadius(float centerRadius) {
            this.centerRadiusOffset = centerRadius;
        }

        public final void setCurrentColor(int color) {
            this.currentColor = color;
        }

        @NonNull
        public final Paint getCirclePaint() {
            return this.circlePaint;
        }
    }
}
