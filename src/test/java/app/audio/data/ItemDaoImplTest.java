/*
 * Inserts four exports of three types through the app's Room DAO, then checks the reads. getAll
 * and getByExportType return rows newest first, and a type with no rows gives an empty array. An
 * update and two deletes then run on rows read back from the database. Every DAO call goes through
 * io, which runs it on a worker thread and waits for it, so each assert sees finished work.
 */
package app.audio.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradelor.database.MyDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved exports in Room, as Studio's tabs read them (type 6 = all, else by export type). */
@RunWith(RobolectricTestRunner.class)
public class ItemDaoImplTest {

    /** Room refuses the main thread, so the app queries from a worker; so does the test. */
    private static <T> T io(Callable<T> work) throws Exception {
        // get blocks until the work ends and rethrows any exception it threw, wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static ItemData export(String name, int type) {
        // Only the name and the last argument, the export type that getByExportType filters on,
        // differ between rows; the path is derived from the name, e.g. /music/trim1.mp3.
        return new ItemData(0, null, name, ".mp3", 1000L, "/music/" + name + ".mp3", null, null, 5L, null, type);
    }

    private static String[] names(ItemData[] items) {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) names[i] = items[i].name;
        return names;
    }

    @Test
    public void exportsReadBackByTypeAndAll() throws Exception {
        ItemDao dao = MyDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getDao();
        io(() -> {
            // The expected order split1, trim2, merge1, trim1 is the reverse of insertion, even
            // within this one varargs call.
            dao.insert(export("trim1", 2), export("merge1", 5));
            dao.insert(export("trim2", 2));
            dao.insert(export("split1", 8));
            return null;
        });

        // newest first, in every tab
        assertArrayEquals(new String[]{"split1", "trim2", "merge1", "trim1"}, names(io(dao::getAll)));
        assertArrayEquals(new String[]{"trim2", "trim1"}, names(io(() -> dao.getByExportType(2))));
        assertArrayEquals(new String[]{"merge1"}, names(io(() -> dao.getByExportType(5))));
        // A type with no rows yields a zero-length array, not null.
        assertEquals(0, io(() -> dao.getByExportType(10)).length);

        // The row is read back instead of reusing the inserted object, so it carries the key the
        // database assigned.
        ItemData merge = io(() -> dao.getByExportType(5))[0];
        assertEquals("/music/merge1.mp3", merge.path);
        assertEquals(Long.valueOf(1000L), merge.size);
        assertNull(merge.duration);

        // rename and delete match the row by rowid only
        merge.name = "renamed";
        // update returns the number of rows it changed.
        assertEquals(Integer.valueOf(1), io(() -> dao.update(merge)));
        assertArrayEquals(new String[]{"renamed"}, names(io(() -> dao.getByExportType(5))));
        // Type 2 reads newest first (trim2, trim1), so index 1 is trim1.
        ItemData trim1 = io(() -> dao.getByExportType(2))[1];
        assertEquals(Integer.valueOf(1), io(() -> dao.delete(trim1)));
        // Deleting a row that is already gone changes nothing and returns 0 rather than failing.
        assertEquals(Integer.valueOf(0), io(() -> dao.delete(trim1)));
        assertArrayEquals(new String[]{"split1", "trim2", "renamed"}, names(io(dao::getAll)));
    }
}
