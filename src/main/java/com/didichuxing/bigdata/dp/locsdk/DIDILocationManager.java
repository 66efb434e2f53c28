/*
 * Exposes the location SDK through a single process-wide wrapper that forwards each
 * IDIDILocationManager call to a shared static delegate. getInstance creates the wrapper once with
 * double-checked locking, then on every call sets the delegate to
 * DIDILocationManagerImpl.getInstance with the application context. Until initDelegate has run,
 * getDelegate returns null and any forwarded call throws NullPointerException, so callers should
 * go through getInstance first. Every interface method reads the delegate through the synchronized
 * getDelegate and passes arguments and results through unchanged, adding at most a log line. The
 * static helpers enableLog and configureTrace set logging and tracing without touching the
 * delegate.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvevan.common.tracesdk.TraceManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

import drabeno.GpsTraceRecorder;

/*
 * DIDILocationManager 是 {@link IDIDILocationManager} 对外暴露的 API 封装
 * <p>
 * 本质：将 IDIDILocationManager 的内部实现传递给 delegate 完成
 * <p>
 * 自动创建  IDIDILocationManager
 * */
public class DIDILocationManager implements IDIDILocationManager {

    /**
     * Enables or disables TraceManager for this context, then initialises GpsTraceRecorder and
     * passes the same flag to its setUseHongHu, so both tracers follow one switch.
     */
    public void configureTrace(boolean enabled, Context context) {
        TraceManager.getInstance(context).setEnabled(enabled);
        GpsTraceRecorder.getInstance().init(context);
        GpsTraceRecorder.getInstance().setUseHongHu(enabled);
    }

    /**
     * Logs the caller's stack trace for diagnosis, then calls scheduleDrain only when the current
     * delegate is a DIDILocationManagerImpl; for any other delegate type it only logs.
     */
    private void removeAllListeners() {
        LogHelper.logI("DIDILocationManager removeAllListeners trace="
                + Log.getStackTraceString(new Throwable()));
        IDIDILocationManager inner = getDelegate();
        if (inner instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl) inner).scheduleDrain();
        }
    }

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * object once another thread has published it.
     */
    public static volatile DIDILocationManager instance = null;


    /**
     * 默认生成IDIDILocationManager内部管理器为DIDILocationManagerImpl
     */
    public static IDIDILocationManager delegate = null;


    /**
     * Private so that getInstance is the only way to obtain the wrapper.
     */
    private DIDILocationManager() {
        // empty
    }


    /**
     * Synchronized on the class, the same lock initDelegate holds, so a reader never sees the
     * delegate while it is being replaced.
     */
    public static synchronized IDIDILocationManager getDelegate() {
        return delegate;
    }

    public static void enableLog(boolean enabled) {
        LogHelper.setEnabled(enabled);
    }


    /**
     * Replaces the delegate on each call; because it asks DIDILocationManagerImpl.getInstance, the
     * delegate depends on what that factory returns for the context.
     */
    public static synchronized void initDelegate(@NonNull Context context) {
        delegate = DIDILocationManagerImpl.getInstance(context);
    }


    /**
     * Get Instance
     */
    public static DIDILocationManager getInstance(Context context) {
        // A null context yields null rather than an exception, so callers must check the result
        // before using it.
        if (context == null) {
            LogHelper.logD("DIDILocationManager getInstance => The context cannot be null");
            return null;
        }

        // The outer check avoids taking the lock once the wrapper exists; the inner check stops
        // two threads that both passed the outer check from creating two wrappers.
        if (instance == null) {
            synchronized (DIDILocationManager.class) {
                if (instance == null) {
                    instance = new DIDILocationManager();
                }
            }
        }

        // Runs outside the creation block, so the delegate is refreshed on every getInstance call.
        // The application context is used so the delegate does not hold an Activity or other
        // short-lived context.
        initDelegate(context.getApplicationContext());

        return instance;
    }


    /**
     * IDIDILocationManager 封装方法
     */

    @Override
    public DIDILocationUpdateOption getLocationUpdateOption() {
        // Like every override below, this resolves the delegate at call time, so a delegate
        // replaced by a later getInstance or initDelegate takes effect right away.
        return getDelegate().getLocationUpdateOption();
    }

    @Override
    @Nullable
    public Location getLastKnownLocation(@NonNull String provider) {
        return getDelegate().getLastKnownLocation(provider);
    }

    @Override
    public int getErrorCode() {
        return getDelegate().getErrorCode();
    }

    @Override
    public String getDeviceId() {
        return getDelegate().getDeviceId();
    }

    @Override
    public String getAccessKey() {
        return getDelegate().getAccessKey();

    }

    @Override
    public void setUpdateInterval(int interval) {
        getDelegate().setUpdateInterval(interval);
    }

    @Override
    public void setRouteInfo(String routeId, RpcPoiBaseInfo startPoint, RpcPoiBaseInfo endPoint, List<RpcPoiBaseInfo> tots) {
        getDelegate().setRouteInfo(routeId, startPoint, endPoint, tots);
    }

    @Override
    public void setBizId(String bizId) {
        getDelegate().setBizId(bizId);

    }

    @Override
    public void setUserId(String userId) {
        getDelegate().setUserId(userId);
    }

    @Override
    public void setBackgroundEnabled(boolean enabled) {
        getDelegate().setBackgroundEnabled(enabled);
    }

    @Override
    public void setAccessKey(String accessKey) {
        getDelegate().setAccessKey(accessKey);
    }

    @Override
    public void setCityName(String cityName) {
        getDelegate().setCityName(cityName);
    }

    @Override
    public String getCityName() {
        return getDelegate().getCityName();
    }

    @Override
    @Deprecated
    public void setScene(DIDIScene scene) {
        getDelegate().setScene(scene);
    }

    /**
     * The log line here and in the following setters only records the requested value; the
     * delegate alone applies it.
     */
    @Override
    public void setOnlyOSLocationAbroad(boolean enabled) {
        LogHelper.logD("setOnlyOSLocationAbroad " + enabled);
        getDelegate().setOnlyOSLocationAbroad(enabled);
    }

    @Override
    public boolean isServiceBound() {
        return getDelegate().isServiceBound();
    }

    @Override
    public boolean isFlpEnabled() {
        return getDelegate().isFlpEnabled();
    }

    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        LogHelper.logD("setLocatePermissonStrategy strategy=" + strategy);
        getDelegate().setLocatePermissionStrategy(strategy);
    }

    @Override
    public void setDIDIFlpEnabled(boolean enabled) {
        LogHelper.logD("set use flp:" + enabled);
        getDelegate().setDIDIFlpEnabled(enabled);
    }

    @Override
    public void setLocateMode(Config.LocateMode mode) {
        LogHelper.logD("setLocateMode mode=" + mode);
        getDelegate().setLocateMode(mode);
    }

    @Override
    public void setReverseGeoResult(@NonNull ReverseGeoResult reverseGeoResult, @NonNull String cityName) {
        getDelegate().setReverseGeoResult(reverseGeoResult, cityName);
    }

    @Override
    public int getSourceType() {
        return getDelegate().getSourceType();
    }

    @Override
    @Nullable
    public ReverseGeoResult getReverseGeoResult() {
        return getDelegate().getReverseGeoResult();
    }

    @Override
    public void setSessionId(String sessionId) {
        getDelegate().setSessionId(sessionId);
    }

    @Override
    public boolean hasLocationPermission() {
        return getDelegate().hasLocationPermission();
    }

    @Override
    public boolean isInitialized() {
        return getDelegate().isInitialized();
    }

    @Override
    public int getVersionCode() {
        return getDelegate().getVersionCode();
    }

    @Override
    public String getVersion() {
        return getDelegate().getVersion();
    }

    @Override
    public boolean isLocating() {
        return getDelegate().isLocating();
    }

    @Override
    public boolean isNavLocating() {
        return getDelegate().isNavLocating();
    }

    /**
     * The error code is logged before being returned unchanged, so a failed start shows up in the
     * log even when the caller ignores the result.
     */
    @Override
    public int startNavLocate(DIDILocationListener listener, String provider) {
        int errCode = getDelegate().startNavLocate(listener, provider);
        LogHelper.logI("startNavLocate errCode=" + errCode);
        return errCode;
    }

    @Override
    public void stopNavLocate() {
        getDelegate().stopNavLocate();
    }

    @Override
    public int addListener(DIDILocationListener listener, String s) {
        return getDelegate().addListener(listener, s);
    }

    @Override
    public int removeListener(DIDILocationListener listener) {
        return getDelegate().removeListener(listener);
    }


    @Override
    public void setLogDirectory(File dir) {
        getDelegate().setLogDirectory(dir);
    }


    @Override
    public int requestLocationUpdatesWithOption(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return getDelegate().requestLocationUpdatesWithOption(listener, option);
    }


    @Override
    public boolean isRunning() {
        return getDelegate().isRunning();
    }

    @Override
    public void setLogEnabled(boolean enable) {
        getDelegate().setLogEnabled(enable);
    }


    @Override
    public boolean isLocationEnabled() {
        return getDelegate().isLocationEnabled();
    }

    /**
     * Only the delegate is released; the static instance and delegate references stay set, so a
     * later getInstance hands back the same wrapper.
     */
    @Override
    public void release() {
        getDelegate().release();
    }

    @Override
    public void clearCache() {
        getDelegate().clearCache();
    }

    @Override
    @Deprecated
    public void setExtra(Object extra) {
        getDelegate().setExtra(extra);
    }

    @Override
    public int getState() {
        return getDelegate().getState();
    }

    @Override
    public DIDILocation getLastLocation() {
        return getDelegate().getLastLocation();
    }

    @Override
    public void setTraceEnabled(boolean enabled) {
        getDelegate().setTraceEnabled(enabled);
    }

}
