/*
 * Timeline trim view that draws time labels above the two trim thumbs and lets a swipe drag the
 * whole selected range. Trim positions, bounds, times and the last touch x come from
 * TrimRangeView. onTouchEvent only acts when swipeTrimEnabled is set and no thumb is selected.
 * ACTION_DOWN between the thumbs starts a drag and records the range width. Each ACTION_MOVE then
 * shifts both thumbs together, keeping that width when they hit an edge. ACTION_UP or
 * ACTION_CANCEL ends the drag.
 */
package app.ralrebex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public class BaseTimeLineView extends TrimRangeView {
    public int textColor;
    public float textSize;
    public Paint textPaint;
    public boolean swipeTrimEnabled;  //是否可以滑动选择裁剪

    public BaseTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textColor = ContextCompat.getColor(context, R.color.time_text_color);
        // 10 sp is converted to pixels with the current display density, so labels scale with the
        // user's font setting.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        swipeTrimEnabled = true;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The width is recorded here and again at each ACTION_DOWN that starts a drag, so edge
        // clamping restores the current range width.
        trimRangePx = getTrimRangePx();
    }

    public final Paint getTextPaint() {
        return textPaint;
    }

    public final void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final float getTextSize() {
        return textSize;
    }

    public final void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * The seconds string is followed by a dot and one digit, for example "00:12" and 3 give
     * "00:12.3".
     */
    public final String formatTimeLabel(String seconds, int ms) {
        return String.format("%s.%d", seconds, ms);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //left thumb content
        int leftThumbTime = getLeftThumbTrimTime();
        // Keeps only the tenths digit: 12345 ms gives 345, then 3, and the label reads "00:12.3".
        int leftThumbMs = leftThumbTime % 1000 / 100;
        int rightThumbTime = getRightThumbTrimTime();
        int rightThumbMs = rightThumbTime % 1000 / 100;

        int leftBoundMs = getLeftBoundTime() % 1000 / 100; //Base
        int rightBoundMs = getRightBoundTime() % 1000 / 100;

        String leftThumbTimeStr = DateUtils.formatElapsedTime(leftThumbTime / 1000);       //滑动游标时间
        String rightThumbTimeStr = DateUtils.formatElapsedTime(rightThumbTime / 1000);     //滑动游标时间
        String leftBoundTimeStr = DateUtils.formatElapsedTime(getLeftBoundTime() / 1000);     //ruler base
        String rightBoundTimeStr = DateUtils.formatElapsedTime(getRightBoundTime() / 1000);   //ruler base

        // At the left content edge the text is left-aligned, so it starts at the thumb and grows
        // inward instead of being centred across the edge.
        if (getLeftThumbTrimPosPx() == getLeftDrawingContentBoundValue()) {
            textPaint.setTextAlign(Paint.Align.LEFT); //permitted trim range left bound edge
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        // A position of -1 skips the label. Text is drawn halfway down the top padding.
        if (getLeftThumbTrimPosPx() != -1) {
            //计算滑动块上的时间文字
            canvas.drawText(formatTimeLabel(leftThumbTimeStr, leftThumbMs), getLeftThumbTrimPosPx(), getPadddingTopH() / 2, textPaint);
        }

        // At the right content edge the text is right-aligned, so it ends at the thumb.
        if (getRightThumbTrimPosPx() == getRightDrawingContentBoundValue()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);  //permitted trim range right bound edge
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (getRightThumbTrimPosPx() != -1) {
            //计算滑动块上的时间文字
            canvas.drawText(formatTimeLabel(rightThumbTimeStr, rightThumbMs), getRightThumbTrimPosPx(), getPadddingTopH() / 2, textPaint);
        }
    }

    /**
     * True only between an ACTION_DOWN inside the range and the following ACTION_UP or
     * ACTION_CANCEL.
     */
    public boolean dragging;

    public final void setEnableSwipeTrimRange(boolean swipeTrim) {
        swipeTrimEnabled = swipeTrim;
    }

    public float trimRangePx;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // A selected thumb is left to TrimRangeView, so the whole range only moves when no thumb
        // is selected.
        if (swipeTrimEnabled && (getSelectThumb() == -1)) {
            // Handle touch event for whole range
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        break;
                    }
                    float x = event.getX();
                    float dx = x - getLastx();

                    // Moves under 4 px leave the thumbs still. lastx is still updated below, so
                    // each dx is measured from the previous event only.
                    if (Math.abs(dx) >= 4) {
                        setRightThumbTrimPosPx(getRightThumbTrimPosPx() + dx);
                        setLeftThumbTrimPosPx(getLeftThumbTrimPosPx() + dx);

                        // Clamps to the left edge and rebuilds the right thumb from the saved
                        // width. With an edge of 20 and a width of 100, a left thumb at 15 becomes
                        // 20 and the right thumb becomes 120.
                        if (getLeftThumbTrimPosPx() <= getLeftDrawingContentBoundValue()) {
                            setLeftThumbTrimPosPx(getLeftDrawingContentBoundValue());
                            setRightThumbTrimPosPx(getLeftDrawingContentBoundValue() + trimRangePx);
                        }
                        // The same clamp at the right edge, rebuilding the left thumb from the
                        // saved width.
                        if (getRightThumbTrimPosPx() >= getRightDrawingContentBoundValue()) {
                            setLeftThumbTrimPosPx(getRightDrawingContentBoundValue() - trimRangePx);
                            setRightThumbTrimPosPx(getRightDrawingContentBoundValue());
                        }
                        // Percentages are recomputed before the redraw so that thumb times match
                        // the new pixel positions.
                        computeThumbPercents();
                        invalidate();
                    }
                    setLastx(x);
                    handled = true;
                    break;

                case MotionEvent.ACTION_DOWN:
                    // Stops a parent container from intercepting the gesture while this view may
                    // be dragging.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    x = event.getX();
                    // Only a press strictly between the thumbs starts a range drag. A press on or
                    // outside a thumb clears dragging.
                    if ((x > getLeftThumbTrimPosPx()) && (x < getRightThumbTrimPosPx())) {
                        trimRangePx = getTrimRangePx();
                        setLastx(x);
                        dragging = true;
                        handled = true;
                    } else {
                        dragging = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Hands touch interception back to the parent once the gesture ends.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    dragging = false;
                    setLastx(0);
                    handled = true;

                    break;
            }
        }

        // super is evaluated first, so TrimRangeView always sees the event, and either side
        // handling it consumes it.
        return super.onTouchEvent(event) || handled;
    }
}
