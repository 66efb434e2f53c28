/*
 * SQLiteOpenHelper for the download database, which creates only the down_thread table. Every
 * getWritableDatabase call first makes sure the database's parent directory exists.
 */
package app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public final class DownloadDbHelper extends SQLiteOpenHelper {
    public static final String CREATE_THREAD_TABLE_SQL = "create table down_thread(_id integer primary key autoincrement, thread_id INTEGER, start INTEGER, downloaded_size INTEGER, url TEXT)";
    public static final String DATABASE_NAME = "didi_speech_download.db";
    public static final int DATABASE_VERSION = 1;
    public static final String FILE_TAB_NAME = "down_file";
    public static final String THREAD_TAB_NAME = "down_thread";
    public final String LOG_TAG = "SpeechDBHelper--->";
    public final Context appContext;

    public DownloadDbHelper(Context context) {
        // The application context is used so the helper does not keep a shorter-lived context
        // alive; the literal 1 matches DATABASE_VERSION.
        super(context.getApplicationContext(), DATABASE_NAME, null, 1);
        this.appContext = context.getApplicationContext();
    }

    /**
     * Builds a new helper on each call; nothing is cached.
     */
    public static SQLiteOpenHelper getHelper(Context context) {
        return new DownloadDbHelper(context);
    }

    public final void ensureDatabaseDirectory() {
        File parent = this.appContext.getDatabasePath(DATABASE_NAME).getParentFile();
        if (parent != null && !parent.exists()) {
            // A failed mkdirs does not throw; opening then proceeds and any error comes from the
            // open itself.
            if (!parent.mkdirs()) {
                StringBuilder sb = new StringBuilder();
                sb.append("Failed to create database directory: ");
                sb.append(parent.getAbsolutePath());
            }
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        ensureDatabaseDirectory();
        return super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_THREAD_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
