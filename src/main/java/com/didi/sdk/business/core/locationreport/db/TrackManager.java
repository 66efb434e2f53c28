/*
 * Keeps a local database of tracking points built from location updates for the logged-in account,
 * and offers ways to clear, prune and load them. Every database call here is meant to run on one
 * single-thread executor, so inserts, deletes and queries run one at a time in the order they were
 * queued; the async variants return that queue's Futures. register wires in account listeners, so
 * both logout and login success clear the cache, and a locate-state listener that starts or stops
 * collection. While collecting, each usable location result becomes a Track holding the encrypted
 * phone, map extras, order, location and sensor data, and is inserted on the executor.
 */
package com.didi.sdk.business.core.locationreport.db;

import static com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl.logError;
import static com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl.logInfo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.core.locationreport.LocationReportFlavor;
import com.didi.sdk.foundation.tools.SensorCollector;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.PhoneUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import mapextra.MapExtraPointProvider;
import mapextra.DidiLocationWrapper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 计费点管理类
 */
public final class TrackManager {

    /**
     * Used as the tag for every log call in this class.
     */
    public static final String logTagPrefix = "TrackManager -> ";

    /**
     * With one worker thread, tasks queued from any thread never touch the database at the same
     * time. Exceptions from submit() tasks are kept in their Future, so the uncaught handler only
     * sees failures from execute() tasks such as saveTrack.
     */
    public static final ExecutorService trackExecutor = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread dbThread = new Thread(r, "TrackManagerThread");
                    dbThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread t, Throwable e) {
                            EventTracker.getInstance().reportError("driver_track", e);
                            logError(logTagPrefix, "计费点处理线程异常!", e);
                        }
                    });
                    return dbThread;
                }
            }
    );

    /**
     * Held in static fields so one fixed instance of each is handed to the account service.
     */
    public static final LoginService.LoginStateListener loginStateListener = TrackManager::onLoginStateChanged;

    public static final LoginService.LoginSuccessListener loginSuccessListener = TrackManager::onLoginSuccess;

    public static final TrackLocateStateListener locateStateListener = new TrackLocateStateListener();

    private TrackManager() {}

    /**
     * Nothing in this class unregisters these listeners, so they stay active for the life of the
     * process.
     */
    public static void register() {
        final AccountService accountService = AccountService.getInstance();
        accountService.addLoginStateListener(loginStateListener);
        accountService.addLoginSuccessListener(loginSuccessListener);

        LocationServiceProvider.getInstance().registerLocateStateListener(locateStateListener);
    }

    public static void onLoginStateChanged(boolean isLogin) {
        // A true value is ignored here; login is handled by onLoginSuccess.
        if (!isLogin) {
            logInfo(logTagPrefix, "计费点模块监听到退出登录");
            // 退出登录后清空本地缓存
            clearAllTracksAsync();
        }
    }

    public static void onLoginSuccess() {
        logInfo(logTagPrefix, "计费点模块监听到登录成功");
        // 清空本地缓存的计费点
        clearAllTracksAsync();
    }

    public static ExecutorService getTrackExecutor() {
        return trackExecutor;
    }

    /**
     * 清空所有计费点
     *
     * @return 返回删除计费点的数量
     */
    public static Integer clearAllTracks() throws Exception {
        // Calling this directly, not through clearAllTracksAsync, skips the executor and its
        // ordering with other database work.
        int count = DriverDatabase.getInstance().clearAll();
        logInfo(logTagPrefix, "清空计费点缓存，共移除" + count + "条数据");
        return count;
    }

    /**
     * [异步] 清空所有计费点
     *
     * @return 返回队列中的任务Future对象。
     * 返回结果为删除计费点的数量
     */
    public static Future<Integer> clearAllTracksAsync() {
        return trackExecutor.submit(TrackManager::clearAllTracks);
    }

    public static Integer removeTracksUpToId(long lastOldestId) throws Exception {
        // The bound is inclusive, so with lastOldestId 50 a track with id 50 is removed and one
        // with id 51 is kept.
        int count = DriverDatabase.getInstance().deleteUpToId(lastOldestId);
        logInfo(logTagPrefix, "移除了" + count + "条序列号<=" + lastOldestId + "的计费点数据");
        return count;
    }

    /**
     * [异步] 删除序列号小于等于指定值的计费点
     *
     * @return 返回队列中的任务Future对象
     * 返回结果为删除计费点的数量
     */
    public static Future<Integer> removeTracksUpToIdAsync(final long lastOldestId) {
        return trackExecutor.submit(() -> TrackManager.removeTracksUpToId(lastOldestId));
    }

    /**
     * 获取当前登录用户手机号的加密结果
     *
     * @return 若当前用户手机号为空，则返回null
     */
    public static String getCurrentEncryptedPhone() {
        String phone = AccountService.getInstance().getPhone();
        // A blank phone gives null, which the location callback treats as having no usable
        // account.
        return !TextUtil.isBlankText(phone) ? PhoneUtils.encrypt(phone) : null;
    }

    /**
     * Returns the plain number only when encryptedPhone matches the current account's encrypted
     * phone; otherwise it returns the input unchanged, so a track stored under an earlier account
     * is logged in encrypted form.
     */
    public static String resolvePhone(String encryptedPhone) {
        String dPhone = AccountService.getInstance().getPhone();
        if (TextUtil.isEqualText(encryptedPhone, PhoneUtils.encrypt(dPhone))) {
            return dPhone;
        }
        return encryptedPhone;
    }

    public static List<Track> loadUnreportedTracks() throws Exception {
        // Only tracks for the current account's encrypted phone and the current report flavor are
        // loaded; tracks for other accounts or flavors stay in the table.
        List<Track> tracks = DriverDatabase.getInstance().queryUnreported(getCurrentEncryptedPhone(),
                LocationReportFlavor.getReportFlavor());
        // A null result is logged as 0 and still returned as null.
        logInfo(logTagPrefix, "加载到未上报的计费点缓存 " + (tracks != null ? tracks.size() : 0) + "条");
        return tracks;
    }

    /**
     * [异步] 加载未上报的计费点
     *
     * @return 返回队列中的任务Future对象
     * 返回结果为计费点数据列表
     */
    public static Future<List<Track>> loadUnreportedTracksAsync() {
        return trackExecutor.submit(TrackManager::loadUnreportedTracks);
    }

    public static void startTrackSaving() {
        TrackSaver.startSaving();
    }

    public static void stopTrackSaving() {
        TrackSaver.stopSaving();
    }

    /**
     * Entry point used by the locate-state listener; it only starts saving.
     */
    public static void startTrackingTask() {
        startTrackSaving();
    }

    public static void stopTrackingTask() {
        stopTrackSaving();
    }

    /**
     * 计费点数据采集、保存管理类
     */
    public static class TrackSaver {

        /**
         * The checks run on the thread that delivers the location, and only the insert is moved to
         * the executor.
         */
        public static final LocationApi.LocationCallback locationCallback = new LocationApi.LocationListener() {

            @Override
            public void onLocation(LocationApi.LocationResult locationResult) {
                if (locationResult == null) {
                    logInfo(logTagPrefix, "取消收集计费点数据.(数据为空)");
                    return;
                }
                if (!AccountService.getInstance().isLogin()) {
                    logInfo(logTagPrefix, "取消收集计费点数据.(账户已退出)");
                    return;
                }
                // The phone is read once and captured, so the point is stored under the account
                // that was logged in when the location arrived.
                final String encryptedPhone = getCurrentEncryptedPhone();
                if (encryptedPhone == null || TextUtils.isEmpty(encryptedPhone)) {
                    logInfo(logTagPrefix, "取消收集计费点数据.(账户手机号信息为空)");
                    return;
                }
                // execute, not submit, so a failure in saveTrack reaches the executor thread's
                // uncaught handler and is reported.
                getTrackExecutor().execute(() -> saveTrack(encryptedPhone, locationResult));
            }

            private void saveTrack(final String encryptedPhone, final LocationApi.LocationResult locationResult) {
                Track track = buildTrack(encryptedPhone, locationResult.getLocation());
                // A return of -1 is treated as a failed insert; the failure is only logged and the
                // point is not retried.
                if (-1L == DriverDatabase.getInstance().insertTrack(track)) {
                    logInfo(logTagPrefix, "插入计费点数据异常！！" + "phone = " +
                            resolvePhone(track.mPhone) + ", track_id = " +
                            (track.mOrderData != null ? track.mOrderData.mTrackId : null));
                }
            }
        };

        public static void startSaving() {
            startTrackCollection();
        }

        public static void stopSaving() {
            stopTrackCollection();
        }

        /**
         * The external sensor collector runs while this callback collects points, so each point
         * takes fresh readings, and is stopped again in stopTrackCollection.
         */
        public static void startTrackCollection() {
            logInfo(logTagPrefix, "计费点模块反注册定位回调");
            SensorCollector.getInstance().start();
            LocationServiceProvider.getInstance().registerLocationCallback(locationCallback);
        }

        public static void stopTrackCollection() {
            logInfo(logTagPrefix, "计费点模块注册定位回调");
            // Sensor collection stops along with the location callback, so no sensor work runs
            // while no points are being built.
            SensorCollector.getInstance().stop();
            LocationServiceProvider.getInstance().unregisterLocationCallback(locationCallback);
        }

        public static Track buildTrack(final String encryptedPhone, final DIDILocation locationData) {
            return createTrack(encryptedPhone, locationData);
        }

        @NonNull
        public static Track createTrack(@NonNull String encryptedPhone, @NonNull DIDILocation locationData) {
            // Order, map extra and sensor data are read when the task runs on the executor, not
            // when the location arrived, so they can lag the location slightly.
            final Track track = new Track();
            track.mPhone = encryptedPhone;
            track.mMapExtraPointData = MapExtraPointProvider.getInstance().fetch(new DidiLocationWrapper(locationData));
            track.mOrderData = Track.OrderData.fromCurrentOrder();
            track.mLocationData = Track.LocationData.fromLocation(locationData);
            track.mSensorData = Track.SensorData.fromSensor(SensorCollector.getInstance());
            return track;
        }
    }

    public static class TrackLocateStateListener implements LocationApi.LocateStateListener {

        /**
         * Kept as fields so the Runnable given to removeCallbacks is the same instance that was
         * posted; a fresh method reference would not match a pending one.
         */
        public final Runnable stopTrackingTask = TrackManager::stopTrackingTask;
        public final Runnable startSavingTask = TrackManager::startTrackingTask;

        /**
         * Starts saving and drops a stop still waiting to run. onLocateStop does the reverse.
         */
        @Override
        public void onLocateStart() {
            Schedulers.runOnMain(startSavingTask);
            Schedulers.removeCallbacks(stopTrackingTask);
        }

        @Override
        public void onLocateStop() {
            // If start and stop events arrive close together, only the last one's task is left
            // pending.
            Schedulers.runOnMain(stopTrackingTask);
            Schedulers.removeCallbacks(startSavingTask);
        }
    }

}
