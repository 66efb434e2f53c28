/*
 * Process-wide location manager that wraps each caller's listener and runs all of them through one
 * LocCenter, which it creates when the first subscriber arrives and destroys when the last
 * listener leaves. Public request and remove calls check their input on the calling thread, then
 * post the real work to the main thread. There, requestUpdatesInternal, unregisterListener,
 * collectWrappers and tryRecovery share the running flags, the LocCenter and the pending-wrapper
 * queue. One-shot requests are combined behind a single internal relay listener whose module key
 * joins the waiting business ids and which clears itself after the first fix or error. The
 * remaining methods hand fused-location use between navigation and all-scene callers, forward
 * settings to config and helpers, and build status bit masks.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvevan.common.tracesdk.TraceHelper;
import com.telvevan.common.tracesdk.TraceUtils;
import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DIDIScene;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.recover.LocRecoveryManager;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import appinfo.AppVersionHelper;

import scene.AllSceneConfig;

/**
 * Singleton built by getInstance; its constructor also registers it for app foreground events.
 */
public class DIDILocationManagerImpl implements IDIDILocationManager, AppStateMonitor.AppStateListener {

    /**
     * Wall-clock milliseconds of the most recent startLocService call; volatile so other threads
     * read the latest value without locking.
     */
    public static volatile long lastStartLocTime;

    public static String testTag = "test";

    public static Context appContext;

    public final Object lock = new Object();
    /**
     * True between a successful startLocService and stopLocService; together with a non-null
     * mLocCenter it decides whether a new subscriber starts the service or joins the running
     * LocCenter.
     */
    public boolean mIsRunning = false;
    /**
     * Guards the one-time LocServiceInitializer call; it is never reset, so a stop and restart
     * does not initialize it again.
     */
    public boolean mLocServiceStarted = false;
    // 降级状态
    public boolean mIsInDegrade;
    // 定位中心
    public LocCenter mLocCenter = null;
    public TraceHelper fusionHelper = null;
    /**
     * Set while a navigation session holds fused location; stopFlp checks it so that ending
     * all-scene mode does not switch fused location off during navigation.
     */
    public boolean startNavLocateForFlp = false;
    /**
     * Only the first LocCenter receives true; later ones, including those rebuilt after recovery,
     * receive false.
     */
    public boolean mIsFirstStart = true;
    /**
     * Set by startFlp and cleared by stopFlp; release checks it so that ending navigation leaves
     * fused location on while all-scene mode still uses it.
     */
    public boolean mIsStartFlp = false;

    // 供内部使用的listener
    public HashSet<DIDILocationListener> listeners;
    /**
     * Shared relay for one-shot requests. Each caller in listeners gets the first fix or error the
     * relay sees. The set is then emptied, the joined module key reset and the relay unregistered,
     * so a later requestSingleLocation starts a fresh round.
     */
    public DIDILocationListener internalListener;
    /**
     * Options for the relay; its module key grows with each waiting business id and is set back to
     * null by clearAllListeners.
     */
    public DIDILocationUpdateOption internalOption;
    public final int initialState = 1;
    public static volatile DIDILocationManagerImpl instance;
    /**
     * elapsedRealtime in milliseconds of the last drift evaluation; starting at 0 makes the first
     * isLocationEnabled call compute a value instead of using the cache.
     */
    public long lastDriftCheckTime = 0;
    /**
     * Cached result of isLocationEnabled, returned until the check interval has passed.
     */
    public boolean driftLowConfidence = false;

    /**
     * While true, requestUpdatesInternal queues new wrappers in pendingWrappers and
     * unregisterListener only edits that queue; the delayed task in tryRecovery clears it before
     * re-registering.
     */
    public boolean recovering; // 恢复状态指示
    public List<LocationListenerWrapper> pendingWrappers = new LinkedList<>(); // 待恢复的listeners

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Static flag written by setTraceEnabled; switching it on logs the calling stack.
     */
    public static boolean mockLocationEnabled;

    /**
     * Static flag written by setBackgroundEnabled.
     */
    public static boolean locDriftEnabled;

    /**
     * A null context returns null and changes no state. Otherwise appContext is refreshed on every
     * call and the instance is built once with double-checked locking, which relies on instance
     * being volatile so a second thread never sees a partly built object.
     */
    public static DIDILocationManagerImpl getInstance(Context context) {
        if (context == null) {
            return null;
        }
        appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (DIDILocationManagerImpl.class) {
                if (instance == null) {
                    instance = new DIDILocationManagerImpl(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Stops the running service now and re-registers its listeners after delay milliseconds on the
     * main thread. A second call before the delay adds its wrappers to the same queue and posts
     * another task. The first task to run re-registers the whole queue, and the later one applies
     * its strategy to an empty queue.
     */
    @MainThread
    public void tryRecovery(final LocRecoveryManager.RecoveryStrategy strategy, String refer, int delay) {
        log("LocManager::try2Recovery: " + strategy + ", refer:" + refer);
        // Wrappers still queued by a recovery that has not run yet are kept, since their service
        // is already stopped and collectWrappers cannot return them again.
        if (!recovering) {
            pendingWrappers.clear();
        }
        // When the service is running, collectWrappers also stops it, so these listeners get no
        // fixes until the delayed task runs.
        pendingWrappers.addAll(collectWrappers());
        recovering = true;

        ThreadDispatcher.getMain().postDelayed(new Runnable() {
            @Override
            public void run() {
                log("LocManager::" + strategy + ": do try2Recovery");

                // Cleared before the loop so requestUpdatesInternal registers directly. If it
                // stayed true, each call would append to pendingWrappers while the list is being
                // iterated and throw ConcurrentModificationException.
                recovering = false;
                if (strategy == LocRecoveryManager.RecoveryStrategy.DEGRADE) {
                    // With the flags reset and the LocCenter dropped, the first re-registered
                    // wrapper goes through startLocService, which builds a new LocCenter with the
                    // degrade flag set.
                    mIsInDegrade = true;
                    mIsRunning = false;
                    mLocCenter = null;
                } else {
                    // Other strategies clear degrade mode, so the next LocCenter built by
                    // startLocService starts without it.
                    mIsInDegrade = false;
                }

                // 重新注入listeners
                for (LocationListenerWrapper w : pendingWrappers) {
                    // refer carries the strategy name into the registration log.
                    requestUpdatesInternal(w, strategy.name());
                }
                pendingWrappers.clear();
            }
        }, delay);
    }

    /**
     * 创建requestLocationUpdates接口参数。
     */
    @Override
    public DIDILocationUpdateOption createUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    @Nullable
    @Override
    public Location getLastKnownLocation(@NonNull String systemProvider) {
        return LocationStorage.getInstance().getLastKnownLocation(systemProvider);
    }

    /**
     * Initializes storage, logging and helper singletons and registers this object for app
     * foreground events. The relay listener and its high-frequency, GPS-on options are built here
     * once and reused by every one-shot request.
     */
    public DIDILocationManagerImpl(@NonNull Context context) {
        appContext = context.getApplicationContext();
        LocCacheManager.getInstance().init(appContext);
        LogHelper.init(appContext);

        listeners = new HashSet<>();
        internalListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(final DIDILocation location) {
                notifyLocationChanged(location);
                // Clearing right after the fan-out means each one-shot caller receives at most one
                // callback, either a fix or an error.
                clearAllListeners();
            }

            @Override
            public void onStatusUpdate(final String provider, final int status, final String extras) {
            }

            @Override
            public void onLocationError(final int errType, final ErrInfo errInfo) {
                notifyLocationError(errType, errInfo);
                clearAllListeners();
            }
        };
        //requestLocationUpdates选项
        internalOption = createUpdateOption();
        internalOption.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        internalOption.setGpsEnabled(true);

        //业务模块
        BizManager.getInstance().init(context);

        //前后台状态
        AppStateMonitor.getInstance().init(context);
        SystemUtil.init(context.getApplicationContext());
        AppStateMonitor.getInstance().addListener(this);

        DIDILocBusinessHelper.getInstance().init(context);
        DIDILocBusinessHelper.getInstance().start();

        com.didi.flp.v3.FlpInitializer.INSTANCE.init(context);

        log("DIDILocationManager single instance constructed!!");
    }

    // 收集LocCenter内所有listener对象，并stopLocation
    @MainThread
    public final List<LocationListenerWrapper> collectWrappers() {
        // Off the main thread, or when nothing is running, this returns an empty list and changes
        // nothing. Otherwise the one-shot callers are dropped first, so they are not carried into
        // recovery. Then the wrappers are copied before the service stops, because stopLocService
        // discards the LocCenter that holds them.
        List<LocationListenerWrapper> result = new ArrayList<>();
        if (!ThreadDispatcher.getMain().isCurrentThread()) {
            return result;
        }

        if (!mIsRunning || mLocCenter == null) {
            return result;
        }
        clearAllListeners(); // 清除internal的listener，其他listener逻辑上还存在
        result.addAll(mLocCenter.getListenerWrappers());
        stopLocService(); // 会将LocCenter设置成NULL

        return result;
    }

    /**
     * Empties the one-shot set, resets the joined module key and posts removal of the relay. The
     * removal runs later on the main thread, and unregisterListener lets it through because
     * listeners is already empty.
     */
    public final void clearAllListeners() {
        listeners.clear();
        internalOption.setModuleKey(null);
        removeListener(internalListener);
    }


    /**
     * Writes each message to both log sinks.
     */
    public final void log(String text) {
        LogHelper.log(text);
        Utils.log(text);
    }

    /**
     * Iterates the one-shot set directly. Callbacks must not add or remove one-shot listeners
     * during the loop, since the HashSet iterator would throw ConcurrentModificationException.
     */
    public final void notifyLocationError(final int errCode, final ErrInfo errInfo) {
        if (listeners != null) {
            for (DIDILocationListener listener : listeners) {
                listener.onLocationError(errCode, errInfo);
            }
        }
    }

    /**
     * Called from the relay just before clearAllListeners empties the set.
     */
    public final void notifyLocationChanged(final DIDILocation location) {
        if (listeners != null) {
            for (DIDILocationListener listener : listeners) {
                listener.onLocationChanged(location);
            }
        }
    }

    public void scheduleDrain() {
        ThreadDispatcher.getMain().post(() -> collectWrappers());
    }

    /**
     * 新接口封装，支撑startNavLocate。
     *
     * @param locationListener 信息回调listener
     * @param businessId       业务方标识
     * @return 0成功，-1失败
     */
    @Override
    public synchronized int startNavLocate(final DIDILocationListener locationListener, String businessId) {
        // Fails with -1 and no callback when businessId is empty. Otherwise it stores the listener
        // for release, turns fused location on and registers with a fresh high-frequency GPS
        // option keyed by the business id, returning that call's 0 or -1.
        if (TextUtils.isEmpty(businessId)) {
            return -1;
        }
        log("LocManager::startNavLocate");
        // Stored globally so release can remove this listener without receiving it again; a second
        // startNavLocate overwrites it, and release then removes only the newer listener.
        Config.mNaviLocListener = locationListener;
        DIDIGpsStuckStatHelper.getInstance().start();
        startNavLocateForFlp = true;
        // Has an effect only when the ApolloProxy switch allows fused location and the value
        // changes.
        setUseFlp(true);
        logNavStatus("开启导航\n开启融合定位");

        DIDILocationUpdateOption naviOption = createUpdateOption();
        naviOption.setModuleKey(businessId); // 注册业务方标识
        naviOption.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        naviOption.setGpsEnabled(true);

        return requestLocationUpdatesWithOption(locationListener, naviOption);
    }

    @Override
    public synchronized void release() {
        // Ends a navigation session. Fused location is switched off only if all-scene mode has not
        // claimed it. The stored navigation listener is removed, and the delay statistics are
        // reset and flushed on the worker thread when that thread is alive.
        log("LocManager::stopNavLocate");
        DIDIGpsStuckStatHelper.getInstance().stop();
        startNavLocateForFlp = false;
        if (!mIsStartFlp) {
            setUseFlp(false);
        } else {
            log("LocManager::stopNavLocate::isStartFlp is true");
        }
        removeListener(Config.mNaviLocListener);
        Config.mNaviLocListener = null;
        if (AllSceneConfig.isAllScene())
            FLPManager.getInstance().setSceneState(1);

        // 停止延迟统计
        if (ThreadDispatcher.getWorker() != null && ThreadDispatcher.getWorker().isAlive()) {
            ThreadDispatcher.getWorker().post(new Runnable() {
                @Override
                public void run() {
                    LocOutToNavOmegaUtils.resetDelayStats();
                    LocOutToNavOmegaUtils.flushDelayStats();
                }
            });
        }

    }

    /**
     * 注册内部监听器，并接收回调
     *
     * @param wrapper listener包装器，可能含有options
     */
    @MainThread
    public final void requestUpdatesInternal(@NonNull LocationListenerWrapper wrapper, String refer) {
        // Queued wrappers are registered later by the tryRecovery task, which clears recovering
        // first so they reach the branches below.
        if (recovering) {
            pendingWrappers.add(wrapper); // 先存起来，等待批量注入
            return;
        }

        Utils.log("locMagrImpl requestLocationUpdatesInternal, refer: " + refer + ", isRunning:" + mIsRunning
                + ",mLocCenter: " + mLocCenter + ", listeners: " + wrapper.getListener() + ", " + wrapper.getOption());
        // If either flag is missing there is no usable center, so the service is started with this
        // wrapper as its listener.
        if (!mIsRunning || mLocCenter == null) {
            startLocService(wrapper);
        } else {
            //send cache gps info to new subscriber;
            DIDILocation cache = LocationStorage.getInstance().getLastLocation();
            // Replays the cached fix to the newcomer only if the center has no fix yet or its fix
            // is not newer. For example, a center fix at time 1000 and a cache local time of 1200
            // replays the cache, while a center fix at 1500 does not.
            if (null != cache && cache.isValid()) {
                if (mLocCenter.getLatestLocation() == null
                        || mLocCenter.getLatestLocation().getTime() <= cache.getLocalTime()) {
                    wrapper.getListener().onLocationChanged(cache);
                }
            }
            mLocCenter.addListener(wrapper);
        }
    }

    /**
     * 注册一个监听器，并按照提供的更新参数，接收定位回调
     *
     * @param listener
     * @param option
     */
    @Override
    public int requestLocationUpdatesWithOption(final DIDILocationListener listener,
                                                final DIDILocationUpdateOption option) {
        Utils.log("locMagrImpl requestLocationUpdates, " + listener + ", " + option);
        // Null arguments fail synchronously with -1 and no callback.
        if (listener == null || option == null) {
            return -1;
        }

        // 未开启时默认开启
        if (!option.isGpsEnabled()) {
            // The caller's option object is changed in place here and below, so the caller
            // afterwards sees GPS on and any downgraded interval.
            option.setGpsEnabled(true);
        }
        if (option.getIntervalMode() == DIDILocationUpdateOption.IntervalMode.SUPER_HIGH_FREQUENCY &&
                !Utils.isSuperHighFrequencyAllowed(appContext)) {
            // Super-high frequency falls back to high frequency when Utils does not allow it for
            // this app.
            option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        }
        // An empty or null module key is rejected; the error is posted to the main thread, so the
        // listener hears it after this call has already returned -1.
        if (TextUtils.isEmpty(option.getModuleKey())) {
            final ErrInfo errInfo = new ErrInfo(202);
            errInfo.setErrMessage("业务模块没有被授权。");
            ThreadDispatcher.getMain().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationError(202, errInfo);
                }
            });
            return -1;
        }
        // 切到主线程处理
        ThreadDispatcher.getMain().post(new Runnable() {
            @Override
            public void run() {
                registerListener(listener, option);
            }
        });
        // 0 means registration was queued, not done: it runs later on the main thread and is held
        // in pendingWrappers if a recovery is in progress.
        return 0;
    }

    /**
     * 注册内部监听器
     *
     * @param locationListener
     * @param option
     */
    @MainThread
    public final void registerListener(@NonNull DIDILocationListener locationListener,
                                  @NonNull DIDILocationUpdateOption option) {
        // Each call builds a new wrapper, so the relay is wrapped again for every one-shot
        // request.
        LocationListenerWrapper wrapper = new LocationListenerWrapper(locationListener, option);
        requestUpdatesInternal(wrapper, "normal");
    }

    /**
     * 以业务方标识注册一次性定位回调
     *
     * @param locationListener
     * @param businessId
     */
    @Override
    public int requestSingleLocation(final DIDILocationListener locationListener, final String businessId) {
        // A null listener fails with -1 and no callback; an empty id fails with -1 plus an
        // asynchronous error 202; anything else returns 0 once queued.
        if (locationListener == null) {
            return -1;
        }
        if (TextUtils.isEmpty(businessId)) {
            final ErrInfo errInfo = new ErrInfo(202);
            errInfo.setErrMessage("业务模块没有被授权。");
            ThreadDispatcher.getMain().post(new Runnable() {
                @Override
                public void run() {
                    locationListener.onLocationError(202, errInfo);
                }
            });
            return -1;
        }
        ThreadDispatcher.getMain().post(new Runnable() {
            @Override
            public void run() {
                addListenerWithKey(locationListener, businessId);
            }
        });
        return 0;
    }

    /**
     * 移除一个监听器，取消接收定位回调。
     *
     * @param locationListener
     */
    @Override
    public int removeListener(final DIDILocationListener locationListener) {
        // Returns 0 when the removal is queued, before it takes effect; a null listener returns
        // -1.
        if (locationListener == null) {
            return -1;
        }
        // 切到主线程处理
        ThreadDispatcher.getMain().post(new Runnable() {
            @Override
            public void run() {
                unregisterListener(locationListener);
            }
        });
        return 0;
    }

    @MainThread
    public final void unregisterListener(DIDILocationListener locationListener) {
        // During recovery, only the first queued wrapper for this listener is dropped. The loop
        // breaks right after remove, so the list is never iterated after it changes.
        if (recovering) {
            for (LocationListenerWrapper w : pendingWrappers) {
                if (w.getListener() == locationListener) {
                    pendingWrappers.remove(w); // 批量注入的时候就不会有remove了
                    break;
                }
            }
            return; // 恢复过程中先不真正注销
        }

        if (!mIsRunning || mLocCenter == null) {
            return;
        }

        // 仍有内部等待者时，不移除内部监听器
        if (locationListener == internalListener && listeners.size() > 0) {
            return;
        }

        mLocCenter.removeListener(locationListener);
        // Stops the service once the center has no listeners and no one-shot caller waits. For
        // example, removing the second of two wrappers takes the count from 1 to 0 and destroys
        // the LocCenter.
        if (0 == mLocCenter.getListenerCount() && listeners.size() == 0) {
            stopLocService();
        }
    }

    /**
     * 添加一个内部监听器，并追加业务方标识（供内部使用）。
     *
     * @param businessId
     */
    @MainThread
    public final void addListenerWithKey(DIDILocationListener locationListener, String businessId) {
        // The HashSet keeps one entry per listener, but businessId is appended on every call.
        // Starting from an empty key, "a" gives "a", then "b" gives "a|b", and "a" again gives
        // "a|b|a".
        listeners.add(locationListener);
        String oldKey = internalOption.getModuleKey();
        String newKey = oldKey;
        if (TextUtils.isEmpty(oldKey)) {
            newKey = businessId;
        } else {
            newKey = oldKey + "|" + businessId;
        }
        internalOption.setModuleKey(newKey);
        // Registers the relay again with the wider key; if the service is not running, this starts
        // it.
        registerListener(internalListener, internalOption);
    }

    @Override
    public void setTestTag(String tag) {
        testTag = tag;
    }

    @Override
    public void setLocateMode(Config.LocateMode mode) {

        //根据apollo开关，判断是否允许使用低功耗模式
        if (ApolloProxy.getInstance().isAllowLowPowerGpsMode() && Config.getLocateMode() != mode) {
            Config.setLocateMode(mode);
            if (mode == Config.LocateMode.SAVE_GPS_POWER) {
                log("set save GPS mode:\n" + Log.getStackTraceString(new Exception()));
            }
        }
    }

    @Override
    public void setLocatePermissionStrategy(
            Config.LocatePermissonStrategy sPermissionStrategy) {
        log("setLocatePermissonStrategy strategy=" + sPermissionStrategy + " isRunning=" + mIsRunning);
        // The strategy can change only while the service is stopped; null is ignored.
        if (!mIsRunning) {
            if (sPermissionStrategy != null) {
                Config.sPermissionStrategy = sPermissionStrategy;
            }
        }
    }


    @Override
    public void setTraceEnabled(boolean enable) {
        mockLocationEnabled = enable;
        if (mockLocationEnabled) {
            log("enable mock location:\n" + Log.getStackTraceString(new Exception()));
        }
    }

    @Override
    public void setBackgroundEnabled(boolean enable) {
        log("enableLocDrift: " + enable);
        locDriftEnabled = enable;
    }

    @Override
    public void setSmoothingEnabled(boolean enable) {
        // Ignored while the service runs.
        if (mIsRunning) {
            return;
        }
        Utils.setSmoothingEnabled(enable);
    }

    @Override
    public void setLocateType(int locateType) {
        if (mIsRunning) {
            return;
        }
        // Only types 0 and 1 are accepted, and only while the service is stopped; other values are
        // dropped without notice.
        if (locateType == 1 || locateType == 0) {
            Utils.setLocateType(locateType);
        }
    }

    public final void setUseFlp(boolean useFlp) {
        log("set useFlp:" + useFlp);

        //根据apollo开关，判断是否允许融合定位
        if (ApolloProxy.getInstance().isUseFlp() && Config.isUseFlp() != useFlp) {
            Config.setUseFlp(useFlp);
        }

    }

    @Override
    public DIDILocation getLastLocation() {
        return LocationStorage.getInstance().getLastLocation();
    }


    @Nullable
    @Override
    public ReverseGeoResult getReverseGeoResult() {
        return LocationStorage.getInstance().getReverseGeoResult();
    }

    @Override
    public void updateReverseGeo(@NonNull ReverseGeoResult result, @NonNull String businessID) {
        LocationStorage.getInstance().updateReverseGeo(result, businessID);
    }

    @Override
    public String getCityName() {
        // Empty string when no LocCenter exists, as before the first start or after a stop.
        if (mLocCenter != null) {
            return mLocCenter.getCityName();
        }
        return "";
    }


    @Override
    public void stopFlp() {
        // Outside all-scene mode, neither the flag nor fused location changes.
        if (!AllSceneConfig.isAllScene()) {
            log("LocManager::stopFlp,no all scene");
            return;
        }
        mIsStartFlp = false;
        // 导航定位仍在进行时，不关闭融合定位
        if (!startNavLocateForFlp) {
            log("LocManager::stopFlp");
            setUseFlp(false);
            logNavStatus("全场景结束\n关闭融合定位");
        } else {
            log("LocManager::stopFlp,but isStartNavLocateForFlp true");
            logNavStatus("全场景结束\n不关闭融合定位");
        }
    }

    @Override
    public int getState() {
        // Returns 0 outside all-scene mode, otherwise the delay time from AllSceneConfig.
        if (!AllSceneConfig.isAllScene()) {
            log("LocManager::getFlpAllSceneDelayTime,no all scene");
            return 0;
        }
        int delayTime = AllSceneConfig.getDelayTime();
        log("LocManager::getFlpAllSceneDelayTime::delayTime" + delayTime);
        return delayTime;
    }

    @Override
    public void startFlp() {
        if (!AllSceneConfig.isAllScene()) {
            log("LocManager::startFlp,no all scene");
            return;
        }
        log("LocManager::startFlp");
        // Set even when the switch stops setUseFlp from changing anything, so release then leaves
        // fused location alone.
        mIsStartFlp = true;
        setUseFlp(true);
        logNavStatus("全场景开启融合定位");

    }

    @Override
    public String getDefaultCityName() {
        return "";
    }

    @Override
    @Deprecated
    public void setCityName(String cityName) {
        //no use
    }

    @Override
    @Deprecated
    public void setDeprecatedParam(Object param) {

    }

    @Override
    public void addOrderPoi(String phoneNumber, final RpcPoiBaseInfo startPoi, final RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> passengerPois) {
        LocationStorage.getInstance().addOrderPoi(phoneNumber, startPoi, endPoi, passengerPois);
    }

    @Override
    public boolean isLocationEnabled() {
        // 检查间隔内直接返回上次结果
        long now = SystemClock.elapsedRealtime();
        // With a 5000 ms interval and a check at 10000, a call at 12000 returns the cached value
        // and a call at 16000 recomputes it; both drift status and low confidence must be true for
        // a true result.
        if (now - lastDriftCheckTime < ApolloProxy.getDriftCheckInterval()) {
            return driftLowConfidence;
        }

        driftLowConfidence = isDriftStatus() && isLocating();
        log("isDriftAndLowConfidenceStatus=" + driftLowConfidence);
        lastDriftCheckTime = now;
        return driftLowConfidence;
    }

    @Override
    public void setScene(DIDIScene scene) {
        DIDISceneHelper.setScene(scene);
    }

    @Override
    public void setBusinessTag(String businessTag) {
        TraceUtils.setBusinessTag(appContext, businessTag);
    }

    @Override
    public void saveAppVersion(String appVersion) {
        Utils.saveAppVersion(appContext, appVersion);
    }

    @Override
    public boolean hasLocationPermission() {
        return Utils.isLocationRestricted(appContext);
    }

    @Override
    public int getVersionCode() {
        // Bit flags: 256 when the sensor monitor has no registered sensor and 512 when fine
        // location permission is not granted; both together give 768, and neither gives 0.
        int result = 0;
        SensorMonitor monitor = SensorMonitor.getInstance(appContext);
        // bit 8
        if (!monitor.isSensorRegistered()) {
            result |= (1 << 8);
        }

        // bit 9
        if (Utils.checkPermission(appContext, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            result |= (1 << 9);
        }
        return result;
    }


    @Override
    public String getAccessKey() {
        return "202510291714";
    }

    @Override
    public String getVersion() {
        return "4.0.2.81-honghu";
    }

    @Override
    public void setSystemPermissionSwitch(boolean flag) {
        Utils.setSystemPermissionSwitch(flag);
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }


    @Override
    public boolean isServiceBound() {
        // True only with location permission and a location mode of 1 or 3; isLocationServiceReady
        // accepts only 3, and isInitialized accepts 2 or 3.
        boolean result = false;
        if (Utils.isLocationPermissionGranted(getAppContext())) {
            int mode = Utils.getLocationMode(getAppContext());
            if (mode == 3 || mode == 1) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean isLocationServiceReady() {
        if (Utils.isLocationPermissionGranted(getAppContext()) && Utils.getLocationMode(getAppContext()) == 3) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isInitialized() {
        boolean result = false;
        if (Utils.isLocationPermissionGranted(getAppContext())) {
            int mode = Utils.getLocationMode(getAppContext());
            if (mode == 3 || mode == 2) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int getSourceType() {
        // Bit 0 (value 1) marks an absent or unknown SIM and bit 1 (value 2) missing location
        // permission, so a device with no SIM and no permission returns 3.
        int result = 0;
        TelephonyManager manager = (TelephonyManager) com.peltelin.driver.util.SystemServiceUtils.getSystemService(appContext, Context.TELEPHONY_SERVICE);
        // bit 0
        int simState = manager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            result |= (1 << 0);
        }

        // bit 1
        if (!Utils.isLocationPermissionGranted(appContext)) {
            result |= (1 << 1);
        }

        return result;
    }

    @Override
    public int getStatusFlags() {
        // Bits 4, 5 and 6 add 16 when the sensor is not ready, 32 without location permission and
        // 64 when location is restricted; all three together return 112.
        int result = 0;
        SensorMonitor monitor = SensorMonitor.getInstance(appContext);
        // bit 4
        if (!monitor.isSensorReady()) {
            result |= (1 << 4);
        }

        // bit 5
        if (!Utils.isLocationPermissionGranted(appContext)) {
            result |= (1 << 5);
        }


        // bit 6
        if (Utils.isLocationRestricted(appContext)) {
            result |= (1 << 6);
        }
        return result;
    }

    @Override
    public boolean isLocating() {
        // Reports the low-confidence helper's state, which isLocationEnabled combines with drift
        // status.
        return DIDILocationLowConfidenceHelper.getInstance().isLowConfidence();
    }

    @Override
    public boolean isDriftStatus() {
        // Without a context, which getInstance sets, drift status reads as false.
        if (appContext != null) {
            return FilterJammerLocationStrategyInterceptor.getInstance(appContext).isInDriftStatus();
        }
        return false;
    }

    @Override
    @Deprecated
    public void setToggleName(String toggleName){
        ApolloProxy.getInstance().setToggleName(toggleName);
    }

    @Override
    public void setLogFile(File logFile) {
        LogHelper.setLogFile(logFile);
    }

    @Override
    @Deprecated
    public void setLogEnabled(boolean enable) {
        // no use
    }

    public final void logNavStatus(String status) {
    }


    @Override
    public void onAppStateChanged(AppStateMonitor.AppState appState) {
        // Only foreground transitions are handled; other app states are ignored.
        if (appState == AppStateMonitor.AppState.FOREGROUND) {
            Utils.onForeground();
            log("onAppStateChanged to FOREGROUND, isLocationPermissionGranted:" + Utils.isLocationPermissionGranted(appContext));
        }
    }

    public final synchronized int startLocService(LocationListenerWrapper wrapper) {
        // Recorded on every call, including those that reuse a running center.
        lastStartLocTime = System.currentTimeMillis();
        // Initialized again on each start, because stopLocService releases LogHelper.
        LogHelper.init(appContext);

        if (!mLocServiceStarted) {
            startup.LocServiceInitializer.getInstance().init(appContext);
            mLocServiceStarted = true;
        }
        log("LocManager # startLocService called, locListener hash " + wrapper.hashCode() + ", mIsInDegrade:" + mIsInDegrade);
        log("SDK VER : " + getVersion() + ", BUILD : " + getAccessKey() + ", mIsInDegrade:" + mIsInDegrade + ", app_version_code:" + AppVersionHelper.getVersionCode(appContext));
        // 初始状态下，需要新建LocCenter
        if (mLocCenter == null) {
            // An existing center is reused and just started with the new wrapper; a new center
            // takes the first-start flag once and the current degrade flag.
            mLocCenter = new LocCenter(appContext, mIsFirstStart, mIsInDegrade);
            mIsFirstStart = false;
        }
        mLocCenter.start(wrapper);
        mIsRunning = true;
        log("-startLocService- : success!");
        // Every path that completes returns 0.
        return 0;
    }

    public final void stopLocService() {
        // Returns early only when both the flag and the center are clear; a stale flag or a
        // leftover center alone still triggers the cleanup below.
        if (!mIsRunning && mLocCenter == null) {
            return;
        }

        if (mLocCenter != null) {
            mLocCenter.destroy();
        }
        mLocCenter = null;

        // The business helper and logging are torn down together with the service, which is why
        // startLocService initializes logging again.
        DIDILocBusinessHelper.getInstance().destroy();

        LogHelper.release();

        mIsRunning = false;
    }
}
