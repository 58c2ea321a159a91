/*
 * Tests the cutter screen end to end. openFromHome adds one file to AudioStore, launches the app,
 * taps the first home tile, picks the file in the picker, and builds the cutter from the intent
 * main starts. export fills and submits the save dialog, then waits for the next started screen.
 * menu and choose drive the bottom menu and the save dialog's popups. probe and maxVolume run the
 * external ffprobe and ffmpeg commands on an output path, and saved reads rows of export type 2.
 * Between them, the tests cover a speed change, removal with volume and fade, the VIP and reward
 * gates, a cancelled export, the result screen's actions, the back dialog, a file that is not
 * audio, and default names.
 */
package com.obsavel.mp3editor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.data.ItemData;
import app.bravevel.ui.ExportingDialog;
import app.bravevel.ui.FadeDialogFragment;
import app.bravevel.ui.SpeedDialogFragment;
import app.bravevel.ui.VolumeDialogFragment;
import app.choose.AudioStore;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import app.util.AdUtils;

import com.dradelor.database.MyDatabase;
import com.obsavel.media.ChooseMediaDataActivity;

import hl.productor.ffmpeg.AVTools;

import java.io.File;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** (No "Music" in this name: Robolectric puts it in the storage path, where ScopedStorageURI looks for Music/.)
 * The cutter from the home tile "Trim": pick a file, cut it, export, reach the result screen. */
@RunWith(RobolectricTestRunner.class)
public class TrimFromHomeTest {
    /**
     * A rule per test, so each test gets a new folder for its audio.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Home tile Trim, the picker's first row, Next: the cutter opens on that file. */
    static TrimMusicActivity openFromHome(AudioStore store, File dir) throws Exception {
        // Exactly one file, so the picker's first row is this song; openFromHome waits for one row
        // below.
        store.add(dir, "Music/song.mp3", 10, 1);
        MainActivity main = AppStartTest.launch(true);
        RecyclerView tiles = main.findViewById(R.id.funcRecyclerView);
        // Tile 0 starts the picker for a result, which Robolectric records instead of running it.
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
        ChooseMediaDataActivity picker = Robolectric.buildActivity(ChooseMediaDataActivity.class, pick.intent)
                .setup().visible().get();
        RecyclerView rows = picker.getBinding().mediaRecyclerView;
        // The picker loads its list asynchronously.
        AudioStore.await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        picker.getBinding().nextButton.performClick();
        assertTrue(picker.isFinishing());
        // Returns the picker's result to main as the platform would; main answers by starting the
        // cutter.
        Shadows.shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        Intent trim = Shadows.shadowOf(main).getNextStartedActivity();
        TrimMusicActivity activity = Robolectric.buildActivity(TrimMusicActivity.class, trim).setup().visible().get();
        // Waits until the file is loaded and the end of the crop is known, since callers set thumb
        // times within it.
        AudioStore.await(() -> activity.musicEntity != null && activity.cropEndTime > 0);
        return activity;
    }

    /** Fills the save dialog with name, clicks Save, and waits for the result screen. */
    static Intent export(Activity activity, String name) throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        while (shadow.getNextStartedActivity() != null) { } // the screens started before
        // Callers must have opened the save dialog already, by the toolbar's save or the back
        // dialog, since this takes the newest dialog.
        android.app.Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.editTextText)).setText(name);
        ((Button) save.findViewById(R.id.saveBtn)).performClick();
        // Runs the posted work, so the exporting fragment is added before it is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ExportingDialog exporting = (ExportingDialog) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("EXPORTING_DIALOG");
        Intent[] next = new Intent[1];
        // Polls until the export finishes and starts the result screen; the one-element array
        // carries that intent out of the lambda.
        AudioStore.await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertTrue(exporting.progress > 0); // the dialog read the export's progress
        return next[0];
    }

    /** Opens item position of the cutter's bottom menu (0 speed, 1 volume, 2 fade). */
    static void menu(TrimMusicActivity activity, int position) {
        // The row at position must already be bound; the idle runs the fragment transaction that
        // shows the dialog.
        activity.getBinding().bottomLayout.findViewHolderForAdapterPosition(position).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks item index of the save dialog's popup opened by the view with id. */
    static void choose(android.app.Dialog save, int id, int index) {
        save.findViewById(id).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly because the popup is not really shown; index follows the
        // menu's item order.
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }

    /** ffprobe's value of one entry, e.g. format=format_name. */
    static String probe(String path, String entry) throws Exception {
        // Needs ffprobe on the PATH. csv=p=0 prints only the values, without section names.
        // readAllBytes blocks until the process closes its output.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", path).start();
        return new String(p.getInputStream().readAllBytes()).trim();
    }

    /** The loudest sample in dB of the first seconds (all if 0), by ffmpeg's volumedetect. */
    static double maxVolume(String path, double seconds) throws Exception {
        // -t placed before -i limits how much input is read. 0 becomes 3600 s, which covers any
        // file shorter than an hour. -f null discards the decoded output.
        Process p = new ProcessBuilder("ffmpeg", "-t", String.valueOf(seconds > 0 ? seconds : 3600), "-i", path,
                "-af", "volumedetect", "-f", "null", "-").start();
        String log = new String(p.getErrorStream().readAllBytes());
        // volumedetect reports on stderr. The (?s) flag lets .* span lines, so only the number
        // after max_volume is kept. If that line is missing the whole log remains, and parseDouble
        // throws.
        return Double.parseDouble(log.replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1"));
    }

    /** The trim export saved under file name, or null (the database outlives a test). */
    static ItemData saved(String name) throws Exception {
        // Queried on a separate thread and awaited, since the database is not queried on the main
        // thread here.
        ItemData[] rows = Executors.newSingleThreadExecutor().submit(() -> MyDatabase.Companion
                .getDatabase(RuntimeEnvironment.getApplication()).getDao().getByExportType(2)).get();
        // Matches the whole file name, extension included, so "cut.mp3" and "cut.m4a" are
        // different rows.
        return java.util.Arrays.stream(rows).filter(row -> row.name.equals(name)).findFirst().orElse(null);
    }

    @Test
    public void keepsTheSelectionAtDoubleSpeedAndSavesIt() throws Exception {
        // As VIP, neither a reward nor the VIP page interrupts the export.
        AdUtils.setVipStatus(RuntimeEnvironment.getApplication(), true);
        TrimMusicActivity activity = openFromHome(AudioStore.install(), tmp.getRoot());
        // Thumbs at 2000 and 7000 ms select 5000 ms of the file.
        activity.getBinding().waveView.setLeftThumbTrimTime(2000);
        activity.getBinding().waveView.setRightThumbTrimTime(7000);
        // Notifies the screen's trim listener as a drag would, so the activity takes up the new
        // thumb times.
        activity.getBinding().waveView.getOnSeekTrimListener().onTrimChanged(activity.getBinding().waveView, 0, 0, 0, null);
        activity.getBinding().bottomLayout.findViewHolderForAdapterPosition(0).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SpeedDialogFragment speed = (SpeedDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SPEED_DLG");
        speed.getBinding().seekBar.setProgress(60); // 2.5x
        // Dismissed, and its work run by the idle below, before saving, so the chosen speed is in
        // place for the export.
        speed.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.getBinding().toolbarLayout.saveTv.performClick();
        Intent result = export(activity, "cut");
        assertEquals(ExportResultActivity.class.getName(), result.getComponent().getClassName());
        ItemData row = saved("cut.mp3");
        // 5000 ms kept at 2.5x plays 5000 / 2.5 = 2000 ms, allowed within 100 ms.
        assertEquals(2000, AVTools.getAVDuration(row.path), 100);
        assertEquals("mp3", probe(row.path, "format=format_name"));
    }

    @Test
    public void removesTheSelectionQuieterWithFadesAsLowM4a() throws Exception {
        AdUtils.setVipStatus(RuntimeEnvironment.getApplication(), true);
        TrimMusicActivity activity = openFromHome(AudioStore.install(), tmp.getRoot());
        // The source's peak level over the whole file, the reference for the volume checks.
        double loud = maxVolume(activity.musicEntity.srcPath, 0);
        activity.getBinding().waveView.setLeftThumbTrimTime(2000);
        activity.getBinding().waveView.setRightThumbTrimTime(7000);
        activity.getBinding().waveView.getOnSeekTrimListener().onTrimChanged(activity.getBinding().waveView, 0, 0, 0, null);
        // Remove mode keeps what lies outside the 2000 to 7000 ms selection.
        activity.getBinding().selectionGroup.check(R.id.removeRb);
        menu(activity, 1);
        // The volume dialog is looked up under the same SPEED_DLG tag the speed dialog uses.
        VolumeDialogFragment volume = (VolumeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SPEED_DLG");
        SeekBar bar = volume.getBinding().volumeSeekBar;
        // Called with fromUser true, as a user's drag reports it. 50 halves the amplitude, about 6
        // dB, since 20 * log10(0.5) is about -6.02.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        volume.dismiss();
        menu(activity, 2);
        FadeDialogFragment fade = (FadeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FADE_DLG");
        fade.getBinding().fadeInSeekBar.setProgress(10); // 2000 ms
        fade.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The fade-in is stored on the entity the export reads.
        assertEquals(2000, activity.musicEntity.kMusicFadeInDurationMs);
        activity.getBinding().toolbarLayout.saveTv.performClick();
        android.app.Dialog save = ShadowDialog.getLatestDialog();
        choose(save, R.id.formatView, 1); // m4a
        choose(save, R.id.qualityView, 2); // low
        assertEquals(ExportResultActivity.class.getName(), export(activity, "rest").getComponent().getClassName());
        ItemData row = saved("rest.m4a");
        // The assertion message carries the path and the probed format and duration, so a failure
        // shows what was written.
        assertTrue(row.path + " " + probe(row.path, "format=format_name,duration"), probe(row.path, "format=format_name").contains("m4a"));
        // The source lasts 10031 ms; removing the 5000 ms selection leaves 5031 ms, allowed within
        // 150 ms.
        assertEquals(10031 - 5000, AVTools.getAVDuration(row.path), 150);
        assertEquals(loud - 6, maxVolume(row.path, 0), 1.5); // half the amplitude
        // The first 0.2 s lie early in the 2000 ms fade-in, so their peak must be more than 12 dB
        // below the halved level.
        assertTrue(maxVolume(row.path, 0.2) < loud - 6 - 12); // within the 2 s fade-in
    }

    @Test
    public void fadeSendsANonVipUserToTheVipPage() throws Exception {
        // No VIP status is set, so the user is non-VIP.
        TrimMusicActivity activity = openFromHome(AudioStore.install(), tmp.getRoot());
        // Drains earlier starts, so the read below is the one the fade item causes.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) { }
        menu(activity, 2);
        Intent vip = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleVipBuyActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("key_choose_bravevel_fade", vip.getStringExtra("vip_type"));
        // The VIP page replaces the fade dialog; no dialog is added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FADE_DLG"));
    }

    @Test
    public void anEmptyNameIsRefusedAndACancelledExportLeavesNothing() throws Exception {
        TrimMusicActivity activity = openFromHome(AudioStore.install(), tmp.getRoot());
        activity.getBinding().toolbarLayout.saveTv.performClick();
        android.app.Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.editTextText)).setText(" ");
        // A blank name is refused with a toast, and the dialog stays open for another try.
        save.findViewById(R.id.saveBtn).performClick();
        assertEquals(activity.getString(R.string.empty_input_filename), ShadowToast.getTextOfLatestToast());
        assertTrue(save.isShowing());
        // High quality for a non-VIP user whose rewarded ad of the day is used: the VIP page.
        AdUtils.putInt(activity, "current_reward_trim_music_click_count", 1);
        // Index 0 is the quality that, with the counter set to 1, sends the save to the VIP page
        // with the high-quality key.
        choose(save, R.id.qualityView, 0);
        ((EditText) save.findViewById(R.id.editTextText)).setText("high");
        // Drains earlier starts, so the read below sees only the start the Save click causes.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) { }
        save.findViewById(R.id.saveBtn).performClick();
        Intent vip = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("key_choose_audio_quality_high", vip.getStringExtra("vip_type"));
        // The VIP redirect leaves the save dialog open.
        assertTrue(save.isShowing());
        // A different quality, so the next save goes on to export instead of the VIP page.
        choose(save, R.id.qualityView, 1);
        // The export waits at a gate until the user has pressed back on the progress dialog.
        CountDownLatch gate = new CountDownLatch(1);
        // Every task on RxJava's io scheduler now runs on a new thread that first waits on the
        // gate. The export therefore cannot finish before back is pressed; if that thread is
        // interrupted, the task is dropped.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(r -> new Thread(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                return;
            }
            r.run();
        }).start()));
        choose(save, R.id.formatView, 3); // wav
        ((EditText) save.findViewById(R.id.editTextText)).setText("gone");
        save.findViewById(R.id.saveBtn).performClick();
        // Runs posted work, so the exporting dialog is shown and can be found below.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ExportingDialog exporting = (ExportingDialog) activity.getSupportFragmentManager().findFragmentByTag("EXPORTING_DIALOG");
        // A back key-down on the progress dialog cancels the export while its work is still held
        // at the gate.
        exporting.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Releases the held work, which now runs after the cancel and ends in the failure toast
        // awaited below.
        gate.countDown();
        AudioStore.await(() -> activity.getString(R.string.export_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Restores the default io scheduler, so the threads held at the gate are not used beyond
        // this point.
        RxJavaPlugins.reset();
        assertNull(saved("gone.wav"));
        // Neither a database row nor a file in the default output directory may remain.
        assertFalse(new File(MediaFileUtils.INSTANCE.getDefaultOutputDir(), "gone.wav").exists());
    }

    @Test
    public void theResultScreenPlaysSharesOpensAndSendsTheFileToSplit() throws Exception {
        // Non-VIP, with default settings, so the save proceeds straight to export.
        TrimMusicActivity activity = openFromHome(AudioStore.install(), tmp.getRoot());
        activity.getBinding().toolbarLayout.saveTv.performClick();
        ExportResultActivity result = Robolectric.buildActivity(ExportResultActivity.class, export(activity, "done"))
                .setup().visible().get();
        // The URI of the first exported entry; every check below compares intents against it.
        String uri = result.audioList.get(0).uri;
        result.getBinding().resultList.getChildAt(0).performClick();
        // Tapping the row starts playback asynchronously; the test waits until the shared player
        // is playing.
        AudioStore.await(() -> MediaPlayerManager.currentPlayer != null && MediaPlayerManager.currentPlayer.isPlaying());
        assertTrue(MediaPlayerManager.currentPlayer.getDataSource().contains(uri));
        // Action 5 starts an intent that carries the share intent in EXTRA_INTENT, as a chooser
        // does.
        Intent share = action(result, 5).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        Intent open = action(result, 6).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(uri, open.getDataString());
        // The row's more button opens a popup; its trimMusic item sends the file back to the
        // cutter.
        result.getBinding().resultList.getChildAt(0).findViewById(R.id.moreButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.trimMusic));
        Intent trim = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(TrimMusicActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(uri, ((MusicEntity) trim.getParcelableExtra("data")).uri);
        // Action 3 hands the file to the split screen, and the result screen finishes afterwards.
        Intent split = action(result, 3);
        assertEquals(SplitAudioActivity.class.getName(), split.getComponent().getClassName());
        assertEquals(uri, ((MusicEntity) split.getParcelableExtra("data")).uri);
        assertTrue(result.isFinishing());
    }

    @Test
    public void backOffersSaveOrExitAndAFileThatIsNoAudioIsRefused() throws Exception {
        TrimMusicActivity activity = openFromHome(AudioStore.install(), tmp.getRoot());
        // The first back asks whether to save. The positive button opens the save dialog, whose
        // default name starts with MP3Cutter_song.
        activity.onBackPressed();
        androidx.appcompat.app.AlertDialog leave = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        leave.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextText)).getText().toString()
                .startsWith("MP3Cutter_song"));
        // The second back takes the negative button, which leaves without saving.
        activity.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A text file named as the entity's URI; the cutter must finish with the
        // unsupported-format toast.
        File text = tmp.newFile("notes.txt");
        MusicEntity entity = new MusicEntity();
        entity.uri = text.getPath();
        TrimMusicActivity refused = Robolectric.buildActivity(TrimMusicActivity.class,
                new Intent().putExtra("data", entity)).setup().get();
        // Detecting the format happens asynchronously, so the test waits for the finish.
        AudioStore.await(refused::isFinishing);
        assertEquals(refused.getString(R.string.unsupported_format), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNameWithoutADotIsOfferedWhole() throws Exception {
        TrimMusicActivity activity = openFromHome(AudioStore.install(), tmp.getRoot());
        // With no dot to cut at, the whole title follows the MP3Cutter_ prefix, giving exactly
        // "MP3Cutter_song".
        activity.setTitle("song"); // the name of a file without an extension
        activity.getBinding().toolbarLayout.saveTv.performClick();
        assertEquals("MP3Cutter_song",
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextText)).getText().toString());
    }

    /** Clicks the result screen's action at position; returns the screen it started. */
    static Intent action(ExportResultActivity result, int position) {
        // Scrolls first, and idles to lay out, so the row at position has a view holder; otherwise
        // findViewHolderForAdapterPosition returns null.
        RecyclerView actions = result.getBinding().recommendList;
        actions.scrollToPosition(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        actions.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Shadows.shadowOf(result).getNextStartedActivity();
    }
}
