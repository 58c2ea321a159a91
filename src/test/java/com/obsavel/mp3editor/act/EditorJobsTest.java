/*
 * Runs the merge, split and insert tools end to end: each test opens a tool from a home tile,
 * answers its media picker with the tones listed in setUp, edits through the real views with
 * synthetic touches, key events and listener calls, then saves through the save dialog. The
 * exported files are checked with ffprobe, their database rows and their durations. The static
 * helpers follow one pattern: act on a view, then idle the main looper or poll with
 * AudioStore.await until a condition holds. openTool records the screen's controller so a test can
 * later recreate that activity.
 */
package com.obsavel.mp3editor.act;

import static hl.productor.ffmpeg.AVToolsTest.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.data.ItemData;
import app.choose.AudioStore;
import app.editor.timeline.MusicEntity;
import app.listener.MergeSortTouchCallback;
import app.util.AdUtils;

import com.dradelor.database.MyDatabase;
import com.obsavel.media.ChooseMediaDataActivity;

import hl.productor.ffmpeg.AVTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The merge, split and insert jobs from the home tiles through the picker to a real export. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {
    /**
     * Home screen launched in setUp; openTool clicks its tiles and reads the activity it started.
     */
    MainActivity main;
    /**
     * Controller of the screen most recently opened by openTool, kept so the insert test can
     * recreate that activity.
     */
    org.robolectric.android.controller.ActivityController<?> screenController;

    @Before
    public void setUp() throws Exception {
        MergeAudioActivity.waveformRenderers = new java.util.ArrayList<>(); // a merge screen left open by another test class
        // The tones below are listed in the store installed here, which the picker reads.
        AudioStore store = AudioStore.install();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // a 4 s, a 3 s and a 5 s tone; the picker lists them a, b, c
        store.list(tone(new File(dir, "a.wav"), .5, .5, .5, .5), 4, 96);
        store.list(tone(new File(dir, "b.wav"), .5, .5, .5), 3, 97);
        store.list(tone(new File(dir, "c.wav"), .5, .5, .5, .5, .5), 5, 95);
        main = AppStartTest.launch(true);
    }

    /**
     * Runs every message queued on the main looper, so posted callbacks and fragment transactions
     * finish before the next assertion.
     */
    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a home tile and starts the screen it opens. */
    <T extends Activity> T openTool(int tile, Class<T> screen) {
        RecyclerView tiles = main.findViewById(R.id.funcRecyclerView);
        tiles.getChildAt(tile).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // visible() attaches the window, so views get laid out with real sizes, which the
        // coordinate-based helpers below rely on.
        org.robolectric.android.controller.ActivityController<T> opened = Robolectric.buildActivity(screen, next).setup().visible();
        screenController = opened;
        return opened.get();
    }

    /** Answers the screen's open picker: taps the named rows in order and "next". */
    static void pick(Activity editor, String... names) throws Exception {
        // The editor must have just asked the picker for a result; this call takes that request
        // off the queue.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ChooseMediaDataActivity.class.getName(), asked.intent.getComponent().getClassName());
        ChooseMediaDataActivity picker = Robolectric.buildActivity(ChooseMediaDataActivity.class, asked.intent)
                .setup().visible().get();
        RecyclerView rows = picker.getBinding().mediaRecyclerView;
        // Picker rows fill in asynchronously, so this waits for at least one row before searching
        // titles.
        AudioStore.await(() -> rows.getChildCount() > 0);
        // For each name in turn, every laid-out row whose title matches is clicked, so selection
        // order follows the argument order; a name with no matching row selects nothing.
        for (String name : names) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) {
                    rows.getChildAt(i).performClick();
                }
            }
        }
        picker.getBinding().nextButton.performClick();
        ShadowActivity shadow = Shadows.shadowOf(picker);
        assertTrue(picker.isFinishing());
        // Hands the picker's result back to the editor as if the picker had returned it, then
        // idles so the editor can process it.
        Shadows.shadowOf(editor).receiveResult(asked.intent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Fills the save dialog's name and format and saves; returns the export result screen's intent. */
    static Intent save(Activity editor, String name, String format) throws Exception {
        // The save dialog is posted to the main looper, so it exists only after idling.
        idle();
        // The dialog's root view is reached from the name field, so the format and save controls
        // can be looked up from it.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.editTextText).getRootView();
        ((EditText) dialog.findViewById(R.id.editTextText)).setText(name);
        dialog.findViewById(R.id.formatView).performClick();
        android.widget.PopupMenu formats = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < formats.getMenu().size(); i++) {
            if (formats.getMenu().getItem(i).getTitle().equals(format)) {
                // The popup is never shown on screen, so the matching item's click listener is
                // called directly.
                Shadows.shadowOf(formats).getOnMenuItemClickListener().onMenuItemClick(formats.getMenu().getItem(i));
            }
        }
        dialog.findViewById(R.id.saveBtn).performClick();
        // The editor finishes once the export completes; await polls until then.
        AudioStore.await(editor::isFinishing);
        Intent result;
        // Started activities are queued, so any that come before ExportResultActivity are skipped.
        do {
            result = Shadows.shadowOf(editor).getNextStartedActivity();
        } while (!ExportResultActivity.class.getName().equals(result.getComponent().getClassName()));
        return result;
    }

    /** The exported files' durations, each file of the format with its saved row. */
    static List<Integer> exported(Intent result, int exportType, String format) throws Exception {
        ArrayList<ItemData> items = result.getParcelableArrayListExtra("dataSet");
        // The query runs on a separate thread, and get() blocks until it returns the rows saved
        // with that export type.
        ItemData[] rows = Executors.newSingleThreadExecutor().submit(() -> MyDatabase.Companion
                .getDatabase(RuntimeEnvironment.getApplication()).getDao().getByExportType(exportType)).get();
        List<Integer> durations = new ArrayList<>();
        for (ItemData item : items) {
            // ffprobe prints the container's format name; for example a wav file gives "wav", and
            // m4a output is reported as "mov,mp4,m4a,3gp,3g2,mj2", which still contains "m4a".
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=format_name",
                    "-of", "csv=p=0", item.path).start();
            assertTrue(item.path, item.path.endsWith("." + format)
                    && new String(probe.getInputStream().readAllBytes()).contains(format));
            assertTrue(Arrays.stream(rows).anyMatch(row -> row.path.equals(item.path)));
            // Durations are in milliseconds, as the tests' expected values show.
            durations.add(AVTools.getAVDuration(item.path));
        }
        return durations;
    }

    static DialogFragment menu(MergeAudioActivity merge, int item) {
        merge.getBinding().bottomRcv.getChildAt(item).performClick();
        idle();
        // The dialog opened by the bottom menu item is taken to be the last fragment added to the
        // manager.
        return (DialogFragment) merge.getSupportFragmentManager().getFragments()
                .get(merge.getSupportFragmentManager().getFragments().size() - 1);
    }

    /**
     * Down, move and up 50 ms apart; with fromX equal to toX this acts as a tap.
     */
    static void swipe(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    static void draw(View view) {
        // Drawing makes the view compute positions such as the clips' rectFPos; the height is
        // raised to at least 1 because a bitmap cannot be zero-sized.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    static void select(MergeAudioActivity merge, int clip) {
        View view = merge.getBinding().musicMergeTimeView;
        draw(view);
        android.graphics.RectF rect = merge.musicList.get(clip).rectFPos;
        // rectFPos is in content coordinates, so the scroll offset is subtracted to tap the clip's
        // centre on screen.
        swipe(view, rect.centerX() - view.getScrollX(), rect.centerX() - view.getScrollX(), rect.centerY());
    }

    @Test
    public void mergeThreeReorderedTrimmedQuieterFaded() throws Exception {
        MergeAudioActivity merge = openTool(1, MergeAudioActivity.class);
        pick(merge, "a.wav", "b.wav", "c.wav");
        // Waits until all three clips and their three waveform renderers exist before editing.
        AudioStore.await(() -> merge.musicList.size() == 3 && MergeAudioActivity.waveformRenderers.size() == 3);

        // sort: c moves to the front
        merge.getBinding().sortLL.performClick();
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(merge).getNextStartedActivityForResult();
        MergeSortListActivity sort = Robolectric.buildActivity(MergeSortListActivity.class, asked.intent).setup().visible().get();
        RecyclerView rows = sort.findViewById(R.id.recyclerView);
        AudioStore.await(() -> rows.getChildCount() == 3);
        // Moving the row at position 2 to position 0 puts c, the last picked, first, giving the
        // order c, a, b.
        new MergeSortTouchCallback(sort).onMove(rows, rows.findViewHolderForAdapterPosition(2), rows.findViewHolderForAdapterPosition(0));
        sort.findViewById(R.id.confirmTv).performClick();
        Shadows.shadowOf(merge).receiveResult(asked.intent, Shadows.shadowOf(sort).getResultCode(), Shadows.shadowOf(sort).getResultIntent());
        idle();
        assertEquals("c.wav", merge.musicList.get(0).name);

        // trim c (selected) to about 1..4 s, its handles dragged
        select(merge, 0);
        DialogFragment trim = menu(merge, 2);
        com.dradelor.views.wave.timeline.WaveTimeLineView wave = trim.requireView().findViewById(R.id.waveTimeLineView);
        // c lasts 5 s, so a fifth of the content width is about 1 s; each handle moves in by 1 s,
        // leaving about 3000 ms, which is checked below.
        float fifth = wave.getContentAvailableWidth() / 5, y = wave.getHeight() / 2f;
        swipe(wave, wave.getLeftThumbTrimPosPx(), wave.getLeftThumbTrimPosPx() + fifth, y);
        swipe(wave, wave.getRightThumbTrimPosPx(), wave.getRightThumbTrimPosPx() - fifth, y);
        swipe(trim.requireDialog().getWindow().getDecorView(), 10, 10, -10); // a tap above the card closes it
        idle();
        // An empty fragment list shows the trim dialog really closed.
        assertTrue(merge.getSupportFragmentManager().getFragments().isEmpty());
        // a quieter
        select(merge, 1);
        DialogFragment volume = menu(merge, 3);
        android.widget.SeekBar bar = volume.requireView().findViewById(R.id.volumeSeekBar);
        bar.setProgress(40);
        // setProgress alone is not treated as a user change, so the listener is called with
        // fromUser true, as a drag would report it.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
        volume.dismiss();
        idle();
        // b faded: a VIP feature; a non-VIP user is sent to the VIP page first
        select(merge, 2);
        // Item 4 is the fade tool; without VIP status it opens the purchase screen instead of a
        // dialog.
        merge.getBinding().bottomRcv.getChildAt(4).performClick();
        assertEquals(GoogleVipBuyActivity.class.getName(),
                Shadows.shadowOf(merge).getNextStartedActivity().getComponent().getClassName());
        AdUtils.setVipStatus(merge, true);
        // With VIP status set, the same item now opens the fade dialog.
        DialogFragment fade = menu(merge, 4);
        ((android.widget.SeekBar) fade.requireView().findViewById(R.id.fadeInSeekBar)).setProgress(5);
        View card = fade.requireDialog().getWindow().getDecorView(); // back closes it
        card.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        card.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        int trimmed = merge.musicList.get(0).trimEndTime - merge.musicList.get(0).trimStartTime;
        assertEquals(3000, trimmed, 100);
        assertEquals(40, merge.musicList.get(1).volume);
        // A fade-in progress of 5 is expected to give a 1500 ms fade.
        assertEquals(1500, merge.musicList.get(2).kMusicFadeInDurationMs);

        merge.getBinding().includeToolLayout.actionText.performClick();
        // Expected length is the trimmed c (about 3000 ms) plus a (4000 ms) plus b (3000 ms),
        // about 10000 ms, within 150 ms.
        assertEquals(trimmed + 4000 + 3000, exported(save(merge, "merged", "mp3"), 5, "mp3").get(0), 150);
    }

    /** Drags the split timeline slowly until the playhead is at ms; at -1, taps x instead. */
    static void touch(SplitAudioActivity split, int ms, float x, float y) {
        View view = split.getBinding().spiltTimeLineView;
        float msPerPx = split.getBinding().spiltTimeLineView.getTimeMsPerPx();
        // When the target lies after the playhead, the drag starts at the right edge and moves
        // left one pixel per event, and the reverse for an earlier target; at ms = -1 the step is
        // unused and only x is tapped.
        int step = ms > split.playPosition ? -1 : 1;
        if (ms >= 0) x = step < 0 ? view.getWidth() - 1 : 0;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves until the playhead is within half a pixel's worth of time of ms, with a cap of
        // 2000 moves.
        for (int i = 1; ms >= 0 && Math.abs(split.playPosition - ms) > msPerPx / 2 && i < 2000; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, MotionEvent.ACTION_MOVE, x += step, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Moves the playhead to ms and taps the split menu; returns the parts. */
    static int splitAt(SplitAudioActivity split, int ms) {
        touch(split, ms, 0, split.getBinding().spiltTimeLineView.getHeight() / 2f);
        // The tolerance is one pixel's worth of time on the timeline.
        assertEquals(ms, split.playPosition, split.getBinding().spiltTimeLineView.getTimeMsPerPx());
        split.getBinding().bottomConfigMenuRCV.getChildAt(1).performClick();
        idle();
        // Returns the part count; a refused split leaves it unchanged.
        return split.getBinding().spiltTimeLineView.getMMusicDataSet().size();
    }

    /** Taps the part on the split timeline. */
    static void tap(SplitAudioActivity split, int part) {
        android.graphics.RectF rect = split.getBinding().spiltTimeLineView.getMMusicDataSet().get(part).rectFPos;
        touch(split, -1, rect.centerX() - split.getBinding().spiltTimeLineView.getScrollX(), rect.centerY());
    }

    @Test
    public void splitIntoThreeDropOne() throws Exception {
        SplitAudioActivity split = openTool(2, SplitAudioActivity.class);
        pick(split, "c.wav");
        AudioStore.await(() -> split.getBinding().spiltTimeLineView.getMMusicDataSet() != null && split.musicList.size() == 1);
        tap(split, 0);
        // a part shorter than one second on either side is refused
        assertEquals(1, splitAt(split, 600));
        assertEquals(1, splitAt(split, 4400));
        // At 2000 ms the parts are 0..2000 and 2000..5000.
        assertEquals(2, splitAt(split, 2000));
        tap(split, 1);
        // Splitting part 1 at 3500 ms gives 0..2000, 2000..3500 and 3500..5000.
        assertEquals(3, splitAt(split, 3500));
        tap(split, 1);
        // Menu item 2 marks the tapped middle part as deleted, so the export keeps only the 2000
        // ms and 1500 ms parts.
        split.getBinding().bottomConfigMenuRCV.getChildAt(2).performClick();
        idle();
        assertTrue(split.musicList.get(1).isDelete);
        split.getBinding().saveBtn.performClick();
        List<Integer> parts = exported(save(split, "parts", "m4a"), 8, "m4a");
        assertEquals(2, parts.size());
        assertEquals(2000, parts.get(0), 150);
        assertEquals(1500, parts.get(1), 150);
    }

    /** Drags the insert screen's playhead to about ms; returns where it landed. */
    static int seek(InsertAudioActivity insert, int ms) {
        com.dradelor.views.InsertAudioSeekBar bar = insert.getBinding().insertSeekBar;
        draw(bar);
        float x = bar.getThumbRectF().centerX();
        // The time still to cover is turned into pixels by content width over total time, and the
        // thumb is dragged that far from its centre.
        swipe(bar, x, x + (ms - bar.getCurrentPlayingProgressRenderTime()) * bar.getMContentWith() / bar.getMTotalTime(), bar.getHeight() / 2f);
        return bar.getCurrentPlayingProgressRenderTime();
    }

    /** The screen has taken in a clip: its total-time label, set once the clip is placed, shows the new total, and the seek bar is laid out again. */
    static boolean taken(InsertAudioActivity insert, String total) {
        // getText returns a CharSequence, so contentEquals compares it with the expected label.
        return total.contentEquals(insert.getBinding().totalTimeTv.getText()) && !insert.getBinding().insertSeekBar.isLayoutRequested();
    }

    @Test
    public void insertTwoClipsOneOverlapping() throws Exception {
        InsertAudioActivity insert = openTool(3, InsertAudioActivity.class);
        pick(insert, "c.wav");
        com.dradelor.views.InsertAudioSeekBar bar = insert.getBinding().insertSeekBar;
        // c alone gives a 5000 ms total, shown as "00:05".
        AudioStore.await(() -> bar.getMTotalTime() == 5000 && taken(insert, "00:05"));
        assertEquals(2000, seek(insert, 2000), 150);
        insert.getBinding().addFileIv.performClick();
        pick(insert, "a.wav");
        // a (4 s) inserted at 2 s splits the base around it: base 0..2, a 2..6, base 6..9, a 9 s
        // total.
        AudioStore.await(() -> insert.adapter.dataSet.size() == 1 && taken(insert, "00:09"));
        // the playhead now stands on the inserted clip: no insert there
        insert.getBinding().addFileIv.performClick();
        assertEquals(insert.getString(R.string.insert_file_range_limit), ShadowToast.getTextOfLatestToast());
        // 7500 ms falls in the base's second piece, so inserting there is allowed.
        assertEquals(7500, seek(insert, 7500), 150);
        insert.getBinding().addFileIv.performClick();
        pick(insert, "b.wav");
        // b (3 s) goes in at 7500 ms, giving base, a, base, b, base and 12000 ms in all, with b as
        // the 4th part.
        AudioStore.await(() -> insert.adapter.dataSet.size() == 2 && taken(insert, "00:12"));
        assertEquals(12000, bar.getMTotalTime());

        // the overlap editor: b, the 4th part, starts one second early over the base
        insert.getBinding().overlapIv.performClick();
        idle();
        app.bravevel.ui.InsertOverlapDialog overlap = (app.bravevel.ui.InsertOverlapDialog)
                insert.getSupportFragmentManager().findFragmentByTag("edit_overlap_dialog");
        com.dradelor.views.InsertAudioOverlapSeekBar overlapBar = overlap.bind.insertAudioOverlapSeekBar;
        MusicEntity b = overlapBar.getMInsertMusicEntityList().get(3);
        assertEquals("b.wav", b.name);
        android.graphics.RectF thumb = new android.graphics.RectF();
        overlapBar.computeThumbRect(b, thumb);
        // A tap on b's thumb selects it, so the overlap value typed next applies to b.
        swipe(overlapBar, thumb.centerX(), thumb.centerX(), thumb.centerY());
        overlap.bind.overlapTimeEdt.setText("1.0");
        idle();
        overlap.bind.insertFaqIv.performClick();
        assertEquals(InsertAudioFaq.class.getName(),
                Shadows.shadowOf(insert).getNextStartedActivity().getComponent().getClassName());
        overlap.bind.includeFull.ivDone.performClick();
        idle();
        // A 1 s overlap shortens the total from 12000 to 11000 ms.
        assertEquals(11000, bar.getMTotalTime());

        insert.getBinding().saveBtn.performClick();
        // Export type 10 is used for the insert tool's saved rows.
        assertEquals(11000, exported(save(insert, "inserted", "wav"), 10, "wav").get(0), 150);

        // deleting a, which lies between two pieces of the base, joins them and moves b up by a's 4 s
        MusicEntity last = bar.getMInsertMusicEntityList().get(3);
        int start = last.gVideoStartTime;
        // a is the first row of the inserted list, and deleting it asks for confirmation first.
        insert.getBinding().insertedAudioRCV.getChildAt(0).findViewById(R.id.deleteIv).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("b.wav", last.name);
        // The same entity object is checked again after deletion: b starts 4000 ms earlier once
        // a's 4 s is removed.
        assertEquals(start - 4000, last.gVideoStartTime);

        // turning the screen with the overlap editor open: the paused players are released, and the
        // editor, whose clips are gone, closes
        insert.getBinding().overlapIv.performClick();
        idle();
        // The players are copied out before recreating, so they can be checked even after the
        // manager's map has changed.
        List<hl.productor.ijk.media.player.IjkMediaPlayer> players = new ArrayList<>(app.player.MediaPlayerManager.players.values());
        assertTrue(players.size() > 0);
        screenController.recreate();
        idle();
        for (hl.productor.ijk.media.player.IjkMediaPlayer player : players) {
            // A released player no longer has a data source.
            assertEquals(null, player.getDataSource());
        }
        assertEquals(null, ((InsertAudioActivity) screenController.get()).getSupportFragmentManager().findFragmentByTag("edit_overlap_dialog"));
    }
}
