/*
 * Maps PoiDataBaseEntity to a 19-column SQLite table through greenDAO: createTable and dropTable
 * manage the schema, the two bindValues overloads write an entity into an insert or update
 * statement, and readEntity fills an entity from a cursor row. One column order ties all of this
 * together: the Property ordinals, the CREATE TABLE list, the 1-based bind indexes and the 0-based
 * cursor offsets must all match, so adding a column means changing each of them. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, and getKey and hasKey read it back.
 * _queryPoiList answers the per-city lookup with one query that is built lazily and shared across
 * threads.
 */
package com.sdk.address.address.storage.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import dao.DaoSession;
import poi.data.PoiDataBaseEntity;

/**
 * The DAO of the address SDK's table "POI_DATA_BASE_ENTITY" ({@link PoiDataBaseEntity}, keyed by
 * its row id): one cached place a row, with the city it was asked for, which is the key of its
 * SingleCityData.
 */
public class PoiDataBaseEntityDao extends AbstractDao<PoiDataBaseEntity, Long> {

    /**
     * Quoted into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "POI_DATA_BASE_ENTITY";

    /**
     * Each Property gives the column's position, Java type, entity field, whether it is the
     * primary key, and the column name; the position must equal the cursor offset used in
     * readEntity.
     */
    public static class Properties {
        /**
         * Id is a Long so a new entity can carry null until the database assigns a row id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column _queryPoiList filters on.
         */
        public static final Property Request_city_id = new Property(1, int.class, "requestCityId", false, "REQUEST_CITY_ID");
        public static final Property AddressType = new Property(2, int.class, "addressType", false, "ADDRESS_TYPE");
        public static final Property Phone_num = new Property(3, String.class, "phoneNum", false, "PHONE_NUM");
        public static final Property City_id = new Property(4, int.class, "cityId", false, "CITY_ID");
        public static final Property City_name = new Property(5, String.class, "cityName", false, "CITY_NAME");
        public static final Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public static final Property AddressAll = new Property(7, String.class, "addressAll", false, "ADDRESS_ALL");
        public static final Property Displayname = new Property(8, String.class, "displayName", false, "DISPLAYNAME");
        public static final Property Fullname = new Property(9, String.class, "fullName", false, "FULLNAME");
        public static final Property Lat = new Property(10, double.class, "lat", false, "LAT");
        public static final Property Lng = new Property(11, double.class, "lng", false, "LNG");
        public static final Property Coordinate_type = new Property(12, String.class, "coordinateType", false, "COORDINATE_TYPE");
        public static final Property Poi_id = new Property(13, String.class, "poiId", false, "POI_ID");
        public static final Property Search_id = new Property(14, String.class, "searchId", false, "SEARCH_ID");
        public static final Property Time = new Property(15, long.class, "time", false, "TIME");
        public static final Property Cache_city_id = new Property(16, String.class, "cacheCityId", false, "CACHE_CITY_ID");
        public static final Property Data_type = new Property(17, int.class, "dataType", false, "DATA_TYPE");
        public static final Property Lang = new Property(18, String.class, "lang", false, "LANG");
    }

    /**
     * Built on first use and then reused; its creation is guarded by this DAO's lock.
     */
    private Query<PoiDataBaseEntity> poiListQuery;

    public PoiDataBaseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on a database that already has the table does nothing;
        // with false it fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by primitive fields are NOT NULL and string columns allow NULL, matching
        // the null checks in bindValues; AUTOINCREMENT keeps SQLite from reusing the ids of
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"REQUEST_CITY_ID\" INTEGER NOT NULL,\"ADDRESS_TYPE\" INTEGER NOT NULL,\"PHONE_NUM\" TEXT"
                + ",\"CITY_ID\" INTEGER NOT NULL,\"CITY_NAME\" TEXT,\"ADDRESS\" TEXT,\"ADDRESS_ALL\" TEXT,\"DISPLAYNAME\" TEXT"
                + ",\"FULLNAME\" TEXT,\"LAT\" REAL NOT NULL,\"LNG\" REAL NOT NULL,\"COORDINATE_TYPE\" TEXT,\"POI_ID\" TEXT"
                + ",\"SEARCH_ID\" TEXT,\"TIME\" INTEGER NOT NULL,\"CACHE_CITY_ID\" TEXT,\"DATA_TYPE\" INTEGER NOT NULL,\"LANG\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table with every cached place in it; createTable must run again before the DAO
        // is used.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /** The places cached for one city (the to-many relation of SingleCityData). */
    public List<PoiDataBaseEntity> _queryPoiList(Long requestCityId) {
        // Only building the template is synchronized; eq(null) reserves parameter 0, which is
        // filled on each call.
        synchronized (this) {
            if (poiListQuery == null) {
                QueryBuilder<PoiDataBaseEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Request_city_id.eq(null));
                poiListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so setting its parameter
        // does not race with callers on other threads.
        Query<PoiDataBaseEntity> query = poiListQuery.forCurrentThread();
        query.setParameter(0, requestCityId);
        // Loads every matching row at once; no match gives an empty list.
        return query.list();
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PoiDataBaseEntity entity) {
        // A statement may be reused for many entities; clearing it first makes every slot skipped
        // for a null field bind NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind slot is the Property ordinal plus one, since statement parameters start at 1
        // and ordinals at 0.
        stmt.bindLong(2, entity.getRequestCityId());
        stmt.bindLong(3, entity.getAddressType());
        String phoneNum = entity.getPhoneNum();
        // Null strings are skipped, leaving NULL in the column; readEntity turns that back into
        // null.
        if (phoneNum != null) {
            stmt.bindString(4, phoneNum);
        }
        stmt.bindLong(5, entity.getCityId());
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        String addressAll = entity.getAddressAll();
        if (addressAll != null) {
            stmt.bindString(8, addressAll);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(9, displayName);
        }
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(10, fullName);
        }
        // Coordinates are stored as REAL doubles.
        stmt.bindDouble(11, entity.getLat());
        stmt.bindDouble(12, entity.getLng());
        String coordinateType = entity.getCoordinateType();
        if (coordinateType != null) {
            stmt.bindString(13, coordinateType);
        }
        String poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindString(14, poiId);
        }
        String searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindString(15, searchId);
        }
        // time is stored as a 64-bit INTEGER.
        stmt.bindLong(16, entity.getTime());
        String cacheCityId = entity.getCacheCityId();
        if (cacheCityId != null) {
            stmt.bindString(17, cacheCityId);
        }
        stmt.bindLong(18, entity.getDataType());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(19, lang);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PoiDataBaseEntity entity) {
        // Same bindings for the platform SQLiteStatement; this overload and the DatabaseStatement
        // one must change together when a column is added or moved.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRequestCityId());
        stmt.bindLong(3, entity.getAddressType());
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(4, phoneNum);
        }
        stmt.bindLong(5, entity.getCityId());
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        String addressAll = entity.getAddressAll();
        if (addressAll != null) {
            stmt.bindString(8, addressAll);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(9, displayName);
        }
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(10, fullName);
        }
        stmt.bindDouble(11, entity.getLat());
        stmt.bindDouble(12, entity.getLng());
        String coordinateType = entity.getCoordinateType();
        if (coordinateType != null) {
            stmt.bindString(13, coordinateType);
        }
        String poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindString(14, poiId);
        }
        String searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindString(15, searchId);
        }
        stmt.bindLong(16, entity.getTime());
        String cacheCityId = entity.getCacheCityId();
        if (cacheCityId != null) {
            stmt.bindString(17, cacheCityId);
        }
        stmt.bindLong(18, entity.getDataType());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(19, lang);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; a NULL _id gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PoiDataBaseEntity readEntity(Cursor cursor, int offset) {
        // A new empty entity is filled by the three-argument readEntity, so both read paths handle
        // columns the same way.
        PoiDataBaseEntity entity = new PoiDataBaseEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PoiDataBaseEntity entity, int offset) {
        // Offsets follow the Property ordinals: with offset 0, _id is column 0, REQUEST_CITY_ID
        // column 1 and LANG column 18. A non-zero offset lets the same code read the entity out of
        // a wider joined row.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // NOT NULL columns are read straight into primitives, while nullable text columns are
        // checked with isNull first.
        entity.setRequestCityId(cursor.getInt(offset + 1));
        entity.setAddressType(cursor.getInt(offset + 2));
        entity.setPhoneNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityId(cursor.getInt(offset + 4));
        entity.setCityName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddressAll(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDisplayName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFullName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLat(cursor.getDouble(offset + 10));
        entity.setLng(cursor.getDouble(offset + 11));
        entity.setCoordinateType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPoiId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSearchId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTime(cursor.getLong(offset + 15));
        entity.setCacheCityId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDataType(cursor.getInt(offset + 17));
        entity.setLang(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(PoiDataBaseEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes find the
        // row. Example: an entity inserted with a null id that lands in row 42 gets id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PoiDataBaseEntity entity) {
        // A null entity yields a null key instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PoiDataBaseEntity entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO it may set the key on entities, for example through
        // updateKeyAfterInsert after an insert.
        return true;
    }
}
