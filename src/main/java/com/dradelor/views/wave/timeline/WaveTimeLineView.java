/*
 * Draws an audio timeline: a waveform inside a content rectangle, two trim-thumb lines with button
 * bitmaps, and a playhead bar with a triangle and an elapsed-time label, layered on the drawing
 * done by BaseTimeLineView. The frame list given to setMWaveFrameMetaDateSet is also handed to the
 * WaveformRenderer. onMeasure then sizes that renderer's bars to drawingBounds, and
 * drawBeforeCover recomputes the same bounds on every frame before asking it to draw. Touches with
 * two or more fingers go to a ScaleGestureDetector whose listener holds this view; all other
 * touches go to the base class.
 */
package com.dradelor.views.wave.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.editor.timeline.TimePoint;
import app.ralrebex.ui.BaseTimeLineView;
import app.ralrebex.ui.TimeLineScaleListener;
import wave.WaveformRenderer;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import app.media.MediaFileUtils;
import io.reactivex.disposables.Disposable;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class WaveTimeLineView extends BaseTimeLineView {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Holds the same list reference that setMWaveFrameMetaDateSet also gives to the renderer as
     * its sourceFrames.
     */
    public ArrayList<TimePoint> waveFrameMetaDateSet;
    /**
     * Five density-independent pixels converted to screen pixels once, in the constructor; for
     * example 10 px on a screen with density 2.0.
     */
    public final float ruleGapPx;
    public float linePos;
    public Disposable subscribe;
    public RectF playIndicatorRect;
    public Paint playIndicatorPaint;
    public Paint rulerLinePaint;
    public float perRulerUnitTime;

    /**
     * Reused for the playhead triangle; it is reset before each draw, so no new Path is allocated
     * per frame.
     */
    public final Path playIndicatorPath;

    /**
     * The waveform's content rectangle. The constructor, onMeasure and drawBeforeCover all set it
     * with the same formula. Before the first measure, getMeasuredHeight() returns 0, so the
     * constructor's bottom edge only becomes meaningful after onMeasure.
     */
    public final RectF drawingBounds;

    /**
     * Heights of 5 dp and 10 dp, converted to pixels the same way as ruleGapPx.
     */
    public float rulerlineSmallerHeight;
    public float rulerlineLaggerHeight;
    public ScaleGestureDetector scaleGestureDetector;
    public boolean scaleEnable;
    /**
     * May be set to null through its setter, so every use below checks it first.
     */
    public WaveformRenderer audioDrawWaveTarget;

    /**
     * Overwritten on every drawWaveThumbs call with each thumb's line rectangle.
     */
    @NotNull
    public RectF leftThumbLinePosRectF;
    @NotNull
    public RectF rightThumbLinePosRectF;


    public WaveTimeLineView(@NotNull Context context,
                            @Nullable AttributeSet attrs) {
        super(context, attrs, DEFAULT_FLAGS);

        drawingBounds = new RectF(getLeftDrawingContentBoundValue(),
                getPadddingTopH(),
                getLeftDrawingContentBoundValue() + getContentAvailableWidth(),
                getMeasuredHeight() - getPaddingBottom());

        playIndicatorRect = new RectF();

        final RectF gridRect = new RectF();
        playIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rulerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        audioDrawWaveTarget = new WaveformRenderer();
        setEnableOverScroller(true);
        setEnableSwipeTrimRange(false);
        setShowTrickLine(false);
        playIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.play_indicator_color));
        rulerLinePaint.setColor(ContextCompat.getColor(context, R.color.ruler_line_color));
        playIndicatorPath = new Path();
        leftThumbLinePosRectF = new RectF();
        rightThumbLinePosRectF = new RectF();
        ruleGapPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());

        rulerlineSmallerHeight =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

        rulerlineLaggerHeight =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        scaleEnable = true;

        // The listener receives this view so that scale gestures can act on it.
        TimeLineScaleListener listener = new TimeLineScaleListener(this);
        scaleGestureDetector = new ScaleGestureDetector(context, listener);
    }

    public final WaveformRenderer getAudioDrawWaveTarget() {
        return audioDrawWaveTarget;
    }

    public final void setAudioDrawWaveTarget(WaveformRenderer waveFormTarget) {
        audioDrawWaveTarget = waveFormTarget;
        // post defers the relayout and redraw to the view's message queue, so they run after the
        // current work on the UI thread. The new renderer is then measured through onMeasure
        // before it is drawn.
        post(() -> { requestLayout(); invalidate(); });
    }

    /**
     * The bar count is the content width divided by the renderer's bar stride, truncated to int.
     * For example, 600 px with a stride of 4 gives 150 bars. When no renderer is set the result
     * falls back to 1000.
     */
    public final int getDrawWaveLineCountSize() {
        Integer barStride;

        WaveformRenderer renderer = this.audioDrawWaveTarget;
        if (renderer != null) {
            barStride = renderer.getBarStride();
        } else {
            barStride = null;
        }

        if (barStride != null) {
            int stride = barStride;
            return (int) (getContentAvailableWidth() / stride);
        } else {
            return 1000;
        }
    }

    @NotNull
    public final RectF getLeftThumbLinePosRectF() {
        return this.leftThumbLinePosRectF;
    }

    public final void setLeftThumbLinePosRectF(@NotNull RectF rectF) {
        this.leftThumbLinePosRectF = rectF;
    }

    public final float getLinePos() {
        return this.linePos;
    }

    public final void setLinePos(float linePos) {
        this.linePos = linePos;
    }

    public final ArrayList<TimePoint> getMWaveFrameMetaDateSet() {
        return this.waveFrameMetaDateSet;
    }

    /**
     * Keeps the view and the renderer pointing at the same list. requestLayout leads to onMeasure,
     * which recomputes the bars for the new frames.
     */
    public final void setMWaveFrameMetaDateSet(ArrayList<TimePoint> frames) {
        this.waveFrameMetaDateSet = frames;
        WaveformRenderer audioDrawWaveTarget = this.audioDrawWaveTarget;
        if (audioDrawWaveTarget != null) {
            audioDrawWaveTarget.sourceFrames = frames;
        }
        requestLayout();
        invalidate();
    }

    public final float getPerRulerUnitTime() {
        return this.perRulerUnitTime;
    }

    public final void setPerRulerUnitTime(float perRulerUnitTime) {
        this.perRulerUnitTime = perRulerUnitTime;
    }

    @NotNull
    public final Paint getPlayIndicatorPaint() {
        return this.playIndicatorPaint;
    }

    public final void setPlayIndicatorPaint(@NotNull Paint paint) {
        this.playIndicatorPaint = paint;
    }

    @NotNull
    public final RectF getRightThumbLinePosRectF() {
        return this.rightThumbLinePosRectF;
    }

    public final void setRightThumbLinePosRectF(@NotNull RectF rectF) {
        this.rightThumbLinePosRectF = rectF;
    }

    public final float getRuleGapPx() {
        return this.ruleGapPx;
    }

    @NotNull
    public final Paint getRulerLinePaint() {
        return this.rulerLinePaint;
    }

    public final void setRulerLinePaint(@NotNull Paint paint) {
        this.rulerLinePaint = paint;
    }

    public final float getRulerlineLaggerHeight() {
        return this.rulerlineLaggerHeight;
    }

    public final void setRulerlineLaggerHeight(float height) {
        this.rulerlineLaggerHeight = height;
    }

    public final float getRulerlineSmallerHeight() {
        return this.rulerlineSmallerHeight;
    }

    public final void setRulerlineSmallerHeight(float height) {
        this.rulerlineSmallerHeight = height;
    }

    public final boolean getScaleEnable() {
        return this.scaleEnable;
    }

    public final void setScaleEnable(boolean scaleEnable) {
        this.scaleEnable = scaleEnable;
    }

    public final Disposable getSubscribe() {
        return this.subscribe;
    }

    public final void setSubscribe(Disposable subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * Half the width change goes to the scroll, so the middle of the view stays over the same
     * time; the scroll is kept inside the new content width.
     */
    public final void onZoomWidthChanged(int zoomWidth) {
        // Example: scrollX 100 and zoomWidth 200 give x = 200. With a content width of 1000 and a
        // view width of 400, the upper clamp is 600, so the scroll becomes 200. A negative
        // zoomWidth moves left and is stopped at 0.
        int x = getScrollX() + zoomWidth / 2;
        scrollTo(Math.max(0, Math.min(x, (int) getMContentMeasuredWidth() - getWidth())), 0);
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void drawWaveThumbs(@NotNull Canvas canvas) {
        // Half the line width goes on each side, so the line is centred on the trim position in
        // pixels.
        float wavethumbLineWidthFloat = getWaveThumbLineWidth() / 2;
        leftThumbLinePosRectF.set(getLeftThumbTrimPosPx() - wavethumbLineWidthFloat,
                getPadddingTopH(),
                getLeftThumbTrimPosPx() + wavethumbLineWidthFloat,
                getPadddingTopH() + getMContentHeight()
        );

        rightThumbLinePosRectF.set(getRightThumbTrimPosPx() - wavethumbLineWidthFloat,
                getPadddingTopH(),
                getRightThumbTrimPosPx() + wavethumbLineWidthFloat,
                getPadddingTopH() + getMContentHeight()
        );


        float waveThumbBtnRadius = getWaveThumbButtonWidth() / 2;
        // Centres the button vertically in the content area. For example, a content height of 100
        // and a button width of 40 put its top at paddingTop + 30.
        float toptop = getPadddingTopH() + ((getMContentHeight() - getWaveThumbButtonWidth()) / 2);

        getLeftThumbBtnRectF().set(
                getLeftThumbTrimPosPx() - waveThumbBtnRadius,
                toptop,
                getLeftThumbTrimPosPx() + waveThumbBtnRadius,
                toptop + getWaveThumbButtonWidth());

        getRightThumbBtnRectF().set(
                getRightThumbTrimPosPx() - waveThumbBtnRadius,
                toptop,
                getRightThumbTrimPosPx() + waveThumbBtnRadius,
                toptop + getWaveThumbButtonWidth()
        );


        // A trim position of exactly -1 means the thumb is not placed, so its line and its button
        // are both skipped.
        if (!(getLeftThumbTrimPosPx() == -1.0f)) {
            canvas.drawRect(leftThumbLinePosRectF, getMThumbPaint());
        }

        if (!(getRightThumbTrimPosPx() == -1.0f)) {
            canvas.drawRect(rightThumbLinePosRectF, getMThumbPaint());
        }

        // Only the drawing order changes with swipeTrimEnabled. The button drawn second sits on top
        // where the two buttons overlap.
        if (!this.swipeTrimEnabled) {
            if (!(getRightThumbTrimPosPx() == -1.0f)) {
                canvas.drawBitmap(getWaveThumbButtonRightBimap(), null, getRightThumbBtnRectF(), getMThumbPaint());
            }
            if (!(getLeftThumbTrimPosPx() == -1.0f)) {
                canvas.drawBitmap(getWaveThumbButtonLeftBimap(), null, getLeftThumbBtnRectF(), getMThumbPaint());
            }
        } else if (this.swipeTrimEnabled) {
            if (!(getLeftThumbTrimPosPx() == -1.0f)) {
                canvas.drawBitmap(getWaveThumbButtonLeftBimap(), null, getLeftThumbBtnRectF(), getMThumbPaint());
            }
            if (!(getRightThumbTrimPosPx() == -1.0f)) {
                canvas.drawBitmap(getWaveThumbButtonRightBimap(), null, getRightThumbBtnRectF(), getMThumbPaint());
            }
        }
    }

    @Override
    public void drawBeforeCover(@NotNull Canvas canvas) {
        drawingBounds.set(getLeftDrawingContentBoundValue(), getPadddingTopH(), getLeftDrawingContentBoundValue() + getContentAvailableWidth(), getMeasuredHeight() - getPaddingBottom());
        /*draw the waveform*/
        try {
            if (audioDrawWaveTarget != null) {
                // A failure inside the renderer is passed to MediaFileUtils.consume, so it can't abort
                // the rest of the frame. The playhead and time label are still drawn after it.
                audioDrawWaveTarget.drawWave(canvas, drawingBounds);
            }
        } catch (Throwable throwable) {
           MediaFileUtils.consume(throwable);
        }

        // Playhead progress is measured within the trim range. Example: progress 5000 ms, left
        // bound 2000 ms and a range of 6000 ms give 0.5.
        setMProgressPercent(((getMProgressTime() - (getLeftBoundTime() * 1.0f)) / getTrimSpaceRangeTimeMs()));

        // When playback is before the left bound, the playhead, triangle and time label are not
        // drawn for this frame.
        if (getMProgressPercent() < 0) {
            return;
        }
        float contentwidth = getContentAvailableWidth();
        // Example: a content width of 800 at 0.5 gives 400. The thumb padding is then added so the
        // position lines up with the content's left edge.
        float x_pos1 = contentwidth * getMProgressPercent();

        float x_pos_finally = x_pos1 + getPaddingLeftRightForThumbWidth();

        playIndicatorRect.left = x_pos_finally;
        playIndicatorRect.right = x_pos_finally + getAxisWidth();
        playIndicatorRect.top = getPadddingTopH();
        // The bar reaches half the triangle width below the content, so it joins the triangle
        // drawn next.
        playIndicatorRect.bottom =  (getMeasuredHeight() - getPaddingBottom()) + (getAxisTriangleWidth() / 2);
        canvas.drawRect(playIndicatorRect, playIndicatorPaint);

        /*draw the play indicator triangle shape */
        getAxisTriangleWidth();

        float currentTrianglePos = x_pos_finally + (getAxisWidth() / 2);
        float maxY = (getMeasuredHeight() - getPaddingBottom());
        // minY is larger than maxY, so the triangle's apex sits at the content bottom and its base
        // lies below it. Example: maxY 300, triangle width 10 and axis width 4 give minY 316, with
        // the base running from x-10 to x+10.
        float minY = maxY  + getAxisTriangleWidth() * 2 - getAxisWidth();

        playIndicatorPath.reset();

        playIndicatorPath.moveTo( currentTrianglePos, maxY);
        playIndicatorPath.lineTo( currentTrianglePos + getAxisTriangleWidth(), minY);
        playIndicatorPath.lineTo( currentTrianglePos - getAxisTriangleWidth(), minY);
        playIndicatorPath.close();

        // These style changes stay on the shared paint, so the playhead bar drawn on the next
        // frame uses them as well.
        playIndicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        playIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(playIndicatorPath, playIndicatorPaint);

        int playTime = getPlayTime();
        // playTime is in milliseconds, and millis keeps only its tenths digit. Example: 12345
        // gives 3, and formatElapsedTime receives 12 seconds, which formats as 00:12.
        int millis = (playTime % 1000) / 100;
        String time = DateUtils.formatElapsedTime(playTime / 1000);
        // The comparison uses exact float equality with the content bounds. Only at an edge is the
        // label aligned inward; at any other position it is centred on the playhead.
        if (x_pos_finally == getLeftDrawingContentBoundValue()) {
            getTextPaint().setTextAlign(Paint.Align.LEFT);
        } else if (x_pos_finally == getRightDrawingContentBoundValue()) {
            getTextPaint().setTextAlign(Paint.Align.RIGHT);
        } else {
            getTextPaint().setTextAlign(Paint.Align.CENTER);
        }
        // The label's baseline sits one axis width above the view's bottom edge.
        canvas.drawText(formatTimeLabel(time, millis), x_pos_finally, getMeasuredHeight() - getAxisWidth(), getTextPaint());

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bounds are recomputed after super.onMeasure, because they depend on the measured
        // height.
        drawingBounds.set(getLeftDrawingContentBoundValue(), getPadddingTopH(), getLeftDrawingContentBoundValue() + getContentAvailableWidth(), getMeasuredHeight() - getPaddingBottom());
        WaveformRenderer renderer = this.audioDrawWaveTarget;
        if (renderer != null) {
            int width = (int) drawingBounds.width();
            int height = (int) drawingBounds.height();
            getLeftThumbTrimTime();
            getRightThumbTrimTime();
            // Bars are laid out for the bounds' size truncated to whole pixels, matching the
            // rectangle that drawBeforeCover passes to drawWave.
            renderer.computeBars(width, height);
        }

    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        // While scaling is enabled, multi-finger events go only to the scale detector and its
        // result is returned; the base class never sees them.
        if (scaleEnable && event.getPointerCount() >= 2) {
            return scaleGestureDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

}
