/*
 * Keeps text values in one SQLite table that has an autoincrement id and a non-null text column,
 * and treats the row with id 1 as the saved slot. open() must run first, because it creates the
 * helper and the writable database that every query, insert, update and delete uses. close()
 * releases them through the helper. saveText writes the slot by updating row 1 if it exists and
 * inserting otherwise, and fetchFirstText reads it back.
 */
package app.util2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TextDbAdapter {
    public static final String KEY_ROWID_YHE = "_id";
    public static final String KEY_YHE = "yhe";
    public static final String TAG = "DatabaseUtil";
    public static final String DATABASE_NAME = "bgm_database1";
    public static final String DATABASE_TABLE = "tb_yhe";
    public static final int DATABASE_VERSION = 1;
    public static final String CREATE_TABLE =
        "create table " + DATABASE_TABLE + " (_id integer primary key autoincrement, "
            + KEY_YHE + " text not null);";
    public final Context context;
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    /**
     * Only keeps the context; nothing is opened until open() is called.
     */
    public TextDbAdapter(Context context) {
        this.context = context;
    }

    /**
     * Deletes by id and returns true when at least one row was removed.
     */
    public boolean deleteRow(long rowId) {
        return database.delete(DATABASE_TABLE, KEY_ROWID_YHE + "=" + rowId, null) > 0;
    }

    public Cursor fetchAll() {
        return database.query(DATABASE_TABLE, new String[]{KEY_ROWID_YHE, KEY_YHE}, null, null, null, null, null);
    }

    /**
     * Inserts a new row and returns its id, or -1 when the insert fails.
     */
    public long createRow(String yhe) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_YHE, yhe);
        return database.insert(DATABASE_TABLE, null, initialValues);
    }

    /**
     * The cursor from fetchRow already sits on its first row. When it is empty, isAfterLast is
     * true, the loop is skipped, and null is returned.
     */
    public String fetchFirstText() {
        Cursor cursor = fetchRow(1);
        String result = null;
        if (cursor != null) {
            while (!cursor.isAfterLast()) {
                result = cursor.getString(cursor.getColumnIndex(TextDbAdapter.KEY_YHE));
                if (result != null) break;
                cursor.moveToNext();
            }
            cursor.close();
        }
        return result;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Row 1 counts as present only if its cursor can move to a first row, and then its text is
     * updated in place; otherwise a new row is inserted.
     */
    public void saveText(String text) {
        Cursor cursor = fetchRow(1);
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            updateRow(1, text);
        } else {
            createRow(text);
        }
        cursor.close();
    }

    /**
     * Runs a distinct query matching _id and moves the cursor to its first row before returning,
     * so callers can read it at once. The caller owns the cursor and must close it.
     */
    public Cursor fetchRow(long rowId) throws SQLException {
    	Cursor mCursor =
                    database.query(true, DATABASE_TABLE, new String[]{
                    		KEY_ROWID_YHE, KEY_YHE}, KEY_ROWID_YHE +
                    		"=" + rowId, null,
                                    null, null, null, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            return mCursor;
    }

    public boolean updateRow(int rowId, String text) {
        ContentValues args = new ContentValues();
        args.put(KEY_YHE, text);
        return database.update(DATABASE_TABLE, args, KEY_ROWID_YHE + "=" + rowId, null) > 0;
    }

    /**
     * Returns this so open() can be chained with the next call. On first use, getWritableDatabase
     * creates the table through onCreate.
     */
    public TextDbAdapter open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            new StringBuilder().append("Upgrading database from version ").append(oldVersion).append(" to ").append(newVersion);
        }
    }
}
