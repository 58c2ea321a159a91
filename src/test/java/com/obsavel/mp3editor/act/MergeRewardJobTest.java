/*
 * Merges three shared tone files in an end-to-end test where rewarded ads gate both the merge and
 * a high-quality save, against content RewardUnlockJobTest serves. @BeforeClass and @AfterClass
 * start and stop that service once for the class, using the class-wide temporary folder. tearDown
 * clears the database singleton and loaded ads, stops a running merge and destroys the screen. The
 * test sends ACTION_SEND_MULTIPLE to the merge screen, watches one reward to reach the save
 * dialog, and picks High. It watches a second reward that runs the pending save, then waits for
 * the exported row and file. A further high-quality save must then lead to the VIP purchase page.
 */
package com.obsavel.mp3editor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.ads.reward.RewardUnlockJobTest;
import app.audio.AudioExportHelper;
import app.audio.data.ItemData;
import app.bravevel.ui.StudioJobTest;
import app.choose.AudioStore;
import app.util.AdUtils;
import com.dradelor.database.MyDatabase;


import hl.productor.ffmpeg.AVTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Merging three shared files, then a high-quality save, each unlocked by a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class MergeRewardJobTest {

    /**
     * A class rule, so the folder exists before serve runs and lasts until unserve.
     */
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by the test and read in tearDown, which disposes its merge and destroys it.
     */
    private ActivityController<MergeAudioActivity> screen;

    @BeforeClass
    public static void serve() throws Exception {
        // Runs once before any test, after the class rule has created the folder it passes on.
        RewardUnlockJobTest.serve(tmp.getRoot());
    }

    @AfterClass
    public static void unserve() {
        RewardUnlockJobTest.unserve();
    }

    @After
    public void tearDown() {
        // Cleared so a later test opens its own database instead of reaching this one.
        MyDatabase.instance = null;
        // An instance is built only to call forgetAds, so ads loaded here are not reused by later
        // tests.
        new RewardUnlockJobTest().forgetAds();
        // The merge the save started is stopped with the screen, so nothing of it reaches later tests.
        if (screen.get().mergeDisposable != null) screen.get().mergeDisposable.dispose();
        // Destroyed after the dispose above, so no merge result is delivered to a destroyed
        // screen.
        screen.destroy();
    }

    /** The newest dialog of this screen (merge screens of other tests may still listen for unlocks). */
    private static Dialog dialogOf(MergeAudioActivity merge) {
        // Dialogs in the order they were shown; scanning from the end returns the newest match.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // A dialog's context may wrap the activity, for example a themed wrapper. Unwrapping
            // base contexts until the activity, or a context that is not a wrapper, still matches
            // such dialogs. The loop stops at merge itself because an activity is also a
            // ContextWrapper.
            Context c = shown.get(i).getContext();
            while (c != merge && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (c == merge) return shown.get(i);
        }
        // No showing dialog belongs to this screen.
        return null;
    }

    @Test
    public void threeFilesAndHighQualityUnlockedByRewards() throws Exception {
        // Also cleared at the start, in case an earlier test class left a database open.
        MyDatabase.instance = null;
        AudioStore.install(); // MediaStore, where exports go
        // main serves only as a context here: a directory for the input files and the sender of
        // the intent.
        MainActivity main = RewardUnlockJobTest.launchServed("MP3_HIGH");
        File dir = main.getExternalFilesDir("in");
        ArrayList<Uri> shared = new ArrayList<>();
        // Three tone files written under the app's external files directory, shared as file: URIs
        // as another app might share them.
        for (String name : new String[] {"a", "b", "c"}) shared.add(Uri.fromFile(StudioJobTest.tone(dir, name)));
        // setClass routes straight to the merge screen, unlike SharedAudioInTest, which checks the
        // manifest routing.
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setClass(main, MergeAudioActivity.class)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared);
        screen = Robolectric.buildActivity(MergeAudioActivity.class, send).setup();
        MergeAudioActivity merge = screen.get();
        // The list is filled asynchronously from the shared URIs; the click below needs all three
        // entries.
        AudioStore.await(() -> merge.musicList.size() == 3);

        // Three files for a non-VIP user: the reward dialog; the ad's reward opens the save dialog.
        ((TextView) merge.getBinding().includeToolLayout.actionText).performClick();
        // Plays the rewarded ad; its reward opens the save dialog that dialogOf finds next.
        RewardUnlockJobTest.watch(merge);
        saveHigh(merge, dialogOf(merge));

        // High quality, once a day: a second reward, after which the pending save runs (the merge's
        // own save: the row of the export it starts).
        assertTrue(AudioExportHelper.saveCallback != null);
        // Before this watch the save waits in saveCallback; the second reward runs it and clears
        // the field.
        RewardUnlockJobTest.watch(merge);
        assertNull(AudioExportHelper.saveCallback);
        // The merge reward counter stored by AdUtils reads 1 once both rewards are used.
        assertEquals(1, AdUtils.getInt(merge, "current_reward_merge_audio_click_count"));
        // A one-element array lets the lambda hand the rows it read out to the assertions after
        // the wait.
        ItemData[][] rows = new ItemData[1][];
        // Polls until exactly one row of export type 5 exists. The query goes through
        // StudioJobTest.io, off the main thread, since the database is queried there.
        AudioStore.await(() -> (rows[0] = StudioJobTest.io(() -> MyDatabase.Companion.getDatabase(merge).getDao().getByExportType(5))).length == 1);
        assertTrue(rows[0][0].name.startsWith("party"));
        String path = rows[0][0].path;
        // Waits until the file is written and its length is the merged length of the three tones,
        // 6000 ms within 300 ms.
        AudioStore.await(() -> new File(path).exists() && Math.abs(AVTools.getAVDuration(path) - 6000) < 300);

        // The day's reward is used: high quality now asks for VIP.
        while (Shadows.shadowOf(merge).getNextStartedActivity() != null) { }
        // Reopens the save dialog directly instead of going through the action button again.
        merge.exportMerged();
        saveHigh(merge, dialogOf(merge));
        // With the day's reward used, saving at High starts the VIP page instead of exporting.
        Intent vip = Shadows.shadowOf(merge).getNextStartedActivity();
        assertEquals(GoogleVipBuyActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("key_choose_audio_quality_high", vip.getStringExtra("vip_type"));
    }

    /**
     * Opens the quality popup, selects High, checks the label, names the file "party" and saves.
     * The name is what the row check in the test expects.
     */
    private static void saveHigh(MergeAudioActivity merge, Dialog save) {
        save.findViewById(R.id.qualityView).performClick();
        PopupMenu qualities = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = qualities.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // The item is matched by its title rather than its position, so a change in the
            // popup's order does not break it. contentEquals compares the String with the
            // CharSequence title.
            if (merge.getString(R.string.high).contentEquals(menu.getItem(i).getTitle())) {
                Shadows.shadowOf(qualities).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
        // Confirms the listener updated the shown quality before Save is pressed.
        assertEquals(merge.getString(R.string.high), ((TextView) save.findViewById(R.id.qualitySelectTv)).getText().toString());
        ((TextView) save.findViewById(R.id.editTextText)).setText("party");
        save.findViewById(R.id.saveBtn).performClick();
    }
}
