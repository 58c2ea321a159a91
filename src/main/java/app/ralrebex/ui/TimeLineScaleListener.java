/*
 * Pinch-zoom listener for WaveTimeLineView: each scale event multiplies the content width by the
 * gesture factor and keeps the result between the view width and a maximum. The maximum is bar
 * stride times the number of wave frames. The listener then relays out and redraws the view and
 * reports the width change through onZoomWidthChanged.
 */
package app.ralrebex.ui;

import android.view.ScaleGestureDetector;

import com.dradelor.views.wave.timeline.WaveTimeLineView;

import app.media.MediaFileUtils;

public final class TimeLineScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final WaveTimeLineView waveTimeLineView;

    public TimeLineScaleListener(WaveTimeLineView waveTimeLineView) {
        this.waveTimeLineView = waveTimeLineView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor;
        // A null detector gives a factor of 1, so the width stays the same and the reported change
        // is 0.
        if (detector != null) {
            scaleFactor = detector.getScaleFactor();
        } else {
            scaleFactor = 1f;
        }

        final float previousContentMeasuredWidth = waveTimeLineView.getMContentMeasuredWidth();

        float newContentMeasuredWidth = previousContentMeasuredWidth * scaleFactor;

        int barStride = waveTimeLineView.getAudioDrawWaveTarget() != null ? waveTimeLineView.getAudioDrawWaveTarget().getBarStride() : 1;

        // With a stride of 3 and 500 frames the maximum is 1500 px. Without a frame set, the view
        // width is used instead of the frame count.
        int maxContentMeasuredWidth = (barStride * (waveTimeLineView.getMWaveFrameMetaDateSet() != null ?
                waveTimeLineView.getMWaveFrameMetaDateSet().size() : waveTimeLineView.getWidth()));

        MediaFileUtils.d("scaleFactor:" + scaleFactor + " ");

        // A width above the maximum is ignored. From 1400 with a factor of 1.2, 1680 exceeds 1500,
        // so the width stays 1400 and the change is 0.
        if (newContentMeasuredWidth >= waveTimeLineView.getWidth() && newContentMeasuredWidth <= maxContentMeasuredWidth) {
            waveTimeLineView.setMContentMeasuredWidth(newContentMeasuredWidth);
        } else if (newContentMeasuredWidth < waveTimeLineView.getWidth()) {
            //max zoom out
            // reset width to view width
            newContentMeasuredWidth = waveTimeLineView.getWidth();

            waveTimeLineView.setMContentMeasuredWidth(newContentMeasuredWidth);
        }

        float zoomWidth = waveTimeLineView.getMContentMeasuredWidth() - previousContentMeasuredWidth;

        MediaFileUtils.d(zoomWidth);

        waveTimeLineView.requestLayout();
        waveTimeLineView.invalidate();

        // The change is truncated to an int, so any fraction of a pixel is dropped.
        waveTimeLineView.onZoomWidthChanged((int) zoomWidth);

        // Returning true marks the event as handled, so the detector measures the next factor from
        // this event rather than accumulating.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
    }
}
