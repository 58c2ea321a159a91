/*
 * Checks that MediaLoader turns audio rows into an all-files album followed by one album per
 * parent folder, newest file first, and that it filters by a name query. The nested provider is
 * registered under the "media" authority and serves a SQLite table of three rows. It passes the
 * loader's projection, selection and sort straight to SQLite, so the loader's own query text is
 * what gets run. setUp registers the provider before building the loader on a stub view that hands
 * out the application's resolver.
 */
package app.choose;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.album.VideoAlbumData;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picker's loader against a MediaStore table held in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class MediaLoaderTest {
    /** Answers MediaStore queries from an in-memory table, running the loader's own SQL. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Created with a null path, so the table lives only in memory; setUp registers a new
         * provider, and so a new table, before each test.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE media (_id INTEGER, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " _size INTEGER, duration INTEGER, date_modified INTEGER)");
            // Each row is id, path and date_modified: a.mp3 has the highest date (3) and c.mp3 the
            // lowest (1), so newest-first order is a, b, c, which the expected album strings rely
            // on.
            String[][] rows = {{"1", "/sdcard/Music/a.mp3", "3"}, {"2", "/sdcard/Download/b.mp3", "2"},
                    {"3", "/sdcard/Music/c.mp3", "1"}};
            for (String[] row : rows) {
                ContentValues values = new ContentValues();
                values.put("_id", row[0]);
                values.put("_data", row[1]);
                // The display name is the text after the last slash, so "/sdcard/Music/a.mp3"
                // gives "a.mp3"; the album strings compare against these names.
                values.put("_display_name", row[1].substring(row[1].lastIndexOf('/') + 1));
                values.put("mime_type", "audio/mpeg");
                values.put("_size", 1000);
                values.put("duration", 5000);
                values.put("date_modified", row[2]);
                db.insert("media", null, values);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The Uri is ignored and selection, arguments and sort pass through unchanged, so
            // every path under the authority reads the same table with the loader's own clauses.
            return db.query("media", projection, selection, args, null, null, sort);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    MediaLoader loader;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The stub only has to supply the resolver; refresh and onDataLoaded stay empty because
        // the tests call query directly and read its return value.
        loader = new MediaLoader(new ChooseMediaView() {
            @Override public ContentResolver getContentResolver() { return resolver; }
            @Override public void refresh() { }
            @Override public void onDataLoaded(ArrayList<VideoAlbumData> data) { }
        }, "All");
    }

    /**
     * Renders an album as "name: file file ..." in list order, so one assert checks both which
     * files are present and their order.
     */
    static String names(VideoAlbumData album) {
        StringBuilder names = new StringBuilder(album.albumName + ":");
        album.videoFileDatas.forEach(file -> names.append(' ').append(file.fileName));
        return names.toString();
    }

    @Test
    public void groupsNewestFirstByFolderAfterTheAllAlbum() {
        // With an empty search string, all three files come back.
        ArrayList<VideoAlbumData> albums = loader.query("MUSIC", "");
        assertEquals(3, albums.size());
        // The all-files album comes first with every file, and folder albums follow in the order
        // of their newest file: Music holds a (date 3) and Download only b (date 2).
        assertEquals("All: a.mp3 b.mp3 c.mp3", names(albums.get(0)));
        assertEquals("Music: a.mp3 c.mp3", names(albums.get(1)));
        assertEquals("Download: b.mp3", names(albums.get(2)));
        // A file's Uri is the external audio media URI plus the row's _id; b has id 2.
        assertEquals("content://media/external/audio/media/2", albums.get(2).videoFileDatas.get(0).uri.toString());
    }

    @Test
    public void searchKeepsNamesContainingTheQuery() {
        // Only c.mp3 contains "c.mp", so the Download album is dropped rather than left empty, and
        // two albums remain.
        ArrayList<VideoAlbumData> albums = loader.query("MUSIC", "c.mp");
        assertEquals(2, albums.size());
        assertEquals("All: c.mp3", names(albums.get(0)));
        assertEquals("Music: c.mp3", names(albums.get(1)));
    }
}
