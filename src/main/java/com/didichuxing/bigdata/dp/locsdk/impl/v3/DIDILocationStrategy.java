/*
 * Combines three location sources for the SDK: a GPS/FLP unifier, a DIDI network-location manager
 * and an OS network-location manager, plus a Wi-Fi AP tracer and the sensor monitor. init()
 * creates the managers, start() and stop() register and release them behind a started flag, and
 * destroy() stops everything and then drops the references. requestLocation answers one-shot
 * requests: it returns a copy of the last GPS/FLP fix if there is one, or else asks the unifier
 * for an immediate fix and starts a network request that can fall back to the OS fix. lastLocation
 * is shared between the listener wrapper, requestLocation and the network callbacks; while it is
 * set, network results are not passed to the caller. init() must run before start(),
 * refreshConfig() or requestLocation(), because those use the unifier and managers without null
 * checks.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.telvevan.common.tracesdk.BluetoothInfoCallback;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.BluetoothInfo;
import com.telvevan.common.tracesdk.WifiApConfig;
import com.telvevan.common.tracesdk.WifiApLogListener;
import com.telvevan.common.tracesdk.WifiApTracer;
import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.v3.EphemerisFileManager;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DNetWorkUtils;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.Omega;

import java.util.List;
import java.util.Locale;

public class DIDILocationStrategy implements ILocationStrategy {

    public Context context;

    public GPSFLPUnifier gpsFlpUnifier;
    public DIDINLPManager nlpManager;
    public OSNLPManager osnlpManager;

    public ApolloProxy.WifiLocationNavigationExperiment wifiNavExperiment;

    /**
     * Written from the runnable that updateInterval posts; volatile makes the new value visible to
     * threads other than the dispatcher's.
     */
    public volatile long interval;
    /**
     * Set by the listener wrapper and by requestLocation, and cleared by clearLocationState; while
     * it is non-null, requestNlpLocation's callbacks stay silent.
     */
    public DIDILocation lastLocation;

    /**
     * Copy of the configured mode, re-read in init and brought back in line in refreshConfig.
     */
    public com.didichuxing.bigdata.dp.locsdk.Config.LocateMode locateMode = Config.getLocateMode();//定位模式

    /**
     * After setListener this always holds the wrapper, never the raw listener; start() registers
     * whatever it holds at that moment with the unifier.
     */
    public LocationUpdateInternalListener listener;

    public boolean wifiApTraceEnabled = false;

    /**
     * Makes start() and stop() idempotent: a repeated start is ignored until stop has run, and a
     * repeated stop is ignored until start has run.
     */
    public boolean started = false;

    /**
     * Only updated in requestLocation when the inertial experiment is enabled; a last fix whose
     * source is none of the four listed keeps the previous value.
     */
    public boolean isInertialActive = false;

    public DIDILocationStrategy(Context context) {
        this.interval = DIDILocationUpdateOption.IntervalMode.NORMAL.getIntervalMillis();
        // The application context is kept so that a strategy which outlives its caller does not
        // hold an Activity or Service.
        this.context = context.getApplicationContext();
    }

    /**
     * No-op callback passed to requestNlpOnly on the inertial path, where no result is meant to
     * reach anyone.
     */
    public LocConfessor.RetrieveLocationCallback emptyCallback = new LocConfessor.RetrieveLocationCallback() {
        @Override
        public void onLocationChanged(DIDILocation location) {

        }

        @Override
        public void onLocationError(int errcode, ErrInfo info) {

        }
    };

    public BluetoothInfoCallback emptyBluetoothCallback = new BluetoothInfoCallback() {
        @Override
        public void onBluetoothUpdate(List<BluetoothInfo.Bluetooth> list) {

        }

        @Override
        public void onBluetoothChanged(List<BluetoothInfo.Bluetooth> list) {

        }
    };

    /**
     * Wraps every fix before it is delivered: adds the satellite count and signal level from
     * GpsManager to the extras, records the fix as lastLocation, then forwards it with the same
     * interval.
     */
    public class DirectLocationListenerWrapper implements LocationUpdateInternalListener {

        public LocationUpdateInternalListener delegate;

        public DirectLocationListenerWrapper(LocationUpdateInternalListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onLocation(DIDILocation location, long interval) {
            // With a null delegate the fix is dropped entirely and lastLocation is not updated
            // either.
            if (delegate == null) {
                return;
            }
            location.getExtras().putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM",GpsManager.getInstance().getSatelliteNum());
            location.getExtras().putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL",GpsManager.getInstance().getSignalLevel());
            // Recorded before forwarding, so the delegate already sees the new value, and any
            // network request still pending stops reporting to its caller.
            lastLocation = location;
            delegate.onLocation(location,interval);
        }

        @Override
        public void onLocationError2(ErrInfo errInfo, long interval) {
            if (delegate == null) {
                return;
            }
            delegate.onLocationError2(errInfo,interval);
        }
    }

    private void initGpsFlpUnifier() {
        gpsFlpUnifier = GPSFLPUnifier.getInstance();
        gpsFlpUnifier.init(context);
    }

    private void initOsnlp() {
        osnlpManager = OSNLPManager.getInstance();
        osnlpManager.init(context);
    }

    private void initNlpManager() {
        // With the jammer parameters open, a shared singleton is used; otherwise each strategy
        // builds its own manager.
        if (com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getJammerLocParams().isOpen) {
            nlpManager = DIDINLPManager.getInstance(context);
        } else {
            nlpManager = new DIDINLPManager(context);
        }
    }

    private void registerGps() {
        gpsFlpUnifier.registerListener(listener);
    }

    private void startNlp() {
        nlpManager.start();
        // Asks for a first network fix right after the manager starts, so a Wi-Fi result can
        // arrive before the regular cycle.
        requestFirstWifiLocation();
    }

    private void startOsnlp() {
        osnlpManager.start();
    }

    /***
     * 为获取首条wifi定位
     */
    private void requestFirstWifiLocation() {
        // The context check applies only to the Wi-Fi navigation switch; when model mode is
        // enabled, the request goes out even with a null context. The results are only logged.
        if ((context != null && ApolloProxy.getInstance().isWifiNavEnabled())
                || ApolloProxy.getInstance().isModelEnabled()) {
            requestNlpLocation(new LocConfessor.RetrieveLocationCallback() {
                @Override
                public void onLocationChanged(DIDILocation location) {
                    LogHelper.info("first request wifi success = " + location.toString());
                }

                @Override
                public void onLocationError(int errcode, ErrInfo info) {
                    LogHelper.info("first request wifi fail= " + info.toString());
                }
            });
        }
    }

    private void startWifiApTrace() {
        // Re-read from remote config on every start; when it is off, nothing is started and the
        // field stays false.
        wifiApTraceEnabled = com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getInstance().isAllowTraceAp();
        if (!wifiApTraceEnabled) {
            return;
        }
        if (context != null) {
            LogHelper.info("[WIFI AP]startTrace");
            WifiApConfig.setTraceFlag(false);
            WifiApTracer mWifiApTracer = WifiApTracer.getInstance(context);
            // Sends the tracer's log lines to the SDK logger.
            mWifiApTracer.setLogCallback(new WifiApLogListener() {
                @Override
                public void log(String line) {
                    LogHelper.info(line);
                }
            });
            mWifiApTracer.setMode(2);
            mWifiApTracer.setEnabled(false);
            mWifiApTracer.startTrace();
        }
    }

    private void stopWifiApTrace() {
        LogHelper.info("[WIFI AP]stopTrace");
        // Does not check wifiApTraceEnabled, so stop() always calls stopTrace on the tracer, even
        // when tracing was never started.
        if (context != null) {
            WifiApTracer mWifiApTracer = WifiApTracer.getInstance(context);
            mWifiApTracer.stopTrace();
        }
    }

    private void unregisterGps() {
        if (gpsFlpUnifier != null) {
            gpsFlpUnifier.unregister(listener);
        }
    }

    private void stopNlp() {
        if (nlpManager != null) {
            nlpManager.stop();
        }
    }

    private void stopOsnlp() {
        if (osnlpManager != null) {
            osnlpManager.stop();
        }
    }

    private void clearLocationState() {
        // After this, init must run again before start, refreshConfig or requestLocation, which
        // use the unifier without a null check.
        gpsFlpUnifier = null;
        lastLocation = null;
    }

    private void clearNlpManager() {
        nlpManager = null;
    }

    private void clearOsnlp() {
        osnlpManager = null;
    }

    @Override
    public void destroy() {
        // stop() runs first because its unregister and stop helpers skip null managers; clearing
        // the references first would leave the listeners registered.
        stop();
        clearLocationState();

        clearNlpManager();

        clearOsnlp();

        // Pairs with the register call in init.
        SensorMonitor.getInstance(context).unregister();
    }

    @Override
    public void refreshConfig(long interval) {
        // Safe to call repeatedly, since the started flag turns a repeated start or stop into a
        // no-op.
        if (Utils.isLocationPermissionOk(context)) {
            start();
        } else {
            stop();
        }

        WifiApTracer wifiApTracer = WifiApTracer.getInstance(context);
        // Brings the tracer in line with AP availability; the last branch only queries the state
        // and leaves the tracer as it is.
        if (wifiApTracer.isTracing() && !Utils.isWifiApAvailable(context)) {
            stopWifiApTrace();
        } else if (!wifiApTracer.isTracing() && Utils.isWifiApAvailable(context)) {
            startWifiApTrace();
        } else {
            wifiApTracer.isTracing();
        }

        gpsFlpUnifier.setConfig(Config.getConfig());
        GpsManager.getInstance().reload();

        // Uses the interval passed as argument, not the interval field.
        gpsFlpUnifier.updateLocateMode(Config.getLocateMode(), interval);
        if (locateMode != Config.getLocateMode()) {
            locateMode = Config.getLocateMode();
        }
    }

    @Override
    public void updateInterval(final long interval) {
        // The interval change and the GPS restart run on the dispatcher thread; the caller returns
        // before either is applied.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                setInterval(interval);
                GpsManager.getInstance().restartGps();
                // The null check covers calls made after destroy has cleared the manager.
                if (nlpManager != null) {
                    nlpManager.setInterval(interval);
                }
            }
        });
    }

    @Override
    public void setListener(LocationUpdateInternalListener listener) {
        // A null listener still gets a wrapper, which then drops every event. Call this before
        // start, because start registers the field's current value with the unifier.
        this.listener = new DirectLocationListenerWrapper(listener);
    }

    @Override
    public void dump(StringBuilder sb) {

    }

    @Override
    public void init() {
        // Order is unifier, network manager, OS manager, then sensor monitor; start() needs the
        // first three.
        locateMode = Config.getLocateMode();
        wifiNavExperiment = ApolloProxy.getWifiNavExperiment();
        initGpsFlpUnifier();
        initNlpManager();
        initOsnlp();
        SensorMonitor.getInstance(context).register();
    }

    @Override
    public void start() {
        if (started) {
            // 标记避免重复调用
            return;
        }
        registerGps();
        startNlp();
        startOsnlp();
        // Tracing starts only if an AP is available now; refreshConfig later starts or stops it as
        // availability changes.
        if (Utils.isWifiApAvailable(context)) {
            startWifiApTrace();
        }
        DIDIStartPointRequestWifiLocHelper.getInstance().onStart();
        DNetWorkUtils.getInstance().onStart();
        // Set last, after every source has been started.
        started = true;
    }

    @Override
    public void stop() {
        if (!started) {
            return;
        }
        WifiApTracer.getInstance(context);
        unregisterGps();
        stopNlp();
        stopOsnlp();
        stopWifiApTrace();
        DIDIStartPointRequestWifiLocHelper.getInstance().onStop();
        DNetWorkUtils.getInstance().onStop();
        started = false;
    }

    /**
     * Sends the OS last-known fix to the network manager, then issues a fresh request. Results
     * reach the caller only while lastLocation is null, that is, while no GPS/FLP fix has been
     * recorded.
     */
    private void requestNlpLocation(final LocConfessor.RetrieveLocationCallback callback) {

        DIDINLPManager.DIDINLPLocationCallback wrapper = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onLocation(DIDILocation location) {
                if (lastLocation == null) {
                    callback.onLocationChanged(location);
                }
            }

            @Override
            public void onError(ErrInfo errInfo) {
                // gps和flp全都无定位
                if (lastLocation == null) {
                    // osnlpManager is null after destroy; the original error is then passed on
                    // unchanged.
                    if (osnlpManager == null) {
                        callback.onLocationError(errInfo.getErrorCode(), errInfo);
                        return;
                    }
                    // osnlp兜底
                    OSLocationWrapper osLocationWrapper = osnlpManager.getLastOsLocation();
                    if (osLocationWrapper != null) {
                        // Fallback path: the OS fix is converted with the nlp source, returned to
                        // the caller and cached in the network manager like a real network fix.
                        DIDILocation didiLocation = DIDILocation.fromOsLocation(osLocationWrapper, ETraceSource.nlp, 1);
                        callback.onLocationChanged(didiLocation);
                        Omega.trackEvent("nlp_backup_outer_loop");
                        LogHelper.debug("[network locate]: use nlp as backup");
                        nlpManager.cacheLocation(didiLocation);
                    } else {
                        callback.onLocationError(errInfo.getErrorCode(), errInfo);
                    }
                }
            }
        };

        DIDILocation backUpLocation = DIDILocation.fromOsLocation(osnlpManager.getLastOsLocation(), ETraceSource.nlp, 1);
        nlpManager.dispatchLocation(backUpLocation);
        nlpManager.requestLocation(wrapper);
    }

    /**
     * Same dispatch-then-request sequence as requestNlpLocation, but both results are ignored and
     * the callback argument is not called.
     */
    public final void requestNlpOnly(final LocConfessor.RetrieveLocationCallback callback) {

        DIDINLPManager.DIDINLPLocationCallback wrapper = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onLocation(DIDILocation location) {

            }

            @Override
            public void onError(ErrInfo errInfo) {

            }
        };

        DIDILocation backUpLocation = DIDILocation.fromOsLocation(osnlpManager.getLastOsLocation(), ETraceSource.nlp, 1);
        nlpManager.dispatchLocation(backUpLocation);
        nlpManager.requestLocation(wrapper);
    }


    @Override
    public void requestLocation(@NonNull final LocConfessor.RetrieveLocationCallback callback) {
        boolean isLocationSwitchOn = Utils.isLocationSwitchOn(context);
        // The switch state is reported on every call, before the permission check.
        DIDILocBusinessHelper.getInstance().updateLocationSwitch(isLocationSwitchOn);
        if (Utils.isAppPermissionAllowed(context)
                && isLocationSwitchOn) {
            EphemerisFileManager.checkAndRefresh();
            DIDIStartPointRequestWifiLocHelper.getInstance().maybeRequestWifiLoc();
            DIDILocation lastGpsLoc = null;
            GPSFLPLocationWrapper locationWrapper = gpsFlpUnifier.getLastGpsLocation();
            if (null != locationWrapper) {
                lastGpsLoc = locationWrapper.getLocation();
            }
            // Example: if the last unifier fix has source SOURCE_FLP_INERTIAL, the flag becomes
            // true, only a silent network request is made, and the method returns without calling
            // the caller's callback.
            if (ApolloProxy.isInertialEnabled()) {
                if (null != lastGpsLoc) {
                    if (lastGpsLoc.getSource().equals(DIDILocation.SOURCE_FLP_INERTIAL)) {
                        isInertialActive = true;
                    } else if (lastGpsLoc.getSource().equals(DIDILocation.SOURCE_GPS)
                            || lastGpsLoc.getSource().equals(DIDILocation.SOURCE_FLP_FLP)
                            || lastGpsLoc.getSource().equals(DIDILocation.SOURCE_FLP_GPS)) {
                        isInertialActive = false;
                    }
                } else {
                    isInertialActive = false;
                }

                if (isInertialActive) {
                    requestNlpOnly(emptyCallback);
                    return;
                }
            }

            DNetWorkUtils.getInstance().init(context);

            if (null != lastGpsLoc) {
                // A copy goes to the caller and becomes lastLocation, so the caller's object is
                // separate from the unifier's; it is also cached in the network manager.
                DIDILocation copyDidiLoc = DIDILocation.copy(lastGpsLoc);
                callback.onLocationChanged(copyDidiLoc);
                lastLocation = copyDidiLoc;
                nlpManager.cacheLocation(copyDidiLoc);
            } else {
                // Clearing lastLocation lets the network callbacks reach the caller; the immediate
                // GPS request runs alongside them.
                lastLocation = null;
                gpsFlpUnifier.requestLocationNow();
                requestNlpLocation(callback);
            }
        } else {
            ErrInfo errInfo = new ErrInfo();
            // A missing permission and a disabled switch both give error 101.
            setErrorInfo(context, 101, errInfo);
            callback.onLocationError(errInfo.getErrorCode(), errInfo);
        }
    }

    /**
     * Always sets the code, but sets a message only for 101, 103, 301 and 1000; for any other code
     * the existing message stays.
     */
    private void setErrorInfo(Context context, int err_code, ErrInfo info) {
        info.setErrorCode(err_code);
        switch (err_code) {
            case 101:
                info.setErrorMsg("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
                break;
            case 103:
                info.setErrorMsg("无法获取用于定位的wifi热点或基站信息。");
                break;
            case 301:
                info.setErrorMsg("网络连接错误，请检查网络。");
                break;
            case 1000:
                info.setErrorMsg("其他原因引起的定位失败。");
                break;
        }
    }

    /**
     * Checks run in a fixed order, 101, then 103, then 301, then 1000, and the first that matches
     * wins. Example: with permission granted, no Wi-Fi, a cell id of 0 and no neighbour cells, the
     * result is 103 even when offline.
     */
    public final void checkErrInfo(ErrInfo info,
                              LocationServiceRequest wloc2Request,
                              Context context
    ) {
        // Unless permission is granted and the location switch is on, the error becomes 101 and the
        // other checks are skipped.
        if (!(Utils.isAppPermissionAllowed(context) && SensorMonitor.getInstance(context).isLocationSensorOn())) {
            setErrorInfo(context, 101, info);
            return;
        }

        // A null request skips the empty-scan check and moves on to the network check.
        if (null != wloc2Request && 0 == wloc2Request.wifis.size() && 0 == wloc2Request.cell.cellid_bsid && 0 == wloc2Request.cell.neighcells.size()) {
            setErrorInfo(context, 103, info);
        } else if (!NetUtils.isNetworkAvailable(context)) {
            setErrorInfo(context, 301, info);
        } else if (info.getErrorCode() == 0) {
            setErrorInfo(context, 1000, info);
        }
    }

    private void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * The GPS fix takes precedence: the Wi-Fi fix is checked only when the GPS fix is null. A GPS
     * fix outside the excluded region therefore gives false, even if the Wi-Fi fix is inside it.
     */
    public final boolean isInBoundary(Location gpsLocation, Location locWifi) {
        boolean isInBoundary = false;
        if (gpsLocation != null) {
            if (EvilTransform.isExcludedRegion(gpsLocation.getLongitude(), gpsLocation.getLatitude())) {
                isInBoundary = true;
                LogHelper.debug(String.format(Locale.ENGLISH, "boundary flp: %.6f, %.6f, %d",
                        gpsLocation.getLongitude(), gpsLocation.getLatitude(), gpsLocation.getTime()));
            }
        } else if (locWifi != null) {
            if (EvilTransform.isExcludedRegion(locWifi.getLongitude(), locWifi.getLatitude())) {
                isInBoundary = true;
                LogHelper.debug(String.format(Locale.ENGLISH, "boundary nlp: %.6f, %.6f, %d",
                        locWifi.getLongitude(), locWifi.getLatitude(), locWifi.getTime()));
            }
        }
        return isInBoundary;
    }
}
