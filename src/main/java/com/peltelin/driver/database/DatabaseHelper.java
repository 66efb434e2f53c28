/*
 * Builds every table in TABLES with the same three columns, and creates them both when the
 * database is first made and when its version rises.
 */
package com.peltelin.driver.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's local database and creates the tables that DataProvider serves.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "driver.db";
    static final int DB_VERSION = 1;
    /**
     * Adding a name here creates the table on the next create or upgrade. DB_VERSION must rise for
     * devices that already have the database.
     */
    static final String[] TABLES = {
            "tbl_announce", "tbl_order_track", "tbl_poi_history", "tbl_order_track_n", "hot_map_poi_history"
    };

    DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // Each table holds an auto-increment id, a text content and an integer time.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, time INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only adds tables that are missing, because IF NOT EXISTS leaves existing
        // tables, their rows and their columns as they were.
        onCreate(db);
    }
}
