/*
 * Keeps trace records in the SQLite table drabeno as rows of timestamp, type string and protobuf
 * bytes, and merges fetched records into one TraceInfo message. Each save method tags its bytes
 * with a type constant and goes through insertRecord, which checks the row count, has the helper
 * trim once it reaches 60000 and then inserts and signals callbackProxy. insertBatch runs the same
 * count check but writes caller-supplied timestamps inside one transaction. fetchLatest reads the
 * newest rows and then deletes that many rows by the same ordering, so reading also consumes them,
 * and encodeTraces groups the records into per-type lists. The count, insert and fetch paths all
 * lock on the store object.
 */
package app.drabeno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementsInfo;
import com.didi.vdr.TraceInfoProtoBuf.NavDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.squareup.wire.Wire;

import java.util.ArrayList;

/**
 * Buffers trace records as typed protobuf blobs in the drabeno table, caps the table near 60000
 * rows and hands out the newest rows for encoding.
 */
public class TraceStore {

    /**
     * Values stored in the type column; encodeTraces compares records against these same strings
     * to choose the protobuf class to parse.
     */
    public static final String TYPE_GPS = "GPS";
    public static final String TYPE_SENSOR = "SENSOR";
    public static final String TYPE_TUNNEL_FLAG = "TUNNEL_FLAG";
    public static final String TYPE_NAV = "NAV";
    public static final String TYPE_SLOPE_STATUS = "SLOPE_STATUS";
    public static final String TYPE_GNSS_MEASUREMENTS = "GNSS_MEASUREMENTS";

    /**
     * Application context taken in the constructor, so the shared instance does not hold the
     * caller's context.
     */
    public Context context;
    /**
     * Optional outer receiver; callbackProxy forwards to it only while it is non-null.
     */
    public Listener listener;

    public Handler handler;
    /**
     * Opened once in the constructor and used for every read, insert and delete.
     */
    public SQLiteDatabase database;
    public TraceDbHelper dbHelper;
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * store.
     */
    public static volatile TraceStore instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a store; the context passed after the first creation is ignored.
     */
    public static TraceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceStore.class) {
                if (instance == null) {
                    instance = new TraceStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so stores besides the shared one can be created; each opens its
     * own database handle right away.
     */
    public TraceStore(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = new TraceDbHelper(this.context);
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Sets the recorder's earliest insert time to now only while it is 0, so the first save sets
     * it and later saves leave it unchanged.
     */
    public void ensureStartTime() {
        if (TraceTimeRecorder.getInstance().getEarliestInsertTime() == 0) {
            TraceTimeRecorder.getInstance().setEarliestInsertTime(System.currentTimeMillis());
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Compiles the count statement on every call; -1 means the count could not be read, and both
     * insert paths stop on that value.
     */
    public synchronized long getRecordCount() {
        long count = -1;
        try {
            String sql = "select count(*) from drabeno";
            SQLiteStatement statement = database.compileStatement(sql);
            if (statement != null) {
                count = statement.simpleQueryForLong();
            }
        } catch (Exception e) {
            count = -1;
        }

        return count;
    }

    public void saveGnssMeasurements(byte[] data) {
        insertRecord(TYPE_GNSS_MEASUREMENTS, data);
    }

    /**
     * Count check, trim and insert all run under one lock, so a second writer cannot slip in
     * between the limit check and the insert; for example at 60000 rows the helper trims first and
     * the new row is added after.
     */
    public final void insertRecord(String type, byte[] data) {
        synchronized (this) {
            long count = getRecordCount();
            //查询记录数失败，不再插入
            if (count == -1) {
                return;
            }
            //记录数达到上限，先清理旧数据
            if (count >= 60 * 1000) {
                dbHelper.trimOldRecords(database);
            }

            // Wall-clock time at insert, not a time taken from the data; fetchLatest orders by
            // this value.
            long ts = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("ts", ts);
            values.put("type", type);
            values.put("byte_data", data);
            database.insert("drabeno", null, values);
            // Runs while the lock is still held and after the insert call whatever its result, so
            // listener code executes inside the store's lock.
            callbackProxy.onRecordsSaved();
        }
    }

    /**
     * All six lists start empty so that each parsed record is appended to an existing list.
     */
    public byte[] encodeTraces(ArrayList<TraceRecord> records) {
        TraceInfo.Builder traceInfo = new TraceInfo.Builder();
        Wire wire = new Wire();
        traceInfo.mGpsTraceList = new ArrayList<GPSTraceInfo>();
        traceInfo.mSensorDataInfoList = new ArrayList<SensorDataInfo>();
        traceInfo.mTunnelDataInfoList = new ArrayList<TunnelDataInfo>();
        traceInfo.mSlopeDataInfoList = new ArrayList<SlopeDataInfo>();
        traceInfo.mGnssMeasurementsInfoList = new ArrayList<GnssMeasurementsInfo>();
        traceInfo.mNavDataInfo = new ArrayList<NavDataInfo>();
        byte[] traceData = null;
        // Null or empty payloads and unknown types add nothing, and a parse failure is caught
        // below, skipping only that record; for example GPS, a corrupt SENSOR and an unmatched
        // type yield one GPS entry.
        for (TraceRecord r : records) {
            try {
                if (r.type.equals("GPS")) {
                    if (r.byteData != null && r.byteData.length > 0) {
                        GPSTraceInfo info = wire.parseFrom(r.byteData, GPSTraceInfo.class);
                        traceInfo.mGpsTraceList.add(info);
                    }
                    continue;
                }

                if (r.type.equals("SENSOR")) {
                    if (r.byteData != null && r.byteData.length > 0) {
                        SensorDataInfo info = wire.parseFrom(r.byteData, SensorDataInfo.class);
                        traceInfo.mSensorDataInfoList.add(info);
                    }
                    continue;
                }

                if (r.type.equals("TUNNEL_FLAG")) {
                    if (r.byteData != null && r.byteData.length > 0) {
                        TunnelDataInfo info = wire.parseFrom(r.byteData, TunnelDataInfo.class);
                        traceInfo.mTunnelDataInfoList.add(info);
                    }
                    continue;
                }
                if (r.type.equals("SLOPE_STATUS")) {
                    if (r.byteData != null && r.byteData.length > 0) {
                        SlopeDataInfo info = wire.parseFrom(r.byteData, SlopeDataInfo.class);
                        traceInfo.mSlopeDataInfoList.add(info);
                    }
                    continue;
                }

                if (r.type.equals(TYPE_GNSS_MEASUREMENTS)) {
                    if (r.byteData != null && r.byteData.length > 0) {
                        GnssMeasurementsInfo info = wire.parseFrom(r.byteData, GnssMeasurementsInfo.class);
                        traceInfo.mGnssMeasurementsInfoList.add(info);
                    }
                    continue;
                }

                if (r.type.equals(TYPE_NAV)) {
                    if (r.byteData != null && r.byteData.length > 0) {
                        NavDataInfo info = wire.parseFrom(r.byteData, NavDataInfo.class);
                        traceInfo.mNavDataInfo.add(info);
                    }
                    continue;
                }
            } catch (Throwable e) {
            }
        }

        // Returns null if building throws ClassCastException; an empty input still builds a
        // message with empty lists.
        try {
            traceData = traceInfo.build().toByteArray();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return traceData;
    }

    public void saveGps(byte[] data) {
        insertRecord(TYPE_GPS, data);
    }

    public void saveTunnelFlag(byte[] data) {
        insertRecord(TYPE_TUNNEL_FLAG, data);
    }

    public void saveSlopeStatus(byte[] data) {
        insertRecord(TYPE_SLOPE_STATUS, data);
    }

    public void saveSensorData(byte[] data) {
        insertRecord(TYPE_SENSOR, data);
    }

    public void saveNavData(byte[] data) {
        insertRecord(TYPE_NAV, data);
    }

    /**
     * Returns the newest rows first, ordered by ts and then by rowid for equal timestamps, and
     * then deletes the same number of rows; for example with 250 rows and count 100, the 100
     * newest come back and 150 remain.
     */
    public synchronized ArrayList<TraceRecord> fetchLatest(int count) {
        String sql = "select * from drabeno order by ts DESC, rowid DESC limit " + count;
        ArrayList<TraceRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null) {
                return records;
            }
            // Column indexes are looked up once, before the loop, rather than for every row.
            int tsIndex = cursor.getColumnIndex("ts");
            int typeIndex = cursor.getColumnIndex("type");
            int byteDataIndex = cursor.getColumnIndex("byte_data");

            while (cursor.moveToNext()) {
                TraceRecord r = new TraceRecord();
                r.ts = cursor.getLong(tsIndex);
                r.type = cursor.getString(typeIndex);
                r.byteData = cursor.getBlob(byteDataIndex);
                records.add(r);
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
        } catch (SQLiteDatabaseCorruptException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        //删除已取出的记录
        try {
            // Deletes the same newest rows by rowid, using the same ordering as the select.
            String delSql = "delete from drabeno where rowid in (select rowid from drabeno order by ts DESC, rowid DESC LIMIT ?);";
            // Runs even when the read above failed with a caught exception, so rows may be deleted
            // without having been returned.
            database.execSQL(delSql, new Object[]{count});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // Fires after the delete attempt whether or not it succeeded.
        callbackProxy.onTrimmed();
        return records;
    }

    /**
     * Events for a single save through insertRecord, each row written by insertBatch, and the
     * deletion done by fetchLatest.
     */
    public interface Listener {
        void onRecordsSaved();

        void onRecordInserted();

        void onTrimmed();
    }

    /**
     * As an inner class, creating a TraceRecord needs an enclosing store, as in fetchLatest.
     */
    public final class TraceRecord {
        public long ts;
        public String type;
        public byte[] byteData;
    }


    /**
     * The limit is checked once before the batch, so a batch can push past it; for example 59990
     * rows plus 50 records leaves 60040.
     */
    public void insertBatch(ArrayList<TraceRecord> records) {
        synchronized (this) {
            long count = getRecordCount();
            //查询记录数失败，不再插入
            if (count == -1) {
                return;
            }
            //记录数达到上限，先清理旧数据
            if (count >= 60 * 1000) {
                dbHelper.trimOldRecords(database);
            }
            // Any exception skips setTransactionSuccessful, so endTransaction rolls back the whole
            // batch rather than keeping part of it.
            database.beginTransaction();
            try {
                for (TraceRecord r : records) {
                    ContentValues values = new ContentValues();
                    values.put("ts", r.ts);
                    values.put("type", r.type);
                    values.put("byte_data", r.byteData);
                    database.insert("drabeno", null, values);
                    // Fires for each row before the commit, so listeners may hear about rows that
                    // are later rolled back.
                    callbackProxy.onRecordInserted();
                }
                database.setTransactionSuccessful();
            } catch (Exception ex) {
            } finally {
                try {
                    // A SQLiteFullException from ending the transaction is swallowed, so callers
                    // get no sign the batch was lost.
                    database.endTransaction();
                } catch (SQLiteFullException e) {
                }
            }
        }
    }

    /**
     * Internal listener that every store path calls; only onRecordsSaved adds work of its own
     * before forwarding.
     */
    public Listener callbackProxy = new Listener() {
        @Override
        public void onRecordsSaved() {
            ensureStartTime();//ensure the recording start time not 0
            TraceRecordNotifier.getInstance(context).onRecordSaved();
            if (listener != null) {
                listener.onRecordsSaved();
            }
        }

        @Override
        public void onRecordInserted() {
            if (listener != null) {
                listener.onRecordInserted();
            }
        }

        @Override
        public void onTrimmed() {
            if (listener != null) {
                listener.onTrimmed();
            }
        }
    };
}
