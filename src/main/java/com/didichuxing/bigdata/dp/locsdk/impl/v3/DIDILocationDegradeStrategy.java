/*
 * Provides locations from the GPS manager, the OS network provider and a second network-locating
 * manager, and it keeps a Wi-Fi hotspot trace running alongside them. init() obtains the three
 * managers, and start() and stop() switch them and the hotspot trace on and off behind the started
 * flag. onLocateTick re-checks permission, hotspot state and locate mode on every tick. locate()
 * answers from the last GPS fix when one exists and otherwise asks the network manager, which
 * falls back to the OS network fix on error. init() must run before start(), locate() or
 * requestNlpLocation(), since those dereference the manager fields without null checks, and
 * destroy() clears those fields again.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvevan.common.tracesdk.TraceLogger;
import com.telvevan.common.tracesdk.WifiApTraceManager;
import com.didi.flp.utils.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.Omega;

/**
 * 降级定位策略：使用GPS、系统NLP和滴滴NLP定位
 */
public class DIDILocationDegradeStrategy implements ILocationStrategy {

    public static final String TAG = "DegradeStrategy ";
    public Context context;
    /**
     * Set from Config at construction and refreshed in init(); onLocateTick compares it with the
     * current mode to detect a switch.
     */
    public Config.LocateMode locateMode = Config.getLocateMode();
    /**
     * Written by each startWifiTrace call from the remote-config switch; when it is false, that
     * call returns without starting the trace.
     */
    public boolean wifiApEnabled = false;
    //Provider
    public GpsManager gpsManager;
    /**
     * Either the shared instance or a new instance owned by this strategy, depending on a
     * remote-config flag read in initDidiNlp.
     */
    public DIDINLPManager didiNlpManager;
    public OSNLPManager osNlpManager;
    //运行状态
    public boolean started = false;


    public DIDILocationDegradeStrategy(Context context) {
        // Keeps the application context rather than the given one, so later calls use a context
        // that lives as long as the process.
        this.context = context.getApplicationContext();
    }

    @Override
    public void init() {
        // Re-reading the mode here stops a change made between construction and init from being
        // treated as a switch on the first tick.
        locateMode = Config.getLocateMode();
        initGpsManager();
        initOsNlp();
        initDidiNlp();
    }

    @Override
    public void start() {
        // The started flag makes the repeated calls from every tick a no-op, so listeners and
        // providers are registered once per start/stop cycle.
        if (!started) {
            registerGpsListener();
            startOsNlp();
            startDidiNlp();

            // The hotspot trace starts here only if the hotspot is already on; later changes are
            // picked up by onLocateTick.
            if (Utils.isWifiApEnabled(context)) {
                startWifiTrace();
            }

            started = true;
        }
    }

    @Override
    public void onLocateTick(long elapsedTime) {
        // start() runs when isLocationPermissionOk returns true and stop() runs when it returns
        // false, as the comments beside each branch say.
        if (!Utils.isLocationPermissionOk(context)) {
            //无定位权限，关闭
            stop();
        } else {
            //有定位权限，开启
            start();
        }

        //WIFI AP 开启关闭
        WifiApTraceManager traceManager = WifiApTraceManager.getInstance(context);
        // Keeps the trace in step with the hotspot: tracing with the hotspot off stops it, not
        // tracing with the hotspot on starts it, and any other combination leaves it alone.
        if (traceManager.isTracing() && !Utils.isWifiApEnabled(context)) {
            stopWifiTrace();
        } else if (!traceManager.isTracing() && Utils.isWifiApEnabled(context)) {
            // 关-》开
            startWifiTrace();
        }

        // Uses the singleton rather than the field, so this still runs after destroy() has cleared
        // gpsManager.
        GpsManager.getInstance().updateStatus();

        Config.LocateMode newMode = Config.getLocateMode();
        //定位模式切换，需要重置
        if (locateMode != newMode) {
            // A mode switch resets GPS state once; the null check covers ticks that arrive after
            // destroy().
            if (gpsManager != null) {
                gpsManager.reset();
            }
            locateMode = newMode;
        }

        // Only the GPS power-saving mode feeds this tick's elapsed time into the scan interval.
        if (locateMode == Config.LocateMode.SAVE_GPS_POWER) {
            if (gpsManager != null) {
                gpsManager.setScanInterval(elapsedTime);
            }
        }

    }

    @Override
    public void setInternalListener(LocationUpdateInternalListener internalListener) {
    }

    /**
     * 从原始定位获取位置
     */
    @Override
    public void locate(@NonNull final LocConfessor.RetrieveLocationCallback callback) {

        // A false result from isLocationPermissionOk ends the request with error 101 before any
        // provider is queried; this mirrors the same check in onLocateTick.
        if (!Utils.isLocationPermissionOk(context)) {
            ErrInfo errInfo = new ErrInfo();
            fillErrorInfo(context, 101, errInfo);
            callback.onLocationError(errInfo.getErrCode(), errInfo);
            return;
        }

        // A cached GPS fix takes priority; only a missing wrapper, or a wrapper without a
        // Location, sends the request on to the network managers.
        OSLocationWrapper lastLocation = gpsManager.getLastLocation();
        if (lastLocation == null || lastLocation.getLocation() == null) {
            requestNlpLocation(callback);
        } else {
            // The cached fix is tagged with the gps trace source and delivered directly on the
            // caller's thread.
            DIDILocation location = DIDILocation.fromWrapper(lastLocation, ETraceSource.gps, 1);
            callback.onLocationChanged(location);
        }
    }

    @Override
    public void refresh(long now) {
        // Hands the GPS request to the dispatcher's thread, so refresh returns without waiting for
        // it.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                GpsManager.getInstance().requestLocation();
            }
        });
    }

    @Override
    public void dumpState(StringBuilder dump) {

    }

    @Override
    public void stop() {
        // Mirrors start(): the flag prevents double unregistration, and the Wi-Fi trace is stopped
        // whether or not it was started.
        if (started) {
            unregisterGpsListener();
            stopOsNlp();
            stopDidiNlp();
            stopWifiTrace();

            started = false;
        }
    }

    @Override
    public void destroy() {
        // stop() runs while the manager fields are still set, so providers are shut down before
        // their references are dropped.
        stop();

        releaseGpsManager();
        releaseOsNlp();
        releaseDidiNlp();
    }

    public final void initGpsManager() {
        gpsManager = GpsManager.getInstance();
        gpsManager.init(context);
    }

    public final void releaseGpsManager() {
        // Only clears this strategy's reference; no release call is made on the manager.
        gpsManager = null;
    }

    public final void stopWifiTrace() {
        LogHelper.d(TAG + "[WIFI AP]stopTrace");
        if (context != null) {
            WifiApTraceManager trace = WifiApTraceManager.getInstance(context);
            trace.stopTrace();
        }
    }

    public final void startWifiTrace() {
        // The switch is read again on every call, so turning it off blocks new traces but leaves a
        // running one untouched here.
        wifiApEnabled = com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getInstance().isAllowTraceAp();
        if (!wifiApEnabled) {
            return;
        }
        if (context != null) {
            LogHelper.d(TAG + "[WIFI AP]startTrace");
            WifiApTraceManager traceManager = WifiApTraceManager.getInstance(context);
            // Trace messages are routed to LogHelper debug output before the trace is configured
            // and started.
            traceManager.setLogger(new TraceLogger() {
                @Override
                public void log(String msg) {
                    LogHelper.d(msg);
                }
            });
            traceManager.setTraceMode(2);
            traceManager.setDebug(false);
            traceManager.startTrace();
        }
    }

    public final void registerGpsListener() {
        // No null check, so calling start() before init() or after destroy() throws a
        // NullPointerException here.
        gpsManager.addListener(gpsListener);
    }

    public final void unregisterGpsListener() {
        if (gpsManager != null) {
            gpsManager.removeListener(gpsListener);
        }
    }

    /**
     * Its callback does nothing; locate() reads GPS fixes through getLastLocation instead.
     */
    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onLocationChanged(OSLocationWrapper locationWrapper) {
            // GPS 定位更新
        }
    };

    public final void initOsNlp() {
        osNlpManager = OSNLPManager.getInstance();
        osNlpManager.init(context);
    }

    public final void releaseOsNlp() {
        osNlpManager = null;
    }

    public final void startOsNlp() {
        osNlpManager.start();
    }

    public final void stopOsNlp() {
        if (osNlpManager != null) {
            osNlpManager.stop();
        }
    }

    public final void initDidiNlp() {
        if (com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getJammerLocParams().isOpen) {
            didiNlpManager = DIDINLPManager.getInstance(context);
        } else {
            didiNlpManager = new DIDINLPManager(context);
        }
    }

    public final void releaseDidiNlp() {
        didiNlpManager = null;
    }

    public final void startDidiNlp() {
        didiNlpManager.start();
        // Starting the network manager triggers one immediate request so an early Wi-Fi fix can be
        // obtained; its outcome is only logged.
        requestFirstWifiLocation();
    }

    public final void stopDidiNlp() {
        if (didiNlpManager != null) {
            didiNlpManager.stop();
        }
    }

    public final void requestFirstWifiLocation() {
        // The request runs when Wi-Fi locating is enabled and a context is present, or when the
        // model switch is on, even without a context.
        if ((context != null && ApolloProxy.getInstance().isWifiLocateEnabled()) || ApolloProxy.getInstance().isModelEnabled()) {
            requestNlpLocation(new LocConfessor.RetrieveLocationCallback() {
                @Override
                public void onLocationChanged(DIDILocation DIDILocation) {
                    LogHelper.d("first request wifi success = " + DIDILocation.toString());
                }

                @Override
                public void onLocationError(int errno, ErrInfo error) {
                    LogHelper.d("first request wifi fail= " + error.toString());
                }
            });
        }
    }

    /*************************************取位置部分**********************************/
    public final void requestNlpLocation(@NonNull final LocConfessor.RetrieveLocationCallback callback) {
        DIDINLPManager.DIDINLPLocationCallback nlpCallback;
        nlpCallback = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onLocationChanged(DIDILocation DIDILocation) {
                callback.onLocationChanged(DIDILocation);
            }

            @Override
            public void onError(ErrInfo error) {

                // On a network failure the last OS network fix is tried as a fallback; if the OS
                // manager has been released or has no fix, the original error is passed through.
                if (osNlpManager == null) {
                    callback.onLocationError(error.getErrCode(), error);
                } else {
                    OSLocationWrapper wrapper = osNlpManager.getLastLocation();
                    if (wrapper != null) {
                        DIDILocation osDidiLocation = DIDILocation.fromWrapper(wrapper, ETraceSource.nlp, 1);
                        callback.onLocationChanged(osDidiLocation);
                        Omega.trackEvent("nlp_backup_outer_loop");
                        LogHelper.i("[network locate]: use nlp as backup");
                        didiNlpManager.cacheLocation(osDidiLocation);
                    } else {
                        callback.onLocationError(error.getErrCode(), error);
                    }
                }
            }
        };

        // The latest OS network fix is handed to the network manager before the new request is
        // issued.
        didiNlpManager.dispatchLocation(DIDILocation.fromWrapper(osNlpManager.getLastLocation(), ETraceSource.nlp, 1));
        didiNlpManager.requestLocation(nlpCallback);
    }

    /**
     * Sets the code, and for the four known codes a user-facing message; any other code leaves the
     * existing message as it was. For example, 101 gives the permission message that locate()
     * reports.
     */
    public final void fillErrorInfo(Context context, int errCode, ErrInfo error) {
        error.setErrCode(errCode);
        switch (errCode) {
            case 101:
                error.setErrMsg("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
                break;
            case 1000:
                error.setErrMsg("其他原因引起的定位失败。");
                break;
            case 103:
                error.setErrMsg("无法获取用于定位的wifi热点或基站信息。");
                break;
            case 301:
                error.setErrMsg("网络连接错误，请检查网络。");
                break;
            default:
                break;
        }
    }
}
