package app.audio.data;

import app.data.k0_2;
import app.data.m0_2;
import app.data.m_2;
import app.data.n_2;

import android.database.Cursor;

import d1.e_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDaoImpl implements ItemDao {
    private final k0_2 __db;

    private final n_2<ItemData> __insertionAdapterOfItemData;

    private final m_2<ItemData> __deletionAdapterOfItemData;

    private final m_2<ItemData> __updateAdapterOfItemData;

    public ItemDaoImpl(k0_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfItemData = new n_2<ItemData>(__db) {

            @Override
            public String c() {
                // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite picks a fresh rowid. OR
                // REPLACE makes a nonzero rowId that already exists overwrite that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `audiosDataTable` (`rowid`,`resId`,`name`,`format`,`size`,`path`,`uri`,`url`,`createDate`,`duration`,`exportType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(e_2 statement, ItemData itemData) {
                statement.B(1, itemData.rowId);
                if (itemData.resId == null) {
                    statement.W(2);
                } else {
                    statement.B(2, itemData.resId);
                }

                if (itemData.name == null) {
                    statement.W(3);
                } else {
                    statement.k(3, itemData.name);
                }

                if (itemData.format == null) {
                    statement.W(4);
                } else {
                    statement.k(4, itemData.format);
                }

                if (itemData.size == null) {
                    statement.W(5);
                } else {
                    statement.B(5, itemData.size);
                }

                if (itemData.path == null) {
                    statement.W(6);
                } else {
                    statement.k(6, itemData.path);
                }

                if (itemData.uri == null) {
                    statement.W(7);
                } else {
                    statement.k(7, itemData.uri);
                }

                if (itemData.url == null) {
                    statement.W(8);
                } else {
                    statement.k(8, itemData.url);
                }

                if (itemData.createDate == null) {
                    statement.W(9);
                } else {
                    statement.B(9, itemData.createDate);
                }

                if (itemData.duration == null) {
                    statement.W(10);
                } else {
                    statement.B(10, itemData.duration);
                }

                statement.B(11, itemData.exportType);
            }
        };
        this.__deletionAdapterOfItemData = new m_2<ItemData>(__db) {

            @Override
            public String c() {
                // Rows are matched only by rowid. The other fields of the passed item are ignored.
                return "DELETE FROM `audiosDataTable` WHERE `rowid` = ?";
            }

            @Override
            public void e(e_2 statement, ItemData itemData) {
                statement.B(1, itemData.rowId);
            }
        };
        this.__updateAdapterOfItemData = new m_2<ItemData>(__db) {

            @Override
            public String c() {
                // OR ABORT makes a constraint conflict fail the statement rather than replace
                // rows. rowid appears twice: once as the new value and once in WHERE.
                return "UPDATE OR ABORT `audiosDataTable` SET `rowid` = ?,`resId` = ?,`name` = ?,`format` = ?,`size` = ?,`path` = ?,`uri` = ?,`url` = ?,`createDate` = ?,`duration` = ?,`exportType` = ? WHERE `rowid` = ?";
            }

            @Override
            public void e(e_2 statement, ItemData itemData) {
                statement.B(1, itemData.rowId);
                if (itemData.resId == null) {
                    statement.W(2);
                } else {
                    statement.B(2, itemData.resId);
                }

                if (itemData.name == null) {
                    statement.W(3);
                } else {
                    statement.k(3, itemData.name);
                }

                if (itemData.format == null) {
                    statement.W(4);
                } else {
                    statement.k(4, itemData.format);
                }

                if (itemData.size == null) {
                    statement.W(5);
                } else {
                    statement.B(5, itemData.size);
                }

                if (itemData.path == null) {
                    statement.W(6);
                } else {
                    statement.k(6, itemData.path);
                }

                if (itemData.uri == null) {
                    statement.W(7);
                } else {
                    statement.k(7, itemData.uri);
                }

                if (itemData.url == null) {
                    statement.W(8);
                } else {
                    statement.k(8, itemData.url);
                }

                if (itemData.createDate == null) {
                    statement.W(9);
                } else {
                    statement.B(9, itemData.createDate);
                }

                if (itemData.duration == null) {
                    statement.W(10);
                } else {
                    statement.B(10, itemData.duration);
                }

                statement.B(11, itemData.exportType);
                // Parameter 12 is the WHERE key. It reuses rowId, so an update can never move a
                // row to another rowid.
                statement.B(12, itemData.rowId);
            }
        };
    }

    // Inserts every item inside one transaction, so a failure partway leaves none of them
    // committed.
    public void insert(ItemData... itemData) {
        this.__db.b();
        this.__db.a();
        this.__db.i();

        try {
            n_2<ItemData> adapter = this.__insertionAdapterOfItemData;
            e_2 statement = adapter.a();

            try {
                ItemData[] items = itemData;
                int count = itemData.length;

                for (int index = 0; index < count; ++index) {
                    ItemData item = items[index];
                    // A single compiled statement is reused: it is rebound and executed once per
                    // item.
                    adapter.e(statement, item);
                    statement.t0();
                }
            } finally {
                // Runs even when binding or executing throws, so the statement is always handed
                // back.
                adapter.d(statement);
            }

            // Only reached when all items succeed. Otherwise the finally below ends the
            // transaction without this step.
            this.__db.n();
        } finally {
            this.__db.j();
        }

    }

    public int delete(ItemData... itemData) {
        this.__db.b();
        this.__db.a();
        this.__db.i();

        int result;
        try {
            // The result is the number of rows affected. Items whose rowid matches no row add
            // nothing.
            result = this.__deletionAdapterOfItemData.f(itemData) + 0;
            this.__db.n();
        } finally {
            this.__db.j();
        }
        return result;
    }

    public int update(ItemData... itemData) {
        this.__db.b();
        this.__db.a();
        this.__db.i();

        int result;
        try {
            // Returns the count of updated rows. Unknown rowids are skipped rather than inserted.
            result = this.__updateAdapterOfItemData.f(itemData) + 0;
            this.__db.n();
        } finally {
            this.__db.j();
        }
        return result;
    }

    public ItemData[] getAll() {
        m0_2 statement = m0_2.o(
                "SELECT rowid,* from audiosDataTable Order by rowid DESC", 0);
        this.__db.b();
        Cursor cursor = c1.c_2.b(this.__db, statement, false, null);
        try {
            // Columns are located by name, so the table's physical column order does not matter.
            int itemProcessed = c1.b_2.a(cursor, "rowid");
            int resultCount = c1.b_2.a(cursor, "resId");
            int nameIndex = c1.b_2.a(cursor, "name");
            int formatIndex = c1.b_2.a(cursor, "format");
            int sizeIndex = c1.b_2.a(cursor, "size");
            int pathIndex = c1.b_2.a(cursor, "path");
            int uriIndex = c1.b_2.a(cursor, "uri");
            int urlIndex = c1.b_2.a(cursor, "url");
            int createDateIndex = c1.b_2.a(cursor, "createDate");
            int durationIndex = c1.b_2.a(cursor, "duration");
            int exportTypeIndex = c1.b_2.a(cursor, "exportType");
            // The array is sized from the row count up front. An empty table yields an empty
            // array, not null.
            ItemData[] items = new ItemData[cursor.getCount()];

            for (int processed = 0; cursor.moveToNext(); ++processed) {
                int rowId = cursor.getInt(itemProcessed);
                // NULL columns are checked first because getInt/getLong would return 0 and lose
                // the distinction from a real 0.
                Integer resId = cursor.isNull(resultCount) ? null : cursor.getInt(resultCount);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String format = cursor.isNull(formatIndex) ? null : cursor.getString(formatIndex);
                Long size = cursor.isNull(sizeIndex) ? null : cursor.getLong(sizeIndex);
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                Long createDate = cursor.isNull(createDateIndex) ? null : cursor.getLong(createDateIndex);
                Long duration = cursor.isNull(durationIndex) ? null : cursor.getLong(durationIndex);
                int exportType = cursor.getInt(exportTypeIndex);
                ItemData item = new ItemData(rowId, resId, name, format, size, path, uri, url, createDate, duration, exportType);
                items[processed] = item;
            }

            return items;
        } finally {
            // Closed in finally so the cursor and query are released on both success and
            // exception.
            cursor.close();
            statement.release();
        }
    }

    public ItemData[] getByExportType(int exportType) {
        // Same shape as getAll, limited to one exportType and again ordered newest first.
        m0_2 statement = m0_2.o("SELECT rowid,* from audiosDataTable where exportType = ? Order by rowid DESC ", 1);
        statement.B(1, exportType);
        this.__db.b();
        Cursor cursor = c1.c_2.b(this.__db, statement, false, null);

        try {
            int rowIdIndex = c1.b_2.a(cursor, "rowid");
            int resIdIndex = c1.b_2.a(cursor, "resId");
            int nameIndex = c1.b_2.a(cursor, "name");
            int formatIndex = c1.b_2.a(cursor, "format");
            int sizeIndex = c1.b_2.a(cursor, "size");
            int pathIndex = c1.b_2.a(cursor, "path");
            int uriIndex = c1.b_2.a(cursor, "uri");
            int urlIndex = c1.b_2.a(cursor, "url");
            int createDateIndex = c1.b_2.a(cursor, "createDate");
            int durationIndex = c1.b_2.a(cursor, "duration");
            int exportTypeIndex = c1.b_2.a(cursor, "exportType");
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
                int itemExportType = cursor.getInt(exportTypeIndex);
                ItemData item = new ItemData(rowId, resId, name, format, size, path, uri, url, createDate, duration, itemExportType);
                items[position] = item;
            }

            return items;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
