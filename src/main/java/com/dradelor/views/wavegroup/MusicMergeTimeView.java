/*
 * Lays out merged audio clips end to end on a horizontally scrolling timeline. It draws each
 * clip's background, waveform and selection highlight, plus a playhead fixed at the centre of the
 * visible area that shows the elapsed time. onMeasure chooses a time scale from the shortest
 * trimmed clip, derives timeMsPerPx and writes every MusicEntity.rectFPos in content coordinates.
 * onDraw, onTapAt and getScrollRange then read those rectangles together with leftBound. Replacing
 * the clip list requests a new layout so the rectangles are rebuilt before the next draw. Touches
 * with two or more pointers go to a ScaleGestureDetector, and all other touches go to the base
 * scroll view.
 */
package com.dradelor.views.wavegroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;

import java.util.ArrayList;
import java.util.Iterator;

import app.timeline.BaseScrollView;

import app.editor.timeline.MusicEntity;

import app.timeline.gesture.MergeTimeScaleListener;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.jetbrains.annotations.NotNull;

import util.ToTypeKtKt;

import wave.WaveformRenderer;

/**
 * time line view for merged audio
 * 合并音乐的时间轴
 */
public final class MusicMergeTimeView extends BaseScrollView {
    /**
     * 300000 ms. This is the widest scale onMeasure can pick, and getFIVE_MINUS also returns it.
     */
    public final int maxTimeMs = 300 * 1000;//五分钟
    /**
     * Milliseconds spanned by max4Width pixels. onMeasure overwrites it with 10000, 20000 or
     * maxTimeMs whenever the clip list is non-empty.
     */
    public int base5TimeMs = maxTimeMs;//默认5分钟
    /**
     * Equals base5TimeMs / max4Width and is written only by onMeasure with a non-empty list. Until
     * then it stays 0, so the playhead label reads zero.
     */
    public float timeMsPerPx;
    public final int colorItemSelectStroke;
    public final int colorItemSelectFill;
    public final float itemRectRoundedCorner;
    @Nullable
    public ArrayList<WaveformRenderer> audioDrawWaveTargetDataSet;

    /**
     * Field initializers and the instance block run after super(...) returns and before this body,
     * so the paints and the scale detector already exist here.
     */
    public MusicMergeTimeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        colorItemSelectStroke = ContextCompat.getColor(context, R.color.merge_item_select_color_stroke);
        colorItemSelectFill = ContextCompat.getColor(context, R.color.merge_item_select_color_fill);
        // Corner radius is given in sp, so it follows the user's font scale as well as density.
        itemRectRoundedCorner = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_SP, 7);
        rulerLinePaint.setColor(ContextCompat.getColor(context, R.color.ruler_line_color));
        this.timeTextPaint.setColor(ContextCompat.getColor(context,R.color.time_text_color));
        timeLineBackgroundPaint.setColor(ContextCompat.getColor(context,R.color.merge_time_line_background));
        timeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.play_indicator_merge_color));
        itemBgPaint.setColor(ContextCompat.getColor(context, R.color.merge_item_bg));
        selectPaint.setColor(colorItemSelectFill);
        // One color per clip slot. onDraw cycles through this array by clip index.
        int[] colorArray = getResources().getIntArray(R.array.item_color_array);
        Intrinsics.checkNotNullExpressionValue(colorArray, "resources.getIntArray(R.array.item_color_array)");
        this.colorArray = colorArray;

        int boundsWidth = (int) ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 8);
        int boundsHeight = (int)ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 80) ;

        Drawable leftDrawable = AppCompatResources.getDrawable(context, R.drawable.shape_left_round_bound);
        // Rendered at 8 x 80 dp. Stays null when the drawable cannot be resolved.
        leftSelectBoundBitmap = leftDrawable != null ? DrawableKt.toBitmap(leftDrawable, boundsWidth, boundsHeight, null) : null;

        Drawable rightDrawable = AppCompatResources.getDrawable(context, R.drawable.shape_right_round_bound);
        rightSelectBoundBitmap = rightDrawable != null ? DrawableKt.toBitmap(rightDrawable, boundsWidth, boundsHeight, null) : null;
        rulerlineSmallerHeight = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 5);
        rulerlineLaggerHeight = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 10);
         // Fixed clip bar height of 70 dp. onMeasure centres the bar vertically in the band
         // between the paddings.
         itemHeight = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 70);
        // 默认屏幕宽度的三分之一
        max4Width = preeSetWidth = getResources().getDisplayMetrics().widthPixels / 3;
    }

    /**
     * Initialized in declaration order after super(...), so resources are already available to
     * toPx.
     */
    public final float ruleGapPx = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 5); //刻度间距

    public float rulerlineSmallerHeight; //刻度的高度 某秒的刻度为5
    public float rulerlineLaggerHeight;// 刻度的高度 某分钟为10
    /**
     * Half-width of the playhead bar. onDraw draws from pos - width to pos + width, so the bar is
     * 2 dp wide in total.
     */
    public final float indicatorWidth = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 1);

    public  Paint timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public   Paint timeLineBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public   Paint rulerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public    Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float linePos;

    public @Nullable Bitmap leftSelectBoundBitmap;//左边框
    public @Nullable Bitmap rightSelectBoundBitmap;//右边框
    public @Nullable ArrayList<MusicEntity> mMusicDataSet;
    /**
     * 音频条的高度
     */
    public float itemHeight;
    /**
     * 绘制背景的画笔
     */
    public  Paint itemBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public  Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Top band reserved for the time label when the view has no top padding of its own.
     */
    public final int paddingTopForTextHeight = (int) ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 15);

    public final float getRulerlineLaggerHeight() {
        return rulerlineLaggerHeight;
    }

    public final float getRulerlineSmallerHeight() {
        return rulerlineSmallerHeight;
    }
    /**
     * max4Width 宽度对应的时长（毫秒）
     *
     * @return 最大五分钟 最小10s
     */
    public final int getBase5TimeMs() {
        return base5TimeMs;
    }

    public final void setBase5TimeMs(int value) {
        // Setting this does not recompute timeMsPerPx, and the next onMeasure with clips replaces
        // it.
        this.base5TimeMs = value;
    }

    /**
     * base5TimeMs 对应的像素宽度
     */
    public int max4Width;

    /**
     * 预设宽度
     */
    public int preeSetWidth;

    public final int getPREE_SET_WIDTH() {
        return preeSetWidth;
    }

    public final void setPREE_SET_WIDTH(int v) {
        // Changes only preeSetWidth. max4Width, which drives the scale, is left as is.
        preeSetWidth = v;
    }

    /**
     * Reused path for the playhead triangle. onDraw resets it each frame.
     */
    public final Path trianglePath = new Path();
    public final float triangleHalfWidth = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 6);
    /**
     * 12 dp minus 1 dp = 11 dp. It is also the default bottom padding, so the triangle fits below
     * the clip band.
     */
    public final int triangleHeight = (int) (triangleHalfWidth * 2 - ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 1));

    public final int getTriangleHeight() {
        return triangleHeight;
    }

    public int paddingTopH;
    public int paddingBottomH;



    /**
     * 内容左侧起点，等于宽度的一半
     */
    public float leftBound;//边界

    /**
     * Scratch rectangle reused by onDraw for the selection outline, so no RectF is allocated per
     * frame.
     */
    public RectF rectFSelct = new RectF();
    public final int[] getColorArray() {
        return colorArray;
    }

    public final void setColorArray(@NonNull int[] value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.colorArray = value;
    }

    /**
     * Replaced in the constructor by the resource array. onDraw indexes it modulo its length.
     */
    public  int[] colorArray = new int[0];



    public final float getLeftBound() {
        return this.leftBound;
    }

    public final void setLeftBound(float value) {
        this.leftBound = value;
    }

    public final int getPaddingTopH() {
        return this.paddingTopH;
    }

    public final void setPaddingTopH(int value) {
        this.paddingTopH = value;
    }

    public final int getPaddingBottomH() {
        return this.paddingBottomH;
    }

    public final void setPaddingBottomH(int value) {
        this.paddingBottomH = value;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //移动条要越过正中间
        float itemLeft = widthSize * 0.5f;
        // Half the width, so at scroll 0 the first clip starts exactly under the centred playhead.
        leftBound = itemLeft;

        //计算上下内边距
        paddingTopH =  getPaddingTop() == 0 ?  paddingTopForTextHeight : getPaddingTop();
        paddingBottomH = getPaddingBottom() == 0 ? triangleHeight : getPaddingBottom();

        // Centres the bar in the band. Example: height 300, top 45, bottom 33, item 210 gives
        // (300-45-33-210)/2 = 6, and the bar top becomes 6 + 45 = 51.
        float itemTop = (heightSize -   paddingTopH  -  paddingBottomH - itemHeight) * 0.5f;

        if (mMusicDataSet != null && mMusicDataSet.size() > 0) {
            // Seeds the minimum with the first clip, then the loop keeps the shortest trimmed
            // duration.
            int minOf = mMusicDataSet.get(0).trimEndTime - mMusicDataSet.get(0).trimStartTime;
            Iterator iterator = mMusicDataSet.iterator();
            while(iterator.hasNext()){
                MusicEntity entity = (MusicEntity)iterator.next();
                if(minOf>entity.trimEndTime - entity.trimStartTime){
                    minOf = entity.trimEndTime - entity.trimStartTime;
                }
            }
            String minDurationText = DateUtils.formatElapsedTime(minOf / 1000);
            new StringBuilder().append("minOf:").append(minDurationText).append(' ');
            int baseTimeMs;
            // Scale rule: a shortest clip of 10 s or less gives 10 s per max4Width, over 20 s
            // gives maxTimeMs, and a clip such as 15 s falls into the 20 s case.
            if (minOf <= 10 * 1000) {
                //10秒
                baseTimeMs = 10 * 1000;
            } else if (minOf > 20*1000) {
                // 5 minutes
                baseTimeMs = this.maxTimeMs;
            } else {
                // 20 seconds
                baseTimeMs = 20*1000 ;
            }

            this.base5TimeMs = baseTimeMs;
            // Example: a 1080 px screen gives max4Width 360, and a 20000 ms base gives about 55.56
            // ms per px.
            this.timeMsPerPx = (float)this.base5TimeMs / (float)this.max4Width;

            Iterator iterator2 = mMusicDataSet.iterator();
            while(iterator2.hasNext()){
                MusicEntity item = (MusicEntity)iterator2.next();
                // A 15000 ms clip at 55.56 ms/px becomes 270 px wide.
                float widthItem = (float)(item.trimEndTime - item.trimStartTime) / timeMsPerPx;
                String date = DateUtils.formatElapsedTime(item.trimEndTime / 1000);
                new StringBuilder().append("max4Width:").append(this.max4Width).append(" base5TimeMs:").append(this.base5TimeMs).append(" timeMsPerPx:").append(timeMsPerPx).append(" width:").append(widthItem).append(" item.trimEndTime:").append(date);
                // Clips are placed end to end. Each starts where the previous one ended because
                // itemLeft grows by widthItem.
                item.rectFPos.left = itemLeft;

                item.rectFPos.right = itemLeft + widthItem;
                // Uses paddingTopH so the items sit centered in the background band below the
                // text band.
                item.rectFPos.top = itemTop + paddingTopH;
                item.rectFPos.bottom = item.rectFPos.top + this.itemHeight;
                itemLeft += widthItem;
            }
        }

        // After the loop this is leftBound plus all clip widths. With no clips it is just
        // leftBound.
        int sumAllItemWidth = (int) itemLeft;

        int contentWidth = sumAllItemWidth + getPaddingLeft() + getPaddingRight();
        // Measured width becomes leftBound plus the clip widths plus horizontal padding. The
        // height keeps the parent's spec.
        super.setMeasuredDimension(MeasureSpec.makeMeasureSpec(contentWidth, widthMode), heightMeasureSpec);
    }

    public final void setMMusicDataSet(@Nullable ArrayList<MusicEntity> dataSet) {
        // requestLayout makes onMeasure rebuild every rectFPos and the scale, and invalidate
        // redraws with them.
        this.mMusicDataSet = dataSet;
        this.requestLayout();
        this.invalidate();
    }

    private int getMContentWidth() {
        // Subtracting leftBound leaves the clip span. Example: 540 + 1000 px of clips with no
        // padding gives 1540 - 540 = 1000 px of scroll.
        return (int) (this.getMeasuredWidth() - this.leftBound - this.getPaddingRight());
    }

    @Override
    public int getScrollRange() {
        return this.getMContentWidth();
    }

    @Override
    public boolean isTouchDisabled() {
        // Touch stays on, so dragging scrolls the timeline.
        return false;
    }

    public final float getTimeMsPerPx() {
        return this.timeMsPerPx;
    }

    public final void setTimeMsPerPx(float value) {
        this.timeMsPerPx = value;
    }

    @Override
    public void onTapAt(float x, float y) {
        // With no clip list a tap does nothing.
        if(mMusicDataSet!=null){
            Iterator iterator = this.mMusicDataSet.iterator();

            while(iterator.hasNext()) {
                MusicEntity item = (MusicEntity)iterator.next();
                // rectFPos is in content coordinates, so the tap x is shifted by scrollX.
                // RectF.contains excludes the right edge, so a tap on a shared border selects only
                // the later clip. A tap outside all clips clears every selection.
                if (item.rectFPos.contains((float)this.getScrollX() + x,  y)) {
                        new StringBuilder().append("item select:").append(item.name);
                        item.isSelected = true;
                    } else {
                        item.isSelected = false;
                    }
                }



            // Redraws so the selection highlight follows the tap.
            this.invalidate();
        }
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Band behind the clips. It lies between paddingTopH and the bottom padding and runs
        // leftBound past the measured width.
        canvas.drawRect((float) this.getLeft(), (float) this.paddingTopH, this.getMeasuredWidth() + leftBound, (float)this.getMeasuredHeight() - paddingBottomH, timeLineBackgroundPaint);
        //画背景
        if( mMusicDataSet!=null){
            Iterator itemIterator = this.mMusicDataSet.iterator();

            while(itemIterator.hasNext()) {
                MusicEntity item = (MusicEntity)itemIterator.next();
                canvas.drawRoundRect(item.rectFPos,  itemRectRoundedCorner, itemRectRoundedCorner, itemBgPaint);
            }
        }

        if(mMusicDataSet!=null){
            try {
                Iterator waveIterator = mMusicDataSet.iterator();
                int index = 0;

                while (waveIterator.hasNext()) {
                    MusicEntity item = (MusicEntity) waveIterator.next();

                    // Increments once per clip, so the renderer and the color both line up with
                    // the clip's list position.
                    int itemIndex = index++;
                    WaveformRenderer renderer = this.audioDrawWaveTargetDataSet != null ? audioDrawWaveTargetDataSet.get(itemIndex) : null;
                    if (renderer != null) {
                        // Colors repeat: with 7 colors, clip 8 uses colors[1].
                        renderer.color = getColorArray()[itemIndex % getColorArray().length];
                    }
                    if (renderer != null) {
                        renderer.drawWave(canvas, item.rectFPos);
                    }

                }

            } catch (Throwable e) {
                // Any error here stops the remaining waveforms and is wrapped and discarded.
                // Selection and the playhead are still drawn after it.
                ResultKt.createFailure(e);
            }
        }
        if (mMusicDataSet!=null) {
            Iterator selectIterator = this.mMusicDataSet.iterator();

            while(selectIterator.hasNext()) {
                MusicEntity item = (MusicEntity)selectIterator.next();
                if (item.isSelected) {


                    // 绘制边框
                    rectFSelct.set(item.rectFPos);
                    selectPaint.setStyle(Paint.Style.FILL);
                    selectPaint.setColor(colorItemSelectFill);
                    canvas.drawRoundRect(rectFSelct, itemRectRoundedCorner, itemRectRoundedCorner, selectPaint);

                    selectPaint.setStyle(Paint.Style.STROKE);
                    selectPaint.setStrokeWidth(rectSelectLineWidth);
                    selectPaint.setColor(colorItemSelectStroke);
                    canvas.drawRoundRect(rectFSelct, itemRectRoundedCorner, itemRectRoundedCorner, selectPaint);
                }
            }
        }



        // The canvas is already translated by the scroll, so scrollX + leftBound is the visible
        // centre in content coordinates.
        float indicatorLeftPos = (float)this.getScrollX() + this.leftBound;
        canvas.drawRect( indicatorLeftPos - this.indicatorWidth, (float)this.getPaddingTop(), indicatorLeftPos + this.indicatorWidth, (float)this.getMeasuredHeight(), indicatorPaint);
        // Reduces to timeMsPerPx * scrollX. Example: scrollX 270 at 55.56 ms/px gives about 15000
        // ms.
        float timeMs = this.timeMsPerPx * (indicatorLeftPos - this.leftBound);
        String time = DateUtils.formatElapsedTime((long) (timeMs / 1000));
        timeTextPaint.setTextAlign(Paint.Align.CENTER);

        // Adds a tenths digit to the formatted seconds: 15250 ms shows as 00:15.2. The y value is
        // the text baseline, halfway down the top band.
        canvas.drawText(time+"."+((int) (timeMs % 1000) /100), indicatorLeftPos, (float)( this.paddingTopH/2), timeTextPaint);

        // The apex sits at the top of the bottom padding and the base lies triangleHeight below,
        // so the triangle points up at the clip band.
        float triangleTopPos = (float)this.getMeasuredHeight() - (float)this.paddingBottomH;
        this.trianglePath.reset();
        this.trianglePath.moveTo(indicatorLeftPos, triangleTopPos);
        this.trianglePath.lineTo(indicatorLeftPos +  this.triangleHalfWidth, triangleTopPos + triangleHeight);
        this.trianglePath.lineTo(indicatorLeftPos - this.triangleHalfWidth, triangleTopPos + triangleHeight);
        this.trianglePath.close();
        // The paint is shared with the playhead bar and keeps this style afterwards.
        this.indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(this.trianglePath, this.indicatorPaint);
    }

    public final ArrayList<WaveformRenderer> getAudioDrawWaveTargetDataSet() {
        return this.audioDrawWaveTargetDataSet;
    }

    public final void setAudioDrawWaveTargetDataSet(@Nullable ArrayList<WaveformRenderer> value) {
        // Only redraws, because the renderers do not change the clip rectangles.
        this.audioDrawWaveTargetDataSet = value;
        this.invalidate();
    }

    /**
     * Returns the fixed upper scale of 300000 ms.
     */
    public final int getFIVE_MINUS() {
        return this.maxTimeMs;
    }

    public final int getColorItemSelectStroke() {
        return colorItemSelectStroke;
    }

    public final int getColorItemSelectFill() {
        return colorItemSelectFill;
    }

    public final float getItemRectRoundedCorner() {
        return itemRectRoundedCorner;
    }

    @Override
    public int getNoPaddingWidth() {
        // Measured width with left and right padding removed.
        return this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    public final float getLinePos() {
        return linePos;
    }

    public final void setLinePos(float value) {
        linePos = value;
    }

    @Nullable
    public final Bitmap getLeftSelectBoundBitmap() {
        return leftSelectBoundBitmap;
    }

    public final void setLeftSelectBoundBitmap(@Nullable Bitmap bitmap) {
        leftSelectBoundBitmap = bitmap;
    }

    @Nullable
    public final Bitmap getRightSelectBoundBitmap() {
        return rightSelectBoundBitmap;
    }

    public final void setRightSelectBoundBitmap(@Nullable Bitmap bitmap) {
        rightSelectBoundBitmap = bitmap;
    }

    public final float getRuleGapPx() {
        return ruleGapPx;
    }

    public final void setRulerlineSmallerHeight(float value) {
        rulerlineSmallerHeight = value;
    }

    public final void setRulerlineLaggerHeight(float value) {
        rulerlineLaggerHeight = value;
    }

    @Nullable
    public final ArrayList<MusicEntity> getMMusicDataSet() {
        return mMusicDataSet;
    }

    public final float getItemHeight() {
        return itemHeight;
    }

    public final void setItemHeight(float value) {
        itemHeight = value;
    }

    public final int getPaddingTopForTextHeight() {
        return paddingTopForTextHeight;
    }


    /**
     * Declared late but initialized in textual order with the other fields, before the constructor
     * body runs and before any draw.
     */
    public final float rectSelectLineWidth = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 1);

    public final float getIndicatorWidth() {
        return indicatorWidth;
    }

    public final float getRectSelectLineWidth() {
        return rectSelectLineWidth;
    }

    public final int getMax4Width() {
        return max4Width;
    }

    public final void setMax4Width(int value) {
        max4Width = value;
    }

    public final RectF getRectFSelct() {
        return rectFSelct;
    }

    public final void setRectFSelct( RectF rect) {
    rectFSelct = rect;
    }

    public boolean scaleEnable = true;
    public ScaleGestureDetector scaleGestureDetector;
    {
        // Built in an instance initializer, so every instance has a detector once construction
        // finishes. It gets the view itself for its scale callbacks.
        scaleGestureDetector = new ScaleGestureDetector(this.getContext(), new MergeTimeScaleListener(this));
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // With scaling on, two or more pointers go only to the scale detector and the base scroll
        // view does not see them. A single pointer, or scaling off, goes to the base class.
        if (this.scaleEnable && event.getPointerCount() >= 2) {
            if (this.scaleGestureDetector != null) {
                return this.scaleGestureDetector.onTouchEvent(event);
            } else {
                return false;
            }
        } else {
            return super.onTouchEvent(event);
        }
    }

    public final boolean getScaleEnable() {
        return this.scaleEnable;
    }

    public final void setScaleEnable(boolean value) {
        // When false, multi-finger gestures fall through to the base scroll handling instead of
        // scaling.
        this.scaleEnable = value;
    }
}
