/*
 * Extends the AppCompat seek bar so that, after each draw, it passes the thumb drawable's bounds
 * and the current progress to an optional listener.
 */
package com.dradelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class MyProgressSeekBar extends AppCompatSeekBar {

    public OnThumbChangeListener listener;

    public interface OnThumbChangeListener {
        void onThumbChanged(Rect thumb, int progress);
    }

    public final OnThumbChangeListener getListener() {
        return listener;
    }

    public final void setListener(OnThumbChangeListener onThumbChangeListener) {
        listener = onThumbChangeListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            // The bounds are read after super.onDraw, so they match the thumb as just drawn. The
            // Rect may be the drawable's own object rather than a copy.
            Rect rect = getThumb().getBounds();
            int scale = getProgress();
            OnThumbChangeListener onThumbChangeListener = listener;
            onThumbChangeListener.onThumbChanged(rect, scale);
        }
    }

    public MyProgressSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
