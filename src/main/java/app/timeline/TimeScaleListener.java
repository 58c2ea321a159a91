/*
 * Pinch listener that scales an AudioCutterTimeView's scaled width by each gesture step, clamps
 * it, and requests a new layout and redraw.
 */
package app.timeline;

import android.view.ScaleGestureDetector;

import app.media.MediaFileUtils;

import com.dradelor.views.AudioCutterTimeView;

public final class TimeScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final AudioCutterTimeView timeView;

    public TimeScaleListener(AudioCutterTimeView timeView) {
        this.timeView = timeView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A null detector counts as a factor of 1, which leaves the width unchanged.
        float scaleFactor = detector != null ? detector.getScaleFactor() : 1f;
        MediaFileUtils.consume("scaleFactor:"+scaleFactor);
        // The product is truncated to an int. For example, a width of 1000 and a factor of 1.5
        // give 1500, which is then clamped.
        timeView.setMScaledWidth((int) (timeView.getMScaledWidth() * scaleFactor));

        int maxWaveWidth = timeView.getMaxWaveWidth();
        // The width stays between the padding-free width and getMaxWaveWidth. It is checked
        // against the maximum first, so if the maximum falls below the padding-free width, the
        // maximum wins.
        if (timeView.getMScaledWidth() > maxWaveWidth) {
            timeView.setMScaledWidth(maxWaveWidth);
        } else {
            if (timeView.getMScaledWidth() < timeView.getNoPaddingWidth()) {
                timeView.setMScaledWidth(timeView.getNoPaddingWidth());
            }
        }
        MediaFileUtils.consume("mScaleFactor:"+scaleFactor);
        timeView.requestLayout();
        timeView.postInvalidateOnAnimation();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // The superclass returns true, so the scale gesture goes on to onScale.
        return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
    }
}
