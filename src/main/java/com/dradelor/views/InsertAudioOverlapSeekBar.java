/*
 * Draws a horizontal timeline of music entities positioned by time, a play indicator (line,
 * triangle and elapsed-time text) placed by a progress fraction, and a tappable add bitmap at the
 * left edge of every entity after the first. onMeasure computes the track rectangle, the
 * pixels-per-millisecond scale and each entity's rectFPos, and onDraw only reads those, so entity
 * positions change only when a measure pass runs. onTouchEvent first hit-tests the bitmaps for
 * taps, then lets the user drag the indicator, which rewrites mProgressPercent and notifies the
 * seek listener. mProgressPercent is the shared state between dragging,
 * setPlayingProgressRenderTimeAndInvalidate and drawing.
 */
package com.dradelor.views;

import app.data.DispatchRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import app.editor.timeline.MusicEntity;

import app.media.MediaFileUtils;


import app.timeline.LayoutRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class InsertAudioOverlapSeekBar extends View {
    public static final int STABILITY;

    public OnSeekListener mSeekListener;
    /**
     * Reference X for indicator dragging; it moves only when a move passes the touch slop, so
     * small moves add up until they pass it.
     */
    public float lastX;
    public float lasty;
    public boolean mStartDrag;
    /**
     * Down position of the current gesture, used both to hit-test the add bitmaps and to tell a
     * tap from a drag on release.
     */
    public float lastClickX;
    public float lastClickY;
    /**
     * True between a down that landed on an add bitmap and the following up or cancel.
     */
    public boolean mStartClickOverlapThumb;
    /**
     * Set on every down: to the entity whose bitmap was hit, or to null when none was, so a down
     * elsewhere clears the selection.
     */
    public MusicEntity selectedOverlapMusicEntity;
    public OnOverlapThumbListener mOnTouchOverlapThumbListener;
    /**
     * Play position as a fraction of getMTotalTime(), normally 0 to 1; multiplied by the track
     * width in onDraw to place the indicator.
     */
    public float mProgressPercent;

    /**#播放点中心 X 坐标 */
    public float mProgressPosPx;
    /**
     * When true every add bitmap is drawn in the selected look and the single-selection highlight
     * is bypassed.
     */
    public boolean mIsApplyOverlapAll;
    /**
     * Pixels per millisecond of summed time, written in onMeasure; e.g. a 300 px track over 15000
     * ms gives 0.02.
     */
    public float perTimePxF;

    /**
     * Entities in timeline order; index 0 never gets overlap shading or an add bitmap, in drawing
     * and in hit-testing.
     */
    public ArrayList<MusicEntity> mInsertMusicEntityList = new ArrayList<>();

    /**
     * One paint reused for the track, entities, indicator and text; onDraw resets color, cap and
     * text alignment before each use.
     */
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used only for drawing the add bitmaps, so the bitmaps are not affected by the colors set on
     * mPaint.
     */
    public final Paint mPaintOverlap = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RectF mLineRect = new RectF(); //绘制背景的画布
    public final RectF mThumbLineRectF = new RectF(); //模式指示器的线
    public final RectF mThumbBallRectF = new RectF(); //模式指示器的小球

    public int mPlayIndicatorColor;
    public final int mBgLineColor;
    public final int mInsertItemColor;
    public final int mOverlapRangeColor;
    public final int mTimeTextColor;

    public final Bitmap mAddBitmapSelected;
    public final Bitmap mAddBitmapNormal;

    public int mOverlapDrawableWidth;
    public int mThumbBallWidth; //小球的直径
    public int mLineHeight;
    public int mTriangleHeight;
    public int mThumbIndicatorLineWidth;
    public float mTimeTextSize;
    /**
     * Half the ball diameter, inset from both sides of the track so the indicator stays inside the
     * view at 0 and at 1.
     */
    public int mPaddingForHalfThumb;

    /**
     * Source square for the add bitmaps, fixed at construction from mOverlapDrawableWidth; later
     * calls to setMOverlapDrawableWidth do not resize it.
     */
    public final Rect mSrc;
    /**
     * Scratch rectangle reused by computeThumbRect for every entity in both onDraw and
     * onTouchEvent.
     */
    public final RectF mDst;

    public final Path mTrianglePath;

    /**
     * Touch area around the ball, rebuilt on each down from mThumbBallRectF.
     */
    public RectF mThumbBallContainer;

    static {
        STABILITY = 0;
    }

    /**
     * Reads colors and the two add bitmaps from resources, then converts the dp and sp sizes to
     * pixels for this display.
     */
    public InsertAudioOverlapSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mPlayIndicatorColor = ContextCompat.getColor(context, R.color.play_indicator_color);
        mBgLineColor = ContextCompat.getColor(context, R.color.overlap_insert_origin_color);
        mInsertItemColor = ContextCompat.getColor(context, R.color.overlap_insert_color);
        mOverlapRangeColor = ContextCompat.getColor(context, R.color.overlap_insert_overlap_color);
        mTimeTextColor = ContextCompat.getColor(context, R.color.time_text_color);

        mAddBitmapSelected = BitmapFactory.decodeResource(getResources(), R.drawable.ic_inster_overlap_add_s);
        mAddBitmapNormal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_inster_overlap_add_n);

        mPaint.setStyle(Paint.Style.FILL_AND_STROKE); //需要设置为填充模式
        mPaint.setStrokeCap(Paint.Cap.ROUND); //设置初始点结束点"两头圆形效果"
        mPaint.setColor(mBgLineColor);
        // applyDimension returns float pixels; the int cast truncates, e.g. 18 dp at density 1.5
        // gives 27 px.
        mOverlapDrawableWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                18F, getResources().getDisplayMetrics()
        );
        mThumbBallWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12F, getResources().getDisplayMetrics()
        );
        mLineHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30F, getResources().getDisplayMetrics()
        );
        mTriangleHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8F, getResources().getDisplayMetrics()
        );
        mThumbIndicatorLineWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1F, getResources().getDisplayMetrics()
        );
        // Kept as float because it feeds setTextSize and the 1.5 multiple that reserves space
        // above the track.
        mTimeTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                8F, getResources().getDisplayMetrics()
        );
        // Integer halving, e.g. a 25 px ball gives 12.
        mPaddingForHalfThumb = mThumbBallWidth / 2;

        mSrc = new Rect(0, 0, mOverlapDrawableWidth, mOverlapDrawableWidth);
        mDst = new RectF();
        mTrianglePath = new Path();
        mThumbBallContainer = new RectF();
    }

    /**
     * Centers an mSrc-sized square horizontally on the entity's left edge and vertically on the
     * track; e.g. a 54 px square on an entity starting at x=160 spans 133 to 187.
     */
    public final void computeThumbRect(MusicEntity src, RectF dst) {
        new StringBuilder("rect:").append(src.rectFPos);
        dst.left = src.rectFPos.left - mSrc.width() / 2;
        dst.right = src.rectFPos.left + mSrc.width() / 2;

        dst.top = mLineRect.top + (mLineHeight - mSrc.height()) / 2F;
        dst.bottom = ((mLineRect.top + mLineHeight / 2F) + mSrc.height() / 2F);
    }

    /**
     * Posts rather than drawing directly, so it can be called from touch handling and from outside
     * the drawing pass.
     */
    public final void postRefresh() {
        post(new DispatchRunnable(this, 2));
    }

    public final int getBgLineColor() {
        return mBgLineColor;
    }

    /**
     * Truncates toward zero, e.g. 0.5 of 15000 ms gives 7500.
     */
    public final int getCurrentPlayingProgressRenderTime() {
        return (int) (mProgressPercent * getMTotalTime());
    }

    public final RectF getDst() {
        return mDst;
    }

    public final int getInsertItemColor() {
        return mInsertItemColor;
    }

    public final float getLastClickX() {
        return lastClickX;
    }

    public final float getLastClickY() {
        return lastClickY;
    }

    public final float getLastX() {
        return lastX;
    }

    public final float getLasty() {
        return lasty;
    }

    public final RectF getLineRect() {
        return mLineRect;
    }

    /**
     * Track width in pixels, valid only after onMeasure has set mLineRect.
     */
    public final float getMContentWith() {
        return mLineRect.width();
    }

    public final ArrayList<MusicEntity> getMInsertMusicEntityList() {
        return mInsertMusicEntityList;
    }

    public final boolean getMIsApplyOverlapAll() {
        return mIsApplyOverlapAll;
    }

    public final int getMLineHeight() {
        return mLineHeight;
    }

    public final OnOverlapThumbListener getMOnTouchOverlapThumbListener() {
        return mOnTouchOverlapThumbListener;
    }

    public final int getMOverlapDrawableWidth() {
        return mOverlapDrawableWidth;
    }

    public final int getMPaddingForHalfThumb() {
        return mPaddingForHalfThumb;
    }

    public final Paint getMPaint() {
        return mPaint;
    }

    public final Paint getMPaintOverlap() {
        return mPaintOverlap;
    }

    public final int getMPlayIndicatorColor() {
        return mPlayIndicatorColor;
    }

    public final float getMProgressPercent() {
        return mProgressPercent;
    }

    public final float getMProgressPosPx() {
        return mProgressPosPx;
    }

    public final OnSeekListener getMSeekListener() {
        return mSeekListener;
    }

    public final boolean getMStartClickOverlapThumb() {
        return mStartClickOverlapThumb;
    }

    public final boolean getMStartDrag() {
        return mStartDrag;
    }

    /**
     * Left edge of the track, from which entity start times are measured.
     */
    public final float getMStartDrawPosPxF() {
        return mLineRect.left;
    }

    public final int getMThumbBallWidth() {
        return mThumbBallWidth;
    }

    /**
     * Sums each entity's length minus its overlap, e.g. A 0–10000 with no overlap and B 8000–15000
     * with 2000 overlap give 10000 + 5000 = 15000; an empty list gives 0.
     */
    public final int getMTotalTime() {
        int size = mInsertMusicEntityList.size();
        int totalTime = 0;
        for (int index = 0; index < size; index++) {
            MusicEntity entity = mInsertMusicEntityList.get(index);
            totalTime += entity.gVideoEndTime - entity.gVideoStartTime - entity.overlapTimeMs;
        }
        MediaFileUtils.log(mInsertMusicEntityList.size() + " " + totalTime);
        return totalTime;
    }

    public final int getOverlapRangeColor() {
        return mOverlapRangeColor;
    }

    public final float getPerTimePxF() {
        return perTimePxF;
    }

    public final MusicEntity getSelectedOverlapMusicEntity() {
        return selectedOverlapMusicEntity;
    }

    public final Rect getSrc() {
        return mSrc;
    }

    public final RectF getThumbBallContainer() {
        return mThumbBallContainer;
    }

    public final RectF getThumbBallRectF() {
        return mThumbBallRectF;
    }

    public final int getThumbIndicatorLineWidth() {
        return mThumbIndicatorLineWidth;
    }

    public final RectF getThumbLineRectF() {
        return mThumbLineRectF;
    }

    public final int getTimeTextColor() {
        return mTimeTextColor;
    }

    public final float getTimeTextSize() {
        return mTimeTextSize;
    }

    public final int getTriangleHeight() {
        return mTriangleHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Draws the whole track background first so gaps between entities show the base color.
        mPaint.setColor(mBgLineColor);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawRect(mLineRect, mPaint);

        mPaint.setStrokeCap(Paint.Cap.BUTT);

        // Fills each entity's measured rectangle, origin entities in the base color and inserted
        // ones in the insert color.
        int size = mInsertMusicEntityList.size();
        for (int index = 0; index < size; index++) {
            MusicEntity src = mInsertMusicEntityList.get(index);

            //绘制音频轨道

            if (src.isOriginEntity) {
                //原视频
                mPaint.setColor(mBgLineColor);
            } else {
                //插入音频
                mPaint.setColor(mInsertItemColor);
            }

            canvas.drawRect(src.rectFPos, mPaint);

            // Shades the overlap from the entity's left edge; with 0.02 px/ms, a 2000 ms overlap
            // on B starting at x=160 covers 160 to 200.
            if (index != 0) {
                //绘制音频 overlap 视图部分
                mPaint.setColor(mOverlapRangeColor);
                float overlapWidthPx = src.overlapTimeMs * perTimePxF;
                canvas.drawRect(
                        src.rectFPos.left,
                        src.rectFPos.top,
                        src.rectFPos.left + overlapWidthPx,
                        src
                                .rectFPos.bottom, mPaint
                );
            }

        }


        mPaint.setColor(mPlayIndicatorColor);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // Equals mLineRect.left plus the track width times mProgressPercent, the inverse of the
        // calculation done when dragging.
        mProgressPosPx =
                (getMContentWith() * mProgressPercent) + mPaddingForHalfThumb + getPaddingLeft();

        float halfLineWidth = mThumbIndicatorLineWidth / 2F;
        mThumbLineRectF.left = mProgressPosPx - halfLineWidth;
        mThumbLineRectF.right = halfLineWidth + mProgressPosPx;

        mThumbLineRectF.top = mLineRect.top;
        mThumbLineRectF.bottom = mLineRect.bottom;
        mThumbLineRectF.offset(2F, 0F);
        canvas.drawRect(mThumbLineRectF, mPaint);

        //Thumb Ball 位置取决于 mProgressPosPx
        mThumbBallRectF.left = mProgressPosPx - mThumbBallWidth / 2F;
        mThumbBallRectF.right = mThumbBallWidth / 2F + mProgressPosPx;
        // The ball's bottom sits a triangle height below the track and its height is one diameter;
        // it anchors the time text and the drag hit area.
        mThumbBallRectF.top = (mLineRect.bottom + mTriangleHeight) - mThumbBallWidth;
        mThumbBallRectF.bottom = mLineRect.bottom + mTriangleHeight;

        mThumbBallRectF.offset(2F, 0F);
        //绘制底部三角形
        mTrianglePath.reset();
        //三角形
        float triY = mThumbLineRectF.bottom - mThumbIndicatorLineWidth;

        // Triangle apex at the line's center just above its bottom, with a base one ball wide, one
        // triangle height lower.
        mTrianglePath.moveTo(mThumbLineRectF.centerX(), triY);
        mTrianglePath.lineTo(
                mThumbLineRectF.centerX() + mThumbBallWidth / 2F,
                triY + mTriangleHeight
        );
        mTrianglePath.lineTo(
                mThumbLineRectF.centerX() - mThumbBallWidth / 2F,
                triY + mTriangleHeight
        );
        mTrianglePath.close();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(mTrianglePath, mPaint);
        //绘制游标 当前播放时间文本
        int currentRenderTime = getCurrentPlayingProgressRenderTime();

        // formatElapsedTime takes seconds, so the integer division drops milliseconds, e.g. 7500
        // ms shows as 00:07.
        String text =
                DateUtils.formatElapsedTime(((long) currentRenderTime / 1000));


        mPaint.setColor(mTimeTextColor);
        mPaint.setTextSize(mTimeTextSize);
        // Within 200 ms of the start the text is left-aligned and within 200 ms of the end
        // right-aligned, otherwise centered; with 15000 ms total, 100 is left, 14900 right and
        // 7000 centered.
        if (currentRenderTime >= 0 && currentRenderTime < 200) {
            mPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            int rightAlignStart = getMTotalTime() - 200;
            if (currentRenderTime <= getMTotalTime() && currentRenderTime >= rightAlignStart) {
                //右边
                mPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                mPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        // The baseline is one text size from the top, inside the 1.5 text-size band reserved above
        // the track.
        canvas.drawText(text, mThumbBallRectF.centerX(), mTimeTextSize, mPaint);

        //绘制 insert item rect
        RectF selectedOverlapThumbRectF = null;

        // Add bitmaps are drawn last so they sit on top of the entity rectangles and the
        // indicator.
        int index = 0;
        Iterator<MusicEntity> iterator = mInsertMusicEntityList.iterator();
        while (iterator.hasNext()) {
            MusicEntity src = iterator.next();
            if (index != 0) {
                computeThumbRect(src, mDst);

                if (mIsApplyOverlapAll) {
                    canvas.drawBitmap(
                            mAddBitmapSelected,
                            mSrc, mDst,
                            mPaintOverlap
                    );
                } else if (Objects.equals(selectedOverlapMusicEntity, src)) {
                    // The selected bitmap is postponed with a copy of mDst, since mDst is
                    // overwritten for the next entity.
                    selectedOverlapThumbRectF = new RectF(mDst);
                } else {
                    canvas.drawBitmap(
                            mAddBitmapNormal,
                            mSrc, mDst,
                            mPaintOverlap
                    );
                }
            }
            index++;
        }
        // Drawn after all others so the selected bitmap stays on top where neighbors overlap.
        if (selectedOverlapThumbRectF != null) {
            canvas.drawBitmap(
                    mAddBitmapSelected,
                    mSrc, selectedOverlapThumbRectF,
                    mPaintOverlap
            );
        }
    }

    //计算需要 绘制的区域
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed by content; the track spans the whole given width minus paddings and the
        // half-ball inset.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        // Track, triangle, vertical paddings and 1.5 text sizes of room for the time label.
        int totalHeight =
                mLineHeight + mTriangleHeight + getPaddingTop() + getPaddingBottom() + (int) (mTimeTextSize * 1.5F);

        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight, heightModel));

        //横向占满
        //重新计算 绘制区域
        mLineRect.left = mPaddingForHalfThumb * 1F + getPaddingLeft();
        // The track starts below the text band, matching the space added to the measured height.
        mLineRect.top = getPaddingTop() * 1F + mTimeTextSize * 1.5F;
        mLineRect.right = (width - mPaddingForHalfThumb) * 1F - getPaddingRight();
        mLineRect.bottom = (mLineRect.top + mLineHeight) * 1F;

        int time = getMTotalTime();

        // Float division: with no entities or zero total time this becomes infinite or NaN, and
        // every entity position follows it.
        perTimePxF = getMContentWith() / time;

        int size = mInsertMusicEntityList.size();
        for (int index = 0; index < size; index++) {
            MusicEntity entity = mInsertMusicEntityList.get(index);
            int thisVideoEndTime = entity.gVideoEndTime;
            int thisVideoStartTime = entity.gVideoStartTime;
            // Each entity starts at its own start time on the scale, so overlapping entities share
            // pixels; B at 8000 ms lands 160 px in at 0.02 px/ms.
            entity.rectFPos.left = getMStartDrawPosPxF() + thisVideoStartTime * perTimePxF;
            entity.rectFPos.right =
                    entity.rectFPos.left + (thisVideoEndTime - thisVideoStartTime) * perTimePxF;
            entity.rectFPos.top = mLineRect.top;
            entity.rectFPos.bottom = mLineRect.bottom;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //优先监听 overlap bitmap click down
        boolean handledByOverlapThumb = false;

        // The first pass gives add-bitmap taps priority; only if it returns true is the drag
        // handling below skipped.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                lastClickX = event.getX();
                lastClickY = event.getY();

                MusicEntity matched = null;
                int index = 0;
                Iterator<MusicEntity> iterator = mInsertMusicEntityList.iterator();
                while (iterator.hasNext()) {
                    MusicEntity src = iterator.next();
                    if (index != 0) {
                        computeThumbRect(src, mDst);
                        // The first entity whose bitmap contains the point wins, in list order.
                        if (mDst.contains(lastClickX, lastClickY)) {
                            matched = src;
                            break;
                        }
                    }
                    index++;
                }
                // Sets the selection on every down, clearing it when nothing was hit.
                selectedOverlapMusicEntity = matched;
                if (matched != null) {
                    mStartClickOverlapThumb = true;
                    handledByOverlapThumb = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float deltaX = event.getX() - lastClickX;
                // When the gesture did not start on a bitmap, the release is reported and the view
                // refreshed, then the second pass still runs to end any drag.
                if (!mStartClickOverlapThumb) {
                    if (mOnTouchOverlapThumbListener != null) {
                        mOnTouchOverlapThumbListener.onTouchReleased();
                    }
                    postRefresh();
                } else {
                    mStartClickOverlapThumb = false;
                    int touchSlop = ViewConfiguration.getTouchSlop();
                    // A release within the touch slop of the down counts as a tap; a longer slide
                    // falls through to the drag handling.
                    if (Math.abs(deltaX) <= touchSlop) {
                        MusicEntity selected = selectedOverlapMusicEntity;
                        if (selected != null) {
                            if (mOnTouchOverlapThumbListener != null) {
                                mOnTouchOverlapThumbListener.onEntityClicked(selected);
                            }
                            postRefresh();
                        }
                        handledByOverlapThumb = true;
                    }
                }
                break;
            }
            default:
                break;
        }
        if (handledByOverlapThumb) {
            return true;
        }

        //内部消费
        switch (event.getAction()) {
            // Drag handling: returning false from a down means this view receives no further
            // events of that gesture.
            case MotionEvent.ACTION_DOWN: {

                lastX = event.getX();
                lasty = event.getY();
                mThumbBallContainer.set(mThumbBallRectF);
                // Widens the grab area by four ball diameters on each side and makes it full
                // height, e.g. a 24 px ball gives 96 px extra per side.
                mThumbBallContainer.left =
                        mThumbBallContainer.left - (mThumbBallWidth * 4);

                mThumbBallContainer.right =
                        mThumbBallContainer.right + (mThumbBallWidth * 4);

                mThumbBallContainer.top = 0F;
                mThumbBallContainer.bottom = getMeasuredHeight();

                if (!mThumbBallContainer.contains(lastX, lasty)) {
                    return false;
                }
                mStartDrag = true;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Ends a drag and consumes the event only if a drag was started by the down.
                if (!mStartDrag) return false;
                mStartDrag = false;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mStartDrag) {
                    float deltaX = event.getX() - lastX;
                    // Moves within the touch slop are ignored without updating lastX, so slow
                    // motion still registers once the total passes the slop.
                    if (Math.abs(deltaX) < ViewConfiguration.getTouchSlop()) {
                        return false;
                    }
                    lastX = event.getX();
                    //处理拖动指示器
                    mThumbLineRectF.offset(deltaX, 0F);
                    // Clamps the line to the track edges; at the right edge the line starts at
                    // mLineRect.right, so the percent comes out as exactly 1.
                    if (mThumbLineRectF.left < mLineRect.left) {
                        mThumbLineRectF.left = mLineRect.left;
                        mThumbLineRectF.right =
                                mLineRect.left + mThumbIndicatorLineWidth;
                    }
                    if (mThumbLineRectF.right > mLineRect.right) {
                        mThumbLineRectF.left = mLineRect.right;
                        mThumbLineRectF.right =
                                mLineRect.right + mThumbIndicatorLineWidth;
                    }

                    //更新播放指针位置 绘制实际时间片
                    mProgressPosPx = mThumbLineRectF.left;
                    // The inverse of the onDraw calculation, e.g. a line at track left plus 150 px
                    // on a 300 px track gives 0.5.
                    mProgressPercent =
                            (mProgressPosPx - mPaddingForHalfThumb - getPaddingLeft()) / getMContentWith();

                    postRefresh();
                    // Only dragging reaches the seek listener; setting the time from code does not
                    // call it.
                    if (mSeekListener != null) {
                        mSeekListener.onProgressChanged(
                                mProgressPercent,
                                getCurrentPlayingProgressRenderTime(), getMTotalTime()
                        );
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    public final void setLastClickX(float lastClickX) {
        this.lastClickX = lastClickX;
    }

    public final void setLastClickY(float lastClickY) {
        this.lastClickY = lastClickY;
    }

    public final void setLastX(float lastX) {
        this.lastX = lastX;
    }

    public final void setLasty(float lasty) {
        this.lasty = lasty;
    }

    /**
     * Replaces the list without copying and posts a runnable; rectFPos values stay stale until a
     * measure pass runs onMeasure.
     */
    public final void setMInsertMusicEntityList(ArrayList<MusicEntity> list) {
        mInsertMusicEntityList = list;
        post(new LayoutRunnable(this, 0));
    }

    /**
     * Does not refresh by itself; the change shows on the next draw.
     */
    public final void setMIsApplyOverlapAll(boolean mIsApplyOverlapAll) {
        this.mIsApplyOverlapAll = mIsApplyOverlapAll;
    }

    /**
     * Takes effect only on the next measure, since mLineRect and the entity rectangles are
     * computed there.
     */
    public final void setMLineHeight(int mLineHeight) {
        this.mLineHeight = mLineHeight;
    }

    public final void setMOnTouchOverlapThumbListener(OnOverlapThumbListener onOverlapThumbListener) {
        mOnTouchOverlapThumbListener = onOverlapThumbListener;
    }

    public final void setMOverlapDrawableWidth(int mOverlapDrawableWidth) {
        this.mOverlapDrawableWidth = mOverlapDrawableWidth;
    }

    public final void setMPaddingForHalfThumb(int mPaddingForHalfThumb) {
        this.mPaddingForHalfThumb = mPaddingForHalfThumb;
    }

    public final void setMPlayIndicatorColor(int mPlayIndicatorColor) {
        this.mPlayIndicatorColor = mPlayIndicatorColor;
    }

    /**
     * Does not refresh; the indicator moves on the next draw.
     */
    public final void setMProgressPercent(float mProgressPercent) {
        this.mProgressPercent = mProgressPercent;
    }

    public final void setMProgressPosPx(float mProgressPosPx) {
        this.mProgressPosPx = mProgressPosPx;
    }

    public final void setMSeekListener(OnSeekListener mSeekListener) {
        this.mSeekListener = mSeekListener;
    }

    public final void setMStartClickOverlapThumb(boolean mStartClickOverlapThumb) {
        this.mStartClickOverlapThumb = mStartClickOverlapThumb;
    }

    public final void setMStartDrag(boolean mStartDrag) {
        this.mStartDrag = mStartDrag;
    }

    public final void setMThumbBallWidth(int mThumbBallWidth) {
        this.mThumbBallWidth = mThumbBallWidth;
    }

    public final void setPerTimePxF(float perTimePxF) {
        this.perTimePxF = perTimePxF;
    }

    /**
     * Converts a time to a fraction of the summed time, e.g. 7500 of 15000 gives 0.5, and posts a
     * redraw without notifying the seek listener.
     */
    public final void setPlayingProgressRenderTimeAndInvalidate(int progressTimePoint) {
        mProgressPercent = (progressTimePoint * 1F) / getMTotalTime();
        //更新出视图位置
        postRefresh();
    }

    /**
     * Does not refresh; the highlight follows on the next draw.
     */
    public final void setSelectedOverlapMusicEntity(MusicEntity selectedOverlapMusicEntity) {
        this.selectedOverlapMusicEntity = selectedOverlapMusicEntity;
    }

    public final void setThumbBallContainer(RectF mThumbBallContainer) {
        this.mThumbBallContainer = mThumbBallContainer;
    }

    public final void setThumbIndicatorLineWidth(int mThumbIndicatorLineWidth) {
        this.mThumbIndicatorLineWidth = mThumbIndicatorLineWidth;
    }

    public final void setTimeTextSize(float mTimeTextSize) {
        this.mTimeTextSize = mTimeTextSize;
    }

    public final void setTriangleHeight(int mTriangleHeight) {
        this.mTriangleHeight = mTriangleHeight;
    }

    /**
     * onEntityClicked fires on a tap within the touch slop on an add bitmap, and onTouchReleased
     * on the release of any gesture that did not start on one.
     */
    public interface OnOverlapThumbListener {
        void onEntityClicked(MusicEntity entity);

        void onTouchReleased();
    }

    /**
     * Called during indicator drags with the fraction, that fraction as milliseconds and the
     * summed total time.
     */
    public interface OnSeekListener {
        /**
         * 进度变化回调
         *
         * @param percent 进度
         */
        void onProgressChanged(float percent, int curRenderTime, int curTotalTime);
    }

}
