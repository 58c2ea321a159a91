package app.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import android.os.Environment;
import android.os.Looper;


import hl.productor.ffmpeg.AVTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The device's audio for the picker: MediaStore rows over real sine files made by ffmpeg. */
public class AudioStore extends MediaLoaderTest.MediaProvider {
    /** Registers the store, empty. */
    public static AudioStore install() {
        AudioStore store = Robolectric.setupContentProvider(AudioStore.class, "media");
        // setupContentProvider runs onCreate, which seeds three rows. Deleting them leaves the
        // table empty, so only files added by the test are listed.
        store.db.delete("media", null, null);
        return store;
    }

    /** Writes seconds of sine into dir/name and lists it; returns its content uri. */
    public Uri add(File dir, String name, int seconds, long modified) throws Exception {
        File file = new File(dir, name);
        // The output folder has to exist before ffmpeg writes into it.
        file.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, file.getPath()).inheritIO().start();
        // A failed encode stops the test here, before a row points at a missing or broken file.
        assertEquals(0, p.waitFor());
        return list(file, seconds, modified);
    }

    /** Lists an audio file of the given length; returns its content uri. */
    public Uri list(File file, int seconds, long modified) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", file.getName());
        values.put("mime_type", "audio/mpeg");
        values.put("_size", file.length());
        // The column holds milliseconds: 3 seconds are stored as 3000.
        values.put("duration", seconds * 1000);
        values.put("date_modified", modified);
        long id = db.insert("media", null, values);
        // Rows inserted without _id get a NULL _id. Copying rowid makes _id equal the id returned
        // by insert, which query, delete and path look rows up by.
        db.execSQL("UPDATE media SET _id = rowid");
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        // The platform's retriever reads the file's duration; Robolectric's answers what it is told.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(AVTools.getAVDuration(file.getPath())));
        return uri;
    }

    /** Runs the main looper until done holds (the app's Rx work runs on its own threads), 60 s at most. */
    public static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // 3000 rounds of at least 20 ms give the 60 s bound.
        for (int i = 0; !done.call(); i++) {
            assertTrue(i < 3000);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(20); // real time: Robolectric takes Thread.sleep in sandboxed code as its clock
        }
    }

    /** As MediaStore: an item uri (.../media/ID) reads its own row. */
    @Override
    public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String id = uri.getLastPathSegment();
        // Only a numeric last segment marks an item uri. Collection uris fall through to the table
        // query with the caller's own selection.
        return id.matches("\\d+") ? db.query("media", projection, "_id = ?", new String[] {id}, null, null, sort)
                : super.query(uri, projection, selection, args, sort);
    }

    /** As MediaStore: a new row's file is DISPLAY_NAME in the public folder RELATIVE_PATH. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = Environment.getExternalStoragePublicDirectory(values.getAsString("relative_path"));
        dir.mkdirs();
        // relative_path is not a column of the table, so the insert would fail with it left in.
        values.remove("relative_path");
        // _display_name must be present: File(dir, null) throws a NullPointerException.
        values.put("_data", new File(dir, values.getAsString("_display_name")).getPath());
        long id = db.insert("media", null, values);
        db.execSQL("UPDATE media SET _id = rowid");
        return ContentUris.withAppendedId(uri, id);
    }

    /** As MediaStore: the row goes with its file. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String id = String.valueOf(ContentUris.parseId(uri));
        // The file goes first because path reads _data from the row that is deleted next.
        path(uri).delete();
        return db.delete("media", "_id = ?", new String[] {id});
    }

    File path(Uri uri) throws IllegalArgumentException {
        try (android.database.Cursor c = db.rawQuery("SELECT _data FROM media WHERE _id = ?",
                new String[] {String.valueOf(ContentUris.parseId(uri))})) {
            // An unknown id yields an empty File rather than null, so callers need no null check.
            return c.moveToFirst() ? new File(c.getString(0)) : new File("");
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(path(uri), ParcelFileDescriptor.parseMode(mode));
    }
}
