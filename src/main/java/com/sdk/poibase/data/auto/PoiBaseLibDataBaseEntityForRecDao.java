/*
 * Maps RecEntity objects onto a one-column SQLite table through greenDAO's AbstractDao. The two
 * static methods create and remove the table. The overrides bind the id into statements, read it
 * back from cursors, and write the row id that SQLite assigns on insert back into the entity.
 * Because the id is the only column, binding always uses parameter 1 and reading always uses the
 * cursor offset it is given.
 */
package com.sdk.poibase.data.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;
import poi.baselib.data.RecEntity;

/**
 * The DAO of the POI library's table "POI_BASE_LIB_DATA_BASE_ENTITY_FOR_REC" ({@link RecEntity}, keyed by its id). The two static
 * calls, under the names DaoMaster calls them by, create and drop the table.
 */
public class PoiBaseLibDataBaseEntityForRecDao extends AbstractDao<RecEntity, Long> {

    public static final String TABLENAME = "POI_BASE_LIB_DATA_BASE_ENTITY_FOR_REC";

    public static class Properties {
        /**
         * Index 0 matches the column's position in the table, and the true flag marks it as the
         * primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public PoiBaseLibDataBaseEntityForRecDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void fiftyninebiqhij(Database db, boolean ifNotExists) {
        // With ifNotExists true, this runs CREATE TABLE IF NOT EXISTS, so a second call does
        // nothing; with false, a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY)");
    }

    /** Drops the table. */
    public static void fiftyninebrjjejao(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true,
        // it does nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecEntity entity) {
        // Earlier bindings are cleared first because statements are reused. A null id leaves
        // parameter 1 as NULL, so SQLite picks the INTEGER PRIMARY KEY value itself.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecEntity entity) {
        // The same binding as above, for the platform SQLiteStatement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL column reads as null rather than 0, so a missing key stays distinguishable from
        // id 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RecEntity readEntity(Cursor cursor, int offset) {
        // The entity is built from the key alone, since the key is the only column.
        return new RecEntity(readKey(cursor, offset));
    }

    @Override
    public void readEntity(Cursor cursor, RecEntity entity, int offset) {
        entity.setId(readKey(cursor, offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RecEntity entity) {
        // True once an id is set, for example after updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update rows of this entity that already exist.
        return true;
    }
}
