/*
 * Draws a horizontal timeline of music entities with a draggable round thumb, and reports seeks.
 * The entity list sets a total time, which is each entity's span minus its overlap, summed.
 * onMeasure turns that total into pixels per time unit and lays out each entity's rectangle on the
 * track. onDraw paints the track, the entities, their overlap strips and the thumb at
 * mProgressPercent. Touch drags move the thumb rectangle built by the last onDraw, turn its center
 * back into a percent, and pass that with the derived time to OnSeekListener.
 */
package com.dradelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class InsertAudioSeekBar extends View {

    public static final int DEFAULT_STYLE_ATTR;

    static {
        DEFAULT_STYLE_ATTR = 0;
    }

    /**
     * Entities in draw order. The list object is stored as given, so in-place edits need
     * refreshLater before they are laid out again.
     */
    public ArrayList<MusicEntity> mInsertMusicEntityList;
    public final Paint mPaint;
    public final RectF mLineRect;
    public final RectF mThumbRect;
    public final int mOverlapRangeColor;
    public final int mBgLineColor;
    public final int mBgLineOverlapColor;
    public final int mInsertItemColor;
    public int mLineHeight;
    public boolean mStartDrag;
    public float mLastX;
    public float mLastY;
    /**
     * Thumb position as a fraction of the track width: 0 at mLineRect.left and 1 at
     * mLineRect.right. Drags clamp it to that range, while the setters store it unchecked.
     */
    public float mProgressPercent;
    /**
     * Thumb center x in view pixels, rewritten by each onDraw and by each accepted drag step.
     */
    public float mProgressPosPx;
    /**
     * Thumb side in pixels (10dp). It is also the thumb's height, so the thumb is square.
     */
    public int mThumbWidth;
    /**
     * Half the thumb width, kept as an inset at both ends of the track so the thumb center can
     * reach either end without leaving the view.
     */
    public int mPaddingForHalfThumb;
    /**
     * Pixels per unit of entity time, set in onMeasure as track width divided by total time.
     */
    public float mPerTimePxF;
    public final float mThumbStrokeWidth;
    /**
     * Scratch rectangle reused by each ACTION_DOWN for the enlarged hit area.
     */
    public RectF mThumbRectFContainTmp;
    public OnSeekListener mSeekListener;

    public interface OnSeekListener {
        /**
         * percent is in 0..1 of the track and msec is the current time derived from it.
         */
        void onSeek(float percent, int msec, int totalTime);
    }

    public static void invalidateView(InsertAudioSeekBar insertAudioSeekBar) {
        invalidateNow(insertAudioSeekBar);
    }

    private static final void invalidateNow(InsertAudioSeekBar seekBar) {
        seekBar.invalidate();
    }

    public InsertAudioSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        mInsertMusicEntityList = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLineRect = new RectF();
        mThumbRect = new RectF();
        mBgLineColor = ContextCompat.getColor(context, R.color.colorSecondaryVariant);
        mBgLineOverlapColor = ContextCompat.getColor(context, R.color.trick_line_color);
        mInsertItemColor = ContextCompat.getColor(context, R.color.insert_audio_item_color);
        mOverlapRangeColor = ContextCompat.getColor(context, R.color.insert_audio_item_overlap_color);
        mThumbStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics());
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mBgLineColor);
        mThumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
        mLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        // Integer halving, so an odd pixel width such as 21 gives 10.
        mPaddingForHalfThumb = mThumbWidth / 2;
        mThumbRectFContainTmp = new RectF();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int defaultHeight = mThumbWidth + mLineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(defaultHeight, modeHeight));
        mLineRect.left = mPaddingForHalfThumb * 1.0f + getPaddingLeft();
        // With the numbers above and no padding, (28 - 8) / 2 gives top 10 and bottom 18, centered
        // in the view.
        mLineRect.top = (defaultHeight - mLineHeight) / 2 * 1.0f + getPaddingTop();
        // The track spans the width minus padding and half a thumb at each end. A 1000px view with
        // a 20px thumb runs from 10 to 990, which is 980px wide.
        mLineRect.right = (width - mPaddingForHalfThumb) * 1.0f - getPaddingRight();
        mLineRect.bottom = (mLineRect.top + mLineHeight) * 1.0f;
        int totalTime = getMTotalTime();
        // With 980px and a total of 19600 this is 0.05. An empty list makes the total 0, and the
        // float division then yields infinity.
        mPerTimePxF = getMContentWith() / totalTime;
        int index = 0;
        for (Object item : mInsertMusicEntityList) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            MusicEntity musicEntity = (MusicEntity) item;
            int videoEndTime = musicEntity.gVideoEndTime;
            int videoStartTime = musicEntity.gVideoStartTime;
            float perTimePx = mPerTimePxF;
            // Entities are placed by their own start and end, not by the overlap-reduced total. At
            // 0.05 px per unit, start 4000 and end 8000 give left = track left + 200 and a width
            // of 200.
            musicEntity.rectFPos.left = getMStartDrawPosPxF() + (videoStartTime * perTimePx);
            musicEntity.rectFPos.right = (perTimePx * (videoEndTime - videoStartTime)) + musicEntity.rectFPos.left;
            musicEntity.rectFPos.top = mLineRect.top;
            musicEntity.rectFPos.bottom = mLineRect.bottom;
            index = nextIndex;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        mPaint.setColor(mBgLineColor);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        // The full track is drawn first, so entity rectangles and overlap strips paint over it.
        canvas.drawRect(mLineRect, mPaint);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.FILL);
        int size = mInsertMusicEntityList.size();
        for (int index = 0; index < size; index++) {
            MusicEntity musicEntity = mInsertMusicEntityList.get(index);
            // Origin entities take the track color, while inserted ones take the insert color.
            if (musicEntity.isOriginEntity) {
                mPaint.setColor(mBgLineColor);
            } else {
                mPaint.setColor(mInsertItemColor);
            }
            canvas.drawRect(musicEntity.rectFPos, mPaint);
            // The first entity gets no overlap strip. Each later one marks overlapTimeMs at its
            // left edge, in the color that contrasts with its body.
            if (index != 0) {
                int halfLineHeight = mLineHeight / 2;
                if (musicEntity.isOriginEntity) {
                    mPaint.setColor(mOverlapRangeColor);
                } else {
                    mPaint.setColor(mBgLineOverlapColor);
                }
                // Overlapping part at the start of the entity
                float overlapWidth = musicEntity.overlapTimeMs * mPerTimePxF;
                MediaFileUtils.log(musicEntity);
                // Strip width is overlapTimeMs times pixels per unit, so an overlap of 2000 at
                // 0.05 covers the first 100px of the entity.
                canvas.drawRect(musicEntity.rectFPos.left, musicEntity.rectFPos.top, musicEntity.rectFPos.left + overlapWidth, musicEntity.rectFPos.bottom, mPaint);
            }
        }
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        float percent = mProgressPercent;
        // Maps the percent onto the track. 0.5 on a 980px track with a 10px inset and no padding
        // puts the center at 500.
        float thumbCenterX = (getMContentWith() * percent) + mPaddingForHalfThumb + getPaddingLeft();
        mProgressPosPx = thumbCenterX;
        mThumbRect.left = thumbCenterX - (mPaddingForHalfThumb * 1.0f);
        mThumbRect.right = (mPaddingForHalfThumb * 1.0f) + thumbCenterX;
        // The thumb is a mThumbWidth square centered vertically on the line. With the line at
        // 10..18 and a 20px thumb, it spans 4..24.
        mThumbRect.top = mLineRect.top - ((mThumbWidth - mLineHeight) / 2.0f);
        mThumbRect.bottom = mLineRect.bottom + ((mThumbWidth - mLineHeight) / 2.0f);
        // -1 is opaque white as an ARGB int. The thumb is filled first, then outlined over it in
        // the track color.
        mPaint.setColor(-1);
        mPaint.setStyle(Paint.Style.FILL);
        // A corner radius of at least half the side rounds the square fully.
        canvas.drawRoundRect(mThumbRect, mThumbWidth * 1.0f, mThumbWidth * 1.0f, mPaint);
        mPaint.setColor(mBgLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mThumbStrokeWidth);
        canvas.drawRoundRect(mThumbRect, mThumbWidth * 1.0f, mThumbWidth * 1.0f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // getAction is read without masking, so only single-pointer action codes match these
        // cases.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = motionEvent.getX();
                mLastY = motionEvent.getY();
                // Hit area: the thumb widened on both sides, over the full view height
                mThumbRectFContainTmp.set(mThumbRect);
                // The hit area widens the last drawn thumb by two thumb widths on each side, so a
                // 20px thumb gives a 100px-wide target over the whole height.
                mThumbRectFContainTmp.left -= mThumbWidth * 2;
                mThumbRectFContainTmp.right += (mThumbWidth * 2);
                mThumbRectFContainTmp.top = 0.0f;
                mThumbRectFContainTmp.bottom = getMeasuredHeight() * 1.0f;
                // Returning true claims the gesture so that MOVE and UP events follow. A miss
                // falls through to super.
                if (mThumbRectFContainTmp.contains(mLastX, mLastY)) {
                    mStartDrag = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mStartDrag) {
                    float dx = motionEvent.getX() - mLastX;
                    // Moves under the touch slop return without updating mLastX. Small steps
                    // therefore accumulate until their total passes the slop, and the thumb then
                    // jumps by the whole distance.
                    if (Math.abs(dx) < ViewConfiguration.getTouchSlop()) {
                        return false;
                    }
                    mLastX = motionEvent.getX();
                    // This shifts the rectangle computed by the last onDraw, so a drag starts from
                    // where the thumb was last drawn.
                    mThumbRect.offset(dx, 0.0f);
                    // Clamping the left edge to the padding puts the center at padding plus half a
                    // thumb, which is the track start and gives percent 0. The right clamp
                    // likewise yields the track end.
                    if (mThumbRect.left < getPaddingLeft()) {
                        mThumbRect.left = getPaddingLeft();
                        mThumbRect.right = mThumbRect.left + mThumbWidth;
                    }
                    if (mThumbRect.right > getMeasuredWidth() - getPaddingRight()) {
                        mThumbRect.right = getMeasuredWidth() - getPaddingRight();
                        mThumbRect.left = mThumbRect.right - mThumbWidth;
                    }
                    mProgressPosPx = mThumbRect.centerX();
                    // This inverts the mapping in onDraw: center 500 on the 980px track with a
                    // 10px inset gives (500 - 10) / 980 = 0.5.
                    mProgressPercent = (mProgressPosPx - mPaddingForHalfThumb - getPaddingLeft()) / getMContentWith();
                    invalidate();
                    if (mSeekListener != null) {
                        // The listener receives the new percent, the percent times the total
                        // truncated to an int, and the total.
                        mSeekListener.onSeek(mProgressPercent, getCurrentPlayingProgressRenderTime(), getMTotalTime());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture end clears the drag flag and returns true whether or not a drag
                // began.
                mStartDrag = false;
                return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Sums each entity's span minus its overlap, so overlapped time counts once. Entities 0..10000
     * with overlap 0 and 8000..15000 with overlap 2000 give 10000 + 5000 = 15000.
     */
    public final int getMTotalTime() {
        int sLength = mInsertMusicEntityList.size();
        MediaFileUtils.log(String.valueOf(sLength));
        int totalTime = 0;
        Iterator<MusicEntity> iterator = mInsertMusicEntityList.iterator();
        while (iterator.hasNext()) {
            MusicEntity entity = iterator.next();
            totalTime += (entity.gVideoEndTime - entity.gVideoStartTime) - entity.overlapTimeMs;
        }
        return totalTime;
    }

    public final float getMContentWith() {
        return mLineRect.width();
    }

    public final float getMStartDrawPosPxF() {
        return mLineRect.left;
    }

    /**
     * Collects the entities whose half-open [start, end) range holds the current time. At 7500
     * with the entities above, only the first matches.
     */
    public final ArrayList<MusicEntity> getEntitiesAtCurrentTime() {
        ArrayList<MusicEntity> arrayList = new ArrayList<>();
        int currentTime = getCurrentPlayingProgressRenderTime();
        int index = 0;
        for (Object item : mInsertMusicEntityList) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            MusicEntity musicEntity = (MusicEntity) item;
            if (currentTime < musicEntity.gVideoEndTime && currentTime >= musicEntity.gVideoStartTime) {
                arrayList.add(musicEntity);
            }
            index = nextIndex;
        }
        return arrayList;
    }

    /**
     * Used after in-place list edits. It posts a relayout and then a redraw, so onMeasure rebuilds
     * the scale and the entity rectangles before drawing.
     */
    public final void refreshLater() {
        post(() -> { requestLayout(); invalidate(); });
    }

    public final void setMInsertMusicEntityList(ArrayList<MusicEntity> arrayList) {
        // Keeps the caller's list object. The posted requestLayout rebuilds the entity rectangles
        // in onMeasure before the redraw.
        mInsertMusicEntityList = arrayList;
        post(() -> { requestLayout(); invalidate(); });
    }

    /**
     * The cast truncates, so 0.5 of 15000 gives 7500.
     */
    public final int getCurrentPlayingProgressRenderTime() {
        return (int) (mProgressPercent * getMTotalTime());
    }

    public final void setPlayingProgressRenderTimeAndInvalidate(int progressTime) {
        // Float division of time by total: 7500 of 15000 gives 0.5. The value is not clamped, and
        // the redraw is posted rather than immediate.
        mProgressPercent = (progressTime * 1.0f) / getMTotalTime();
        post(() -> invalidateView(this));
    }

    public final int getBgLineColor() {
        return mBgLineColor;
    }

    public final int getBgLineOverlapColor() {
        return mBgLineOverlapColor;
    }

    public final int getInsertItemColor() {
        return mInsertItemColor;
    }

    public final float getLastX() {
        return mLastX;
    }

    public final float getLasty() {
        return mLastY;
    }

    /**
     * Returns the live rectangle, so caller changes move the drawn track until the next onMeasure.
     */
    public final RectF getLineRect() {
        return mLineRect;
    }

    public final ArrayList<MusicEntity> getMInsertMusicEntityList() {
        return mInsertMusicEntityList;
    }

    public final int getMLineHeight() {
        return mLineHeight;
    }

    public final int getMPaddingForHalfThumb() {
        return mPaddingForHalfThumb;
    }

    public final Paint getMPaint() {
        return mPaint;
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

    public final boolean getMStartDrag() {
        return mStartDrag;
    }

    public final int getMThumbWidth() {
        return mThumbWidth;
    }

    public final int getOverlapRangeColor() {
        return mOverlapRangeColor;
    }

    public final float getPerTimePxF() {
        return mPerTimePxF;
    }

    public final RectF getThumbRectF() {
        return mThumbRect;
    }

    public final RectF getThumbRectFContainTmp() {
        return mThumbRectFContainTmp;
    }

    public final float getThumbStrokeWidth() {
        return mThumbStrokeWidth;
    }

    public final void setLastX(float lastX) {
        mLastX = lastX;
    }

    public final void setLasty(float lastY) {
        mLastY = lastY;
    }

    public final void setMLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
    }

    public final void setMPaddingForHalfThumb(int paddingForHalfThumb) {
        mPaddingForHalfThumb = paddingForHalfThumb;
    }

    /**
     * Stores the fraction without clamping or redrawing, so invalidate is needed to show it.
     */
    public final void setMProgressPercent(float progressPercent) {
        mProgressPercent = progressPercent;
    }

    public final void setMProgressPosPx(float progressPosPx) {
        mProgressPosPx = progressPosPx;
    }

    public final void setMSeekListener(OnSeekListener seekListener) {
        mSeekListener = seekListener;
    }

    public final void setMStartDrag(boolean startDrag) {
        mStartDrag = startDrag;
    }

    /**
     * Takes effect in layout only after the next measure. mPaddingForHalfThumb keeps its own value
     * and must be set separately to stay half of this width.
     */
    public final void setMThumbWidth(int thumbWidth) {
        mThumbWidth = thumbWidth;
    }

    public final void setPerTimePxF(float perTimePxF) {
        mPerTimePxF = perTimePxF;
    }

    public final void setThumbRectFContainTmp(RectF thumbRectFContainTmp) {
        mThumbRectFContainTmp = thumbRectFContainTmp;
    }
}
