/*
 * Concrete database class that Room.databaseBuilder instantiates for HomeMsgDb. createOpenHelper
 * wraps a version-1 RoomOpenHelper whose delegate creates the broadcastcard table and the
 * room_master_table, drops the table on destructive migration, checks the on-disk schema against
 * what it expects and forwards lifecycle events to registered callbacks. The invalidation tracker
 * watches broadcastcard so observers hear of changes. The DAO is built lazily, once per database
 * instance.
 */
package com.peltelin.driver.msg.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class HomeMsgDb_Impl extends HomeMsgDb {
    /**
     * Volatile so the lazy check in msgDao sees a fully constructed DAO.
     */
    private volatile HomeMsgDao msgDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // The composite primary key means the same msgId may appear once per type.
                // Inserting an existing (msgId, type) pair conflicts instead of adding a second
                // row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `broadcastcard` (`msgId` TEXT NOT NULL, `type` INTEGER NOT NULL, `blockType` INTEGER NOT NULL, `publishTime` INTEGER, `activeTime` INTEGER, `expireTime` INTEGER, `needPop` INTEGER NOT NULL, `popImprUrl` TEXT, `popClickUrl` TEXT, `popCloseUrl` TEXT, `redirUrl` TEXT, `uid` TEXT NOT NULL, PRIMARY KEY(`msgId`, `type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // RoomOpenHelper compares this stored identity hash with the first hash passed to
                // its constructor on every open, to detect a changed schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ceb074cef208dbc713169aa2843c4d7')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `broadcastcard`");
                // mCallbacks holds the callbacks added on the builder and may be null when none
                // were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // Sets mDatabase before the tracker and callbacks run, so they already see the
                // open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before migrating, so they do not
                // interfere with table changes.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            protected void validateMigration(final SupportSQLiteDatabase db) {
                // Expected schema: the third argument marks NOT NULL and the fourth is the
                // primary-key position. msgId is 1, type is 2 and every other column is 0,
                // matching the CREATE TABLE statement.
                final HashMap<String, TableInfo.Column> _columnsBroadcastcard = new HashMap<String, TableInfo.Column>(12);
                _columnsBroadcastcard.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("blockType", new TableInfo.Column("blockType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("activeTime", new TableInfo.Column("activeTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("needPop", new TableInfo.Column("needPop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("popImprUrl", new TableInfo.Column("popImprUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("popClickUrl", new TableInfo.Column("popClickUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("popCloseUrl", new TableInfo.Column("popCloseUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("redirUrl", new TableInfo.Column("redirUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBroadcastcard.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBroadcastcard = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBroadcastcard = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBroadcastcard = new TableInfo("broadcastcard", _columnsBroadcastcard, _foreignKeysBroadcastcard, _indicesBroadcastcard);
                final TableInfo _existingBroadcastcard = TableInfo.read(db, "broadcastcard");
                // Any difference in columns, keys or indices makes opening fail with both schemas
                // in the message.
                if (!_infoBroadcastcard.equals(_existingBroadcastcard)) {
                    throw new IllegalStateException("Migration didn't properly handle broadcastcard(com.peltelin.driver.msg.db.HomeMsg).\n"
                            + " Expected:\n" + _infoBroadcastcard + "\n"
                            + " Found:\n" + _existingBroadcastcard);
                }
            }
        }, "4ceb074cef208dbc713169aa2843c4d7", "fdab5a603f681e17409812e592628bd1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder configuration, which decides how the underlying
        // SQLite helper is created.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only broadcastcard is tracked, so only writes to it trigger invalidation.
        return new InvalidationTracker(this, "broadcastcard");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because clearing the table blocks on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Runs inside a transaction so the delete either completes or rolls back as a whole.
            _db.execSQL("DELETE FROM `broadcastcard`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends. It checkpoints the write-ahead log, then vacuums
            // only when no outer transaction is open, since SQLite cannot VACUUM inside a
            // transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public HomeMsgDao msgDao() {
        // The fast path skips the lock once the DAO exists, and the check repeated inside the lock
        // stops two threads from each creating one.
        if (msgDao != null) {
            return msgDao;
        } else {
            synchronized(this) {
                if(msgDao == null) {
                    msgDao = new HomeMsgDao_Impl(this);
                }
                return msgDao;
            }
        }
    }
}
