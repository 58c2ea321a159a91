package app.ralrebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The trim handles of TrimRangeView, dragged through its own touch code over a 10 s audio. */
@RunWith(RobolectricTestRunner.class)
public class TrimRangeViewTest {
    private TrimRangeView view;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        view = new TrimRangeView(parent.getContext(), null);
        // The view is 1000 x 200 px, so times map linearly onto the content width between the
        // button paddings.
        parent.addView(view, new FrameLayout.LayoutParams(1000, 200));
        view.setLeftBoundTime(0);
        view.setRightBoundTime(10000);
        view.setLeftThumbTrimTime(2000);
        // The handles start at 2 s and 8 s of a 10 s range.
        view.setRightThumbTrimTime(8000);
        view.setOnSeekTrimListener(new TrimRangeView.OnSeekTrimListener() {
            @Override public void onProgressSeek(TrimRangeView v, float pos) { calls.add("seek"); }
            @Override public void onTrimChanged(TrimRangeView v, float l, float r, int thumb, MotionEvent e) {
                calls.add("trim " + thumb);
            }
            @Override public void onTouchEnd(TrimRangeView v) { calls.add("end"); }
        });
        int w = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        parent.measure(w, h);
        parent.layout(0, 0, 1000, 200);
    }

    /** Presses at fromX (inside the content band), moves to toX and lifts. */
    private void drag(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // y 100 is mid-height of the 200 px view, inside the content band.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void draggingTheLeftHandleMovesTheCropStart() {
        // 2000 ms sits at 20 % of the content between the two half-button paddings.
        float from = view.getLeftThumbTrimPosPx();
        // A tenth of the content width is 1 s of the 10 s, so the start moves from 2000 to 3000.
        drag(from, from + view.getContentAvailableWidth() / 10);

        // The delta of 1 absorbs float rounding between pixels and milliseconds.
        assertEquals(3000, view.getCropLeftTime(), 1);
        assertEquals(8000, view.getCropRightTime());
        // The down and the move report thumb 0 (left), the lift reports -1 (none), then onTouchEnd
        // follows.
        assertEquals(List.of("trim 0", "trim 0", "trim -1", "end"), calls);
        assertNull(view.getPressedThumb());
    }

    @Test
    public void handlesStayInsideTheAudioAndHalfASecondApart() {
        // The left handle dragged past the right one stops 500 ms before it.
        drag(view.getLeftThumbTrimPosPx(), 990);
        // 8000 minus the 500 ms gap.
        assertEquals(7500, view.getCropLeftTime(), 1);
        assertEquals(8000, view.getCropRightTime());

        // The right handle dragged back over the left one stops 500 ms after it.
        drag(view.getRightThumbTrimPosPx(), 10);
        // The left handle now sits at 7500, so the right one cannot go below 8000 and stays where
        // it was.
        assertEquals(view.getCropLeftTime() + 500, view.getCropRightTime(), 1);

        // Dragged past the ends of the view, the handles stop at the ends of the audio.
        drag(view.getLeftThumbTrimPosPx(), -300);
        // Each drag starts from the handle's current pixel position, read again after the previous
        // drag.
        drag(view.getRightThumbTrimPosPx(), 1300);
        assertEquals(0, view.getCropLeftTime());
        assertEquals(10000, view.getCropRightTime());
    }
}
