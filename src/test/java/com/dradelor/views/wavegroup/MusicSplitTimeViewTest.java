/*
 * Drives MusicSplitTimeView's touch handling over three 20 s clips laid end to end, with the
 * middle one marked deleted. setUp hands the clips to the view, lays it out at 640x200 and takes
 * the first clip's vertical centre, so every synthetic event lands in the clip row. shownTime
 * captures the text the view draws, and the listener records scroll positions. The tests read the
 * clip entities back because the view writes rectangles, selection and global times into them.
 */
package com.dradelor.views.wavegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.editor.timeline.MusicEntity;
import app.timeline.BaseScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The split timeline over three 20 s clips, the middle one deleted, driven through its own touch
 * code: scrolling, tapping and long-press dragging.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSplitTimeViewTest {
    private MusicSplitTimeView view;
    /**
     * The view writes rectFPos, isSelected and the global start and end times into these entries,
     * and the tests read those fields back.
     */
    private final ArrayList<MusicEntity> clips = new ArrayList<>();
    /**
     * Scroll positions from onScroll in call order, with -1 marking each onScrollUp.
     */
    private final List<Integer> scrolls = new ArrayList<>();
    private float y;
    private long time;

    /**
     * trimEndTime is the clip length; gVideoStartTime and gVideoEndTime place the clip on the
     * timeline in ms, e.g. 40000 to 60000 for the third clip.
     */
    private static MusicEntity clip(int start, int end, boolean deleted) {
        MusicEntity entity = new MusicEntity();
        entity.trimEndTime = end - start;
        entity.gVideoStartTime = start;
        entity.gVideoEndTime = end;
        entity.isDelete = deleted;
        return entity;
    }

    @Before
    public void setUp() {
        view = new MusicSplitTimeView(RuntimeEnvironment.getApplication(), null);
        clips.add(clip(0, 20000, false));
        clips.add(clip(20000, 40000, true));
        clips.add(clip(40000, 60000, false));
        view.setMMusicDataSet(clips);
        view.setMyOnScrollListener(new BaseScrollView.OnScrollListener() {
            @Override public void onScroll(int l, int t, int oldl, int oldt) { scrolls.add(l); }
            @Override public void onScrollUp() { scrolls.add(-1); }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), 200);
        // Taken after layout, because the view fills rectFPos only then.
        y = clips.get(0).rectFPos.centerY();
        // The down time of the current gesture: each event reuses it, while its event time is the
        // current clock; a new gesture resets it.
        time = SystemClock.uptimeMillis();
    }

    private void touch(int action, float x) {
        // Meta state 0: no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** The label drawn over the playhead. */
    private String shownTime() {
        List<String> texts = new ArrayList<>();
        // A Canvas that keeps only drawText calls; the playhead label is taken to be the last text
        // drawn.
        view.draw(new Canvas() {
            @Override public void drawText(String text, float x, float y, Paint paint) { texts.add(text); }
        });
        return texts.get(texts.size() - 1);
    }

    @Test
    public void theTimeShownFollowsTheScroll() {
        // The shortest clip is 20 s, so one screen width (the display width) spans 20 s.
        float msPerPx = 20000f / RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        assertEquals(msPerPx, view.getTimeMsPerPx(), 0.001f);
        assertEquals("00:00.0", shownTime());

        touch(MotionEvent.ACTION_DOWN, 600);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 300);

        int scrollX = view.getScrollX();
        assertTrue(scrollX > 200);
        // The second move adds exactly its 100 px, so the recorded positions end with scrollX -
        // 100, then scrollX, then -1 for the lift.
        assertEquals(List.of(scrollX - 100, scrollX, -1), scrolls);
        float ms = scrollX * msPerPx;
        // The label is mm:ss.t of scrollX * msPerPx; for example scrollX 300 at 15 ms/px is 4500
        // ms, shown as "00:04.5".
        assertEquals(String.format("00:%02d.%d", (int) ms / 1000, (int) (ms % 1000 / 100)), shownTime());
    }

    @Test
    public void aTapSelectsTheLiveClipUnderIt() {
        MusicEntity deleted = clips.get(1);
        // Tapping the deleted clip selects nothing.
        touch(MotionEvent.ACTION_DOWN, deleted.rectFPos.centerX());
        touch(MotionEvent.ACTION_UP, deleted.rectFPos.centerX());
        assertNull(view.findSelectedItemWithIndex());

        // A fresh down time, so this tap is not read as part of the previous gesture.
        time = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, clips.get(2).rectFPos.centerX());
        touch(MotionEvent.ACTION_UP, clips.get(2).rectFPos.centerX());
        // getFirst of the returned pair is the selected clip's index in the list.
        assertEquals(Integer.valueOf(2), view.findSelectedItemWithIndex().getFirst());
        assertFalse(deleted.isSelected);
    }

    @Test
    public void aDraggedClipMayFillTheGapButNotOverlapOrLeaveTheTimeline() {
        MusicEntity last = clips.get(2);
        float x = last.rectFPos.centerX();
        float width = last.rectFPos.width();
        touch(MotionEvent.ACTION_DOWN, x);
        // A second of looper time with the finger still down passes the long-press delay, so the
        // view starts dragging this clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(last, view.getOnLongPressItem());
        // The deleted clip is skipped: the neighbour on the left is the first one.
        assertSame(clips.get(0), view.getPreviousItem());
        assertNull(view.getNextItem());

        // Half-way into the deleted clip's place: allowed, the clip now starts at 30 s.
        touch(MotionEvent.ACTION_MOVE, x - width / 2);
        // Half a clip width is 10 s, so the start moves from 40000 to 30000 and the end from 60000
        // to 50000, inside the gap the deleted clip leaves from 20 s to 40 s.
        assertEquals(30000, last.gVideoStartTime, 1);
        assertEquals(50000, last.gVideoEndTime, 1);

        // Over the first clip, or past the end of the timeline: refused, the clip stays at 30 s.
        touch(MotionEvent.ACTION_MOVE, x - width * 1.5f);
        // 1.5 widths to the left would start at 10 s, inside the first clip (0 to 20 s), so the
        // move is refused and the clip keeps 30 s.
        assertEquals(30000, last.gVideoStartTime, 1);
        // One width to the right would end at 80 s, beyond the 60 s timeline, so this move is
        // refused too.
        touch(MotionEvent.ACTION_MOVE, x + width);
        assertEquals(30000, last.gVideoStartTime, 1);
        assertEquals(50000, last.gVideoEndTime, 1);

        touch(MotionEvent.ACTION_UP, x + width);
        // Lifting the finger ends the drag and clears the long-pressed clip.
        assertNull(view.getOnLongPressItem());
    }
}
