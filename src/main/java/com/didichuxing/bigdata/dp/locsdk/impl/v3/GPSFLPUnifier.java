/*
 * Singleton that merges location fixes from either the FLP manager or the GPS manager plus
 * Bluetooth into one stream, chosen by useFlp. Each source callback converts its fix to a
 * DIDILocation, stamps the receive tick, adds satellite count and signal level, stores it in
 * lastLocation and fans it out to internal listeners, the Bluetooth manager and external
 * listeners. Adding the first internal listener calls start and removing the last calls stop;
 * setContext must come first because start passes context to every init. setUseFlp swaps sources
 * at runtime, and lastLocation is shared by all callbacks and the Bluetooth gap check.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.v3.FlpV3Controller;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class GPSFLPUnifier {
    /**
     * A Bluetooth fix whose timestamp is less than this many milliseconds after the last GPS fix
     * is dropped.
     */
    public static final long BLUETOOTH_GPS_GAP_MS = 1200;
    public GpsManager gpsManager;
    public FLPManager flpManager;
    /**
     * Internal listeners; their count drives start and stop. The copy-on-write set lets callbacks
     * iterate while others add or remove, and adding a listener twice has no effect.
     */
    public CopyOnWriteArraySet<LocationUpdateInternalListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * External listeners get every fix but never start or stop the sources.
     */
    public CopyOnWriteArraySet<LocationUpdateInternalListener> externalListeners = new CopyOnWriteArraySet<>();
    public Context context;
    public BluetoothTransferManager bluetoothManager;
    /**
     * Read once when the singleton is built; start only logs it and does not read it again.
     */
    public boolean useBluetoothAbsoluteLoc = ApolloProxy.getInstance().isUseBluetoothAbsoluteLoc();
    public int wifiDriftCount = 0;
    /**
     * Initial values only; start reads both from Config again.
     */
    public boolean useFlp = Config.isUseFlp();
    public Config.LocateMode locateMode = Config.getLocateMode();
    public GPSFLPLocationWrapper lastLocation = null;

    /**
     * Used only in FLP mode; error codes are ignored.
     */
    public final FLPManager.FLPListener flpListener = new FLPManager.FLPListener() {
        @Override
        public void onFlpError(int code) {
        }

        @Override
        public void onFlpLocation(FLPLocation loc) {
            DIDILocation didiLoc = DIDILocation.fromFlp(loc);
            if (didiLoc == null) {
                return;
            }
            // Receive time uses elapsedRealtime, so it is monotonic and independent of wall-clock
            // changes.
            didiLoc.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addGnssInfo(didiLoc);
            lastLocation = new GPSFLPLocationWrapper(didiLoc);
            notifyLocation(lastLocation);
        }

        @Override
        public void onDLocation(DLocation loc) {
            DIDILocation didiLoc = DIDILocation.fromDLocation(loc);
            if (didiLoc == null) {
                return;
            }
            didiLoc.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addGnssInfo(didiLoc);
            lastLocation = new GPSFLPLocationWrapper(didiLoc);
            notifyLocation(lastLocation);
        }

        @Override
        public void onLocationChanged(Location location) {
            // Raw Android fixes are wrapped with the current wall-clock time and tagged as a GPS
            // trace source.
            DIDILocation osLoc = DIDILocation.create(new OSLocationWrapper(location, System.currentTimeMillis()), ETraceSource.gps, 0);
            if (osLoc == null) {
                return;
            }
            osLoc.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addGnssInfo(osLoc);
            lastLocation = new GPSFLPLocationWrapper(osLoc);
            notifyLocation(lastLocation);
        }
    };

    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onGpsLocation(OSLocationWrapper loc) {
            DIDILocation osLoc = DIDILocation.fromOsLocation(loc);
            if (osLoc == null) {
                return;
            }
            osLoc.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addGnssInfo(osLoc);
            lastLocation = new GPSFLPLocationWrapper(osLoc);
            notifyLocation(lastLocation);
        }
    };

    /**
     * Registered only in GPS mode, by start or by setUseFlp(false).
     */
    public BluetoothTransferManager.BluetoothLocationListener bluetoothListener = new BluetoothTransferManager.BluetoothLocationListener() {
        @Override
        public void onBluetoothLocation(BluetoothLocation loc) {
            if (!useBluetoothAbsoluteLoc) {
                return;
            }

            if (loc == null){
                return;
            }

            // Example: last GPS timestamp 10000 and Bluetooth timestamp 11000 give a gap of 1000,
            // under 1200, so the Bluetooth fix is dropped; at 11300 it is used. A Bluetooth fix
            // older than the GPS fix gives a negative gap and is also dropped.
            if (lastLocation != null) {
                DIDILocation lastLoc = lastLocation.getLocation();
                // 如果1.2s内gps信号就来了，就不要蓝牙了
                if (lastLoc != null && DIDILocation.SOURCE_GPS.equals(lastLoc.getSource())
                        && (loc.getTimestamp() - lastLoc.getTimestamp()) < BLUETOOTH_GPS_GAP_MS) {
                    LogHelper.info("[Bluetooth] dont need bluetooth location");
                    return;
                }
            }
            DIDILocation didiLoc = DIDILocation.fromBluetooth(loc);
            if (didiLoc != null) {
                didiLoc.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
                addGnssInfo(didiLoc);
                lastLocation = new GPSFLPLocationWrapper(didiLoc);
                notifyLocation(lastLocation);
            }
        }
    };

    private GPSFLPUnifier() {
    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization creates
     * exactly one instance without explicit locking.
     */
    public static class InstanceHolder {
        public static final GPSFLPUnifier instance = new GPSFLPUnifier();

        private InstanceHolder() {
        }
    }

    public static GPSFLPUnifier getInstance() {
        return InstanceHolder.instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Synchronized with removeListener so the empty check and start or stop happen atomically;
     * start runs before the listener is added.
     */
    public synchronized void addListener(final LocationUpdateInternalListener l) {
        if (listeners.size() == 0) {
            start();
        }
        listeners.add(l);
    }

    public void addExternalListener(LocationUpdateInternalListener l) {
        externalListeners.add(l);
    }

    public void removeExternalListener(LocationUpdateInternalListener l) {
        externalListeners.remove(l);
    }

    /**
     * Internal listeners are notified before external ones.
     */
    public final void notifyLocation(GPSFLPLocationWrapper locationWrapper) {
        if (locationWrapper == null) {
            return;
        }
        notifyListeners(locationWrapper.getLocation());
        notifyExternalListeners(locationWrapper.getLocation());
    }

    /**
     * Always reads from the GpsManager singleton, even in FLP mode, so the values are those
     * current at delivery time.
     */
    public final void addGnssInfo(DIDILocation location) {
        if (null != location) {
            location.getExtras().putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM",
                    GpsManager.getInstance().getSatelliteNum());
            location.getExtras().putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL",
                    GpsManager.getInstance().getSignalLevel());
        }
    }

    /**
     * isLocationValid can report an interruption, so each call here may report.
     */
    public GPSFLPLocationWrapper getValidLastLocation() {
        return lastLocation != null && isLocationValid(lastLocation.getLocation()) ? lastLocation : null;
    }

    /**
     * Ignored entirely in FLP mode. GPS restarts only when the mode actually changes, but freq is
     * applied on every call while the mode is SAVE_GPS_POWER.
     */
    public void setLocateMode(Config.LocateMode locateMode, long freq) {
        if (useFlp) {
            return;
        }

        if (this.locateMode != locateMode) {
            if (gpsManager != null) {
                gpsManager.restart();
            }
            this.locateMode = locateMode;
        }

        if (this.locateMode == Config.LocateMode.SAVE_GPS_POWER && gpsManager != null) {
            gpsManager.setSavePowerInterval(freq);
        }
    }


    /**
     * 定位不为空且在30秒内时返回true，同时上报GPS中断
     */
    public boolean isLocationValid(DIDILocation location) {
        OSLocationWrapper lastGps = GpsManager.getInstance().getLastLocation();
        // A null location while the OS GPS fix is under 3000 ms old counts as a drift; every third
        // such call reports an interruption with -1 as the location time and resets the counter.
        if (location == null) {
            if (lastGps != null) {
                long gpsTime = lastGps.getTime();
                if (System.currentTimeMillis() - gpsTime < 3000) {
                    wifiDriftCount++;
                    if (wifiDriftCount == 3) {
                        OmegaUtils.reportInterruption(gpsTime, -1);
                        wifiDriftCount = 0;
                    }
                }
            }
            return false;
        } else {
            if (lastGps != null) {
                long gpsTime = lastGps.getTime();
                long locTime = location.getTime();
                // Example: gpsTime 20000 and locTime 16000 differ by 4000, over 3000, so an
                // interruption is reported. Validity then needs the location under 30000 ms old by
                // wall clock.
                if (gpsTime - locTime > 3000) {
                    OmegaUtils.reportInterruption(gpsTime, locTime);
                }
            }
            return System.currentTimeMillis() - location.getTime() < 30 * 1000;
        }
    }

    public DIDILocation getLastDIDILocation() {
        return lastLocation != null ? lastLocation.getLocation() : null;
    }

    public synchronized void removeListener(final LocationUpdateInternalListener l) {
        listeners.remove(l);
        if (listeners.size() == 0) {
            stop();
        }
    }

    public void restartGpsIfNeeded() {
        // 如果没有打开过定位，就不允许重启GPS
        if (gpsManager == null && flpManager == null) {
            return;
        }
        GpsManager gps = GpsManager.getInstance();
        long now = Utils.getElapsedRealtime();
        // Both GPS and network must have been silent for over 120000 ms of elapsed realtime, with
        // airplane mode off.
        if ((now - gps.getLastGpsTime() > 120000) && (now - gps.getLastNetworkTime() > 120000)
                && !Utils.isAirplaneModeOn(context)) {
            // 在静止的情况下才需要restart GPS
            if (SensorMonitor.getInstance(context).isStill()) {
                LogHelper.debug("restart gps");
                gps.restart();
            }
        }
    }


    /**
     * The Bluetooth manager is sent lastLocation rather than the argument; on the callback paths
     * they are the same, because lastLocation is set just before notify.
     */
    public final void notifyListeners(DIDILocation location) {
        for (LocationUpdateInternalListener l : listeners) {
            l.onLocationUpdate(location, 0);
        }

        if (bluetoothManager != null) {
            bluetoothManager.sendLocation(getLastDIDILocation());
        }
    }

    public final void notifyExternalListeners(DIDILocation location) {
        for (LocationUpdateInternalListener l : externalListeners) {
            l.onLocationUpdate(location, 0);
        }
    }

    /**
     * Config is read again on each start. The Bluetooth manager is always initialized, but its
     * location listener is added only in GPS mode; the jammer interceptor and FlpV3Controller
     * start in both modes.
     */
    public final void start() {
        locateMode = Config.getLocateMode();
        useFlp = Config.isUseFlp();

        LogHelper.info("use flp ab,config:" + ApolloProxy.getInstance().isUseFlp() + "," + useFlp);

        LogHelper.info("[Bluetooth] apollo : use bluetooth absolute loc = " + useBluetoothAbsoluteLoc, true);

        LogHelper.info("[apollo] locsdk_allow_trace_ap : " + ApolloProxy.getInstance().isAllowTraceAp());

        bluetoothManager = BluetoothTransferManager.getInstance();
        bluetoothManager.init(context);

        if (useFlp) {
            flpManager = FLPManager.getInstance();
            flpManager.init(context);
            flpManager.addListener(flpListener);
        } else {
            gpsManager = GpsManager.getInstance();
            gpsManager.init(context);
            gpsManager.addListener(gpsListener);

            bluetoothManager.addListener(bluetoothListener);
        }

        FilterJammerLocationStrategyInterceptor.getInstance(context).start();
        FlpV3Controller.INSTANCE.start();
    }

    /**
     * No-op when the value is unchanged. The new source is attached before the old one is
     * detached; the Bluetooth listener follows GPS mode only if start has already created
     * bluetoothManager.
     */
    public void setUseFlp(boolean useFlp) {
        if (this.useFlp != useFlp) {
            LogHelper.info("applyUseFlp useFlp:" + useFlp + " mUseFlp:" + this.useFlp);
            if (useFlp) {
                flpManager = FLPManager.getInstance();
                flpManager.init(context);
                flpManager.addListener(flpListener);

                if (gpsManager != null) {
                    gpsManager.removeListener(gpsListener);
                    gpsManager = null;
                }
                if (bluetoothManager != null) {
                    bluetoothManager.removeBluetoothListener(bluetoothListener);
                }
            } else {
                gpsManager = GpsManager.getInstance();
                gpsManager.init(context);
                gpsManager.addListener(gpsListener);

                if (bluetoothManager != null) {
                    bluetoothManager.addListener(bluetoothListener);
                }
                if (flpManager != null) {
                    flpManager.removeListener(flpListener);
                    flpManager = null;
                }
            }
            // Stored after the swap so a later stop tears down the source that is now active.
            this.useFlp = useFlp;
        }
    }

    public final void stop() {
        // Only the manager for the current mode is detached and cleared, so useFlp must match the
        // attached source.
        if (useFlp) {
            if (flpManager != null) {
                flpManager.removeListener(flpListener);
                flpManager = null;
            }
        } else {
            if (gpsManager != null) {
                gpsManager.removeListener(gpsListener);
                gpsManager = null;
            }
        }

        FilterJammerLocationStrategyInterceptor.getInstance(context).unregisterSlopeListener();

        if (bluetoothManager != null) {
            if (!useFlp) {
                bluetoothManager.removeBluetoothListener(bluetoothListener);
            }
            // Released and cleared so the next start fetches and initializes it again.
            bluetoothManager.release();
            bluetoothManager = null;
        }
        // Resets the drift count so a new session starts counting from zero.
        wifiDriftCount = 0;
        FlpV3Controller.INSTANCE.stop();
    }
}
