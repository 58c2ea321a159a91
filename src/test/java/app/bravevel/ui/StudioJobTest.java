/*
 * Gives each test a new database holding three 2-second ffmpeg tones saved as exports of types 2,
 * 5 and 8. It then launches the app, switches to the Studio tab and waits until the list shows all
 * three. The tests drive the type tabs, playback, rename, single and multi-select delete, share,
 * and set-as through a media provider backed by SQLite. The helpers lay out the RecyclerView so
 * holders exist, and they fire popup menu items through Robolectric's shadows, idling the main
 * looper after each.
 */
package app.bravevel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.data.ItemData;
import app.choose.AudioStore;
import app.player.MediaPlayerManager;
import com.dradelor.database.MyDatabase;
import com.obsavel.mp3editor.act.AppStartTest;
import com.obsavel.mp3editor.act.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Studio (Home's second tab) from the start: the saved exports by type, play, and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class StudioJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File trim, merge, split;
    private MainActivity main;
    private AudioCenterFragment studio;

    /** MediaStore's audio table, as RingtoneSaver queries, inserts and updates it. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A null path gives an in-memory database, so each registered provider starts empty.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        @Override public boolean onCreate() {
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri is ignored; only the caller's selection narrows the rows.
            return db.query("media", projection, selection, args, null, null, sort);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues();
            // Only _data is stored. In a fresh table the new _id counts from 1, giving
            // .../media/1, 2, 3 in insert order.
            row.put("_data", values.getAsString("_data"));
            return ContentUris.withAppendedId(uri, db.insert("media", null, row));
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        /**
         * Reports one updated row but stores nothing.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
    }

    public static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    public static File tone(File dir, String name) throws Exception {
        File file = new File(dir, name + ".mp3");
        // -y overwrites an existing file instead of waiting for a prompt.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", file.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return file;
    }

    private ItemData row(File file, int type) {
        // The name is the file name less .mp3, e.g. trimmed, and the size is the real file length.
        return new ItemData(0, null, file.getName().replace(".mp3", ""), ".mp3", file.length(), file.getPath(),
                Uri.fromFile(file).toString(), null, System.currentTimeMillis(), 2000L, type);
    }

    @Before
    public void setUp() throws Exception {
        MyDatabase.instance = null; // each test's app has its own files
        File dir = app.getExternalFilesDir("out");
        trim = tone(dir, "trimmed");
        merge = tone(dir, "merged");
        split = tone(dir, "split");
        io(() -> {
            // One insert writes the three exports with types 2, 5 and 8.
            MyDatabase.Companion.getDatabase(app).getDao().insert(row(trim, 2), row(merge, 5), row(split, 8));
            return null;
        });
        main = AppStartTest.launch(true);
        // Idling after the switch lets the fragment transaction commit, so the loop below can find
        // the Studio fragment.
        main.getLayoutBinding().bottomNav.setSelectedItemId(R.id.musicItem);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioCenterFragment) studio = (AudioCenterFragment) f;
        }
        // The list loads asynchronously; the setup waits for all three rows.
        AudioStore.await(() -> studio.myAudioListAdapter.getItemCount() == 3);
    }

    @After
    public void tearDown() {
        MyDatabase.instance = null;
    }

    private View rowView(int position) {
        return holder(position).itemView;
    }

    private AudioCenterFragment.AudioViewHolder holder(int position) {
        RecyclerView list = studio.getBinding().recyclerView;
        // A forced 1080x1920 layout makes the list bind its rows; without a layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (AudioCenterFragment.AudioViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private int indexOf(File file) {
        List<ItemData> rows = studio.myAudioListAdapter.dataSet;
        // Looks rows up by path because list order follows insertion timestamps; returns -1 if
        // absent.
        for (int i = 0; i < rows.size(); i++) if (file.getPath().equals(rows.get(i).path)) return i;
        return -1;
    }

    private List<String> names() throws Exception {
        List<String> names = new ArrayList<>();
        for (ItemData item : io(() -> MyDatabase.Companion.getDatabase(app).getDao().getAll())) names.add(item.name);
        // Sorting makes the asserts independent of the order the database returns.
        names.sort(null);
        return names;
    }

    private void menu(int position, int itemId) {
        rowView(position).findViewById(R.id.moreMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // Calls the popup's listener directly with the found item, then idles so posted work runs.
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(itemId));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void writeSettings(int mode) {
        // Sets the write-settings app op for this app's uid and package: MODE_ERRORED refuses it,
        // MODE_ALLOWED grants it.
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private android.app.Dialog anyDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsExportsByTypeAndPlaysOne() throws Exception {
        // This tab shows only type 2, the trimmed export.
        studio.getBinding().tvBraveVel.performClick();
        AudioStore.await(() -> studio.myAudioListAdapter.getItemCount() == 1);
        assertEquals(trim.getPath(), studio.myAudioListAdapter.dataSet.get(0).path);
        studio.getBinding().tvAll.performClick();
        AudioStore.await(() -> studio.myAudioListAdapter.getItemCount() == 3);

        rowView(0).performClick();
        AudioStore.await(() -> MediaPlayerManager.currentPlayer != null && MediaPlayerManager.currentPlayer.isPlaying());
        // Clicking a row plays its file path.
        assertEquals(studio.myAudioListAdapter.dataSet.get(0).path, MediaPlayerManager.currentPlayer.getDataSource());
    }

    @Test
    public void renameRefusesAnEmptyNameThenRenamesFileAndRow() throws Exception {
        int position = indexOf(merge);
        menu(position, R.id.rename);
        EditText input = dialog().findViewById(R.id.renameEdt);
        // A name of spaces counts as empty: a toast appears and the file stays.
        input.setText("  ");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_input_file_name), ShadowToast.getTextOfLatestToast());
        assertTrue(merge.exists());

        menu(position, R.id.rename);
        ((EditText) dialog().findViewById(R.id.renameEdt)).setText("party");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file is renamed in its own folder to party.mp3, then the list and database take the
        // new name.
        AudioStore.await(() -> new File(merge.getParent(), "party.mp3").exists());
        assertFalse(merge.exists());
        AudioStore.await(() -> studio.myAudioListAdapter.dataSet.stream().anyMatch(i -> "party".equals(i.name)));
        assertTrue(names().contains("party"));
    }

    @Test
    public void deleteOneThenSeveralInMultiSelect() throws Exception {
        int position = indexOf(split);
        menu(position, R.id.deleteItem);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AudioStore.await(() -> !split.exists());
        AudioStore.await(() -> studio.myAudioListAdapter.getItemCount() == 2);
        // Deleting removes the file, the list row and the database entry.
        assertEquals(Arrays.asList("merged", "trimmed"), names());

        // A long press enters multi-select with that row checked; a click checks another.
        assertTrue(rowView(0).performLongClick());
        assertTrue(studio.myAudioListAdapter.selectionMode);
        rowView(1).performClick();
        assertNotNull(studio.myAudioListAdapter.actionMode);
        ActionMode mode = studio.myAudioListAdapter.actionMode;
        // Runs the action mode's delete item through a new AudioActionModeCallback on the adapter.
        new AudioActionModeCallback(studio.myAudioListAdapter, rowView(0), holder(0)).onActionItemClicked(mode, mode.getMenu().findItem(R.id.deleteItem));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AudioStore.await(() -> !trim.exists() && !merge.exists());
        // Once no rows remain, selection mode ends as well.
        AudioStore.await(() -> studio.myAudioListAdapter.getItemCount() == 0 && !studio.myAudioListAdapter.selectionMode);
        assertTrue(names().isEmpty());
    }

    @Test
    public void shareAndSetAsRingtoneNotificationAlarm() throws Exception {
        // Set-as writes to MediaStore under the media authority, now served by the SQLite
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        menu(0, R.id.share);
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; its stream is the row's saved
        // uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(studio.myAudioListAdapter.dataSet.get(0).uri, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Without the write-settings permission the app asks for it and sets nothing.
        writeSettings(AppOpsManager.MODE_ERRORED);
        menu(0, R.id.setAsRing);
        assertTrue(anyDialog().isShowing());
        // A dialog shows, and no default ringtone is set.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        writeSettings(AppOpsManager.MODE_ALLOWED);
        menu(0, R.id.setAsRing);
        menu(1, R.id.setAsNotify);
        menu(2, R.id.setAsClock);
        String audio = "content://media/external/audio/media/";
        // Each set-as inserts once, so ringtone, notification and alarm get ids 1, 2 and 3 in call
        // order.
        assertEquals(Uri.parse(audio + 1), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals(Uri.parse(audio + 2), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(Uri.parse(audio + 3), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
    }
}
