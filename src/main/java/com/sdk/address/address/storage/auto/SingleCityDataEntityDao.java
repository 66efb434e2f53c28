/*
 * Maps SingleCityData to a four-column table through greenDAO, with bindValues and readEntity kept
 * in the same column order as the Properties ordinals. Unlike PoiDataBaseEntityDao, it keeps its
 * DaoSession and hands it, in attachEntity, to each entity it loads or inserts, so that entity can
 * load related data through the session. Its key is a plain INTEGER PRIMARY KEY: an id set by the
 * caller is stored as given, and SQLite picks one only when the id is null.
 */
package com.sdk.address.address.storage.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;
import poi.data.SingleCityData;

/**
 * The DAO of the address SDK's table "SINGLE_CITY_DATA_ENTITY" ({@link SingleCityData}, keyed by
 * its city id). Each entity it loads or stores is attached to the session, so that its places
 * (PoiDataBaseEntityDao's rows of that city) load through it.
 */
public class SingleCityDataEntityDao extends AbstractDao<SingleCityData, Long> {

    public static final String TABLENAME = "SINGLE_CITY_DATA_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Save_start_time = new Property(1, long.class, "saveStartTime", false, "SAVE_START_TIME");
        public static final Property Save_end_time = new Property(2, long.class, "saveEndTime", false, "SAVE_END_TIME");
        public static final Property Search_id = new Property(3, String.class, "search_id", false, "SEARCH_ID");
    }

    /**
     * Kept only to attach entities in attachEntity.
     */
    private final DaoSession daoSession;

    public SingleCityDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There is no AUTOINCREMENT here, so SQLite may reuse the id of a deleted row when it
        // picks one.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY,"
                + "\"SAVE_START_TIME\" INTEGER NOT NULL,\"SAVE_END_TIME\" INTEGER NOT NULL,\"SEARCH_ID\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SingleCityData entity) {
        // Cleared first so a null search id does not inherit the previous entity's value; a null
        // id leaves slot 1 NULL for SQLite to fill.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSaveStartTime());
        stmt.bindLong(3, entity.getSaveEndTime());
        String searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindString(4, searchId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SingleCityData entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSaveStartTime());
        stmt.bindLong(3, entity.getSaveEndTime());
        String searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindString(4, searchId);
        }
    }

    @Override
    protected final void attachEntity(SingleCityData entity) {
        // The base hook runs first, then the session is handed over, so every entity coming out of
        // this DAO can use it.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SingleCityData readEntity(Cursor cursor, int offset) {
        // Builds the entity in one constructor call, reusing readKey for column 0 so a NULL id
        // becomes null in both readEntity forms.
        return new SingleCityData(readKey(cursor, offset), cursor.getLong(offset + 1), cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, SingleCityData entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setSaveStartTime(cursor.getLong(offset + 1));
        entity.setSaveEndTime(cursor.getLong(offset + 2));
        entity.setSearchId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SingleCityData entity, long rowId) {
        // Example: inserting with a null id where SQLite picks row 7 sets the entity's id to 7,
        // while an entity inserted with id 1101 keeps 1101.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SingleCityData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SingleCityData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
