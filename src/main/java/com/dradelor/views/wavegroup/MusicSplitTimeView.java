/*
 * Draws a horizontally scrolling timeline of music items and lets the user select, drag and zoom
 * them. Each item is a rounded rectangle with a waveform painted inside, and a fixed playhead sits
 * in the middle of the view. onMeasure turns each item's global start and end times into a pixel
 * rectangle using timeMsPerPx, shifted right by leftBound (half the view width) so time zero sits
 * under the playhead when the scroll is zero. onDraw and onTouchEvent then read those rectangles,
 * and dragging changes both the rectangles and the item times. The drag state (onLongPressItem,
 * mLastPressPosition, previousItem, nextItem) is filled through the public setters and is only
 * read and cleared here.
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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;
import app.editor.timeline.MusicEntity;
import app.timeline.gesture.LongPressListener;
import app.timeline.gesture.SplitTimeScaleListener;
import app.timeline.BaseScrollView;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import app.media.MediaFileUtils;
import util.ToTypeKtKt;
import wave.WaveformRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class MusicSplitTimeView
        extends BaseScrollView {
    /**
     * Pixel width that one base5TimeMs span covers; the constructor sets it to the display width,
     * and onMeasure divides base5TimeMs by it, so raising it zooms in.
     */
    public int max4Width;
    public float rulerlineSmallerHeight;
    public float rulerlineLaggerHeight;
    /**
     * Half the measured view width, set in onMeasure; it is both the x of time zero in content
     * coordinates and the playhead's distance from the view's left edge.
     */
    public float leftBound;
    public float linePos;
    public final int FIVE_MINUS = 5 * 60 * 1000;
    /**
     * Milliseconds shown across max4Width pixels; onMeasure replaces it once, from the shortest
     * item, unless calcBaseTime is already true.
     */
    public int base5TimeMs = 5 * 60 * 1000;
    public final int paddingTopForTextHeight;
    public float itemHeight;
    /**
     * Once-only flag for the base time choice in onMeasure; while it is true, later measures keep
     * whatever base5TimeMs holds, including a value from setBase5TimeMs.
     */
    public boolean calcBaseTime;
    public int[] colorArray = new int[0];
    public final float ruleGapPx;
    public final float indicatorWidth;
    public final float rectSelectLineWidth;
    public final int itemBgColor;
    public OnMoveItemListener mOnMoveItemListener;
    /**
     * Items in timeline order; onMeasure writes each item's rectFPos, which all drawing, hit tests
     * and drag checks then read.
     */
    public ArrayList<MusicEntity> mMusicDataSet;
    /**
     * Only the first renderer in this list is used, and it is recolored before each item is drawn.
     */
    public ArrayList<WaveformRenderer> audioDrawWaveTargetDataSet;
    public MusicEntity onLongPressItem;
    /**
     * First value is the last touch x seen during a drag, used to get the per-event move distance;
     * second value is kept unchanged and used as the dragged item's index into colorArray.
     */
    public Pair<Float, Integer> mLastPressPosition;
    /**
     * Non-deleted neighbours of the dragged item; their rectangles limit how far it may move.
     */
    public MusicEntity previousItem, nextItem;
    public Bitmap leftSelectBoundBitmap, rightSelectBoundBitmap;
    public final Path trianglePath = new Path();
    public final float triangleHalfWidth = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 6f);
    /**
     * Triangle height is twice the half width minus 1 dp, so with 6 dp half width it is 11 dp in
     * pixels; it is also the default bottom padding.
     */
    public final int triangleHeight = (int) (triangleHalfWidth * 2 - ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 1f));
    public RectF rectFSelct = new RectF();
    public int paddingTopH;
    public int paddingBottomH;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint timeLineBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint rulerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint itemBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int PREE_SET_WIDTH;
    public final float itemRectRoundedCorner;
    /**
     * Milliseconds per pixel, recomputed in onMeasure as base5TimeMs / max4Width; it converts both
     * ways between times and x positions.
     */
    public float timeMsPerPx;
    public boolean scaleEnable = true;
    public ScaleGestureDetector scaleGestureDetector;
    public final GestureDetector mLongPressGestureDetector;

    public final int colorItemSelectSolid;
    public final int colorItemSelectDash;

    /**
     * Reads colors and the item color table from resources and converts the fixed sizes from dp or
     * sp to pixels. It also builds the two gesture detectors, which receive this view.
     */
    public MusicSplitTimeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        colorItemSelectDash = ContextCompat.getColor(context, R.color.merge_item_select_color_stroke);
        colorItemSelectSolid = ContextCompat.getColor(context, R.color.merge_item_select_color_fill);
        itemRectRoundedCorner = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_SP, 7f);
        itemBgColor = ContextCompat.getColor(context, R.color.merge_item_bg);
        rulerLinePaint.setColor(ContextCompat.getColor(context, R.color.ruler_line_color));
        textPaint.setColor(ContextCompat.getColor(context, R.color.time_text_color));
        timeLineBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.merge_time_line_background));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, getResources().getDisplayMetrics()));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.play_indicator_merge_color));
        itemBgPaint.setColor(itemBgColor);
        selectPaint.setColor(colorItemSelectSolid);
        int[] intArray = getResources().getIntArray(R.array.item_color_array);
        colorArray = intArray;
        int drawableWidth = (int) ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 8f);
        int drawableHeight = (int) ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 80f);
        // The bound bitmaps are 8 by 80 dp renderings of the drawables; each stays null when its
        // drawable cannot be loaded.
        Drawable leftDrawable = ContextCompat.getDrawable(context, R.drawable.shape_left_round_bound);
        Bitmap leftSelectBitmap = null;
        if (leftDrawable != null) {
            leftSelectBitmap = DrawableKt.toBitmap(leftDrawable, drawableWidth, drawableHeight, null);
        }
        this.leftSelectBoundBitmap = leftSelectBitmap;
        Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.shape_right_round_bound);
        Bitmap rightSelectBitmap = null;
        if (rightDrawable != null) {
            rightSelectBitmap = DrawableKt.toBitmap(rightDrawable, drawableWidth, drawableHeight, null);
        }
        this.rightSelectBoundBitmap = rightSelectBitmap;
        this.rulerlineSmallerHeight = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 5.0f);
        this.rulerlineLaggerHeight = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        this.itemHeight = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 70.0f);
        this.ruleGapPx = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 5.0f);
        this.indicatorWidth = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 1.0f);
        this.rectSelectLineWidth = ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 1.0f);
        this.paddingTopForTextHeight = (int) ToTypeKtKt.toPx(this, TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        // Both widths start at the display width in pixels, not the view width, so the default
        // scale does not depend on how wide this view is laid out.
        this.max4Width = this.PREE_SET_WIDTH = this.getResources().getDisplayMetrics().widthPixels;
        this.scaleEnable = true;
        this.scaleGestureDetector = new ScaleGestureDetector(context, new SplitTimeScaleListener(this));
        this.mLongPressGestureDetector = new GestureDetector(context, new LongPressListener(this, context));
    }

    /**
     * Rectangles are only computed in onMeasure, so a new list needs a layout pass and not just a
     * redraw.
     */
    public final void setMMusicDataSet(ArrayList<MusicEntity> dataSet) {
        this.mMusicDataSet = dataSet;
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Only a redraw is needed, since the renderers paint into rectangles that already exist.
     */
    public final void setAudioDrawWaveTargetDataSet(ArrayList<WaveformRenderer> waveTargets) {
        this.audioDrawWaveTargetDataSet = waveTargets;
        this.invalidate();
    }

    public final void setMOnMoveItemListener(OnMoveItemListener onMoveItemListener) {
        this.mOnMoveItemListener = onMoveItemListener;
    }

    /**
     * Selects every non-deleted item whose rectangle contains the tap and clears the rest, so
     * overlapping rectangles can leave more than one selected. The tap x is in view coordinates,
     * so scrollX is added to match rectangles stored in content coordinates. The scroll listener's
     * onScrollUp is then called, and nothing happens at all when there is no data set.
     */
    @Override
    public void onTapAt(float x2, float y2) {
        ArrayList<MusicEntity> arrayList = this.mMusicDataSet;
        if (arrayList != null) {
            for (MusicEntity musicEntity : arrayList) {
                if (musicEntity.rectFPos.contains((float) this.getScrollX() + x2, y2) && !musicEntity.isDelete) {
                    new StringBuilder("item select:").append(musicEntity.name);
                    musicEntity.isSelected = true;
                    continue;
                }
                musicEntity.isSelected = false;
            }
            BaseScrollView.OnScrollListener itemBarCallback = this.getMyOnScrollListener();
            if (itemBarCallback != null) {
                itemBarCallback.onScrollUp();
            }
            this.invalidate();
        }
    }

    public final void setBase5TimeMs(int base5TimeMs) {
        this.base5TimeMs = base5TimeMs;
    }

    /**
     * Returns the first selected item with its list position, or null when none is selected or
     * there is no list; later selected items are ignored.
     */
    public final Pair<Integer, MusicEntity> findSelectedItemWithIndex() {
        ArrayList<MusicEntity> arrayList = this.mMusicDataSet;
        if (arrayList != null) {
            int index = 0;
            for (MusicEntity item : arrayList) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (item.isSelected) {
                    return new Pair<Integer, MusicEntity>(index, item);
                }
                index = nextIndex;
            }
        }
        return null;
    }

    /**
     * Walks outward from index one step at a time and returns the nearest non-deleted item in the
     * chosen direction, or null when the list end is reached first. For example, with index 2
     * looking back, if item 1 is deleted and item 0 is not, item 0 is returned. The item at index
     * itself is never returned.
     */
    public final MusicEntity findAdjacentItem(int index, boolean previous) {
        ArrayList<MusicEntity> arrayList = this.mMusicDataSet;
        if (arrayList != null) {
            int offset = 0;
            MusicEntity item;
            // Step away from index until an item that is not deleted is found
            do {
                offset++;
                if (previous) {
                    int position = index - offset;
                    if (position < 0) return null;
                    item = arrayList.get(position);
                } else {
                    int position = index + offset;
                    if (position >= arrayList.size()) return null;
                    item = arrayList.get(position);
                }
            } while (item.isDelete);
            return item;
        }
        return null;
    }

    /**
     * Paints each selected item twice on the same rectangle: first a filled rounded rectangle,
     * then a stroked outline in a second color. The long-pressed item is skipped; this method
     * checks only isSelected, not isDelete.
     */
    public final void drawSelectRect(Canvas canvas) {
        ArrayList<MusicEntity> arrayList = this.mMusicDataSet;
        if (arrayList != null) {
            for (MusicEntity musicEntity : arrayList) {
                if (!musicEntity.isSelected || Objects.equals(this.onLongPressItem, musicEntity)) continue;
                RectF rectFItem = musicEntity.rectFPos;
                this.rectFSelct.set(rectFItem);
                this.selectPaint.setStyle(Paint.Style.FILL);
                this.selectPaint.setColor(this.colorItemSelectSolid);
                canvas.drawRoundRect(this.rectFSelct, this.itemRectRoundedCorner, this.itemRectRoundedCorner, this.selectPaint);
                this.selectPaint.setStyle(Paint.Style.STROKE);
                this.selectPaint.setStrokeWidth(this.rectSelectLineWidth);
                this.selectPaint.setColor(this.colorItemSelectDash);
                canvas.drawRoundRect(this.rectFSelct, this.itemRectRoundedCorner, this.itemRectRoundedCorner, this.selectPaint);
            }
        }
    }

    /**
     * Paints in layers, each over the last: the background band, then item backgrounds, then
     * waveforms, then selection. The long-pressed item, its waveform and the selection come next,
     * then the playhead, its time label and the triangle. Skipping the long-pressed item in the
     * first passes and drawing it later keeps a dragged item above its neighbours.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band runs between the top and bottom paddings and past the measured width by
        // leftBound, covering the right-hand area that scrolling can bring into view.
        canvas.drawRect((float) this.getLeft(), (float) this.paddingTopH, (float) this.getMeasuredWidth() + this.leftBound, (float) this.getMeasuredHeight() - (float) this.paddingBottomH, this.timeLineBackgroundPaint);
        ArrayList<MusicEntity> arrayList = this.mMusicDataSet;
        if (arrayList != null) {
            for (MusicEntity musicEntity : arrayList) {
                if (musicEntity.isDelete) continue;
                this.itemBgPaint.setColor(this.itemBgColor);
                RectF rectFItem = musicEntity.rectFPos;
                if (Objects.equals(this.onLongPressItem, musicEntity)) continue;
                canvas.drawRoundRect(rectFItem, this.itemRectRoundedCorner, this.itemRectRoundedCorner, this.itemBgPaint);
            }
        }
        int selectIndex = 0;
        WaveformRenderer drawWave = null;
        ArrayList<MusicEntity> dataSet = this.mMusicDataSet;
        if (dataSet != null) {
            Iterator<MusicEntity> iterator = dataSet.iterator();
            while (iterator.hasNext()) {
                MusicEntity musicEntity = iterator.next();
                // The index counts deleted items too, so each item keeps the same color slot
                // whether or not earlier items are deleted.
                int arrayIndex = selectIndex++;
                if (musicEntity.isDelete) continue;
                if (Objects.equals(this.onLongPressItem, musicEntity)) continue;
                try {
                    ArrayList<WaveformRenderer> renderers = this.audioDrawWaveTargetDataSet;
                    WaveformRenderer renderer = renderers != null ? renderers.get(0) : null;
                    if (renderer != null) {
                        // Colors cycle through colorArray by list position; for example, with 4
                        // colors the item at index 5 uses color 1.
                        renderer.color = this.colorArray[arrayIndex % this.colorArray.length];
                    }
                    if (renderer != null) {
                        renderer.drawWave(canvas, musicEntity.rectFPos);
                    }
                } catch (Throwable throwable) {
                    // Any failure while drawing one waveform, such as an empty renderer list or
                    // color table, is handed to MediaFileUtils.consume so the rest of the frame is
                    // still drawn.
                    MediaFileUtils.consume(throwable);
                }
            }
        }
        this.drawSelectRect(canvas);
        MusicEntity musicEntity = this.onLongPressItem;
        if (musicEntity != null) {
            RectF rectFItem = musicEntity.rectFPos;
            this.itemBgPaint.setColor(this.itemBgColor);
            canvas.drawRoundRect(rectFItem, this.itemRectRoundedCorner, this.itemRectRoundedCorner, this.itemBgPaint);
            try {
                ArrayList<WaveformRenderer> renderers = this.audioDrawWaveTargetDataSet;
                if (renderers != null) {
                    drawWave = renderers.get(0);
                }
                Pair<Float, Integer> pair = this.mLastPressPosition;
                if (pair != null && drawWave != null) {
                    // The dragged item's color comes from the second value of mLastPressPosition
                    // rather than from its list position.
                    drawWave.color = this.colorArray[pair.getSecond()];
                }
                if (drawWave != null) {
                    drawWave.drawWave(canvas, this.onLongPressItem.rectFPos);
                }
            } catch (Throwable throwable) {
                MediaFileUtils.consume(throwable);
            }
            // Selection is drawn again so the selection layer stays above the dragged item's
            // background and waveform.
            this.drawSelectRect(canvas);
        }
        // leftBound plus scrollX is the view's horizontal center in content coordinates, so the
        // playhead stays centered while the content scrolls under it.
        float linePos = this.leftBound + (float) this.getScrollX();
        canvas.drawRect(linePos - this.indicatorWidth, (float) this.getPaddingTop(), linePos + this.indicatorWidth, (float) this.getMeasuredHeight(), this.indicatorPaint);
        // The playhead time is scrollX times timeMsPerPx. For example, scrollX 540 at 277.8 ms per
        // px gives about 150000 ms, which is drawn as "02:30.0".
        float timeMsInLine = (linePos - this.leftBound) * this.timeMsPerPx;
        String totalTime = DateUtils.formatElapsedTime((long) (timeMsInLine / (float) 1000));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // The suffix after the dot is the tenths digit of the millisecond remainder; the label is
        // centered in the top padding band.
        canvas.drawText(totalTime + "." + (int) (timeMsInLine % (float) 1000 / (float) 100), linePos, (float) (this.paddingTopH / 2), this.textPaint);
        // The triangle hangs below the band: its tip is at the playhead on the band's bottom edge
        // and its base lies triangleHeight lower.
        float c = (float) this.getMeasuredHeight() - (float) this.paddingBottomH;
        this.trianglePath.reset();
        this.trianglePath.moveTo(linePos, c);
        this.trianglePath.lineTo(this.triangleHalfWidth + linePos, (float) this.triangleHeight + c);
        this.trianglePath.lineTo(linePos - this.triangleHalfWidth, (float) this.triangleHeight + c);
        this.trianglePath.close();
        this.indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(this.trianglePath, this.indicatorPaint);
    }

    /**
     * Lays out every item rectangle and sets the measured width to half the available width plus
     * the total pixel width of all items, deleted ones included, plus the horizontal padding. The
     * incoming width mode is kept and the height spec is passed through unchanged. leftBound and
     * both paddings are refreshed on every pass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MusicEntity item;
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        float width = (float) widthSize * 0.5f;
        this.leftBound = width;
        // A zero padding falls back to built-in sizes: 15 dp on top for the time text and the
        // triangle height at the bottom.
        this.paddingTopH = this.getPaddingTop() == 0 ? this.paddingTopForTextHeight : this.getPaddingTop();
        this.paddingBottomH = this.getPaddingBottom() == 0 ? this.triangleHeight : this.getPaddingBottom();
        // Vertical gap that centers an item of itemHeight within the band between the two
        // paddings.
        float paddingCenter = ((float) heightSize - (float) this.paddingTopH - (float) this.paddingBottomH - this.itemHeight) * 0.5f;
        ArrayList<MusicEntity> dataSet = this.mMusicDataSet;
        if (dataSet != null && dataSet.size() > 0) {
            int minDuration;
            if (!this.calcBaseTime) {
                this.calcBaseTime = true;
                int base5Time = 5 * 60 * 1000;
                Iterator<MusicEntity> iterator = dataSet.iterator();
                if (iterator.hasNext()) {
                    MusicEntity first = iterator.next();
                    int min = first.trimEndTime - first.trimStartTime;
                    while (iterator.hasNext()) {
                        MusicEntity next = iterator.next();
                        int itemDuration = next.trimEndTime - next.trimStartTime;
                        if (min > itemDuration) {
                            min = itemDuration;
                        }
                    }
                    minDuration = min;
                } else {
                    // The size check above means this branch is never taken.
                    throw new NoSuchElementException();
                }
                String timeText = DateUtils.formatElapsedTime((long) (minDuration / 1000));
                new StringBuilder().append("minOf:").append(timeText).append(' ');
                // The time span covered by one screen width follows the shortest item
                if (minDuration <= 10 * 1000) {
                    base5Time = 10 * 1000;
                } else if (minDuration <= 20 * 1000) {
                    base5Time = 20 * 1000;
                }
                this.base5TimeMs = base5Time;
            }
            // Pixels-to-time scale: one full preset width (the display width at construction)
            // spans base5TimeMs. For example, 300000 ms over 1080 px gives about 277.8 ms per px,
            // so durations are divided by it to get pixels.
            this.timeMsPerPx = (float) this.base5TimeMs / (float) this.max4Width;
            Iterator<MusicEntity> iterator = dataSet.iterator();
            while (iterator.hasNext()) {
                item = iterator.next();
                MusicEntity musicEntity = item;
                int itemGlobalTrimmedEndMs = musicEntity.gVideoEndTime;
                int itemGlobalTrimmedStartMs = musicEntity.gVideoStartTime;
                float msPerPx = this.timeMsPerPx;
                // Item pixel width is its global duration over ms per px. For example, 60000 ms at
                // 277.8 ms per px is 216 px.
                float itemWidthInPx = (float) (itemGlobalTrimmedEndMs - itemGlobalTrimmedStartMs) / msPerPx;
                // Left edge is the global start in pixels plus leftBound, so an item starting at 0
                // ms begins at the view's center when the scroll is zero.
                float itemLeftInPx = (float) itemGlobalTrimmedStartMs / msPerPx + this.leftBound;
                String trimmedEndTimeText = DateUtils.formatElapsedTime((long) (itemGlobalTrimmedEndMs / 1000));
                new StringBuilder("max4Width:").append(this.max4Width).append(" base5TimeMs:").append(this.base5TimeMs).append(" timeMsPerPx:").append(this.timeMsPerPx).append(" width:").append(itemWidthInPx).append(" item.trimEndTime:").append(trimmedEndTimeText);
                musicEntity.rectFPos.left = itemLeftInPx;
                musicEntity.rectFPos.right = itemLeftInPx + itemWidthInPx;
                // Uses paddingTopH so the items sit centered in the background band below the
                // text band.
                musicEntity.rectFPos.top = this.paddingTopH + paddingCenter;
                musicEntity.rectFPos.bottom = musicEntity.rectFPos.top + this.itemHeight;
                width += itemWidthInPx;
            }
        }
        int measureWidth = (int) width + this.getPaddingLeft();
        this.setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(measureWidth + this.getPaddingRight(), widthMode), heightMeasureSpec);
    }

    /**
     * Scales the scroll with a zoom step of dx px in max4Width, so the items under the playhead
     * stay there once onMeasure has laid them out on the new scale.
     */
    public final void shiftItems(int dx) {
        int oldWidth = this.max4Width - dx;
        // The product is done in long so a large scroll times a large width cannot overflow int.
        // For example, widening from 1080 to 1200 px moves scrollX 540 to 600.
        if (dx != 0 && oldWidth > 0) this.scrollTo((int) ((long) this.getScrollX() * this.max4Width / oldWidth), 0);
    }

    @Override
    public boolean isTouchDisabled() {
        return false;
    }

    /**
     * The scrollable range equals the content width, so scrolling its full length moves the
     * playhead from time zero to the content's right end.
     */
    @Override
    public int getScrollRange() {
        return this.getMContentWidth();
    }

    /**
     * Measured width minus leftBound and the right padding, which is the summed item width plus
     * the left padding.
     */
    private final int getMContentWidth() {
        return (int) ((float) this.getMeasuredWidth() - this.leftBound - (float) this.getPaddingRight());
    }

    /**
     * While an item is being dragged, every event is consumed here and no scrolling or zooming
     * happens. Otherwise, events with two or more pointers go to the scale detector when zoom is
     * enabled, and the rest go to the base scrolling behaviour. The long-press detector sees every
     * event first, whatever happens after.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.mLongPressGestureDetector.onTouchEvent(event);
        MusicEntity musicEntity = this.onLongPressItem;
        if (musicEntity != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    // mLastPressPosition must already be set whenever onLongPressItem is non-null;
                    // otherwise this read fails.
                    float lastX = this.mLastPressPosition.getFirst();
                    int lastType = this.mLastPressPosition.getSecond();
                    float distance = event.getX() - lastX;
                    RectF rectFItem = musicEntity.rectFPos;
                    new StringBuilder("start---->").append(musicEntity.gVideoStartTime).append(' ').append(musicEntity.gVideoEndTime).append(' ').append(musicEntity.rectFPos).append(' ');
                    // The rectangle and both times shift by the same amount. For example, a 10 px
                    // move at 277.8 ms per px adds 2777 ms to start and end.
                    rectFItem.offset(distance, 0.0f);
                    this.mLastPressPosition = new Pair<Float, Integer>(event.getX(), lastType);
                    float distanceTime = this.timeMsPerPx * distance;
                    musicEntity.gVideoStartTime += (int) distanceTime;
                    musicEntity.gVideoEndTime += (int) distanceTime;
                    new StringBuilder("moved---->").append(musicEntity.gVideoStartTime).append(' ').append(musicEntity.gVideoEndTime).append(' ').append(musicEntity.rectFPos);
                    boolean isLessThanPrevious = this.previousItem != null && rectFItem.left < this.previousItem.rectFPos.right;
                    boolean isMoreThanNextItem = this.nextItem != null && rectFItem.right > this.nextItem.rectFPos.left;
                    boolean isLessThanLeftBound = rectFItem.left < this.leftBound;
                    this.getScrollRange();
                    // The right limit is leftBound plus the content width, matching the right end
                    // of the scroll range.
                    boolean isMoreThanRightBound = rectFItem.right > this.leftBound + (float) this.getMContentWidth();
                    // Undo the move when it would overlap a neighbour or leave the content area
                    if (isLessThanPrevious || isMoreThanNextItem || isLessThanLeftBound || isMoreThanRightBound) {
                        new StringBuilder().append("isLessThanPreviousItem:").append(isLessThanPrevious).append(" isMoreThanNextItem:").append(isMoreThanNextItem).append(" isLessThanLeftBound:").append(isLessThanLeftBound).append(" isMoreThanRightBound:").append(isMoreThanRightBound);
                        rectFItem.offset(-distance, 0.0f);
                        musicEntity.gVideoStartTime = (int) (this.timeMsPerPx * (rectFItem.left - this.leftBound));
                        musicEntity.gVideoEndTime = (int) (this.timeMsPerPx * (rectFItem.right - this.leftBound));
                    }
                    new StringBuilder("adjust---->").append(musicEntity.gVideoStartTime).append(' ').append(musicEntity.gVideoEndTime).append(' ').append(musicEntity.rectFPos);
                    this.invalidate();
                    return true;
                }
                // On release or cancel the listener gets the whole list with the updated times,
                // and the drag state is cleared so later events go back to scrolling.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    OnMoveItemListener moveItemListener = this.mOnMoveItemListener;
                    if (moveItemListener != null) {
                        ArrayList<MusicEntity> dataSet = this.mMusicDataSet;
                        moveItemListener.onMoveEnd(dataSet);
                    }
                    this.onLongPressItem = null;
                    this.previousItem = null;
                    this.nextItem = null;
                    return true;
                }
                default:
                    return true;
            }
        }
        if (this.scaleEnable && event.getPointerCount() >= 2) {
            ScaleGestureDetector detector = this.scaleGestureDetector;
            return detector != null && detector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The playhead position drawn in onDraw is computed there from leftBound and the scroll, not
     * read from this field.
     */
    public final float getLinePos() {
        return this.linePos;
    }

    public final void setLinePos(float f2) {
        this.linePos = f2;
    }

    public final float getRulerlineSmallerHeight() {
        return this.rulerlineSmallerHeight;
    }

    public final void setRulerlineSmallerHeight(float f2) {
        this.rulerlineSmallerHeight = f2;
    }

    public final float getRulerlineLaggerHeight() {
        return this.rulerlineLaggerHeight;
    }

    public final void setRulerlineLaggerHeight(float f2) {
        this.rulerlineLaggerHeight = f2;
    }

    public final float getLeftBound() {
        return this.leftBound;
    }

    public final void setLeftBound(float f2) {
        this.leftBound = f2;
    }

    public final int getFIVE_MINUS() {
        return this.FIVE_MINUS;
    }

    public final ArrayList<WaveformRenderer> getAudioDrawWaveTargetDataSet() {
        return this.audioDrawWaveTargetDataSet;
    }

    public final Bitmap getLeftSelectBoundBitmap() {
        return this.leftSelectBoundBitmap;
    }

    public final void setLeftSelectBoundBitmap(Bitmap bitmap) {
        this.leftSelectBoundBitmap = bitmap;
    }

    public final Bitmap getRightSelectBoundBitmap() {
        return this.rightSelectBoundBitmap;
    }

    public final void setRightSelectBoundBitmap(Bitmap bitmap) {
        this.rightSelectBoundBitmap = bitmap;
    }

    public final int getPaddingTopH() {
        return this.paddingTopH;
    }

    public final void setPaddingTopH(int n2) {
        this.paddingTopH = n2;
    }

    public final int getPaddingBottomH() {
        return this.paddingBottomH;
    }

    public final void setPaddingBottomH(int n2) {
        this.paddingBottomH = n2;
    }

    public final float getItemHeight() {
        return this.itemHeight;
    }

    public final void setItemHeight(float f2) {
        this.itemHeight = f2;
    }

    public final ArrayList<MusicEntity> getMMusicDataSet() {
        return this.mMusicDataSet;
    }

    public final int getPaddingTopForTextHeight() {
        return this.paddingTopForTextHeight;
    }

    public final float getRuleGapPx() {
        return this.ruleGapPx;
    }

    public final float getIndicatorWidth() {
        return this.indicatorWidth;
    }

    public final float getRectSelectLineWidth() {
        return this.rectSelectLineWidth;
    }

    public final Pair<Float, Integer> getMLastPressPosition() {
        return this.mLastPressPosition;
    }

    public final void setMLastPressPosition(Pair<Float, Integer> pair) {
        this.mLastPressPosition = pair;
    }

    public final GestureDetector getMLongPressGestureDetector() {
        return this.mLongPressGestureDetector;
    }

    public final int[] getColorArray() {
        return this.colorArray;
    }

    public final void setColorArray(int[] arrn) {
        this.colorArray = arrn;
    }

    public final int getPREE_SET_WIDTH() {
        return this.PREE_SET_WIDTH;
    }

    public final void setPREE_SET_WIDTH(int n2) {
        this.PREE_SET_WIDTH = n2;
    }

    public final float getTimeMsPerPx() {
        return this.timeMsPerPx;
    }

    /**
     * onMeasure overwrites this whenever the data set is non-empty, so a value set here lasts only
     * until the next layout pass.
     */
    public final void setTimeMsPerPx(float f2) {
        this.timeMsPerPx = f2;
    }

    public final int getMax4Width() {
        return this.max4Width;
    }

    /**
     * A new value takes effect at the next onMeasure, which recomputes timeMsPerPx and every
     * rectangle; shiftItems can then keep the scroll in proportion.
     */
    public final void setMax4Width(int n2) {
        this.max4Width = n2;
    }

    public final int getColorItemSelectFill() {
        return this.colorItemSelectSolid;
    }

    public final int getColorItemSelectStroke() {
        return this.colorItemSelectDash;
    }

    public final int getBase5TimeMs() {
        return this.base5TimeMs;
    }

    public final boolean getCalcBaseTime() {
        return this.calcBaseTime;
    }

    /**
     * Setting this to false makes the next onMeasure choose base5TimeMs again from the shortest
     * item, replacing any value set earlier.
     */
    public final void setCalcBaseTime(boolean bl) {
        this.calcBaseTime = bl;
    }

    public final boolean getScaleEnable() {
        return this.scaleEnable;
    }

    public final void setScaleEnable(boolean scaleEnable) {
        this.scaleEnable = scaleEnable;
    }

    public final MusicEntity getOnLongPressItem() {
        return this.onLongPressItem;
    }

    public final void setOnLongPressItem(MusicEntity musicEntity) {
        this.onLongPressItem = musicEntity;
    }

    public final MusicEntity getPreviousItem() {
        return this.previousItem;
    }

    public final void setPreviousItem(MusicEntity musicEntity) {
        this.previousItem = musicEntity;
    }

    public final MusicEntity getNextItem() {
        return this.nextItem;
    }

    public final void setNextItem(MusicEntity musicEntity) {
        this.nextItem = musicEntity;
    }

    public final RectF getRectFSelct() {
        return this.rectFSelct;
    }

    public final void setRectFSelct(RectF rectF) {
        this.rectFSelct = rectF;
    }

    public final float getItemRectRoundedCorner() {
        return this.itemRectRoundedCorner;
    }

    public final OnMoveItemListener getMOnMoveItemListener() {
        return this.mOnMoveItemListener;
    }

    /**
     * Content width without horizontal padding, which is half the available width plus the summed
     * item widths.
     */
    @Override
    public int getNoPaddingWidth() {
        return this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    public final int getItemBgColor() {
        return this.itemBgColor;
    }

    public final int getTriangleHeight() {
        return this.triangleHeight;
    }

    public static void getLeftSelectBoundBitmap$annotations() {
    }

    public static void getRightSelectBoundBitmap$annotations() {
    }

    /**
     * Called once when a drag ends, with the full item list whose dragged item now holds its new
     * global start and end times.
     */
    public static interface OnMoveItemListener {
        public void onMoveEnd(ArrayList<MusicEntity> dataSet);
    }

}
