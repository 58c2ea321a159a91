/*
 * Supplies the concrete Room database behind MyDatabase, built around one FTS4 virtual table,
 * audiosDataTable. Room calls createOpenHelper, whose delegate creates, validates and opens that
 * table and relays each lifecycle step to any registered callbacks. Room also calls
 * createInvalidationTracker, which watches the same table. The delegate's onOpen stores the opened
 * database and starts that tracker before user callbacks run. getDao lazily builds a single
 * ItemDaoImpl that is shared for the life of this database object.
 */
package com.dradelor.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.audio.data.ItemDao;
import app.audio.data.ItemDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyDatabase_Impl extends MyDatabase {
    /**
     * Volatile so the unlocked first read in getDao sees a DAO fully published by another thread.
     */
    public volatile ItemDao dao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
        // Observers of audiosDataTable are tracked through its _content shadow table, which holds
        // the rows behind the virtual table.
        _shadowTablesMap.put("audiosDataTable", "audiosDataTable_content");
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "audiosDataTable");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the two strings passed after the delegate are the identity and legacy
        // hashes that RoomOpenHelper compares with room_master_table to detect a changed schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This statement must match the one in onValidateSchema character for character,
                // because validation compares the parsed create SQL.
                _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `audiosDataTable` USING FTS4(`resId` INTEGER, `name` TEXT, `format` TEXT, `size` INTEGER, `path` TEXT, `uri` TEXT, `url` TEXT, `createDate` INTEGER, `duration` INTEGER, `exportType` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 keeps exactly one identity row, replaced on each create.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ec04806f32f0eb9c6723b3e20943ab98')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `audiosDataTable`");
                // mCallbacks is null when none were registered; otherwise each callback learns of
                // the destructive migration after the drop.
                if (MyDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = MyDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        MyDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (MyDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = MyDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        MyDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the tracker is initialised on this connection and
                // before user onOpen callbacks can query it.
                MyDatabase_Impl.this.mDatabase = _db;
                MyDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (MyDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = MyDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        MyDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs after migrations to remove leftover FTS sync triggers from the database.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashSet<String> _columnsaudiosDataTable = new HashSet<String>(11);
                _columnsaudiosDataTable.add("resId");
                _columnsaudiosDataTable.add("name");
                _columnsaudiosDataTable.add("format");
                _columnsaudiosDataTable.add("size");
                _columnsaudiosDataTable.add("path");
                _columnsaudiosDataTable.add("uri");
                _columnsaudiosDataTable.add("url");
                _columnsaudiosDataTable.add("createDate");
                _columnsaudiosDataTable.add("duration");
                _columnsaudiosDataTable.add("exportType");
                final FtsTableInfo _infoaudiosDataTable = new FtsTableInfo("audiosDataTable", _columnsaudiosDataTable, "CREATE VIRTUAL TABLE IF NOT EXISTS `audiosDataTable` USING FTS4(`resId` INTEGER, `name` TEXT, `format` TEXT, `size` INTEGER, `path` TEXT, `uri` TEXT, `url` TEXT, `createDate` INTEGER, `duration` INTEGER, `exportType` INTEGER NOT NULL)");
                final FtsTableInfo _existingaudiosDataTable = FtsTableInfo.read(_db, "audiosDataTable");
                // Equality covers table name, column set and FTS options; a mismatch returns false
                // with both descriptions, and Room then refuses to open the database.
                if (!_infoaudiosDataTable.equals(_existingaudiosDataTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "audiosDataTable(com.dradelor.database.ItemData).\n"
                            + " Expected:\n" + _infoaudiosDataTable + "\n"
                            + " Found:\n" + _existingaudiosDataTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ec04806f32f0eb9c6723b3e20943ab98", "5e347f23ca4417d92a6c166716ed408c");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configured factory decides which SQLite implementation opens the file named by
        // configuration.name.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Deletes every row but keeps the table; the call runs on the writable database with no
        // transaction of its own.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `audiosDataTable`");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // ItemDao is listed with an empty list because it needs no type converters.
        _typeConvertersMap.put(ItemDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public ItemDao getDao() {
        // Double-checked locking: the fast path skips the lock, and the recheck inside it ensures
        // that only one ItemDaoImpl is ever created.
        if (dao != null) {
            return dao;
        } else {
            synchronized (this) {
                if (dao == null) {
                    dao = new ItemDaoImpl(this);
                }
                return dao;
            }
        }
    }
}
