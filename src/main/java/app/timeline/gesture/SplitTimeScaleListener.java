/*
 * Handles zoom gestures on the split time view. The width is scaled and bounded as in the merge
 * view, and then the view's items are shifted by how much max4Width actually changed.
 */
package app.timeline.gesture;

import android.view.ScaleGestureDetector;

import com.dradelor.views.wavegroup.MusicSplitTimeView;

public final class SplitTimeScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final MusicSplitTimeView timeView;

    public SplitTimeScaleListener(MusicSplitTimeView timeView) {
        this.timeView = timeView;
    }

    @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    @Override public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector != null ? detector.getScaleFactor() : 1.0f;

        int currentWidth = timeView.getMax4Width();
        int previousWidth = timeView.getMax4Width();
        StringBuilder b0 = new StringBuilder();
        b0.append("scaleFactor:").append(scaleFactor).append(' ');
        int scaledWidth = (int) (currentWidth * scaleFactor);
        if (scaledWidth < timeView.getPREE_SET_WIDTH() || scaledWidth > timeView.getWidth() * 10) {
            //do nothing.
        } else {
            timeView.setMax4Width(scaledWidth);
            timeView.requestLayout();
            timeView.invalidate();
        }
        // Measured from the applied width, so a rejected step gives 0, while growing from 1000 to
        // 1200 gives 200.
        int max4widthDx = (timeView.getMax4Width() - previousWidth);

        // Called on every step, including when the shift is 0.
        timeView.shiftItems(max4widthDx);

        StringBuilder b1 = new StringBuilder();
        b1.append("max4Width:").append(timeView.getBase5TimeMs());
        b1.append(" max4WidthDx:").append((timeView.getMax4Width() - scaledWidth));
        b1.append(" scaledDx:").append(max4widthDx);
        // Returning true consumes the step, so the detector's next factor starts from this span
        // instead of piling up rejected ones.
        return true;
    }

    @Override public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
    }
}
