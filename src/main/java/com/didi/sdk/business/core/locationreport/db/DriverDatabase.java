/*
 * Stores track points in one SQLite table and reads them back for reporting. insertTrack spreads a
 * Track's location, sensor and order parts over flat columns, and read rebuilds a Track from a
 * row. queryUnreported, deleteUpToId and clearAll work on rows by phone and id. Ids grow with
 * every insert, so ordering by id gives insertion order. One helper serves the whole process
 * through getInstance, so every caller shares one open database.
 */
package com.didi.sdk.business.core.locationreport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.sdk.business.api.ContextProviderService;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database of track points (the table of {@link Track}, the queries of {@link TrackDao}).
 * This build makes no Room code, so the queries run here on SQLite, with the columns the entity
 * declares.
 */
public final class DriverDatabase extends SQLiteOpenHelper {

    public static final String NAME = "driver_track.db";

    /**
     * volatile so the double-checked getInstance never hands another thread a half-built helper.
     */
    private static volatile DriverDatabase instance;

    private DriverDatabase(Context context) {
        // Version 1 with no cursor factory; onCreate runs only when the database file does not yet
        // exist.
        super(context, NAME, null, 1);
    }

    public static DriverDatabase getInstance() {
        if (instance == null) {
            synchronized (DriverDatabase.class) {
                if (instance == null) {
                    // Built with the application context, so the helper holds no activity.
                    instance = new DriverDatabase(ContextProviderService.getInstance().getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names must match those insertTrack writes and read looks up; if read asks
        // for a column the table lacks, getColumnIndexOrThrow throws.
        db.execSQL("CREATE TABLE track (id INTEGER PRIMARY KEY AUTOINCREMENT, phone TEXT,"
                + " lng REAL, lat REAL, timestamp INTEGER, accuracy REAL, speed REAL, direction REAL, provider TEXT,"
                + " accelerometer_x REAL, accelerometer_y REAL, accelerometer_z REAL,"
                + " orientation_yaw REAL, orientation_roll REAL, orientation_pitch REAL,"
                + " flag_carpool INTEGER, order_status INTEGER, track_id TEXT, map_extra_point_data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The new row's id, or TrackDao.INVALID_ROW_ID when the insert fails.
     */
    public long insertTrack(Track track) {
        ContentValues values = new ContentValues();
        values.put("phone", track.mPhone);
        Track.LocationData location = track.mLocationData;
        // A missing part leaves its columns NULL instead of failing the insert; the same holds for
        // the sensor and order parts below.
        if (location != null) {
            values.put("lng", location.mLng);
            values.put("lat", location.mLat);
            values.put("timestamp", location.mTimestamp);
            values.put("accuracy", location.mAccuracy);
            values.put("speed", location.mSpeed);
            values.put("direction", location.mDirection);
            values.put("provider", location.mProvider);
        }
        Track.SensorData sensor = track.mSensorData;
        if (sensor != null) {
            values.put("accelerometer_x", sensor.mAccelerometerX);
            values.put("accelerometer_y", sensor.mAccelerometerY);
            values.put("accelerometer_z", sensor.mAccelerometerZ);
            values.put("orientation_yaw", sensor.mOrientationYaw);
            values.put("orientation_roll", sensor.mOrientationRoll);
            values.put("orientation_pitch", sensor.mOrientationPitch);
        }
        Track.OrderData order = track.mOrderData;
        if (order != null) {
            values.put("flag_carpool", order.mCarpool);
            values.put("order_status", order.mOrderStatus);
            values.put("track_id", order.mTrackId);
        }
        values.put("map_extra_point_data", MapDataTypeConverter.toBytes(track.mMapExtraPointData));
        // SQLiteDatabase.insert returns -1 when the row cannot be written; otherwise it returns
        // the new id.
        return getWritableDatabase().insert("track", null, values);
    }

    /**
     * The driver's stored points, oldest first, at most limit of them.
     */
    public List<Track> queryUnreported(String phone, int limit) {
        List<Track> tracks = new ArrayList<>();
        // limit goes in as a bound string; with the flavor's 100 it returns that phone's 100
        // oldest rows. The cursor closes when the block ends, even if read throws.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM track WHERE phone = ? ORDER BY id LIMIT ?",
                new String[]{phone, String.valueOf(limit)})) {
            while (c.moveToNext()) {
                tracks.add(read(c));
            }
        }
        return tracks;
    }

    /**
     * Deletes by id alone, across every phone: after a report of rows 5 to 104, passing 104
     * removes them and any older row left. Returns how many rows went.
     */
    public int deleteUpToId(long lastOldestId) {
        return getWritableDatabase().delete("track", "id <= ?", new String[]{String.valueOf(lastOldestId)});
    }

    public int clearAll() {
        // The where clause 1 matches every row and, unlike a null clause, makes delete return the
        // count of removed rows.
        return getWritableDatabase().delete("track", "1", null);
    }

    /**
     * Always builds all three parts, so a row stored without one comes back with a part holding
     * whatever the cursor gives for NULL columns.
     */
    private static Track read(Cursor c) {
        Track track = new Track();
        track.mId = c.getLong(c.getColumnIndexOrThrow("id"));
        track.mPhone = c.getString(c.getColumnIndexOrThrow("phone"));
        Track.LocationData location = new Track.LocationData();
        location.mLng = c.getDouble(c.getColumnIndexOrThrow("lng"));
        location.mLat = c.getDouble(c.getColumnIndexOrThrow("lat"));
        location.mTimestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
        location.mAccuracy = c.getDouble(c.getColumnIndexOrThrow("accuracy"));
        location.mSpeed = c.getDouble(c.getColumnIndexOrThrow("speed"));
        location.mDirection = c.getDouble(c.getColumnIndexOrThrow("direction"));
        location.mProvider = c.getString(c.getColumnIndexOrThrow("provider"));
        track.mLocationData = location;
        Track.SensorData sensor = new Track.SensorData();
        sensor.mAccelerometerX = c.getFloat(c.getColumnIndexOrThrow("accelerometer_x"));
        sensor.mAccelerometerY = c.getFloat(c.getColumnIndexOrThrow("accelerometer_y"));
        sensor.mAccelerometerZ = c.getFloat(c.getColumnIndexOrThrow("accelerometer_z"));
        sensor.mOrientationYaw = c.getFloat(c.getColumnIndexOrThrow("orientation_yaw"));
        sensor.mOrientationRoll = c.getFloat(c.getColumnIndexOrThrow("orientation_roll"));
        sensor.mOrientationPitch = c.getFloat(c.getColumnIndexOrThrow("orientation_pitch"));
        track.mSensorData = sensor;
        // The constructor takes order status, track id and carpool flag in that order, which
        // differs from the order insertTrack writes them.
        track.mOrderData = new Track.OrderData(c.getInt(c.getColumnIndexOrThrow("order_status")),
                c.getString(c.getColumnIndexOrThrow("track_id")), c.getInt(c.getColumnIndexOrThrow("flag_carpool")));
        track.mMapExtraPointData = MapDataTypeConverter.fromBytes(c.getBlob(c.getColumnIndexOrThrow("map_extra_point_data")));
        return track;
    }
}
