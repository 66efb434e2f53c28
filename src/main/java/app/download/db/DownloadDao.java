/*
 * Stores and reads per-thread download progress in SQLite, keyed by URL and thread id. Each method
 * opens a writable database through a newly built DownloadDbHelper and closes it before returning,
 * so no connection is held between calls. The thread-table methods are synchronized on the DAO
 * instance, serialising callers that share getInstance; writes run inside a transaction that
 * commits only if setTransactionSuccessful is reached.
 */
package app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class DownloadDao {
    /**
     * The holder class is loaded on the first getInstance call, creating the shared instance
     * lazily without explicit locking.
     */
    public static final class DownloadDaoHolder{
        public static DownloadDao INSTANCE = new DownloadDao();
    }
    public DownloadDao(){
    }
    public static DownloadDao getInstance(){
        return DownloadDaoHolder.INSTANCE;
    }

    public int queryVersion(Context queryContext) {
        SQLiteDatabase openDatabaseHelper = DownloadDbHelper.getHelper(queryContext).getWritableDatabase();
        int version = -1;
        // Sorting by version ascending means moveToLast lands on the largest version; with no rows
        // the result stays -1.
        Cursor query = openDatabaseHelper.query("down_file", new String[]{"version"}, null, null, null, null, "version");
        if (query != null) {
            if (query.moveToLast()) {
                version = query.getInt(query.getColumnIndex("version"));
            }
            query.close();
        }
        openDatabaseHelper.close();
        return version;
    }


    public synchronized Map<Integer, Integer> queryThreads(Context queryContext, String url) {
        Map<Integer, Integer> map = new HashMap<>();
        SQLiteDatabase openDatabaseHelper = DownloadDbHelper.getHelper(queryContext).getWritableDatabase();
        Cursor cursor = openDatabaseHelper.query("down_thread", null, "url = ?", new String[]{url}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("thread_id");
                int columnIndex2 = cursor.getColumnIndex("downloaded_size");
                // Rows are read until moveToNext fails; a repeated thread_id keeps the value of
                // the later row, and a URL with no rows yields an empty map.
                while (true) {
                    map.put(Integer.valueOf(cursor.getInt(columnIndex)), Integer.valueOf(cursor.getInt(columnIndex2)));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        }
        openDatabaseHelper.close();
        return map;
    }

    public synchronized int updateThreadProgress(Context updateContext, String url, int threadId, long downloadSize) {
        SQLiteDatabase openDatabaseHelper = DownloadDbHelper.getHelper(updateContext).getWritableDatabase();
        try {
            openDatabaseHelper.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("downloaded_size", Long.valueOf(downloadSize));
            // Returns the number of matched rows, so 0 means no progress row exists yet for this
            // URL and thread.
            int updateCount = openDatabaseHelper.update("down_thread", contentValues, "url = ? AND thread_id = ?", new String[]{url, String.valueOf(threadId)});
            openDatabaseHelper.setTransactionSuccessful();
            return updateCount;
        } finally {
            openDatabaseHelper.endTransaction();
            openDatabaseHelper.close();
        }
    }

    public synchronized void deleteThreads(Context deleteContext, String url) {
        SQLiteDatabase openDatabaseHelper = DownloadDbHelper.getHelper(deleteContext).getWritableDatabase();
        openDatabaseHelper.beginTransaction();
        try {
            // Removes every thread row for the URL in one transaction.
            openDatabaseHelper.delete("down_thread", "url = ?", new String[]{url});
            openDatabaseHelper.setTransactionSuccessful();
        } finally {
            openDatabaseHelper.endTransaction();
            openDatabaseHelper.close();
        }
    }

    public synchronized void insertThreads(Context insertContext, String url, Map<Integer, Integer> threadMap) {
        SQLiteDatabase openDatabaseHelper = DownloadDbHelper.getHelper(insertContext).getWritableDatabase();
        openDatabaseHelper.beginTransaction();
        try {
            // One ContentValues is reused; each pass overwrites all three keys, so no value
            // carries over from the previous entry. Example: a map of 0 to 0 and 1 to 512 inserts
            // two rows for the same url.
            ContentValues contentValues = new ContentValues();
            for (Map.Entry<Integer, Integer> item : threadMap.entrySet()) {
                contentValues.put("url", url);
                contentValues.put("thread_id", item.getKey());
                contentValues.put("downloaded_size", item.getValue());
                openDatabaseHelper.insert("down_thread", "", contentValues);
            }
            openDatabaseHelper.setTransactionSuccessful();
        } finally {
            openDatabaseHelper.endTransaction();
            openDatabaseHelper.close();
        }
    }
}
