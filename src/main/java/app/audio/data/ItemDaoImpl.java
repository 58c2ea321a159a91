/*
 * Stores and reads ItemData rows in audiosDataTable through Room. The constructor builds three
 * statement adapters that share one bind order for the eleven columns: insert-or-replace, delete
 * by rowid, and update by rowid. The write methods run their adapter over every argument inside
 * one transaction, so a batch either commits whole or rolls back whole. The read methods take a
 * pooled query, copy each cursor row into an ItemData array ordered newest rowid first, and hand
 * the cursor and query back in a finally block. Every public method must be called off the main
 * thread.
 */
package app.audio.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDaoImpl implements ItemDao {
    // The database is shared by the three adapters and the four public methods; transactions,
    // thread checks and queries all go through it.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ItemData> __insertionAdapterOfItemData;

    private final EntityDeletionOrUpdateAdapter<ItemData> __deletionAdapterOfItemData;

    private final EntityDeletionOrUpdateAdapter<ItemData> __updateAdapterOfItemData;

    public ItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter's statement is rebound for each item, so the bind order below must match the
        // column order in createQuery.
        this.__insertionAdapterOfItemData = new EntityInsertionAdapter<ItemData>(__db) {

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite picks the next free rowid;
                // any other value, such as 7, targets row 7, and OR REPLACE first removes an
                // existing row 7 before inserting.
                return "INSERT OR REPLACE INTO `audiosDataTable` (`rowid`,`resId`,`name`,`format`,`size`,`path`,`uri`,`url`,`createDate`,`duration`,`exportType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ItemData itemData) {
                // rowId and exportType are primitives and are always bound as numbers; each boxed
                // or String field binds SQL NULL when the Java field is null, otherwise its value,
                // at positions 1 to 11 in column order.
                statement.bindLong(1, itemData.rowId);
                if (itemData.resId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, itemData.resId);
                }

                if (itemData.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, itemData.name);
                }

                if (itemData.format == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, itemData.format);
                }

                if (itemData.size == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, itemData.size);
                }

                if (itemData.path == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, itemData.path);
                }

                if (itemData.uri == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, itemData.uri);
                }

                if (itemData.url == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, itemData.url);
                }

                if (itemData.createDate == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, itemData.createDate);
                }

                if (itemData.duration == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, itemData.duration);
                }

                // exportType has no null branch because it is a primitive int.
                statement.bindLong(11, itemData.exportType);
            }
        };
        this.__deletionAdapterOfItemData = new EntityDeletionOrUpdateAdapter<ItemData>(__db) {

            @Override
            public String createQuery() {
                // Only the rowid identifies the row to delete, so every other field of the passed
                // item is ignored.
                return "DELETE FROM `audiosDataTable` WHERE `rowid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ItemData itemData) {
                // An item whose rowId matches no row deletes nothing and adds 0 to the count.
                statement.bindLong(1, itemData.rowId);
            }
        };
        this.__updateAdapterOfItemData = new EntityDeletionOrUpdateAdapter<ItemData>(__db) {

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, which reaches update() and rolls
                // back the whole batch; rowid is both set from parameter 1 and matched by
                // parameter 12, and both come from rowId, so a row keeps its rowid.
                return "UPDATE OR ABORT `audiosDataTable` SET `rowid` = ?,`resId` = ?,`name` = ?,`format` = ?,`size` = ?,`path` = ?,`uri` = ?,`url` = ?,`createDate` = ?,`duration` = ?,`exportType` = ? WHERE `rowid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ItemData itemData) {
                // Positions 1 to 11 are bound exactly as in the insertion adapter.
                statement.bindLong(1, itemData.rowId);
                if (itemData.resId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, itemData.resId);
                }

                if (itemData.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, itemData.name);
                }

                if (itemData.format == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, itemData.format);
                }

                if (itemData.size == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, itemData.size);
                }

                if (itemData.path == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, itemData.path);
                }

                if (itemData.uri == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, itemData.uri);
                }

                if (itemData.url == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, itemData.url);
                }

                if (itemData.createDate == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, itemData.createDate);
                }

                if (itemData.duration == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, itemData.duration);
                }

                statement.bindLong(11, itemData.exportType);
                // Parameter 12 is the WHERE key, so the row to change is chosen by rowId alone.
                statement.bindLong(12, itemData.rowId);
            }
        };
    }

    // If any item fails, setTransactionSuccessful is skipped and endTransaction undoes the items
    // already inserted in this call; an empty argument list commits an empty transaction.
    public void insert(ItemData... itemData) {
        // Both checks throw before a transaction is opened, so a rejected call leaves nothing to
        // clean up.
        this.__db.assertNotMainThread();
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // One compiled statement is rebound and executed per item, and handed back even when
            // binding or executing throws.
            this.__insertionAdapterOfItemData.insert(itemData);

            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction runs on every path, committing only when setTransactionSuccessful was
            // reached.
            this.__db.endTransaction();
        }

    }

    // Returns the number of rows deleted, summed over all items.
    public int delete(ItemData... itemData) {
        this.__db.assertNotMainThread();
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        int result;
        try {
            // handleMultiple adds up the rows each statement changed; for three items where one
            // rowId is absent, the result is 2.
            result = this.__deletionAdapterOfItemData.handleMultiple(itemData) + 0;
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return result;
    }

    // Returns the summed count of updated rows, where items with no matching rowid add 0; any
    // failure rolls back every item in the call.
    public int update(ItemData... itemData) {
        this.__db.assertNotMainThread();
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        int result;
        try {
            result = this.__updateAdapterOfItemData.handleMultiple(itemData) + 0;
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return result;
    }

    // Returns all rows with the highest rowid first.
    public ItemData[] getAll() {
        // The query takes no bound arguments; the pooled object is released in the finally block
        // after the cursor closes.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT rowid,* from audiosDataTable Order by rowid DESC", 0);
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, and a missing column
            // throws; itemProcessed holds the rowid position and resultCount the resId position.
            int itemProcessed = CursorUtil.getColumnIndexOrThrow(cursor, "rowid");
            int resultCount = CursorUtil.getColumnIndexOrThrow(cursor, "resId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int formatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "format");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int exportTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exportType");
            // The array is sized from the row count, so an empty table yields a zero-length array
            // and never null.
            ItemData[] items = new ItemData[cursor.getCount()];

            for (int processed = 0; cursor.moveToNext(); ++processed) {
                int rowId = cursor.getInt(itemProcessed);
                // isNull is checked before each read, so a SQL NULL becomes a Java null rather
                // than whatever getInt or getString returns for NULL.
                Integer resId = cursor.isNull(resultCount) ? null : cursor.getInt(resultCount);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String format = cursor.isNull(formatIndex) ? null : cursor.getString(formatIndex);
                Long size = cursor.isNull(sizeIndex) ? null : cursor.getLong(sizeIndex);
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                Long createDate = cursor.isNull(createDateIndex) ? null : cursor.getLong(createDateIndex);
                Long duration = cursor.isNull(durationIndex) ? null : cursor.getLong(durationIndex);
                // exportType is read as a primitive without a null check, matching the
                // always-bound value on insert.
                int exportType = cursor.getInt(exportTypeIndex);
                ItemData item = new ItemData(rowId, resId, name, format, size, path, uri, url, createDate, duration, exportType);
                items[processed] = item;
            }

            return items;
        } finally {
            // The cursor is closed before the query is released back to the pool, and both happen
            // even if reading a row throws.
            cursor.close();
            statement.release();
        }
    }

    public ItemData[] getByExportType(int exportType) {
        // One argument slot is reserved for the exportType filter; ordering matches getAll.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT rowid,* from audiosDataTable where exportType = ? Order by rowid DESC ", 1);
        // The filter value must be bound before the query runs.
        statement.bindLong(1, exportType);
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);

        try {
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rowid");
            int resIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int formatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "format");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int exportTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exportType");
            ItemData[] items = new ItemData[cursor.getCount()];

            for (int position = 0; cursor.moveToNext(); ++position) {
                int rowId = cursor.getInt(rowIdIndex);
                Integer resId = cursor.isNull(resIdIndex) ? null : cursor.getInt(resIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String format = cursor.isNull(formatIndex) ? null : cursor.getString(formatIndex);
                Long size = cursor.isNull(sizeIndex) ? null : cursor.getLong(sizeIndex);
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                Long createDate = cursor.isNull(createDateIndex) ? null : cursor.getLong(createDateIndex);
                Long duration = cursor.isNull(durationIndex) ? null : cursor.getLong(durationIndex);
                // A separate local name is used because the parameter exportType is already in
                // scope.
                int itemExportType = cursor.getInt(exportTypeIndex);
                ItemData item = new ItemData(rowId, resId, name, format, size, path, uri, url, createDate, duration, itemExportType);
                items[position] = item;
            }

            // An exportType with no rows yields a zero-length array.
            return items;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
