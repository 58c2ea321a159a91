/*
 * Launches MainActivity twice and taps a star in the rate dialog. Five stars should open the store
 * page and record that the prompt was answered; three stars should open a feedback dialog instead.
 * rate() does the shared steps: two launches, draining the activities they started, drawing frames
 * until the stars accept clicks, then tapping a star and the submit button. The main looper is
 * advanced by hand with idle, because Robolectric's paused looper runs posted work only when told
 * to.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;


import com.obsavel.mp3editor.act.AppStartTest;
import com.obsavel.mp3editor.act.MainActivity;

import java.time.Duration;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rate dialog the second launch shows: five stars go to the store page, fewer to feedback. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogJobTest {

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due in
     * that window.
     */
    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** MotionLayout steps its transitions (on the real clock) as it draws; Robolectric draws nothing, so frames are drawn here. */
    private static void framesUntil(Dialog dialog, View star) throws InterruptedException {
        // Frames are drawn to an off-screen bitmap the size of the decor, at least 1x1, since a
        // decor that is not laid out reports 0 and createBitmap rejects a zero size.
        View decor = dialog.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        // Stops once the star has a click listener, or after 300 frames of 16 ms (about 4.8 s);
        // the caller then asserts the listener, so a timeout fails there.
        for (int i = 0; i < 300 && !star.hasOnClickListeners(); i++) {
            // Both are needed: the sleep moves the real clock the transition reads, and idle moves
            // the looper clock for posted callbacks.
            Thread.sleep(16);
            idle(16);
            decor.draw(canvas);
        }
    }

    /** The second launch of the day (the first opened the upsell) shows the rate dialog; the stars are tapped once its intro ends. */
    private static Dialog rate(MainActivity[] main, int star) throws InterruptedException {
        // The first launch is discarded; the second, which shows the rate dialog, is kept in
        // main[0] so the caller can read its started activities and preferences.
        AppStartTest.launch(true);
        main[0] = AppStartTest.launch(true);
        // The empty loop drains the started-activity queue, so a later getNextStartedActivity sees
        // only what the rating itself started.
        while (Shadows.shadowOf(main[0]).getNextStartedActivity() != null) { } // the first launch's upsell
        Dialog dialog = ShadowDialog.getLatestDialog();
        framesUntil(dialog, dialog.findViewById(star));
        assertTrue(dialog.findViewById(star).hasOnClickListeners());
        dialog.findViewById(star).performClick();
        // After the star, the submit button is tapped; half a second of looper time then lets the
        // dialog close and its follow-up run.
        dialog.findViewById(R.id.feedbackBtn).performClick();
        idle(500);
        return dialog;
    }

    @Test
    public void fiveStarsOpenTheStorePage() throws Exception {
        MainActivity[] main = new MainActivity[1];
        Dialog dialog = rate(main, R.id.rate5);
        assertFalse(dialog.isShowing());
        Intent store = Shadows.shadowOf(main[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=mp3cutter.mp3.music.editor.ringtonemaker"));
        // is_evaluate_tips_popup in user_info records that the prompt was answered, so a five-star
        // rating must set it.
        assertTrue(main[0].getSharedPreferences("user_info", 0).getBoolean("is_evaluate_tips_popup", false));
    }

    @Test
    public void fewerStarsAskForFeedback() throws Exception {
        MainActivity[] main = new MainActivity[1];
        rate(main, R.id.rate3);
        // Three stars start no activity, and the latest dialog is now the feedback AlertDialog.
        assertEquals(null, Shadows.shadowOf(main[0]).getNextStartedActivity());
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = feedback.findViewById(R.id.feedbackEdit);
        // Send stays disabled while the text box is empty; once text is entered the click goes
        // through, and the thank-you toast confirms it.
        assertFalse(feedback.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        input.setText("more formats please");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(main[0].getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
        // A low rating leaves the answered flag unset.
        assertFalse(main[0].getSharedPreferences("user_info", 0).getBoolean("is_evaluate_tips_popup", false));
    }
}
