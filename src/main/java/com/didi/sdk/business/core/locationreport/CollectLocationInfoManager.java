/*
 * Drives the periodic upload of location reports. A singleton holds the report interval and a
 * TimeCounter, and each tick builds a CollectInfo snapshot (order, GPS source, business status,
 * online state, business id) and hands it to UploadServiceController. Callers feed it business
 * status through updateStatus, the current order through setCurrentOrder, and location freshness
 * through refreshLocationTime. The location listener restarts the timer when the last recorded
 * location is older than two minutes. Construction registers that listener and adds every
 * FilterListener component to the FilterOrderManager.
 */
package com.didi.sdk.business.core.locationreport;

import android.os.Bundle;

import com.didi.sdk.business.api.BusinessInfo;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.locationreport.db.TrackManager;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.foundation.protobuf.GPSSource;
import com.didi.sdk.tools.utils.CountDownTimerHelper;

import component.ComponentFactory;
import orderinfo.ServingOrderInfo;
import app.serving.ServingDelegate;

/**
 * 采集定位信息管理器
 * 根据订单、业务状态设置上报计时器的间隔
 */
public final class CollectLocationInfoManager {
    public static final String TAG = "CollectLocationInfoManager -> ";

    /**
     * Static; holds the last nonzero status passed to updateStatus and stays -1 until the first
     * one.
     */
    public static int lastStatus = -1;

    /**
     * Milliseconds between ticks; every assignment in this class sets 3000.
     */
    public int reportInterval = DEFAULT_REPORT_INTERVAL;

    public TimeCounter timer;

    public static final int DEFAULT_REPORT_INTERVAL = 3000;

    /**
     * Interval last started through scheduleTimerIfChanged; it is compared there to avoid
     * restarting a running timer.
     */
    public long lastIntervalSet = 0;

    public final FilterOrderManager filterOrderManager = new FilterOrderManager();

    public final LocationApi.LocationListener locationListener  = new LocationApi.LocationListenerAdapter() {
        @Override
        public void onLocationChanged(LocationApi.LocationInfo locationInfo) {
            long nowTime = System.currentTimeMillis();
            // Example: with a location recorded at time t, a change at t+150000 ms exceeds 120000
            // and restarts the timer. Only refreshLocationTime advances lastLocationTime, so later
            // changes keep restarting the timer until it is called.
            if((nowTime - lastLocationTime) > LOCATION_STALE_MS) {
                // 同步最新间隔到timer并使其生效（把还未触发的timer取消，以最新的上报间隔生成一个新的）
                scheduleUpload(reportInterval);
            }
        }
    };

    /**
     * Runs once, when getInstance first loads SingletonHolder; the JVM initializes that holder
     * class only once.
     */
    private CollectLocationInfoManager() {
        LocationServiceProvider.getInstance().addLocationListener(locationListener);
        // 搜索并注册过滤器
        registerFilterListeners();
    }

    public static final class SingletonHolder {
        public static final CollectLocationInfoManager INSTANCE = new CollectLocationInfoManager();

        private SingletonHolder() {}
    }

    public static final CollectLocationInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**业务状态下线*/
    public static final int STATUS_OFF = 10000;
    /**业务状态在线，无服务中订单 */
    public static final int STATUS_ON = 9999;
    /**业务状态在线，服务中 */
    public static final int STATUS_ORDER_SERVING = 1;
    /** 经纬度过期时间，超过即为过期 */
    public static final int LOCATION_STALE_MS = 2 * 60 * 1000;
    /** 上一次收到经纬度时间 */
    public long lastLocationTime ;
    /**
     * 当前订单
     */
    public FilterOrderI currentOrder;

    public class TimeCounter extends CountDownTimerHelper {
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick sends a fresh snapshot through triggerUpload.
            CollectLocationInfoManager.this.triggerUpload();
        }
    }

    /**
     * 更新上报状态，外部根据业务状态变化时进行调用
     * @param newStatus 根据业务状态变化，新的状态
     */
    public void updateStatus(int newStatus) {
        // Status 0 is not stored, but it still reaches scheduleTimerIfChanged with the current
        // interval.
        if(newStatus != 0) {
            lastStatus = newStatus;
        }
        if(newStatus == STATUS_ON) {
            reportInterval = 3000;
            LocationReportBusinessServiceProviderImpl.log(TAG, "根据业务状态（" + newStatus + ": 出车状态）更新坐标流上报间隔："+ reportInterval + "毫秒");
        }else if(newStatus == STATUS_OFF) {
            // 服务中收车时不重置上报间隔
            if(ServingDelegate.getInstance().getServingInfo().getCurrentOrder() == null) {
                reportInterval = 3000;
                LocationReportBusinessServiceProviderImpl.log(TAG, "根据业务状态（" + newStatus + ": 收车状态且未服务）更新坐标流上报间隔："+ reportInterval + "毫秒");
            }
        }else if(newStatus == STATUS_ORDER_SERVING){
            reportInterval = 3000;
            LocationReportBusinessServiceProviderImpl.log(TAG, "根据业务状态（" + newStatus + ": 服务中）更新坐标流上报间隔："+ reportInterval + "毫秒");
        }
        // Example: STATUS_ON twice in a row sets 3000 both times, so the second call leaves a
        // running timer alone.
        scheduleTimerIfChanged(newStatus, reportInterval);
    }

    /**
     * 当传单模块发生变更时，外部需要调用此方法同步给坐标流
     */
    public void setCurrentOrder(FilterOrderI filterOrderI) {
        LocationReportBusinessServiceProviderImpl
            .log(TAG, "更新坐标流中订单信息："
                + filterOrderI);
        currentOrder = filterOrderI;
    }

    /**
     * 注册过滤器
     */
    public final void registerFilterListeners() {
        // Listeners are added in the order getAll returns them, and FilterOrderManager tests them
        // in that order.
        for(FilterListener listener : ComponentFactory.getAll(FilterListener.class)) {
            filterOrderManager.addListener(listener);
        }
    }

    public void refreshLocationTime() {
        // Restores the 3000 ms default if the interval is 0.
        if(reportInterval == 0) {
            reportInterval = DEFAULT_REPORT_INTERVAL;
        }
        lastLocationTime = System.currentTimeMillis();
    }


    /**
     * 按新的间隔重新开启计时器
     */
    public final void scheduleUpload(long newInterval) {
        // Unlike scheduleTimerIfChanged, this always recreates the timer and leaves
        // lastIntervalSet unchanged.
        startTimer(newInterval);
    }

    /**
     * 计算坐标流上传时订单状态
     */
	public final int computeStatus() {
        ServingOrderInfo servingOrderInfo = ServingDelegate.getInstance().getServingInfo().getCurrentOrder();
        boolean isOnline = OnlineStateBusinessService.getInstance().isOnline();
        // No serving order: online gives 9999 and offline gives 10000. With a serving order:
        // online gives 1 and offline gives 10000.
        if (servingOrderInfo == null) {
            return isOnline ? STATUS_ON : STATUS_OFF;
        } else {
            return isOnline ? STATUS_ORDER_SERVING : STATUS_OFF;
        }
	}

    /**
     * 获取经纬度来源
     */
    public final int getGpsSource() {
        LocationApi.LocationInfo location = LocationServiceProvider.getInstance().getLocation();
        // A valid location from the provider counts as GPS; a null or invalid one is reported as
        // network-sourced.
        if(location!=null&&location.isValid()){
            return GPSSource.GPSSourceFromGPSModel.getValue();
        }
        return GPSSource.GPSSourceFromNetwork.getValue();
    }

    /**
     * Codes: 1 offline, 2 online with no order or picking up, 3 finished or cancelled, 4 trip
     * started, 5 arrived. Finished and cancelled are checked before started, so a started order
     * that has finished reports 3.
     */
    public final int computeBizStatus() {
        if (!OnlineStateBusinessService.getInstance().isOnline()) {
            return 1;
        }
        if(currentOrder == null) {
            return 2;
        }
        if (currentOrder.isFinished() || currentOrder.isCanceled()) {
            // 订单完成或取消
            return 3;
        }else if (currentOrder.isStarted()) {
            // 行程中
            return 4;
        }else if (currentOrder.isArrived() ) {
            // 等待上车
            return 5;
        }
        // 接驾
        return 2;
    }

    public final CollectInfo buildCollectInfo() {
        CollectInfo collectInfo = new CollectInfo();

        // The field references the order currently held; later setCurrentOrder calls do not change
        // snapshots already built.
        collectInfo.mOrder = currentOrder;
        collectInfo.gpsSource = getGpsSource();
        collectInfo.bizStatus = computeBizStatus();
        collectInfo.state = computeStatus();
        collectInfo.carLevel = BusinessInfo.getInstance().getBusinessId();
        return collectInfo;
    }

    public final void scheduleTimerIfChanged(int newStatus, long newInterval) {
        // Skips only when the same interval is already running; a null or stopped timer, or a new
        // interval, restarts it, and lastIntervalSet is recorded after the start.
        if(lastIntervalSet == newInterval && timer != null && timer.isRunning()) {
            return;
        }
        startTimer(newInterval);
        lastIntervalSet = newInterval;
    }

    /**
     * 收车状态或者出车且非服务中状态，重置坐标流上拨时间间隔
     */
    public void resetServingStatus() {
        // Online maps to STATUS_ON (3000 ms); offline maps to STATUS_OFF, which keeps the interval
        // while an order is being served.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            LocationReportBusinessServiceProviderImpl
                .log(TAG, "根据出收车状态（已出车）重置坐标流上报间隔~resetFinishServingStatus");
            updateStatus(CollectLocationInfoManager.STATUS_ON);
        } else {
            LocationReportBusinessServiceProviderImpl
                .log(TAG, "根据出收车状态（已收车）重置坐标流上报间隔~resetFinishServingStatus");
            updateStatus(CollectLocationInfoManager.STATUS_OFF);
        }
    }

    /**
     * 触发坐标流上报
     */
    public void triggerUpload() {
        LocationReportBusinessServiceProviderImpl
            .log(TAG, "触发坐标流上报~doSendNotifyUpload");
        Bundle bundle = new Bundle();
        // putSerializable requires CollectInfo to be Serializable; the snapshot travels under
        // 'param_collect_info'.
        bundle.putSerializable("param_collect_info", buildCollectInfo());
        // AssistantReceiver.uploadCollectInfo uses the same action name but sends only a 'force'
        // flag and no snapshot.
        UploadServiceController.startUploadNow("HH_ACTION_UPLOAD_COLLECT_INFO", bundle);
    }

    public void instantUpload() {
        LocationReportBusinessServiceProviderImpl
                .log(TAG, "触发坐标流立即上报~instantUpload，并重置上报间隔为："+ reportInterval + "毫秒");
        // Restarts the timer at the current interval without touching lastIntervalSet.
        scheduleUpload(reportInterval);
    }
    /**
     * @param interval 间隔时间,单位毫秒
     */
    public final void startTimer(long interval) {
        if(timer != null) {
            // Cancelling first means only one TimeCounter ticks at a time; otherwise each restart
            // would add another stream of uploads.
            timer.cancel();
        }
        // Long.MAX_VALUE as the total duration keeps the countdown from ending in practice, so it
        // keeps ticking at the interval until it is cancelled.
        timer = new TimeCounter(Long.MAX_VALUE, interval);
        timer.start();
    }

    public void startUpload() {
        reportInterval = 3000;
        LocationReportBusinessServiceProviderImpl.log(TAG, "开始上报坐标流~startUpload，上报间隔："+reportInterval +"毫秒");
        startTimer(reportInterval);
    }


    public FilterOrderManager getFilterOrderManager() {
        return filterOrderManager;
    }

    /**
     * Stops the report timer; the next status change starts it again.
     */
    public void stopCollect() {
        if (timer != null) {
            timer.cancel();
        }
        // Zeroing this makes the next scheduleTimerIfChanged start the timer even if the interval
        // is the same.
        lastIntervalSet = 0;
    }

    public void onBizStatusChanged(int status) {
        updateStatus(status);
    }

    public void setFilterOrder(FilterOrderI filterOrder) {
        setCurrentOrder(filterOrder);
    }

    /**
     * Reports what is collected now instead of at the next tick.
     */
    public void flush() {
        // Leaves the timer as it is, so regular ticks continue on their schedule.
        triggerUpload();
    }

    /**
     * Drops the stored track points.
     */
    public void clearTracks() {
        TrackManager.clearAllTracksAsync();
    }
}
