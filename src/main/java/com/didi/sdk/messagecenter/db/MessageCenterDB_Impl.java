/*
 * Supplies Room with the SQLite open helper, the invalidation tracker and the DAO for a version 1
 * schema with one table, push_history. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops and checks the table and forwards each lifecycle step to the registered
 * callbacks. The configuration's factory then builds the real helper around it. clearAllTables and
 * pushHistoryDao are used once the database is open.
 */
package com.didi.sdk.messagecenter.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.push.PushHistoryDao;
import app.push.PushHistoryDaoImpl;

/**
 * Room's implementation of MessageCenterDB, in the form of the app's other _Impl classes: the
 * push_history table of PushHistory and its DAO, PushHistoryDaoImpl.
 */
public final class MessageCenterDB_Impl extends MessageCenterDB {

    /**
     * A fingerprint of this schema: it is written to room_master_table on create and checked by
     * RoomOpenHelper on open, so it must change together with the table definitions.
     */
    private static final String IDENTITY_HASH = "108a1477640d6a7afa32dd8c929f7a9f";

    /**
     * Volatile, so the unlocked first check in pushHistoryDao sees a fully built DAO.
     */
    private volatile PushHistoryDao pushHistoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The delegate's version 1 must match the version in MessageCenterDB's @Database
        // annotation, or Room treats the file as needing migration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // The columns here must match onValidateSchema below. AUTOINCREMENT stops SQLite
                // from reusing the ids of deleted rows, and timestamp is the only other NOT NULL
                // column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `push_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` TEXT, `msg` TEXT, `uid` TEXT, `push_type` TEXT, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id makes INSERT OR REPLACE overwrite a single row instead of adding
                // another on re-creation.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Runs on a destructive migration; callbacks hear of it only after the table is
                // gone.
                db.execSQL("DROP TABLE IF EXISTS `push_history`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // Set first, so the tracker setup and the callbacks that follow see the open
                // database.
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
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // The expected shape, given as Column(name, type, notNull, primaryKeyPosition,
                // default, origin): id is NOT NULL and first in the key, timestamp is NOT NULL,
                // and the four text columns are nullable.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
                _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("msg_id", new TableInfo.Column("msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("push_type", new TableInfo.Column("push_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo("push_history", _columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existing = TableInfo.read(db, "push_history");
                // Any difference, such as a column's type or nullability, fails validation with
                // both shapes in the message, and Room then stops the open with an error.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "push_history(app.push.PushHistory).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configuration's own factory builds the helper, so the name and callback set above
        // apply to whatever helper it returns.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks push_history, so observable queries on it rerun after writes.
        return new InvalidationTracker(this, "push_history");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, where the delete and VACUUM would block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction. The finally block still checkpoints the WAL, and
            // it vacuums only when no outer transaction is open, because SQLite cannot run VACUUM
            // inside one.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `push_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full checkpoint moves WAL contents into the main file before VACUUM rebuilds it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PushHistoryDao pushHistoryDao() {
        // A lock-free fast path once the DAO is built; the synchronized block makes only one
        // thread create it.
        if (pushHistoryDao != null) {
            return pushHistoryDao;
        }
        synchronized (this) {
            if (pushHistoryDao == null) {
                pushHistoryDao = new PushHistoryDaoImpl(this);
            }
            return pushHistoryDao;
        }
    }
}
