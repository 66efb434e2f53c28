/*
 * Exposes five SQLite tables through a content provider. Each request URI is matched to a table
 * name, and query, insert, update and delete then run on the DatabaseHelper database while holding
 * one shared lock. Query cursors are tied to their URI for change notification. Inserts notify on
 * the new row's URI, while update and delete notify on the request URI. An unknown URI yields a
 * null cursor or URI, or a count of zero.
 */
package com.peltelin.driver.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.peltelin.driver.sdk.log.DriverLogger;

public class DataProvider extends ContentProvider {
    /**
     * Authority shared by all five registered paths; URIs with any other authority match nothing.
     */
    public static final String AUTHORITY = "com.tonggangfw.driver";
    private static final int CODE_ANNOUNCE = 1;
    private static final int CODE_ORDER_TRACK = 3;
    private static final int CODE_ORDER_TRACK_N = 5;
    private static final int CODE_POI_HISTORY = 4;
    private static final int CODE_HOT_MAP_POI = 6;
    /**
     * -1 is UriMatcher.NO_MATCH, so an unregistered URI returns -1 and falls into each switch's
     * default branch or into no case at all.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
    private DatabaseHelper dbHelper;
    /**
     * Serialises every database operation in this provider instance, including the opening of the
     * readable or writable database.
     */
    private final Object lock = new Object();

    static {
        // The literal codes equal the CODE_ constants, and the switches below also use the
        // literals, so changing a code means changing both places.
        URI_MATCHER.addURI(AUTHORITY, "tbl_announce", 1);
        URI_MATCHER.addURI(AUTHORITY, "tbl_order_track", 3);
        URI_MATCHER.addURI(AUTHORITY, "tbl_poi_history", 4);
        URI_MATCHER.addURI(AUTHORITY, "tbl_order_track_n", 5);
        URI_MATCHER.addURI(AUTHORITY, "hot_map_poi_history", 6);
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database is opened lazily by the get*Database call inside
        // each operation.
        this.dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (URI_MATCHER.match(uri)) {
            case 1:
                qb.setTables("tbl_announce");
                break;
            case 3:
                qb.setTables("tbl_order_track");
                break;
            case 4:
                qb.setTables("tbl_poi_history");
                break;
            case 5:
                qb.setTables("tbl_order_track_n");
                break;
            case 6:
                qb.setTables("hot_map_poi_history");
                break;
            default:
                // Unknown URI: no database is opened and the caller receives a null cursor.
                return null;
        }
        Cursor qw = null;
        synchronized (this.lock) {
            // No grouping or having clause is applied; selection, its arguments and sortOrder are
            // passed through as given.
            qw = qb.query(this.dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
            if (qw != null) {
                // Registers the cursor so that a later notifyChange on this URI tells its
                // observers to requery.
                qw.setNotificationUri(getContext().getContentResolver(), uri);
            }
        }
        return qw;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues initialValues) {
        Uri insertedUri;
        synchronized (this.lock) {
            // The writable database is opened before the URI is checked, so even an unmatched
            // insert opens it.
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            switch (URI_MATCHER.match(uri)) {
                case 1:
                    insertedUri = insertRow(db, uri, "tbl_announce", initialValues);
                    break;
                case 3:
                    insertedUri = insertRow(db, uri, "tbl_order_track", initialValues);
                    break;
                case 4:
                    insertedUri = insertRow(db, uri, "tbl_poi_history", initialValues);
                    break;
                case 5:
                    insertedUri = insertRow(db, uri, "tbl_order_track_n", initialValues);
                    break;
                case 6:
                    insertedUri = insertRow(db, uri, "hot_map_poi_history", initialValues);
                    break;
                default:
                    return null;
            }
        }
        return insertedUri;
    }

    private Uri insertRow(SQLiteDatabase db, Uri uri, String tbl, ContentValues initialValues) {
        Uri result = null;
        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id produces a URI;
        // row 7 inserted through tbl_announce gives tbl_announce/7.
        long rowId = db.insert(tbl, null, initialValues);
        if (rowId > 0) {
            result = ContentUris.withAppendedId(uri, rowId);
            try {
                // A failure to notify is logged and swallowed, so the insert still returns its new
                // row URI.
                getContext().getContentResolver().notifyChange(result, null);
            } catch (Exception e) {
                DriverLogger.getInstance().error(Log.getStackTraceString(e));
            }
        }
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            synchronized (this.lock) {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                // An unmatched URI hits no case and leaves count at 0.
                switch (URI_MATCHER.match(uri)) {
                    case 1:
                        count = db.delete("tbl_announce", selection, selectionArgs);
                        break;
                    case 3:
                        count = db.delete("tbl_order_track", selection, selectionArgs);
                        break;
                    case 4:
                        count = db.delete("tbl_poi_history", selection, selectionArgs);
                        break;
                    case 5:
                        count = db.delete("tbl_order_track_n", selection, selectionArgs);
                        break;
                    case 6:
                        count = db.delete("hot_map_poi_history", selection, selectionArgs);
                        break;
                }
            }
            return count;
        } finally {
            // Runs even when nothing was deleted or the delete threw, so observers of the request
            // URI are notified whatever the outcome.
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues initialValues, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            synchronized (this.lock) {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                // Same matching as delete; count is the number of rows changed, and it stays 0 for
                // an unknown URI.
                switch (URI_MATCHER.match(uri)) {
                    case 1:
                        count = db.update("tbl_announce", initialValues, selection, selectionArgs);
                        break;
                    case 3:
                        count = db.update("tbl_order_track", initialValues, selection, selectionArgs);
                        break;
                    case 4:
                        count = db.update("tbl_poi_history", initialValues, selection, selectionArgs);
                        break;
                    case 5:
                        count = db.update("tbl_order_track_n", initialValues, selection, selectionArgs);
                        break;
                    case 6:
                        count = db.update("hot_map_poi_history", initialValues, selection, selectionArgs);
                        break;
                }
            }
            return count;
        } finally {
            // Notifies on the request URI as a whole, not on each changed row, whatever the
            // outcome.
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
