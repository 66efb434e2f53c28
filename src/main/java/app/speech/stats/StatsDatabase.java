/*
 * Keeps one row per synthesis attempt in a SQLite table, holding its timestamp, error code, text
 * and a day string, and answers the per-day and time-range queries that the statistics upload
 * uses. A single shared object comes from getInstance, and init must run before any query, insert
 * or delete, because those methods all use the database field that init opens. If opening fails,
 * initFailed is set and database stays null; the uploader checks isInitFailed before querying. The
 * nested helper creates the table on a fresh install and, on a version upgrade, adds the text and
 * day columns and fills day from each row's time.
 */
package app.speech.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.util.Date;

/**
 * Singleton SQLite store of synthesis records used for statistics.
 */
public class StatsDatabase {

    /**
     * Created lazily by getInstance and cleared by resetInstance; it keeps the Context passed on
     * the first creation.
     */
    public static StatsDatabase instance;
    public DbHelper helper;
    public Context context;
    /**
     * Null until init opens it successfully; every query, insert and delete method here
     * dereferences it directly, so init is a precondition.
     */
    public SQLiteDatabase database;
    public static final String KEY_TIME = "time";
    public static final String KEY_VOICE_NAME = "voiceName";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_ERROR_NUM = "errorNum";
    public static final String KEY_TEXT = "text";
    public static final String KEY_DAY = "day";
    public static final String KEY_ID = "_id";
    public static final String DATABASE_NAME = "SynthesizerDB.db";
    public static final int DB_VERSION = 2;
    public static final String SQL_ADD_TEXT_COLUMN = "ALTER TABLE  " + "tts_data" + " ADD  " +
            KEY_TEXT + " text default ''";
    /**
     * The default day is formatted once, when the class loads, so existing rows first get that
     * date until onUpgrade rewrites each one from its time.
     */
    public static final String ADD_DAY_COLUMN_SQL = "ALTER TABLE  tts_data ADD  "
            + KEY_DAY + " varchar(50) default '" + TimeUtils.sdfDate.format(new Date()) + "'";
    /**
     * The fresh schema already contains the text and day columns, so the ALTER statements in
     * onUpgrade apply only to databases created at an earlier version.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + "tts_data"
            + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            KEY_TIME + " integer," +
            KEY_VOICE_NAME + " varchar(100)," +
            KEY_LANGUAGE + " varchar(20)," +
            KEY_ERROR_NUM + " varchar(20)," +
            KEY_TEXT + " text," +
            KEY_DAY + " varchar(50)" +
            ")";
    public static final String TABLE_NAME = "tts_data";
    public volatile boolean initFailed = false;

    public StatsDatabase(Context context) {
        this.context = context;
    }

    /**
     * This only drops the reference and does not close the helper; the next getInstance builds a
     * new object that needs init again.
     */
    public static void resetInstance() {
        if (instance != null) {
            synchronized (StatsDatabase.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static String getAddDayColumnSql() {
        return ADD_DAY_COLUMN_SQL;
    }

    /**
     * Double-checked lazy creation: a later call's context is ignored, and the database is not
     * opened here.
     */
    public static StatsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsDatabase.class) {
                if (instance == null) {
                    instance = new StatsDatabase(context);
                }
            }
        }
        return instance;
    }

    public void close() {
        // Clearing helper lets a later init build a new helper and reopen the database.
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * 删除时间不晚于指定时间的记录
     */
    public void deleteOlderThan(long time) {
        // The bound is inclusive: deleteOlderThan(1000) removes rows with time 999 and 1000 and
        // keeps 1001.
        database.delete(TABLE_NAME, KEY_TIME + "<= ?",
                new String[] {
                        time + ""
                });
    }

    /*
     * 插入一条数据
     */
    public void insertRecord(long currentTime, int error_code, String text) {
        ContentValues initialValues = new ContentValues();
        // Voice name and language are fixed values, not taken from the arguments; the error code
        // is stored as text, so lookups must pass it as a string such as "3".
        initialValues.put(KEY_VOICE_NAME, "chn");
        initialValues.put(KEY_LANGUAGE, "df18");
        initialValues.put(KEY_TIME, currentTime);
        initialValues.put(KEY_ERROR_NUM, error_code + "");
        initialValues.put(KEY_TEXT, text);
        // Day is derived from the same timestamp through the shared date format, so countByDay and
        // queryErrorTexts can match rows by this string.
        initialValues.put(KEY_DAY, TimeUtils.sdfDate.format(new Date(currentTime)));

        database.insert(TABLE_NAME, null, initialValues);
    }

    public boolean isInitFailed() {
        return initFailed;
    }

    public Cursor queryErrorTexts(String errorCode, String date) {
        // Matches rows on both error code and day; the caller owns the returned cursor and must
        // close it.
        Cursor cursor = database.query(TABLE_NAME, new String[] {
                KEY_TEXT,
                KEY_ERROR_NUM
        }, KEY_ERROR_NUM + " = ?" + " and " + KEY_DAY + " = ?", new String[] {
                errorCode, date
        }, null, null, null);
        return cursor;
    }

    /*
     * 查询指定日期的数据条数
     */
    public int countByDay(String date) {
        // Only the row count is used, so the selected columns do not affect the result; a null
        // cursor yields 0.
        Cursor cursor = database.query(TABLE_NAME, new String[] {
                KEY_TIME,
                KEY_LANGUAGE,
                KEY_VOICE_NAME,
                KEY_ERROR_NUM
        }, KEY_DAY + " = ? ", new String[] {
                date
        }, null,
                null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /*
     * 查询开始时间到结束时间范围内的数据
     */
    public Cursor queryRange(long fromTime, long toTime) {
        // Both ends are inclusive; the caller owns the returned cursor and must close it.
        Cursor cursor = database.query(TABLE_NAME, new String[] {
                KEY_TIME,
                KEY_LANGUAGE,
                KEY_VOICE_NAME,
                KEY_ERROR_NUM
        }, KEY_TIME + " <= ?" + " and " + KEY_TIME + " >= ?", new String[] {
                String.valueOf(toTime), String.valueOf(fromTime)
        },
                null, null, null);
        return cursor;
    }

    public synchronized void init() {
        // A failed open leaves helper set and initFailed true, so later init calls do not retry
        // until close clears helper.
        if (helper == null) {
            helper = new DbHelper(context);
            try {
                database = helper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                initFailed = true;
            }
        }
    }

    public class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (newVersion > oldVersion) {
                db.execSQL(SQL_ADD_TEXT_COLUMN);
                db.execSQL(getAddDayColumnSql());
                // Fill the new day column from each row's time
                Cursor cursor = db.query(TABLE_NAME, new String[] {
                        KEY_TIME, KEY_DAY
                }, null, null, null, null, null);
                // An empty table skips the loop; rows sharing a timestamp are all updated by the
                // same statement with the same value.
                if (cursor.moveToFirst()) {
                    do {
                        long time = cursor.getLong(0);
                        ContentValues cv = new ContentValues();
                        // The long is boxed and formatted as epoch milliseconds by the date
                        // format.
                        cv.put(KEY_DAY, TimeUtils.sdfDate.format(time));
                        db.update(TABLE_NAME, cv, KEY_TIME + " = ?", new String[] {
                                String.valueOf(time)
                        });
                    } while (cursor.moveToNext());
                }
                cursor.close();

            }
        }
    }

}
