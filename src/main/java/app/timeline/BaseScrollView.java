/*
 * Base view for horizontal scrolling, driven by a GestureDetector and an optional OverScroller.
 * Touch events go through onTouchEvent to the detector. Drags past the touch slop move the view
 * with overScrollBy, which ends up in onOverScrolled. Fast flings start the scroller, and
 * computeScroll then follows it frame by frame. Subclasses provide the scroll range, the
 * padding-free width, a switch that disables touch, and a tap handler. The optional listener is
 * told about each scroll change and about the end of each drag.
 */
package app.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import app.media.MediaFileUtils;

import androidx.core.view.ViewCompat;

public abstract class BaseScrollView extends View {

    /**
     * Stays null until setEnableOverScroller(true) or setMOverScroller sets it, and every use
     * checks for null first.
     */
    public OverScroller overScroller;

    public int touchSlop;
    public int minimumVelocity;
    public int maximumVelocity;
    public int overscrollDistance;
    public int overflingDistance;

    /**
     * Becomes true once a single move step passes the touch slop. onTouchEvent clears it on up or
     * cancel.
     */
    public boolean mIsOnScroll;

    public GestureDetector gestureDetector;

    public boolean overScrollerEnabled;

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
        void onScrollUp();
    }
    public OnScrollListener onScrollListener;

    public BaseScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScrollView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (overScrollerEnabled) {
            overScroller = new OverScroller(context);
        }

        // These thresholds are scaled to the screen density.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        overscrollDistance = configuration.getScaledOverscrollDistance();
        overflingDistance = configuration.getScaledOverflingDistance();

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes onTouchEvent return true for ACTION_DOWN, so the view
                // goes on receiving the rest of the gesture.
                if (isTouchDisabled()) return false;
                if (overScroller != null) {
                    if (!overScroller.isFinished()) {
                        // A touch that lands during a fling stops it, and the parent is asked not
                        // to intercept, so the catch is not taken as a parent scroll.
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    if (!overScroller.isFinished()) {
                        if (overScroller != null) overScroller.forceFinished(true);
                    }
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {
                if (isTouchDisabled()) return false;
                if (e1 != null && e2 != null) {
                    // distanceX is the previous X minus the current X, so it is positive when the
                    // finger moves left, and scrollX grows. Only the step that first crosses the
                    // slop is shortened by it. For example, with touchSlop 8 and distanceX 20.6,
                    // deltaX becomes 20 and then 12. Vertical distance is ignored.
                    int deltaX = (int) distanceX;
                    if (!mIsOnScroll && Math.abs(distanceX) > touchSlop) {
                        mIsOnScroll = true;
                        if (deltaX > 0) {
                            deltaX -= touchSlop;
                        } else {
                            deltaX += touchSlop;
                        }
                    }
                    if (mIsOnScroll) {
                        scrollByDelta(deltaX);
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (isTouchDisabled()) return false;
                if (e != null) {
                    int action = e.getActionMasked();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        default:
                            // Other actions only get a readable name, which is not used further
                            String actionName = "int " + action;
                            break;
                    }
                    // Every tap reaches onTapAt with view-relative coordinates, whatever the
                    // switch above matched.
                    onTapAt(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY) {
                if (isTouchDisabled()) return false;
                // The velocity is negated because a rightward fling moves the content toward
                // smaller scrollX. The fling is bounded to 0 through getScrollRange on X, with Y
                // fixed at 0, and it may overshoot by half the padding-free width.
                if (Math.abs(velocityX) > minimumVelocity) {
                    MediaFileUtils.consume("onFling velocityX:" + velocityX + " velocityY:" + velocityY + " " + overScroller);
                    if (overScroller != null) overScroller.forceFinished(true);
                    if (overScroller != null) {
                        overScroller.fling(getScrollX(), getScrollY(), -(int) velocityX, 0, 0,
                                getScrollRange(), 0, 0, getNoPaddingWidth() / 2, 0);
                    }
                    ViewCompat.postInvalidateOnAnimation(BaseScrollView.this);
                } else {
                    // Below the minimum velocity there is no fling. A spring back into 0 through
                    // getScrollRange is requested instead.
                    MediaFileUtils.consume("onFling springBack");
                    boolean start = false;
                    if (overScroller != null && overScroller.springBack(getScrollX(), getScrollY(), 0, getScrollRange(), 0, 0)) {
                        start = true;
                    }
                    if (start) {
                        if (overScroller != null) overScroller.forceFinished(true);
                        postInvalidateOnAnimation();
                    }
                }

                return true;
            }
        });
    }

    public final void scrollByDelta(int deltaX) {
        // overScrollBy clamps the target to 0 through getScrollRange, plus or minus
        // overscrollDistance. Because this is flagged as a touch scroll, the result is applied in
        // onOverScrolled.
        overScrollBy(deltaX, 0, getScrollX(), 0, getScrollRange(), 0, overscrollDistance, 0, true);
    }

    /**
     * Each enable creates a fresh OverScroller and replaces any current one. Disabling leaves the
     * existing scroller in place.
     */
    public final void setEnableOverScroller(boolean enable) {
        overScrollerEnabled = enable;
        if (overScrollerEnabled) {
            overScroller = new OverScroller(getContext());
        }
    }

    /**
     * Half of this value is how far a fling may overshoot past either end.
     */
    public abstract int getNoPaddingWidth();

    /**
     * The largest scrollX, used as the upper bound for drags, flings and spring backs.
     */
    public abstract int getScrollRange();

    /**
     * While this returns true, all gesture callbacks return false and onTouchEvent hands events to
     * View's default handling.
     */
    public abstract boolean isTouchDisabled();

    public abstract void onTapAt(float x,float y);

    @Override
    public void onDetachedFromWindow() {
        // Stops any running fling so that it does not keep scheduling frames after detach.
        if (overScroller != null && !overScroller.isFinished()) {
            overScroller.abortAnimation();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean shouldTouch = false;
        // Events still reach the detector first, so the gesture callbacks run before the drag-end
        // check below.
        if (isTouchDisabled()) return super.onTouchEvent(event);
        if (gestureDetector != null) {
            shouldTouch = gestureDetector.onTouchEvent(event);
        }

        if (mIsOnScroll) {
            int action = event.getAction();
            // A drag ends on up or cancel, and the listener hears onScrollUp once per drag.
            if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
                mIsOnScroll = false;
                if (onScrollListener != null) {
                    onScrollListener.onScrollUp();
                }
            }
        }
        if (!shouldTouch) {
            return super.onTouchEvent(event);
        }

        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        final OverScroller scroller = overScroller;
        // computeScrollOffset advances the scroller. The view then moves by the gap between the
        // scroller's position and the current scroll, for example from scrollX 100 to currX 130 is
        // a step of 30. This is a non-touch overScrollBy limited by overflingDistance.
        if (scroller != null && !scroller.isFinished() && scroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                final int range = getScrollRange();

                overScrollBy(x - oldX, y - oldY, oldX, oldY, range, 0, overflingDistance, 0,
                        false);
            }
            // Keeps asking for animation frames until the scroller reports that it has finished.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        final int oldX = getScrollX();
        final int oldY = getScrollY();

        // During a fling the new offsets are set directly and reported through onScrollChanged. If
        // the fling hit an X bound, a spring back pulls the view into range. Without a running
        // fling, scrollTo applies the offset.
        final boolean fly = overScroller != null && !overScroller.isFinished();
        if (fly) {
            setScrollX(scrollX);
            setScrollY(scrollY);

            onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);

            if (clampedX) {
                if (overScroller != null) {
                    overScroller.springBack(getScrollX(), getScrollY(), 0, getScrollRange(), 0, 0);
                }
            }
        } else {
            super.scrollTo(scrollX, scrollY);
        }
        // The listener gets the new offsets together with the ones from before this call.
        OnScrollListener l = onScrollListener;
        if (l != null) {
            l.onScroll(getScrollX(), getScrollY(), oldX, oldY);
        }
        // Shows the scrollbars briefly after each change.
        awakenScrollBars();
    }

    public final boolean getMIsOnScroll() {
        return mIsOnScroll;
    }

    public final void setMIsOnScroll(boolean mIsOnScroll) {
        this.mIsOnScroll = mIsOnScroll;
    }

    public final GestureDetector getMGestureDetector() {
        return gestureDetector;
    }

    /**
     * Setting null turns off gesture handling, because onTouchEvent only calls the detector when
     * it is non-null.
     */
    public final void setMGestureDetector(GestureDetector mGestureDetector) {
        this.gestureDetector = mGestureDetector;
    }

    public final OverScroller getMOverScroller() {
        return overScroller;
    }

    public final void setMOverScroller(OverScroller overScroller) {
        this.overScroller = overScroller;
    }

    public final int getMTouchSlop() {
        return touchSlop;
    }

    /**
     * The new slop applies from the next drag that has not yet started.
     */
    public final void setMTouchSlop(int mTouchSlop) {
        this.touchSlop = mTouchSlop;
    }

    public final int getMMinimumVelocity() {
        return minimumVelocity;
    }

    public final void setMMinimumVelocity(int mMinimumVelocity) {
        this.minimumVelocity = mMinimumVelocity;
    }

    public final int getMMaximumVelocity() {
        return maximumVelocity;
    }

    public final void setMMaximumVelocity(int mMaximumVelocity) {
        this.maximumVelocity = mMaximumVelocity;
    }

    public final int getMOverscrollDistance() {
        return overscrollDistance;
    }

    public final void setMOverscrollDistance(int mOverscrollDistance) {
        this.overscrollDistance = mOverscrollDistance;
    }

    public final int getMOverflingDistance() {
        return overflingDistance;
    }

    public final void setMOverflingDistance(int mOverflingDistance) {
        this.overflingDistance = mOverflingDistance;
    }

    public final OnScrollListener getMyOnScrollListener() {
        return onScrollListener;
    }

    public final void setMyOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
