/*
 * Sets up the database for four DAO classes at schema version 3 and hands out sessions that carry
 * a copy of each DAO's config. Opening goes through OpenHelper, which builds every table on first
 * creation, or DevOpenHelper, which on any version change drops every table and builds them again.
 * newDevSession ties these together: open a writable database, wrap it in a DaoMaster, and start a
 * session. Table setup, teardown and registration each list the same four DAO classes, so a DAO
 * added to one list has to be added to all three.
 */
package dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;
import com.sdk.poibase.data.auto.PoiBaseLibDataBaseEntityForRecDao;
import com.sdk.poibase.data.auto.PoiBaseLibDataBaseEntityForRecNewDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Registers each DAO class against schema version 3 and creates or drops all tables together.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 3;

    /**
     * 创建所需的所有表
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The two Rec DAOs are set up through fiftyninebiqhij and the other two through
        // createTable; all four get the same ifNotExists flag.
        PoiBaseLibDataBaseEntityForRecDao.fiftyninebiqhij(db, ifNotExists);
        PoiBaseLibDataBaseEntityForRecNewDao.fiftyninebiqhij(db, ifNotExists);
        PoiDataBaseEntityDao.createTable(db, ifNotExists);
        SingleCityDataEntityDao.createTable(db, ifNotExists);
    }

    /**
     * 删除所有的表
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // The two Rec DAOs are torn down through fiftyninebrjjejao and the other two through
        // dropTable, each with the same ifExists flag.
        PoiBaseLibDataBaseEntityForRecDao.fiftyninebrjjejao(db, ifExists);
        PoiBaseLibDataBaseEntityForRecNewDao.fiftyninebrjjejao(db, ifExists);
        PoiDataBaseEntityDao.dropTable(db, ifExists);
        SingleCityDataEntityDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // The helper is DevOpenHelper, so opening a file written at another schema version drops
        // and rebuilds all tables, losing stored rows.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each DAO needs a config registered here, since DaoSession looks its class up in
        // daoConfigMap and calls clone on the result, which fails with a NullPointerException for
        // a missing entry.
        super(db, SCHEMA_VERSION);
        registerDaoClass(PoiBaseLibDataBaseEntityForRecDao.class);
        registerDaoClass(PoiBaseLibDataBaseEntityForRecNewDao.class);
        registerDaoClass(PoiDataBaseEntityDao.class);
        registerDaoClass(SingleCityDataEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities within this session, so two reads of the same key
        // return the same object until the scope is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False is passed because onCreate runs only for a new database, where no table exists
            // yet.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion);
            sb.append(" by dropping all tables");
            // No rows are migrated: an upgrade from version 2 to 3 drops all four tables and then
            // recreates them empty through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
