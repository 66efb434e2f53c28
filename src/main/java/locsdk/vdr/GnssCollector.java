/*
 * Singleton that collects GNSS data for trace recording: init supplies the context and reads the
 * feature flags from GnssConfig, and start registers NMEA and raw-measurement callbacks on the
 * system LocationManager. Received NMEA messages, status changes, fixes and measurement events are
 * forwarded to the TraceRecorder singleton, and measurement CSV text is also passed to registered
 * NmeaCallback listeners. The expected order is init, then setIntervalSeconds with a non-zero
 * value, optionally setHandler, then start; stop undoes the registrations. The running flag gates
 * location and status forwarding, and a timeout runnable re-registers measurements when no fix
 * arrives for ten seconds.
 */
package locsdk.vdr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.RequiresApi;

import app.drabeno.TraceRecorder;

import com.peltelin.driver.util.DeviceUtil;

import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
public class GnssCollector {

    // Delay after the last location update before timeoutRunnable fires (10 000 ms = 10 s).
    public static final long timeoutMillis = 10000L;
    // Last driver state passed to setOrderState, or -1 until then; static, so it is shared by
    // every instance.
    public static int mDriverState = -1;
    public static String mOrderId = "";


    // Iteration in the measurement callback works on a snapshot, so adding or removing listeners
    // from another thread cannot break it; adding the same callback twice keeps one entry.
    public CopyOnWriteArraySet<NmeaCallback> listeners = new CopyOnWriteArraySet<NmeaCallback>();

    // start does nothing while this is 0; otherwise it is converted to milliseconds for the
    // recorder, e.g. 2 becomes 2000.
    public long intervalSeconds = 0L;

    // Set by timeoutRunnable and cleared on the next fix; each measurement event is recorded
    // together with its current value.
    public volatile boolean timedOut = false;

    public Context context;
    public LocationManager locationManager;
    public GnssMeasurementsEvent.Callback gnssMeasurementsCallback;
    // Holds an OnNmeaMessageListener once registerNmeaListener has run, and is cast back when
    // added or removed.
    public Object nmeaListener;
    public ResultCallback resultCallback;

    // Becomes true only after start completes without throwing, and false after stop.
    public volatile boolean running = false;

    // Timeout scheduling is skipped while this is null.
    public volatile Handler handler = null;

    // Feature flags filled by init; any flag whose read fails keeps its previous value.
    public boolean measurementsEnabled = false;
    public boolean nmeaEnabled = false;
    public boolean gnssStatusEnabled = false;
    public boolean timeoutEnabled = false;

    // INSTANCE is created on the first getInstance call, and the JVM's class initialisation makes
    // that creation thread-safe.
    public static class InstanceHolder {
        public static final GnssCollector INSTANCE = new GnssCollector();
    }

    public static GnssCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public GnssCollector() {
    }

    public void setFixInfo(float speed, float bearing, float accuracy, int svCount, long ttffNs) {
        TraceRecorder.getInstance().setFixInfo(speed, bearing, accuracy, svCount, ttffNs);
    }

    public void updateNavData(byte[] hociData, long[] eciData, long locTime) {
        TraceRecorder.getInstance().updateNavData(hociData, eciData, locTime);
    }

    // Keeps the values in the static fields and passes them to the recorder as order id and order
    // status.
    public void setOrderState(int driverState, String orderId) {
        GnssCollector.mDriverState = driverState;
        GnssCollector.mOrderId = orderId;
        TraceRecorder.getInstance().setOrderId(orderId);
        TraceRecorder.getInstance().setOrderStatus(driverState);
    }

    //NMEA回调
    public final void reportNmea(String nmea, long timestamp) {
        TraceRecorder.getInstance().onNmeaMessage(nmea, timestamp);
    }

    public void resetOrder() {
        TraceRecorder.getInstance().resetOrderState();
    }

    //删除一个listener，同时根据情况删除内部Measurement Callback
    public void removeListener(NmeaCallback listener) {
        this.listeners.remove(listener);
        // Removing the last listener also unregisters measurements that start may have registered.
        if (this.listeners.isEmpty()) {
            unregisterGnssMeasurements();
        }
    }


    public void onGpsStatusChanged(GpsStatus gpsStatus) {
        // Forwarded only when the status is non-null, status collection is enabled and collection
        // is running.
        if (gpsStatus != null && gnssStatusEnabled && running) {
            TraceRecorder.getInstance().onGpsStatusChanged(gpsStatus);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onGnssStatusChanged(GnssStatus status) {
        if (status != null && gnssStatusEnabled && running) {
            TraceRecorder.getInstance().onGnssStatusChanged(status);
        }
    }

    //Measurements回调
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void reportGnssMeasurements(GnssMeasurementsEvent event, boolean timeout) {
        TraceRecorder.getInstance().recordGnssMeasurements(event, timeout);
    }


    @SuppressLint("MissingPermission")
    public final void registerGnssMeasurements() {
        // An existing callback means measurements are already registered, so repeated calls from
        // addListener or the timeout are no-ops.
        if (gnssMeasurementsCallback != null) {
            return;
        }
        gnssMeasurementsCallback = new GnssMeasurementsEvent.Callback() {
            //监听返回函数
            @Override
            public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                reportGnssMeasurements(event, timedOut);
                String parseRes = GnssCsv.toCsv(event);
                //溯源监听
                if (parseRes.contains(";")) {
                    for (NmeaCallback callback : listeners) {
                        callback.onNmea(parseRes);
                    }
                }
                if (DebugConfig.DEBUG) {
                    VdrLogger.getInstance().debug("parseRes:" + parseRes);
                }
            }
        };
        // Without permission the callback object is dropped again, so a later register call can
        // register it once permission is granted.
        if (LocationUtils.hasLocationPermission(context)) {
            if (DebugConfig.DEBUG) {
                VdrLogger.getInstance().debug("启动 GNSS 监听");
            }
            // Covers addListener being called before start, which is where locationManager is
            // normally obtained.
            if (locationManager == null) {
                locationManager = (LocationManager) DeviceUtil.getSystemService(context, Context.LOCATION_SERVICE);
            }
            //依赖 LocationManager 注册 gnss callback
            locationManager.registerGnssMeasurementsCallback(gnssMeasurementsCallback, handler);
        } else {
            gnssMeasurementsCallback = null;
        }
    }

    //解除注册
    public final void unregisterGnssMeasurements() {
        if (DebugConfig.DEBUG) {
            VdrLogger.getInstance().debug("退出 GNSS 监听");
        }
        if (locationManager != null && gnssMeasurementsCallback != null) {
            locationManager.unregisterGnssMeasurementsCallback(gnssMeasurementsCallback);
            // Clearing the field lets the next register call create and register a new callback.
            gnssMeasurementsCallback = null;
        }
    }

    /**
     * 定位回调。如果10s内没有新的定位，则重新注册 Measurement 监听并标记超时
     *
     * @param location 当前定位信息
     */
    public void onLocationChanged(Location location) {
        // Updates before start or after stop are ignored, and the timeout is not rescheduled.
        if (!running) {
            return;
        }
        TraceRecorder.getInstance().onLocationChanged(location);
        this.timedOut = false;
        if (timeoutEnabled && handler != null) {
            // Removing before posting keeps at most one pending timeout, so each fix pushes the
            // deadline another 10 s out.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
    }

    public final void registerNmeaListener() {
        // Any exception, for example from a null locationManager, is swallowed, so start still
        // continues without NMEA.
        try {
            nmeaListener = new OnNmeaMessageListener() {
                @Override
                public void onNmeaMessage(String message, long timestamp) {
                    reportNmea(message, timestamp);
                }
            };
            locationManager.addNmeaListener(((OnNmeaMessageListener) nmeaListener), handler);
        } catch (Exception e) {
            // ignore
        }
    }

    public void setIntervalSeconds(long seconds) {
        intervalSeconds = seconds;
    }

    public void stop() {
        if (!running) {
            return;
        }
        // Teardown errors are only printed, and running is cleared regardless, so a later start
        // can try again.
        try {
            if (nmeaEnabled) {
                unregisterNmeaListener();
                clearTraceState();
            }
            if (measurementsEnabled) {
                unregisterGnssMeasurements();
            }
            if (timeoutEnabled && handler != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
            // The recorder is stopped last, after all registrations are removed.
            TraceRecorder.getInstance().stopTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        running = false;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void unregisterNmeaListener() {
        try {
            if (locationManager != null && nmeaListener != null) {
                locationManager.removeNmeaListener(((OnNmeaMessageListener) nmeaListener));
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public final void clearTraceState() {
        TraceRecorder.getInstance().clearState();
    }

    public void setDriverState(int driverState) {
        TraceRecorder.getInstance().setDriverState(driverState);
    }

    // Each add triggers registration, which does nothing if measurements are already registered;
    // init must have supplied the context first.
    public void addListener(NmeaCallback callback) {
        listeners.add(callback);
        registerGnssMeasurements();
    }

    public void setTraceId(String traceId) {
        TraceRecorder.getInstance().setTraceId(traceId);
    }

    public void start() {
        if (intervalSeconds == 0) {
            return;
        }
        if (running) {
            return;
        }
        try {
            TraceRecorder.getInstance().setSampleInterval(intervalSeconds * 1000L);
            // Obtained again on every start.
            locationManager = (LocationManager) DeviceUtil.getSystemService(context, Context.LOCATION_SERVICE);
            TraceRecorder.getInstance().startTrace();
            if (nmeaEnabled) {
                registerNmeaListener();
            }
            if (measurementsEnabled) {
                registerGnssMeasurements();
            }
            // Reached only after every enabled registration succeeded.
            running = true;
        } catch (Throwable t) {
            // On failure, registrations made before the throw are not undone.
            running = false;
        }
    }

    // Runs on the handler 10 s after the last fix; while running it re-registers measurements if
    // they are missing and marks later events as timed out.
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                registerGnssMeasurements();
                timedOut = true;
            }
        }
    };

    // Must run before start or addListener, because the permission check and the LocationManager
    // lookup use this context.
    public void init(Context context) {
        this.context = context;
        TraceRecorder.getInstance().attachContext(this.context);
        try {
            this.measurementsEnabled = GnssConfig.isMeasurementsEnabled();
            this.nmeaEnabled = GnssConfig.isNmeaEnabled();
            this.gnssStatusEnabled = GnssConfig.isGnssStatusEnabled();
            this.timeoutEnabled = GnssConfig.isTimeoutEnabled();
        } catch (Exception e) {
            VdrLogger.getInstance().debug(Log.getStackTraceString(e));
        }
    }

    public void setDriverStatus(int status) {
        TraceRecorder.getInstance().setDriverStatus(status);
    }

}
