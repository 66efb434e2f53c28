/*
 * Opens the app's SQLite database at version 26 and creates, drops and detects the city_index
 * table. The db field initializer runs after the super constructor has set the name and version,
 * so building a helper already opens the database and triggers onCreate or onUpgrade when needed.
 * The no-argument methods act on that handle, and the overloads taking a database serve the
 * lifecycle callbacks.
 */
package app.citydata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CityIndexDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "didi.db";
    public static final int DB_VERSION = 26;
    public static final String TABLE_CITY_INDEX = "city_index";
    public SQLiteDatabase db = getWritableDatabase();

    public CityIndexDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public void dropCityIndexTable() {
        this.db.execSQL("DROP TABLE IF EXISTS city_index");
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS city_index");
    }

    public void createCityIndexTable(SQLiteDatabase db) {
        db.execSQL(CityIndexDao.CREATE_TABLE_CITY_INDEX);
    }

    public void createCityIndexTable() {
        this.db.execSQL(CityIndexDao.CREATE_TABLE_CITY_INDEX);
    }

    public boolean tableExists() {
        // Any sqlite_master row carrying this table name counts as existing. Only the count
        // decides, and the cursor is closed on both paths.
        Cursor cursor = this.db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'city_index'", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createCityIndexTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Below version 1 the table is fully rebuilt, and from 1 to 16 it is only created if
        // missing, with errors swallowed. For example, an upgrade from 20 to 26 runs neither
        // branch and leaves city_index as it was.
        if (oldVersion < 1) {
            dropTable(db);
            onCreate(db);
        } else if (oldVersion < 17) {
            try {
                db.execSQL(CityIndexDao.CREATE_TABLE_CITY_INDEX);
            } catch (Exception e) {
            }
        }
    }
}
