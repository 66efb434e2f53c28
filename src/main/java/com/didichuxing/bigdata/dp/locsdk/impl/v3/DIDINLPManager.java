/*
 * Singleton that serves network location requests through a NetworkLocTask posted on the
 * ThreadDispatcher. The task reuses the cached LocData when the last real request was recent
 * enough, fails fast when another tokened task is already queued, or else queries networkProxy and
 * reports to the callback on the worker thread. The started flag, set by start and cleared by
 * stop, gates both the task and handleLocation. start and stop also create and release the cell
 * manager, the wifi wrapper and the stat requester.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.LockingProxyFactory;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

public class DIDINLPManager {
    public interface DIDINLPLocationCallback {
        void onLocation(DIDILocation loc);

        void onError(ErrInfo info);
    }

    public DIDINLPStatRequester statRequester;
    public long lastRequestTime = 0;
    public LocData locData = null;
    @SuppressLint("StaticFieldLeak")
    public static volatile DIDINLPManager instance = null;
    public IDIDINetworkLocateProxy networkProxy;
    public WifiManagerWrapper wifiManager;
    public OSNLPManager osNlpManager;
    public Context context;
    public boolean started = false;
    /**
     * One shared token: requestLocation posts with it and the task's queue check looks for it, so
     * both must use this value.
     */
    public static final int networkLocTaskToken = NetworkLocTask.class.hashCode();

    /**
     * Double-checked locking; only the context from the first call is kept, and later contexts are
     * ignored.
     */
    public static DIDINLPManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DIDINLPManager.class) {
                if (instance == null) {
                    instance = new DIDINLPManager(context);
                }
            }
        }
        return instance;
    }

    public DIDINLPManager(Context ctx) {
        context = ctx;
        networkProxy = LockingProxyFactory.createProxy(new DIDINetworkLocateProxy(ctx));
        this.statRequester = new DIDINLPStatRequester(context);
    }

    /**
     * With a null context no wrapper is created, so setIntervalMillis later has no scan interval
     * to update.
     */
    public final void initWifiManager() {
        if (context == null) {
            return;
        }
        wifiManager = WifiManagerWrapper.getInstance();
        wifiManager.init(context);
    }

    public void clearCachedLocData() {
        locData = null;
    }

    public class NetworkLocTask implements Runnable {
        public DIDINLPLocationCallback callback;

        public NetworkLocTask(DIDINLPLocationCallback cb) {
            callback = cb;
        }

        /**
         * The callback null check runs when posting, but the callback is cleared only inside the
         * posted runnable, after its first delivery.
         */
        public final synchronized void notifySuccess(final DIDILocation location) {
            if (callback != null) {
                ThreadDispatcher.getWorker().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocation(location);
                        callback = null;
                    }
                });
            }
        }

        public final synchronized void notifyFail(final ErrInfo info) {
            if (callback != null) {
                ThreadDispatcher.getWorker().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(info);
                        callback = null;
                    }
                });
            }
        }

        @Override
        public void run() {
            if (!isStarted()) {
                return;
            }
            ErrInfo info = new ErrInfo();

            // reuse the cached result within the minimum QPS interval
            long now = SystemClock.elapsedRealtime();
            // The window runs from the last real network request, because cache hits leave
            // lastRequestTime alone. If intervalMillis were 1000 and the minimum interval 3000, a
            // run 1500 ms after a request reuses the cache (1500+1000=2500<=3000), while one at
            // 2500 ms queries again (3500>3000).
            if (now >= lastRequestTime &&
                    (now - lastRequestTime) + intervalMillis <= Const.minQpsIntervalMillis &&
                    locData != null) {
                DIDILocation location = DIDILocation.fromLocData(locData, null);
                // location is null-checked here only for logging; notifySuccess receives it either
                // way.
                if (location != null && "gps".equals(location.getProvider())) {
                    LogHelper.debug(String.format("loop[last:%s][now:%s][cache:%s]",
                            lastRequestTime, now, String.valueOf(location)));
                }
                notifySuccess(location);
                return;
            }

            // check if a request is already queued
            if (!ApolloProxy.getJammerLocParams().isOpen) {
                Handler handler = ThreadDispatcher.getInstance().getHandler();
                if(handler != null && handler.hasMessages(getTaskToken())
                        && ApolloProxy.getInstance().isRequestOptmQueue()) {
                    LogHelper.info("requestQueueOptmEnabled notifyLocationFail");
                    info.setErrCode(306);
                    info.setErrMsg("网络请求队列已满。");
                    notifyFail(info);
                    return;
                }
            }

            // The timestamp is set before the network call, so the cache window starts when the
            // request goes out.
            lastRequestTime = now;
            DIDINLPRequester requester = new DIDINLPRequester(context);
            info.setSource("didi");
            LocData data = networkProxy.getLocData(requester, info);
            if (data != null) {
                LocNTPHelper.adjustLocDataTime(data);
                DIDILocation location = DIDILocation.fromLocData(data, null);
                // Unlike the cache path, location is not null-checked before getProvider here.
                if ("gps".equals(location.getProvider())) {
                    LogHelper.debug(String.format("loop[network]:use last gps locData: %s", String.valueOf(location)));
                }
                notifySuccess(location);
            } else {
                // The info passed to getLocData is refined using the requester's last request.
                notifyFail(checkErrInfo(info, requester.getLastErrInfo()));
            }
            // A failed request stores null, so the next run cannot hit the cache and goes to the
            // network.
            locData = data;
        }
    } // NetworkLocTask


    /**
     * Posts without the task token and does not cancel the previous task, so the queue check in
     * run does not see these tasks.
     */
    public void scheduleLocationTask(DIDINLPLocationCallback cb) {
        if (!ThreadDispatcher.getInstance().isEnabled() || cb == null) {
            return;
        }
        locTask = new NetworkLocTask(cb);
        ThreadDispatcher.getInstance().postDelayed(locTask, 5);
    }

    public NetworkLocTask locTask = null;

    /**
     * The proxy's onLocation runs on the dispatcher thread, not the caller's.
     */
    public void dispatchLocation(final DIDILocation location) {
        if (networkProxy != null) {
            // 让底层在独立线程回调 onLocation
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {

                    if(networkProxy != null){
                        networkProxy.onLocation(location);
                    }

                }
            });

        }
    }

    public final synchronized boolean isStarted() {
        return started;
    }

    public final synchronized void setStarted(boolean started) {
        this.started = started;
    }


    public NetworkLocTask pendingLocTask = null;

    /**
     * 请求位置；尚未执行的上一个请求会被移除。
     */
    public void requestLocation(DIDINLPLocationCallback cb) {
        if(!ThreadDispatcher.getInstance().isEnabled() || cb == null) {
            return;
        }
        if (pendingLocTask != null) {
            ThreadDispatcher.getInstance().remove(pendingLocTask);
        }
        pendingLocTask = new NetworkLocTask(cb);
        ThreadDispatcher.getInstance().postDelayed(networkLocTaskToken, pendingLocTask,5);
    }

    /**
     * Two hops: the started check runs on the worker, then forwarding runs on the dispatcher. Any
     * provider other than "gps", including null, goes to onNetworkLocation.
     */
    public void handleLocation(final DIDILocation loc) {
        if(!ThreadDispatcher.getWorker().isEnabled()){
            return;
        }

        if (loc == null) {
            return;
        }

        ThreadDispatcher.getWorker().post(new Runnable() {
            @Override
            public void run() {

                if (isStarted()) {
                    ThreadDispatcher.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (networkProxy == null) {
                                return;
                            }
                            if (!TextUtils.equals("gps", loc.getProvider())) {
                                networkProxy.onNetworkLocation(loc);
                            } else {
                                networkProxy.onGpsLocation(loc);
                            }
                        }
                    });
                }
            }
        });

    }

    public ICellManager cellManager;

    public final void initCellManager() {
        if (cellManager == null) {
            cellManager = CellManager.create(context);
        }
    }

    public final void releaseCellManager() {
        if (cellManager != null) {
            cellManager.destroy();
            cellManager = null;
        }
    }

    /**
     * setStarted(true) comes last, so a task that runs earlier still returns at its started check.
     * Cell scanning is turned off on the dispatcher thread, not here.
     */
    public synchronized void start() {
        if (!isStarted()) {
            initCellManager();
            initWifiManager();
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    networkProxy.setCellScanEnabled(false);
                }
            });
            statRequester.start();
            setStarted(true);
        }
    }

    /**
     * Releases in the reverse roles of start. Tasks already queued still run, but return because
     * started is false.
     */
    public synchronized void stop() {
        if (isStarted()) {
            releaseCellManager();
            releaseWifiManager();
            statRequester.stop();
            setStarted(false);
        }
    }

    /**
     * Reflects the last network result or cache state; null after a failed request or
     * clearCachedLocData.
     */
    public DIDILocation getLastLocation() {
        return DIDILocation.fromLocData(locData, null);
    }

    public final void releaseWifiManager() {
        if (wifiManager != null) {
            wifiManager.release();
            wifiManager = null;
        }
    }

    /**
     * Volatile because the task reads it on the dispatcher thread while setIntervalMillis may
     * write from another.
     */
    public volatile long intervalMillis = DIDILocationUpdateOption.IntervalMode.NORMAL.getValue();

    /**
     * Precedence: missing permission or sensor off gives 101; no wifis, no serving cell id and no
     * neighbours give 103; no network gives 301. A zero server code becomes 1000, and any other
     * server code is kept. A null request skips the 103 check. The same object is changed and
     * returned.
     */
    public final ErrInfo checkErrInfo(ErrInfo serverErrInfo, LocationServiceRequest request) {
        if (serverErrInfo == null) {
            return null;
        }

        if (Utils.isAppPermissionAllowed(context) && SensorMonitor.getInstance(context).isLocationSensorOn()) {
            if (request != null && request.wifis.size() == 0) // 无wifi信息
            {
                cell_info_t cellInfoT = request.cell;
                if (cellInfoT.cellid_bsid == 0 && cellInfoT.neighcells.size() == 0) {
                    serverErrInfo.setErrCode(103);
                    serverErrInfo.setErrMsg("无法获取用于定位的wifi热点或基站信息。");
                    return serverErrInfo;
                }
            }

            if (NetUtils.isNetworkAvailable(context)) {
                if (serverErrInfo.getErrCode() == 0) {
                    serverErrInfo.setErrCode(1000);
                    serverErrInfo.setErrMsg("其他原因引起的定位失败。");
                }
            } else {
                serverErrInfo.setErrCode(301);
                serverErrInfo.setErrMsg("网络连接错误，请检查网络。");
            }

        } else {
            serverErrInfo.setErrCode(101);
            serverErrInfo.setErrMsg("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
        }

        return serverErrInfo;
    }

    /**
     * While stopped, the wifi wrapper is null, so the new value only widens or narrows the cache
     * window.
     */
    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;

        if(this.wifiManager != null) {
            wifiManager.setScanInterval(intervalMillis);
        }
    }


    /**
     * Derived from the class hash, so it is the same for every instance in the process.
     */
    public static int getTaskToken() {
        return networkLocTaskToken;
    }

}
