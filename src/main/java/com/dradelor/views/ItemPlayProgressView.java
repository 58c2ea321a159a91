/*
 * Fills a bar from the left edge across progressPercent of the view's measured width, in a color
 * read from resources once at construction.
 */
package com.dradelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 *  进度 view (item item 播放进度)
 */
public final class ItemPlayProgressView extends View {

    public int mBgColor;
    public float progressPercent;
    public final RectF progressRect;
    public final Paint paint;

    /**
     * <p><b>更新播放位置和进度</b></p>
     *
     */
    public final void setProgressPercent(float percent) {
        /*
          传入的是当前百分比
         */
        progressPercent = percent;
        // postInvalidate queues a redraw, so this may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    public final int getMBgColor() {
        return mBgColor;
    }

    public final void setMBgColor(int i) {
        mBgColor = i;
    }

    public final float getProgressPercent() {
        return progressPercent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            /*
              预览渲染环境
             */
            progressRect.set(0.0f, 0.0f, 100.0f, getMeasuredHeight() * 1.0f);
        }
        // The width scales with the fraction: 0.25 of a 300px view fills 75px. Values outside 0..1
        // are not clamped.
        float width = getMeasuredWidth() * progressPercent;
        /*
          true width
         */
        progressRect.set(0.0f, 0.0f, width, getMeasuredHeight() * 1.0f);
        canvas.drawRect(progressRect, paint);
    }

    public ItemPlayProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        progressRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgColor = getResources().getColor(R.color.item_play_progress_color);
        // The paint takes the color only here, and setMBgColor changes only the field.
        paint.setColor(mBgColor);
    }
}
