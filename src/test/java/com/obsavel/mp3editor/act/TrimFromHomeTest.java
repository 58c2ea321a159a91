package com.obsavel.mp3editor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.data.ItemData;
import app.bravevel.ui.SpeedDialogFragment;
import app.choose.AudioStore;

import com.dradelor.database.MyDatabase;
import com.obsavel.media.ChooseMediaDataActivity;

import hl.productor.ffmpeg.AVTools;

import java.io.File;
import java.util.concurrent.Executors;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** (No "Music" in this name: Robolectric puts it in the storage path, where ScopedStorageURI looks for Music/.)
 * The cutter from the home tile "Trim": pick a file, cut it, export, reach the result screen. */
@RunWith(RobolectricTestRunner.class)
public class TrimFromHomeTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Home tile Trim, the picker's first row, Next: the cutter opens on that file. */
    static TrimMusicActivity openFromHome(AudioStore store, File dir) throws Exception {
        store.add(dir, "Music/song.mp3", 10, 1);
        MainActivity main = AppStartTest.launch(true);
        RecyclerView tiles = main.findViewById(R.id.funcRecyclerView);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
        ChooseMediaDataActivity picker = Robolectric.buildActivity(ChooseMediaDataActivity.class, pick.intent)
                .setup().visible().get();
        RecyclerView rows = picker.getBinding().mediaRecyclerView;
        AudioStore.await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        picker.getBinding().nextButton.performClick();
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        Intent trim = Shadows.shadowOf(main).getNextStartedActivity();
        TrimMusicActivity activity = Robolectric.buildActivity(TrimMusicActivity.class, trim).setup().visible().get();
        AudioStore.await(() -> activity.musicEntity != null && activity.cropEndTime > 0);
        return activity;
    }

    /** Fills the save dialog with name, clicks Save, and waits for the result screen. */
    static Intent export(Activity activity, String name) throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        while (shadow.getNextStartedActivity() != null) { } // the screens started before
        android.app.Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.editTextText)).setText(name);
        ((Button) save.findViewById(R.id.saveBtn)).performClick();
        Intent[] next = new Intent[1];
        AudioStore.await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    static ItemData[] saved(int type) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> MyDatabase.Companion
                .getDatabase(org.robolectric.RuntimeEnvironment.getApplication()).getDao().getByExportType(type)).get();
    }

    @org.junit.Before public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @Test
    public void keepsTheSelectionAtDoubleSpeedAndSavesIt() throws Exception {
        app.util.AdUtils.setVipStatus(org.robolectric.RuntimeEnvironment.getApplication(), true);
        TrimMusicActivity activity = openFromHome(AudioStore.install(), tmp.getRoot());
        activity.getBinding().waveView.setLeftThumbTrimTime(2000);
        activity.getBinding().waveView.setRightThumbTrimTime(7000);
        activity.getBinding().waveView.getOnSeekTrimListener().onTrimChanged(activity.getBinding().waveView, 0, 0, 0, null);
        activity.getBinding().bottomLayout.findViewHolderForAdapterPosition(0).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SpeedDialogFragment speed = (SpeedDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SPEED_DLG");
        speed.getBinding().seekBar.setProgress(60); // 2.5x
        speed.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.getBinding().toolbarLayout.saveTv.performClick();
        Intent result = export(activity, "cut");
        assertEquals(ExportResultActivity.class.getName(), result.getComponent().getClassName());
        ItemData[] rows = saved(2);
        assertEquals(1, rows.length);
        assertTrue(rows[0].path, rows[0].path.endsWith("cut.mp3"));
        assertEquals(2000, AVTools.getAVDuration(rows[0].path), 100);
    }
}
