/*
 * Collects location, satellite, NMEA, sensor, slope, tunnel, navigation and raw GNSS measurement
 * data during a trace session, and hands each record to TraceStore as serialized protobuf bytes.
 * Most entry methods run on the caller's thread. They check the tracing flag, the handler and the
 * trace timer, and call stopTrace once the timer check fails. They then post their work to the
 * single HandlerThread that startTrace creates, so gpsData, wifiData, the NMEA cache and the
 * sensor batch are changed only on that thread. Satellite status and NMEA sentences are cached and
 * written out only with the next location record built in sendGpsData. init must run first,
 * because almost every method reads context or traceTimer.
 */
package drabeno;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssClockInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementsInfo;
import com.didi.vdr.TraceInfoProtoBuf.NavDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.NmeaInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.GPSData;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okio.ByteString;

import common.ServerConfig;
import common.TraceConfig;
import common.TraceLogger;
import util.DeviceUtils;

public class DrabeNoManager {
    /**
     * Singleton created lazily by getInstance; volatile so the double-checked locking there
     * publishes a fully constructed object to other threads.
     */
    public static volatile DrabeNoManager instance;

    /**
     * Name of the worker HandlerThread; it is also the key for the exception message in the crash
     * report built in startTrace.
     */
    public static final String THREAD_NAME = "collect_vdr_sensor";
    public static final String CRASH_MONITOR_EVENT = "pub_loc_crash_monitor_bt";
    public static final long ONE_SECOND_MS = 1000L;
    /**
     * One private preferences file holds the order id, trace id, success/fail counts, earliest
     * insert time and last upload fail time.
     */
    public static final String PREF_NAME = "vdr_trace_sdk_pref";
    public Context context;
    /**
     * Set by init; startTrace, stopTrace and every data entry point dereference it, so init must
     * run before any of them.
     */
    public TraceTimer traceTimer;
    /**
     * Mutable record shared across events: location fields come from updateFromLocation, satellite
     * counts from the status callbacks, and sendGpsData reads all of them. It is only written on
     * the handler thread.
     */
    public final GPSData gpsData = new GPSData();
    /**
     * Separate record for Wi-Fi fixes, so that a Wi-Fi update never overwrites the satellite data
     * held in gpsData.
     */
    public final GPSData wifiData = new GPSData();
    public HandlerThread handlerThread;
    /**
     * Volatile because entry methods read it from caller threads while startTrace and stopTrace
     * replace it or set it to null.
     */
    public volatile Handler traceHandler;
    public long sampleInterval = 1000;
    /**
     * Read outside the lock by every entry point as a fast gate; it is written only inside
     * synchronized blocks in startTrace and stopTrace.
     */
    public volatile boolean tracing = false;

    /**
     * Latest NMEA sentence of each kind, written by onNmeaMessage and attached to every GPS record
     * by getNmeaInfoList; clearState resets all four.
     */
    public NmeaInfo ggaInfo;
    public NmeaInfo gsaInfo;
    public NmeaInfo rmcInfo;
    public NmeaInfo vtgInfo;

    /**
     * A batch is written once it holds this many samples; see onSensorData for the exact moment of
     * the flush.
     */
    public int sensorBatchSize = 500;
    public long batchStartTime = 0;
    /**
     * SystemClock.elapsedRealtime() of the last slope event; stays 0 until onSlopeStatus runs and
     * decides whether onGpsStatusChanged records satellites that are not used in a fix.
     */
    public long lastFixTime = 0;
    /**
     * Default -1 until setOrderStatus is called; copied into every GPS record.
     */
    public int orderStatus = -1;
    /**
     * Sensor timestamp of the last timer check in onSensorData, so the check runs at most once per
     * 10-second gap of timeDt values.
     */
    public long lastSensorTime = 0;
    /**
     * Navigation data received while not tracing; flushPendingNavData resends it on the next
     * location update.
     */
    public byte[] pendingNavData = null;
    public long[] pendingRouteIds = null;
    /**
     * -1 means no pending current route id; it is set only together with pendingRouteIds.
     */
    public long pendingCurrentRouteId = -1;

    /**
     * Current sensor batch; it is filled on the handler thread and cleared when a batch is saved
     * or the trace stops.
     */
    public ArrayList<SensorDataInfo.SensorData> sensorDataList = new ArrayList<>();

    public static final int ACC = 0;
    public static final int GYRO = 1;
    public static final int PRES = 2;
    public static final int MAG = 3;
    public static final int GYRO_UNCAL = 4;
    public static final int ORI = 5;

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists, and the second check inside the lock keeps two racing threads from each
     * building one.
     */
    public static DrabeNoManager getInstance() {
        if (instance == null) {
            synchronized (DrabeNoManager.class) {
                if (instance == null) {
                    instance = new DrabeNoManager();
                }
            }
        }
        return instance;
    }

    /**
     * get user agent
     *
     * @return 应用名/系统API版本号
     */
    public String getUserAgent() {
        // Joins the app name and the OS API level, for example an app name "Foo" on API 33 gives
        // "Foo/33".
        return DeviceUtils.getAppName(context) + "/" + getSdkVersion();
    }

    /**
     * 获取设备指纹，FINGERPRINT中不包含前缀时在前面拼接前缀
     *
     * @return 设备指纹
     */
    public String getDeviceFingerprint() {
        String fingerprint = Build.FINGERPRINT;
        String prefix = DeviceUtils.getFingerprintPrefix(context);
        // The prefix is added only when the fingerprint does not already contain it, so repeated
        // calls never add it twice.
        return !fingerprint.contains(prefix) ? prefix + fingerprint : fingerprint;
    }

    /**
     * Stores the application context rather than the given one, so the singleton does not hold an
     * Activity; then sets up the shared timer.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        traceTimer = TraceTimer.getInstance(this.context);
        traceTimer.init();
    }

    /**
     * 设置全局订单id
     *
     * @param orderId
     */
    @SuppressLint("ApplySharedPref")
    public void setOrderId(String orderId) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Null is stored as an empty string, so getOrderId never returns null for a value written
        // here.
        editor.putString("order_id", orderId != null ? orderId : "");
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // following getOrderId already sees the new value.
        editor.apply();
    }

    /**
     * 获取当前设置的全局订单id
     *
     * @return
     */
    public String getOrderId() {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns "" when no order id was ever stored; the handler thread reads it for every GPS
        // and Wi-Fi record.
        return sp.getString("order_id", "");
    }

    /**
     * 设置订单状态，随GPS数据一起保存
     *
     * @param orderStatus 订单状态
     */
    public void setOrderStatus(int orderStatus) {
        // Plain field with no synchronization; the handler thread reads it in sendGpsData.
        this.orderStatus = orderStatus;
    }

    /**
     * 开始vdr数据采集（如采集的数据时长达到maxTime之后会自行停止，当然也可以在maxTime之前手动停止）
     * 这里使用的是消息队列，注意不要有阻塞行为（如http、数据库操作）
     *
     * @return 开始是否成功
     */
    public boolean startTrace() {
        // Locked on this instance, the same monitor stopTrace uses, so a start and a stop never
        // interleave.
        synchronized (this){
            // Returns false only when already tracing and no context is set; a second start while
            // tracing with a context quits the previous HandlerThread, creates another and replaces
            // traceHandler.
            if(tracing && context == null){
               return false;
            }
            // The timer is reset before the limit check, and the check here passes false, unlike
            // the event handlers, which pass true.
            traceTimer.reset();
            if(traceTimer.checkTraceTime(false) == false){
                TraceLogger.getInstance().info("trace time > max time");
                return false;
            }
            TraceLogger.getInstance().info("start trace");
            try {
                // A previous worker thread is quit before a new one is made, so at most one thread
                // owned by this manager keeps running.
                if (handlerThread != null) {
                    handlerThread.quit();
                }
                handlerThread = new HandlerThread(THREAD_NAME);
                handlerThread.start();
                // Installed after start but before any work is posted, so crashes in posted tasks
                // are reported as an event with the message, stack trace, device model if known,
                // and wall-clock time.
                handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                    @Override
                    public void uncaughtException(Thread thread, Throwable ex) {
                        HashMap<String, Object> crashMap = new HashMap<>();
                        crashMap.put(THREAD_NAME, ex.getMessage());
                        crashMap.put("crash_stack", Log.getStackTraceString(ex));
                        String deviceModel = DeviceUtils.getDeviceModel();
                        if (deviceModel != null)
                            crashMap.put("device_model", deviceModel);
                        crashMap.put("sys_time_stamp_ms", System.currentTimeMillis());

                        Omega.trackEvent(CRASH_MONITOR_EVENT, crashMap);
                    }
                });
                traceHandler = new Handler(handlerThread.getLooper());
                // TraceStore and TraceDataManager get the same handler, so their storage work runs
                // on the same thread as the posted data tasks.
                TraceStore.getInstance(context.getApplicationContext()).setHandler(traceHandler);
                TraceDataManager.getInstance(context.getApplicationContext()).setHandler(traceHandler);
                // Set only after every handler is in place, so entry points that see tracing true
                // also find a handler.
                tracing = true;
            } catch (Exception e) {
                TraceLogger.getInstance().info("start trace fail:" + Log.getStackTraceString(new Throwable(e)));
                return false;
            }
            // 86,400,000 ms is 24 hours.
            TraceDataManager.getInstance(context).setExpireTime(86400000L);

            return true;
        }
    }

    /**
     * 设置最大采集时长
     */
    public void setMaxTraceTime(long mMaxTraceTime) {
        // Delegates to traceTimer; the limit takes effect at the next checkTraceTime call.
        traceTimer.setMaxTime(mMaxTraceTime);
    }

    /**
     * 获取计时器记录的采集时长
     *
     * @return 采集时长
     */
    public long getTraceTime() {
        return traceTimer.getTraceTime();
    }

    public void setSampleInterval(int interval) {
        // The int is widened to long; the value is only stored and returned here.
        sampleInterval = interval;
    }

    public long getSampleInterval() {
        return sampleInterval;
    }


    /**
     * 更新系统可用的GPS定位数据
     *
     * @param location GPSLocation定位数据，来自系统GPS定位
     */
    public void onLocationChanged(final Location location) {
        // Rejects the call when not tracing, when location is null or when the handler is gone,
        // logging the reason.
        if (!tracing || (location == null) || traceHandler == null) {
            TraceLogger.getInstance().log("updateGPS fail mIsTracing:" + tracing + " location=" + ((location != null) ? location.toString() : null));
            return;
        }
        // A failed timer check stops the whole session instead of just dropping this fix.
        if(traceTimer.checkTraceTime(true) == false){
            stopTrace();
            return;
        }
        // Runs on the caller thread before the fix is posted, so navigation data saved while not
        // tracing is queued ahead of this location's record.
        flushPendingNavData();
        // traceHandler is checked again because stopTrace on another thread can set it to null
        // after the first check.
        if (traceHandler != null)
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    // updateFromLocation, the order id lookup and sendGpsData all run on the
                    // handler thread in this order, so the record pairs this fix with the latest
                    // cached satellite and NMEA data.
                    updateFromLocation(location);
                    gpsData.mOrderId = getOrderId();
                    try {
                        sendGpsData(gpsData);
                    } catch (Exception e) {
                        // Storage errors are logged and swallowed so the handler thread keeps
                        // processing later events.
                        TraceLogger.getInstance().info(Log.getStackTraceString(e));
                    }
                }
            });
    }

    /**
     * 使用WIFI定位数据更新轨迹
     *
     * @param didiWifiLocation WIFI定位数据
     */
    public void onWifiLocation(final DidiWifiLocation didiWifiLocation) {
        // Same gating as onLocationChanged, but pending navigation data is not flushed for Wi-Fi
        // fixes.
        if (!tracing || (didiWifiLocation == null) || traceHandler == null) {
            TraceLogger.getInstance().log("updateWIFILocation fail mIsTracing:" + tracing + " didiWifiLocation=" + ((didiWifiLocation != null) ? didiWifiLocation.toString() : null));
            return;
        }
        if(traceTimer.checkTraceTime(true) == false){
            stopTrace();
            return;
        }
        if (traceHandler != null)
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Fills wifiData instead of gpsData, so satellite counts from status callbacks
                    // are not attached; the satellite fields of wifiData are never set in this
                    // class.
                    updateFromWifi(didiWifiLocation);
                    wifiData.mOrderId = getOrderId();
                    try {
                        sendGpsData(wifiData);
                    } catch (Exception e) {
                        TraceLogger.getInstance().info(Log.getStackTraceString(e));
                    }
                }
            });
    }


    /**
     * 获取保存的成功/失败次数
     *
     * @return 以"-"连接的两个次数
     */
    public String getSucsFailTimes() {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The value has the form "success-fail"; "0-0" when nothing was saved yet.
        return sp.getString("total_sucs_fail_times", "0-0");
    }

    /**
     * 保存成功/失败次数
     */
    @SuppressLint("ApplySharedPref")
    public void setSucsFailTimes(long cur, long accFlush) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Joins the two counts with a dash, for example cur 12 and accFlush 3 are stored as
        // "12-3".
        editor.putString("total_sucs_fail_times", String.valueOf(cur) + "-" + String.valueOf(accFlush));
        editor.apply();
    }

    /**
     * 获取数据最早插入时间
     *
     * @return 数据最早插入时间
     */
    public long getEarliestInsertTime() {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no insert time has been stored.
        return sp.getLong("earliest_insert_time", 0);
    }

    /**
     * 设置数据最早插入时间
     *
     * @param earliestInsertTime 数据最早插入时间
     */
    @SuppressLint("ApplySharedPref")
    public void setEarliestInsertTime(long earliestInsertTime) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("earliest_insert_time", earliestInsertTime);
        editor.apply();
    }

    /**
     * 获取上次上传失败的时间
     *
     * @return 上次上传失败的时间
     */
    public long getLastUploadFailTime() {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no failure time has been stored.
        return sp.getLong("last_upload_fail_ts", 0);
    }

    /**
     * 设置上次上传失败的时间
     *
     * @param earliestInsertTime 上次上传失败的时间
     */
    @SuppressLint("ApplySharedPref")
    public void setLastUploadFailTime(long earliestInsertTime) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("last_upload_fail_ts", earliestInsertTime);
        editor.apply();
    }

    /**
     * 获取系统API版本号
     *
     * @return 版本号
     */
    public int getSdkVersion() {
        // OS API level, not a version of this library; getUserAgent uses it.
        return Build.VERSION.SDK_INT;
    }

    /**
     * 保存trace id
     *
     * @param traceId
     */
    @SuppressLint("ApplySharedPref")
    public void setTraceId(String traceId) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Null is stored as "", matching the default returned by getTraceId.
        editor.putString("id", traceId != null ? traceId : "");
        editor.apply();
    }


    /**
     * 获取保存的trace id
     *
     * @return
     */
    public String getTraceId() {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString("id", "");
    }


    /**
     * 设置是否使用HongHu
     *
     * @param useHongHu
     */
    public void setUseHongHu(boolean useHongHu) {
        // Writes a static flag in ServerConfig, so it affects every user of that class, not just
        // this manager.
        ServerConfig.useHongHu = useHongHu;
    }

    /**
     * 启动计时器
     */
    public void startTimer() {
        // Starts the shared timer that checkTraceTime consults.
        traceTimer.start();
    }

    /**
     * 停止数据采集
     */
    public void stopTrace() {
        // Returns at once when not tracing, so repeated stops, such as from several entry points
        // whose timer check fails, are harmless.
        synchronized (DrabeNoManager.this){
            if(!tracing) return;
            traceTimer.stop();
            try {
                // HandlerThread.quit drops messages still queued, so posted but unrun events are
                // lost when tracing stops.
                handlerThread.quit();
                handlerThread = null;
                traceHandler = null;
                tracing = false;
                // An unsaved partial sensor batch is discarded rather than written.
                sensorDataList.clear();
                // Logs a stack trace of the caller, which records which path stopped the trace.
                TraceLogger.getInstance().info("stop trace success by:" + Log.getStackTraceString(new Throwable()));
            } catch (Exception e) {
                TraceLogger.getInstance().info("stop trace fail:" + Log.getStackTraceString(new Throwable(e)));
            }
        }
    }

    /**
     * 是否正在进行Trace
     *
     * @return true/false
     */
    public boolean isTracing() {
        return tracing;
    }

    /**
     * 清除缓存的NMEA信息
     */
    public void clearState() {
        // Posted instead of run directly, so the reset happens in order with NMEA updates already
        // queued; it does nothing when no trace is running.
        if (traceHandler != null)
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    ggaInfo = null;
                    gsaInfo = null;
                    rmcInfo = null;
                    vtgInfo = null;
                }
            });
    }

    /**
     * Called on the handler thread from onLocationChanged; writes only the location-related fields
     * of gpsData and leaves the satellite fields as they are.
     */
    public final void updateFromLocation(@NonNull Location location) {
        gpsData.mLon = location.getLongitude();
        gpsData.mLat = location.getLatitude();
        gpsData.mAltitude = location.getAltitude();
        gpsData.mAccuracy = location.getAccuracy();

        long gpsTime = location.getTime();
        int sdkInt = Build.VERSION.SDK_INT;
        // Age of the fix as a signed millisecond offset: location elapsed time 5,000,000,000 ns
        // against a current 5,300,000,000 ns gives -300 ms.
        long timeElapsedRealtimeMs = (location.getElapsedRealtimeNanos() - SystemClock.elapsedRealtimeNanos()) / 1000000;
        // Shifts the wall clock back by the fix's age, so a current time of 1,000,000 ms and an
        // offset of -300 gives 999,700 as the time the fix was taken.
        long curTimeStamps = System.currentTimeMillis() + timeElapsedRealtimeMs;
        gpsData.mTimestamps = curTimeStamps;
        // The fix's own UTC time is kept separately from the derived timestamp above.
        gpsData.mGPSTimestamps = gpsTime;
        if (location.hasBearing()) {
            gpsData.mBearing = location.getBearing();
            // A bearing of 360 or more is folded to 0.
            if (gpsData.mBearing >= 360) {
                gpsData.mBearing = 0;
            }
        } else {
            // -1 marks a missing bearing; speed uses the same sentinel below.
            gpsData.mBearing = -1;
        }
        if (location.hasSpeed()) {
            gpsData.mSpeed = location.getSpeed();
        } else {
            gpsData.mSpeed = -1;
        }
        if (location.getExtras() != null) {
            // Defaults to 0 when the extras bundle lacks the key; the field is left unchanged when
            // there are no extras at all.
            gpsData.mGpsSource = location.getExtras().getInt("didi_gps_source", 0);
        }

        //Android 8.0及以上才有这些精度信息
        if (sdkInt >= 0x1a) {
            gpsData.mBearingAccuracyDegrees = location.getBearingAccuracyDegrees();
            gpsData.mSpeedAccuracyMetersPerSecond = location.getSpeedAccuracyMetersPerSecond();
            gpsData.mVerticalAccuracyMeters = location.getVerticalAccuracyMeters();
        }

    }

    /**
     * 用VDRLocation定位数据更新gpsData
     *
     * @param didiSolriRa VDRLocation定位数据
     */
    public final void updateFromSolriRa(@NonNull DidiVDRLocation didiSolriRa) {
        // pos holds longitude, latitude and altitude in that order; the first entries of posa and
        // a give accuracy and bearing.
        gpsData.mLon = didiSolriRa.pos[0];
        gpsData.mLat = didiSolriRa.pos[1];
        gpsData.mAltitude = didiSolriRa.pos[2];
        gpsData.mAccuracy = didiSolriRa.posa[0];
        // Only mTimestamps is set, so mGPSTimestamps and the accuracy-detail fields keep whatever
        // the last Location wrote.
        gpsData.mTimestamps = didiSolriRa.ts;
        gpsData.mBearing = didiSolriRa.a[0];
        gpsData.mSpeed = didiSolriRa.s;
        // Marks the record with source code 13.
        gpsData.mGpsSource = 13;
    }

    /**
     * 用WIFILocation定位数据更新wifiData
     *
     * @param didiWifiLocation WIFILocation定位数据
     */
    public final GPSData updateFromWifi(@NonNull DidiWifiLocation didiWifiLocation) {
        wifiData.mLon = didiWifiLocation.getLon();
        wifiData.mLat = didiWifiLocation.getLat();
        // Altitude is forced to 0 for Wi-Fi fixes.
        wifiData.mAltitude = 0;
        wifiData.mAccuracy = (float) didiWifiLocation.getAccuracy();
        wifiData.mTimestamps = didiWifiLocation.getTime();
        wifiData.mBearing = (float) didiWifiLocation.getBearing();
        wifiData.mSpeed = (float) didiWifiLocation.getSpeed();
        // The confidence value is stored in the hdop field.
        wifiData.hdop = (float) didiWifiLocation.getConfidence();
        // Marks the record with source code 15; the returned object is the shared wifiData
        // instance, not a copy.
        wifiData.mGpsSource = 15;
        return wifiData;
    }

    /**
     * 保存GPS轨迹数据
     *
     * @param gpsData gps数据
     * @throws Exception
     */
    public final void sendGpsData(GPSData gpsData) throws Exception {
        // Copies every field of the given record into a new protobuf builder; the same path serves
        // both gpsData and wifiData.
        GPSTraceInfo.Builder gpsTraceInfo = new GPSTraceInfo.Builder();
        gpsTraceInfo.mLon(gpsData.mLon);
        gpsTraceInfo.mLat(gpsData.mLat);
        gpsTraceInfo.mAltitude(gpsData.mAltitude);
        gpsTraceInfo.mAccuracy(gpsData.mAccuracy);
        gpsTraceInfo.mSpeed(gpsData.mSpeed);
        gpsTraceInfo.mHasAlmanacNumber(gpsData.mHasAlmanacNumber);
        gpsTraceInfo.mHasEphemerisNumber(gpsData.mHasEphemerisNumber);
        gpsTraceInfo.mSatelliteNumber(gpsData.mSatelliteNumber);
        gpsTraceInfo.mUseInFixNumber(gpsData.mUseInFixNumber);
        gpsTraceInfo.mBearing(gpsData.mBearing);
        gpsTraceInfo.mTimeStamp(gpsData.mTimestamps);
        gpsTraceInfo.mGPSTimeStamp(gpsData.mGPSTimestamps);
        // Time the record was built, unlike mTimeStamp, which is the time of the fix.
        gpsTraceInfo.mLocalTimeStamp(System.currentTimeMillis());
        gpsTraceInfo.hdop(gpsData.hdop);
        gpsTraceInfo.pdop(gpsData.pdop);
        gpsTraceInfo.vdop(gpsData.vdop);
        gpsTraceInfo.mSatelliteInfos(gpsData.mSatelliteInfos);
        gpsTraceInfo.mOrderId(gpsData.mOrderId);
        // Attaches whichever of the four cached NMEA sentences are present; the cache is not
        // cleared, so the same sentences can repeat on later records.
        gpsTraceInfo.mNmeaInfo(getNmeaInfoList());
        gpsTraceInfo.mGpsSource(gpsData.mGpsSource);
        gpsTraceInfo.mVerticalAccuracyMeters(gpsData.mVerticalAccuracyMeters);
        gpsTraceInfo.mSpeedAccuracyMetersPerSecond(gpsData.mSpeedAccuracyMetersPerSecond);
        gpsTraceInfo.mBearingAccuracyDegrees(gpsData.mBearingAccuracyDegrees);
        // The order status comes from this manager, not from the record.
        gpsTraceInfo.mOrderStatus(this.orderStatus);
        // The record is serialized to bytes before TraceStore receives it.
        TraceStore.getInstance(context).saveGpsTrace(gpsTraceInfo.build().toByteArray());

    }

    /**
     * Keeps a fixed GGA, GSA, RMC, VTG order and skips nulls, so the list has 0 to 4 entries.
     */
    public final List<NmeaInfo> getNmeaInfoList() {
        List<NmeaInfo> list = new ArrayList<>();
        if (ggaInfo != null) {
            list.add(ggaInfo);
        }
        if (gsaInfo != null) {
            list.add(gsaInfo);
        }
        if (rmcInfo != null) {
            list.add(rmcInfo);
        }
        if (vtgInfo != null) {
            list.add(vtgInfo);
        }
        return list;
    }

    /**
     * Builds a bracketed, space-separated entry of usedInFix, almanac, ephemeris (each 1 or 0),
     * azimuth, elevation, PRN and SNR, for example "[1 1 0 120.0 45.0 7 30.5]".
     */
    public final StringBuilder formatGpsSatellite(GpsSatellite sat, boolean hasFixed) {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns an empty builder for a null satellite, or for one not used in a fix while
        // hasFixed is false, so that satellite adds no text.
        if (sat == null || (!sat.usedInFix() && !hasFixed)) {
            return stringBuilder;
        }
        stringBuilder.append("[");

        if (sat.usedInFix()) {
            stringBuilder.append("1 ");
        } else {
            stringBuilder.append("0 ");
        }

        if (sat.hasAlmanac()) {
            stringBuilder.append("1 ");
        } else {
            stringBuilder.append("0 ");
        }

        if (sat.hasEphemeris()) {
            stringBuilder.append("1 ");
        } else {
            stringBuilder.append("0 ");
        }

        stringBuilder.append(sat.getAzimuth());
        stringBuilder.append(" ");

        stringBuilder.append(sat.getElevation());
        stringBuilder.append(" ");

        stringBuilder.append(sat.getPrn());
        stringBuilder.append(" ");

        stringBuilder.append(sat.getSnr());
        stringBuilder.append("]");
        return stringBuilder;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final StringBuilder formatGnssSatellite(GnssStatus gnssStatus, int satelliteIndex) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");

        if (gnssStatus.usedInFix(satelliteIndex)) {
            stringBuilder.append("1 ");
        } else {
            stringBuilder.append("0 ");
        }

        if (gnssStatus.hasAlmanacData(satelliteIndex)) {
            stringBuilder.append("1 ");
        } else {
            stringBuilder.append("0 ");
        }

        if (gnssStatus.hasEphemerisData(satelliteIndex)) {
            stringBuilder.append("1 ");
        } else {
            stringBuilder.append("0 ");
        }

        stringBuilder.append(gnssStatus.getAzimuthDegrees(satelliteIndex));
        stringBuilder.append(" ");

        stringBuilder.append(gnssStatus.getElevationDegrees(satelliteIndex));
        stringBuilder.append(" ");

        stringBuilder.append(gnssStatus.getSvid(satelliteIndex));
        stringBuilder.append(" ");

        stringBuilder.append(gnssStatus.getCn0DbHz(satelliteIndex));
        stringBuilder.append(" ");

        // Carrier frequency needs API 26; older levels write -1 in its place so the field count
        // per entry stays the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stringBuilder.append(gnssStatus.getCarrierFrequencyHz(satelliteIndex));
            stringBuilder.append(" ");
        } else {
            stringBuilder.append("-1");
            stringBuilder.append(" ");
        }

        stringBuilder.append(gnssStatus.getConstellationType(satelliteIndex));
        stringBuilder.append("]");
        return stringBuilder;
    }

    /**
     * 更新GPSStatus, 例如当前有几颗卫星，卫星是否有效，卫星状态等
     *
     * @param gpsStatus gpsStatus数据
     */
    public void onGpsStatusChanged(@NonNull final GpsStatus gpsStatus) {
        // Only the tracing flag is checked here; the timer is not checked for status updates.
        if (!tracing) {
            return;
        }
        if (traceHandler != null)
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        StringBuilder strGpsInfo = new StringBuilder();

                        Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();

                        // Counters and the info string are reset before counting; if iteration
                        // throws, the counts gathered so far remain and mSatelliteInfos stays
                        // empty.
                        gpsData.mSatelliteNumber = 0;
                        gpsData.mHasAlmanacNumber = 0;
                        gpsData.mHasEphemerisNumber = 0;
                        gpsData.mUseInFixNumber = 0;
                        gpsData.mSatelliteInfos = "";
                        Iterator<GpsSatellite> iter = satellites.iterator();
                        while (iter.hasNext()) {
                            GpsSatellite gpsSatellite = iter.next();

                            // 距上次坡度数据不足90秒时，未参与定位的卫星也记录下来
                            boolean hasFixed = (SystemClock.elapsedRealtime() - lastFixTime) < 90000;
                            StringBuilder builder = formatGpsSatellite(gpsSatellite, hasFixed);
                            strGpsInfo.append(builder);
                            // Every satellite is counted, even those whose text entry
                            // formatGpsSatellite left out.
                            gpsData.mSatelliteNumber++;

                            if (gpsSatellite.usedInFix()) {
                                gpsData.mUseInFixNumber++;
                            }

                            if (gpsSatellite.hasAlmanac()) {
                                gpsData.mHasAlmanacNumber++;
                            }

                            if (gpsSatellite.hasEphemeris()) {
                                gpsData.mHasEphemerisNumber++;
                            }
                        }

                        // The string is stored in gpsData and sent with the next location record,
                        // not on its own.
                        gpsData.mSatelliteInfos = strGpsInfo.toString();
                    } catch (Exception e) {
                        return;
                    }
                }
            });
    }

    /**
     * 更新GnssStatus, 例如当前有几颗卫星，卫星是否有效，卫星状态等
     *
     * @param gnssStatus gnssStatus数据
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onGnssStatusChanged(@NonNull final GnssStatus gnssStatus) {
        // Same flow as onGpsStatusChanged, using the index-based GnssStatus API; every satellite
        // always gets a text entry here.
        if (!tracing) {
            return;
        }

        if (traceHandler != null)
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        StringBuilder strGpsInfo = new StringBuilder();

                        gpsData.mSatelliteNumber = 0;
                        gpsData.mHasAlmanacNumber = 0;
                        gpsData.mHasEphemerisNumber = 0;
                        gpsData.mUseInFixNumber = 0;
                        gpsData.mSatelliteInfos = "";

                        // Satellites are addressed by index from 0 to getSatelliteCount() - 1.
                        int satelliteCount = gnssStatus.getSatelliteCount();
                        for (int i = 0; i < satelliteCount; i++) {
                            if (gnssStatus.usedInFix(i)) {
                                gpsData.mUseInFixNumber++;
                            }

                            if (gnssStatus.hasAlmanacData(i)) {
                                gpsData.mHasAlmanacNumber++;
                            }

                            if (gnssStatus.hasEphemerisData(i)) {
                                gpsData.mHasEphemerisNumber++;
                            }

                            gpsData.mSatelliteNumber = gpsData.mSatelliteNumber + 1;
                            StringBuilder builder = formatGnssSatellite(gnssStatus, i);
                            strGpsInfo.append(builder);
                        }

                        gpsData.mSatelliteInfos = strGpsInfo.toString();
                    } catch (Exception e) {
                        return;
                    }
                }
            });
    }

    /**
     * 上传传感器数据，攒够一批后保存
     *
     * @param x      x轴传感器信息
     * @param y      y轴传感器信息
     * @param z      z轴传感器信息
     * @param type   传感器类型
     * @param timeDt 传感器时间戳
     */
    public void onSensorData(final float x, final float y, final float z, final int type, final long timeDt) {
        // The trace timer is not checked on every sample; see the 10-second gate below.
        if (!tracing || traceHandler == null) {
            return;
        }
        // The gap is measured in timeDt units against 10 × ONE_SECOND_MS = 10,000. With
        // lastSensorTime 0, the first sample whose timeDt is over 10,000 triggers a check, and the
        // next check comes when timeDt passes that value plus 10,000.
        if(timeDt - lastSensorTime > ONE_SECOND_MS * 10){
            if(traceTimer.checkTraceTime(true) == false){
                stopTrace();
                return;
            }
            lastSensorTime = timeDt;
        }

        if (traceHandler != null)
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    // The first sample of a batch sets the batch start to the wall-clock time of
                    // processing, not to the sensor timestamp.
                    if(sensorDataList.isEmpty()){
                        batchStartTime = System.currentTimeMillis();
                    }
                    // The flush happens when a sample arrives and finds 500 already queued, so
                    // each saved batch holds exactly 500 samples and the arriving sample becomes
                    // the first of the next one.
                    if (sensorDataList.size() == sensorBatchSize) {
                        SensorDataInfo.Builder builder = new SensorDataInfo.Builder();
                        builder.mTimeStamp(batchStartTime);
                        builder.mSensorDataList(sensorDataList);
                        TraceStore.getInstance(context).saveSensorData(builder.build().toByteArray());
                        sensorDataList.clear();
                        // The start time is reset here because the list is not empty when the next
                        // sample comes, so the isEmpty branch above would not run.
                        batchStartTime = System.currentTimeMillis();
                    }
                    SensorDataInfo.SensorData.Builder sampleBuilder = new SensorDataInfo.SensorData.Builder();
                    sampleBuilder.mSensorType(type);
                    sampleBuilder.mXaxis(x);
                    sampleBuilder.mYaxis(y);
                    sampleBuilder.mZaxis(z);
                    sampleBuilder.mTimeDt(timeDt);
                    sensorDataList.add(sampleBuilder.build());
                }
            });
    }

    /**
     * 缓存最新的GGA/GSA/RMC/VTG语句，随GPS数据一起保存
     */
    public void onNmeaMessage(final String message, final long timestamp) {
        if (!tracing || traceHandler == null) {
            return;
        }
        // Null messages and sentences not starting with "$G" are dropped before the timer check,
        // so they never stop the trace.
        if (message == null) {
            return;
        }
        if (!message.startsWith("$G")) {
            return;
        }
        if(traceTimer.checkTraceTime(true) == false){
            stopTrace();
            return;
        }
        if (traceHandler != null)
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    // The first comma-separated field holds the talker and sentence type, for
                    // example "$GPGGA".
                    String[] strings = message.split(",");
                    // A first field shorter than six characters is ignored.
                    if (strings[0].length() < 6) {
                        return;
                    }
                    // Characters 3 to 5 of the first field give the sentence type, for example
                    // "$GPGGA" gives "GGA". Types other than the four cached ones are ignored.
                    String type = strings[0].substring(3, 6);
                    if ("GGA".equals(type)) {
                        // Each new sentence replaces the cached one of its type; only the latest
                        // is kept.
                        ggaInfo = new NmeaInfo.Builder().mMessage(message).mTimeStamp(timestamp).build();
                    } else if ("GSA".equals(type)) {
                        gsaInfo = new NmeaInfo.Builder().mMessage(message).mTimeStamp(timestamp).build();
                    } else if ("RMC".equals(type)) {
                        rmcInfo = new NmeaInfo.Builder().mMessage(message).mTimeStamp(timestamp).build();
                    } else if ("VTG".equals(type)) {
                        vtgInfo = new NmeaInfo.Builder().mMessage(message).mTimeStamp(timestamp).build();
                    }
                }
            });
    }

    public void onSlopeStatus(final int status) {
        if (!tracing || traceHandler == null) {
            return;
        }
        if(traceTimer.checkTraceTime(true) == false){
            stopTrace();
            return;
        }
        if (traceHandler != null)
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    SlopeDataInfo.Builder builder = new SlopeDataInfo.Builder();
                    // The record is stamped with the wall-clock time of processing on the handler
                    // thread.
                    builder.mTimeStamp(System.currentTimeMillis()).mSlopeStatus(status);
                    TraceStore.getInstance(context).saveSlopeData(builder.build().toByteArray());
                    // Marks the slope event time that onGpsStatusChanged compares with its
                    // 90-second window.
                    lastFixTime = SystemClock.elapsedRealtime();
                }
            });
    }

    public void onTunnelFlag(final int flag) {
        if (!tracing || traceHandler == null) {
            return;
        }
        if(traceTimer.checkTraceTime(true) == false){
            stopTrace();
            return;
        }

        if (traceHandler != null)
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    TunnelDataInfo.Builder builder = new TunnelDataInfo.Builder();
                    // Stamped with processing time; each call writes one record with no batching.
                    builder.mTimeStamp(System.currentTimeMillis()).mTunnelFlag(flag);
                    TraceStore.getInstance(context).saveTunnelData(builder.build().toByteArray());
                }
            });
    }

    /**
     * 更新导航数据，未在采集时先暂存，下次定位时再补发
     *
     * @param rgData         导航数据
     * @param routeIds       路线id列表
     * @param currentRouteId 当前路线id
     */
    public synchronized void updateNavData(byte[] rgData, long[] routeIds, long currentRouteId) {
        if (!tracing) {
            // While not tracing, non-empty data and route ids are kept separately, and a later
            // call replaces the earlier value. Nothing is posted.
            if (rgData != null && rgData.length > 0)
                this.pendingNavData = rgData;
            if (routeIds != null && routeIds.length > 0) {
                this.pendingRouteIds = routeIds;
                // The current route id is kept only when route ids are present, so an empty list
                // leaves an earlier pending pair intact.
                this.pendingCurrentRouteId = currentRouteId;
            }
            TraceLogger.getInstance().log("updateNavData fail mIsTracing:" + tracing);
            return;
        }
        // Empty arrays pass this check; only null is rejected, which is how flushPendingNavData
        // sends one part with the other left empty.
        if (rgData == null || routeIds == null) {
            TraceLogger.getInstance().log("updateNavData fail rgData == null || routeIds == null");
            return;
        }
        if(traceTimer.checkTraceTime(true) == false){
            stopTrace();
            return;
        }
        // A size limit of 0 or less means no limit; data at or above a positive limit is logged
        // and dropped.
        if (TraceConfig.getNavRgMaxSize() > 0 && rgData.length >= TraceConfig.getNavRgMaxSize()) {
            TraceLogger.getInstance().info("updateNavData fail rgData.length>" + TraceConfig.getNavRgMaxSize());
        } else if (traceHandler != null) {
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        NavDataInfo.Builder builder = new NavDataInfo.Builder();
                        builder.mTimeStamp(System.currentTimeMillis());
                        builder.routeIds(new ArrayList<Long>());
                        if (routeIds != null) {
                            // Each long is boxed into the list, and the order of routeIds is kept.
                            for (Long routeId : routeIds) {
                                builder.routeIds.add(routeId);
                            }
                        }
                        builder.currentRouteId(currentRouteId);
                        // A zero-length array is stored as an empty ByteString, and the length
                        // field records 0.
                        builder.rgDataStr(ByteString.of(rgData != null ? rgData : new byte[0]));
                        builder.rgDataLength((long) (rgData != null ? rgData.length : 0));
                        TraceStore.getInstance(context).saveNavData(builder.build().toByteArray());
                        TraceLogger.getInstance().info("rgData:" + (rgData != null ? rgData.length : 0) + " routeIds:" + (routeIds != null ? routeIds.length : 0) + " currentRouteId:" + currentRouteId);
                    } catch (Exception e) {
                        TraceLogger.getInstance().info(Log.getStackTraceString(e));
                    }
                }
            });
        } else {
            TraceLogger.getInstance().log("updateNavData fail mTraceHandler=null");
        }
    }


    /**
     * Runs on the caller thread inside onLocationChanged. It sends the pending data and the
     * pending route ids as two separate records, one with an empty route list and current id -1,
     * and one with empty data. Each pending field is cleared afterwards, whether or not
     * updateNavData stored it.
     */
    public final void flushPendingNavData() {
        if (pendingNavData != null && pendingNavData.length > 0) {
            updateNavData(pendingNavData, new long[0], -1);
            pendingNavData = null;
        }
        if (pendingRouteIds != null && pendingRouteIds.length > 0) {
            updateNavData(new byte[0], pendingRouteIds, pendingCurrentRouteId);
            pendingRouteIds = null;
            pendingCurrentRouteId = -1;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onGnssMeasurements(GnssMeasurementsEvent event, boolean isLostLocation) {
        if (!tracing || traceHandler == null) {
            return;
        }
        if (event == null) {
            return;
        }
        if(traceTimer.checkTraceTime(true) == false){
            stopTrace();
            return;
        }
        if (traceHandler != null)
            traceHandler.post(new Runnable() {

                @Override
                public void run() {
                    GnssMeasurementsInfo.Builder builder = new GnssMeasurementsInfo.Builder();
                    builder.mTimeStamp(System.currentTimeMillis());
                    // The lost-location flag is stored as 1 or 0.
                    builder.mIsLostGPS(isLostLocation ? 1 : 0);

                    GnssClock gnssClock = event.getClock();
                    GnssClockInfo.Builder gnssClockBuilder = new GnssClockInfo.Builder();
                    // Optional clock fields are copied only when their has* flag is set, so absent
                    // values are left out of the record instead of being written as zeros.
                    if (gnssClock.hasBiasNanos()) {
                        gnssClockBuilder.mBiasNanos(gnssClock.getBiasNanos());
                    }

                    if (gnssClock.hasBiasUncertaintyNanos()) {
                        gnssClockBuilder.mBiasUncertaintyNanos(gnssClock.getBiasUncertaintyNanos());
                    }
                    if (gnssClock.hasDriftNanosPerSecond()) {
                        gnssClockBuilder.mDriftNanosPerSecond(gnssClock.getDriftNanosPerSecond());
                    }

                    if (gnssClock.hasDriftUncertaintyNanosPerSecond()) {
                        gnssClockBuilder.mDriftUncertaintyNanosPerSecond(gnssClock.getDriftUncertaintyNanosPerSecond());
                    }

                    if (gnssClock.hasFullBiasNanos()) {
                        gnssClockBuilder.mFullBiasNanos(gnssClock.getFullBiasNanos());
                    }

                    // Discontinuity count and time nanos are always present on a GnssClock, so
                    // they are copied without a check.
                    gnssClockBuilder.mHardwareClockDiscontinuityCount(gnssClock.getHardwareClockDiscontinuityCount());

                    if (gnssClock.hasLeapSecond()) {
                        gnssClockBuilder.mLeapSecond(gnssClock.getLeapSecond());
                    }

                    gnssClockBuilder.mTimeNanos(gnssClock.getTimeNanos());
                    if (gnssClock.hasTimeUncertaintyNanos()) {
                        gnssClockBuilder.mTimeUncertaintyNanos(gnssClock.getTimeUncertaintyNanos());
                    }
                    builder.mGnssClock(gnssClockBuilder.build());

                    List<GnssMeasurementInfo> gnssMeasurementInfoList = new ArrayList<>();
                    // One GnssMeasurementInfo per measurement, in the order the event gives them;
                    // only carrier frequency and SNR are guarded by has* flags.
                    for (GnssMeasurement gnssMeasurement : event.getMeasurements()) {
                        GnssMeasurementInfo.Builder gnssMeasurementBuilder = new GnssMeasurementInfo.Builder();
                        gnssMeasurementBuilder.mAccumulatedDeltaRangeMeters((gnssMeasurement.getAccumulatedDeltaRangeMeters()));
                        gnssMeasurementBuilder.mAccumulatedDeltaRangeState((gnssMeasurement.getAccumulatedDeltaRangeState()));
                        if (gnssMeasurement.hasCarrierFrequencyHz()) {
                            gnssMeasurementBuilder.mCarrierFrequencyHz(gnssMeasurement.getCarrierFrequencyHz());
                        }

                        if (gnssMeasurement.hasSnrInDb()) {
                            gnssMeasurementBuilder.mSnrInDb(gnssMeasurement.getSnrInDb());
                        }

                        gnssMeasurementBuilder.mAccumulatedDeltaRangeUncertaintyMeters((gnssMeasurement.getAccumulatedDeltaRangeUncertaintyMeters()));

                        gnssMeasurementBuilder.mCn0DbHz(gnssMeasurement.getCn0DbHz());
                        gnssMeasurementBuilder.mConstellationType(gnssMeasurement.getConstellationType());
                        gnssMeasurementBuilder.mMultipathIndicator(gnssMeasurement.getMultipathIndicator());
                        gnssMeasurementBuilder.mPseudorangeRateMetersPerSecond((gnssMeasurement.getPseudorangeRateMetersPerSecond()));
                        gnssMeasurementBuilder.mPseudorangeRateUncertaintyMetersPerSecond((gnssMeasurement.getPseudorangeRateUncertaintyMetersPerSecond()));
                        gnssMeasurementBuilder.mReceivedSvTimeNanos((gnssMeasurement.getReceivedSvTimeNanos()));
                        gnssMeasurementBuilder.mReceivedSvTimeUncertaintyNanos((gnssMeasurement.getReceivedSvTimeUncertaintyNanos()));
                        gnssMeasurementBuilder.mState(gnssMeasurement.getState());
                        gnssMeasurementBuilder.mSvid(gnssMeasurement.getSvid());
                        gnssMeasurementBuilder.mTimeOffsetNanos(gnssMeasurement.getTimeOffsetNanos());

                        gnssMeasurementInfoList.add(gnssMeasurementBuilder.build());
                    }
                    builder.mGnssMeasurementList(gnssMeasurementInfoList);
                    // The whole event, clock and every measurement, is saved as one record.
                    TraceStore.getInstance(context).saveGnssMeasurements(builder.build().toByteArray());
                }
            });
    }


    /**
     * Callback with one success and one failure method.
     */
    public interface TraceCallback {
        void onSuccess();

        void onFailure();
    }


}
