/*
 * Handles zoom gestures on the merge time view. Each scale step multiplies its max4Width by the
 * pinch factor and applies the result only if it stays between getPREE_SET_WIDTH() and ten times
 * the view's width.
 */
package app.timeline.gesture;

import android.view.ScaleGestureDetector;

import com.dradelor.views.wavegroup.MusicMergeTimeView;

public final class MergeTimeScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final MusicMergeTimeView timeView;

    public MergeTimeScaleListener(MusicMergeTimeView timeView) {
        this.timeView = timeView;
    }

    @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    @Override public boolean onScale(ScaleGestureDetector detector) {
        // A null detector gives a factor of 1, which leaves the width unchanged.
        float scaleFactor = detector != null ? detector.getScaleFactor() : 1.0f;
        int currentWidth = timeView.getMax4Width();
        StringBuilder b0 = new StringBuilder();
        b0.append("scaleFactor:").append(scaleFactor).append(' ');
        // For example, max4Width 1000 and factor 1.2 give 1200. The cast truncates, so 1000 ×
        // 0.999 gives 999.
        int scaledWidth = (int) (currentWidth * scaleFactor);
        if (scaledWidth < timeView.getPREE_SET_WIDTH() || scaledWidth > timeView.getWidth() * 10) {
            //do nothing.
        } else {
            timeView.setMax4Width(scaledWidth);
            timeView.requestLayout();
            timeView.invalidate();
        }
        StringBuilder b1 = new StringBuilder();
        b1.append("max4Width:").append(timeView.getBase5TimeMs());
        b1.append(" max4WidthDx:").append((timeView.getMax4Width() - scaledWidth));
        // Returning true even when the width was rejected makes the detector treat the event as
        // handled, so the next factor starts afresh instead of accumulating.
        return true;
    }

    @Override public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
    }
}
