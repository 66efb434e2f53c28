/*
 * Maps each DownloadDbInfo to a row of eight columns and back, with greenDAO driving the calls.
 * bindValues fills insert and update statements, readEntity fills entities from query cursors, and
 * updateKeyAfterInsert copies the new row id into the entity. Property ordinals, bind indexes
 * (ordinal plus one) and cursor offsets (offset plus ordinal) must keep the same column order.
 * Adding a column means changing both bindValues, readEntity, Properties and createTable together.
 */
package com.didichuxing.download.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import download.db.DownloadDbInfo;

/**
 * The download SDK's table of download threads (download.db.DownloadDbInfo, one row per thread
 * of a file): greenDAO's access to it.
 */
public class DownloadDbInfoDao extends AbstractDao<DownloadDbInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_DB_INFO";

    /** The table's columns, read by greenDAO's DaoConfig. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to SQLite's _id column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ThreadId = new Property(1, int.class, "threadId", false, "THREAD_ID");
        public static final Property Url = new Property(2, String.class, "url", false, "URL");
        public static final Property Start = new Property(3, long.class, "start", false, "START");
        public static final Property End = new Property(4, long.class, "end", false, "END");
        public static final Property Progress = new Property(5, long.class, "progress", false, "PROGRESS");
        public static final Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        public static final Property Size = new Property(7, long.class, "size", false, "SIZE");
    }

    public DownloadDbInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadDbInfoDao(DaoConfig config, download.db.DownloadDbSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so creating the table in a database that already has it
        // does not fail. AUTOINCREMENT on _id gives a null id a fresh row id that is never reused.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"THREAD_ID\" INTEGER NOT NULL ,"
                + "\"URL\" TEXT,"
                + "\"START\" INTEGER NOT NULL ,"
                + "\"END\" INTEGER NOT NULL ,"
                + "\"PROGRESS\" INTEGER NOT NULL ,"
                + "\"FILE_SIZE\" INTEGER NOT NULL ,"
                + "\"SIZE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadDbInfo entity) {
        stmt.clearBindings();
        // A null id is left unbound, which stays NULL after clearBindings, so SQLite assigns the
        // key on insert.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindLong(2, entity.threadId);
        // A null url stays NULL; the TEXT column allows it, unlike the NOT NULL numeric columns.
        if (entity.url != null) {
            stmt.bindString(3, entity.url);
        }
        stmt.bindLong(4, entity.start);
        stmt.bindLong(5, entity.end);
        stmt.bindLong(6, entity.progress);
        stmt.bindLong(7, entity.fileSize);
        stmt.bindLong(8, entity.size);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadDbInfo entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindLong(2, entity.threadId);
        if (entity.url != null) {
            stmt.bindString(3, entity.url);
        }
        stmt.bindLong(4, entity.start);
        stmt.bindLong(5, entity.end);
        stmt.bindLong(6, entity.progress);
        stmt.bindLong(7, entity.fileSize);
        stmt.bindLong(8, entity.size);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key at the given offset, or null when that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected DownloadDbInfo readEntity(Cursor cursor, int offset) {
        DownloadDbInfo entity = new DownloadDbInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DownloadDbInfo entity, int offset) {
        // Offsets follow the column order: offset is _id, offset + 1 is THREAD_ID, and so on up to
        // offset + 7 for SIZE.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.threadId = cursor.getInt(offset + 1);
        entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.start = cursor.getLong(offset + 3);
        entity.end = cursor.getLong(offset + 4);
        entity.progress = cursor.getLong(offset + 5);
        entity.fileSize = cursor.getLong(offset + 6);
        entity.size = cursor.getLong(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadDbInfo entity, long rowId) {
        // Gives the caller's entity its new key, so later updates and deletes made with that
        // entity address the same row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(DownloadDbInfo entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(DownloadDbInfo entity) {
        // An entity without an id counts as not yet saved.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
