/*
 * Turns a map coordinate into a departure point. The controller supplies the coordinate, the
 * target POI and the map helper, and execute starts a reverse-geocoding request through the
 * DepartureManager singleton. On success, handleDistanceIllegal picks one outcome: fetch a fence,
 * move back inside the circle, snap to an absorb POI, or keep the raw coordinate. On error it
 * resets the manager and either moves the map or dispatches an intent. Every stage compares the
 * task's id with the controller's current id, so results from a superseded task are dropped.
 */
package app.departure;

import android.os.Bundle;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import df0.MapLog;

import app.location.CoordinateInfo;
import app.location.FenceHost;
import app.location.LocationInfo2;

import app.fence.FenceOverlay;
import app.zenterel.GeoUtils;
import app.zenterel.MapCameraUtils;
import app.zenterel.ZenteRelHelper;
import app.poi2.PoiPresenter;

import rallerel.ResultCallback;

import app.intent.DepartureIntent;

import app.tasklog.TaskLogger;

import java.util.List;

/**
 * 此类用于处理出发点页地址获取任务分发，计算等
 */
public class DepartureLocationTask {

    // 日志标识
    public final String tag = DepartureLocationTask.class.getSimpleName();

    /**
     * 任务ID
     */
    public int taskId;

    /**
     * Every step reads from this controller: current location, target, map helper, animator,
     * marker and loading view.
     */
    public DepartureController controller;

    /**
     * 地址获取时的位置信息
     */
    public CoordinateInfo locationInfo;

    /**
     * Stays null when the controller has no target, and is passed as it is to requestReverse.
     */
    public LocationInfo2 targetPoi;

    /**
     * Captured once at construction. start refuses to build a task when the controller's helper is
     * null, but the constructor does not check it.
     */
    public FenceHost mapHelper;


    /**
     * A usable coordinate must come from the argument or from the controller's current location,
     * because reverseLocation and every later branch read locationInfo.latLng.
     */
    public DepartureLocationTask(CoordinateInfo locationInfo, DepartureController controller, int taskId) {
        this.taskId = taskId;
        this.controller = controller;
        //如果传进来的位置为空 取当前位置
        this.locationInfo = locationInfo == null ? controller.getCurrentLocation() : locationInfo;
        if (controller.getTargetInfo() != null) {
            this.targetPoi = controller.getTargetInfo();
        }
        this.mapHelper = controller.getMapHelper();
    }

    /**
     * 执行地址获取
     *
     * @param info       定位信息
     * @param controller 出发点页主逻辑
     * @param taskId     任务ID
     */
    public static void start(CoordinateInfo info, DepartureController controller, int taskId) {
        // With no controller or map helper nothing happens: no task, no animation and no request.
        if (controller == null || controller.getMapHelper() == null) {
            return;
        }
        DepartureLocationTask task = new DepartureLocationTask(info, controller, taskId);
        task.execute();
    }

    /**
     * 执行任务
     */
    public final void execute() {

        // 判断是否是最新任务
        if (!isLatest()) {
            // A stale task returns before the animation starts or any request is sent.
            TaskLogger.withTag(tag).debug("isLatestTask == false return.");
            return;
        }
        //开始加载动画
        if (controller.getAnimator() != null) {
            controller.getAnimator().start();
            TaskLogger.withTag("departureController").debug("startLoadingAnimation");
        }

        // The manager's string id is separate from the int field taskId. It is captured before the
        // request and later used as the operation id when saving locations and as the
        // "operation_key" extra on the error intent.
        final String taskId = DepartureManager.getInstance().getTaskId();
        // 调用逆地址解析
        reverseLocation(new ResultCallback<ReverseStationsInfo>() {
            @Override
            public void onSuccess(ReverseStationsInfo info) {
                // The response arrives asynchronously, so staleness is checked again. If a newer
                // task has started, this task leaves the animation running for that newer task.
                if (!isTaskLatest(DepartureLocationTask.this)) {
                    TaskLogger.withTag(getTag(DepartureLocationTask.this)).debug("isLatestTask2 == false return.");
                    return;
                }
                if (getController(DepartureLocationTask.this).getAnimator() != null) {
                    TaskLogger.withTag(getTag(DepartureLocationTask.this)).debug("stop Departure animation");
                    getController(DepartureLocationTask.this).getAnimator().stop();
                }
                // The animation is stopped before the result is handled, so the branches below run
                // with loading already ended.
                handleDistanceIllegal(taskId, info);
            }

            @Override
            public void onError(int errorCode) {
                // Errors take the same staleness gate as success, but only after logging, so
                // failures of old tasks are still recorded.
                MapLog.warn(getTag(DepartureLocationTask.this), "error code %d", errorCode);
                TaskLogger.withTag(getTag(DepartureLocationTask.this)).debug("reverseDepartureLocation failed.");
                //只关注最新一次的任务结果 否则不属于此次逆地理处理流程
                if (!isTaskLatest(DepartureLocationTask.this)) {
                    return;
                }
                if (getController(DepartureLocationTask.this).getAnimator() != null) {
                    getController(DepartureLocationTask.this).getAnimator().stop();
                }
                //逆地理失败, 重置状态并隐藏加载视图
                DepartureManager.getInstance().reset();
                // Runs after the manager reset, so the marker is reattached to the map the manager
                // returns after resetting.
                getController(DepartureLocationTask.this).getLoadingView().hide();
                getController(DepartureLocationTask.this).getMarker().setMap(DepartureManager.getInstance().getMap());
                // 中心点超出拖动区域
                if (getController(DepartureLocationTask.this).getMarker().isInCircle(getLocationInfo(DepartureLocationTask.this).latLng)) {
                    getController(DepartureLocationTask.this).getMarker().showCircle();
                    getController(DepartureLocationTask.this)
                            .moveTo(getLocationInfo(DepartureLocationTask.this).latLng, DepartureManager.getInstance().getTaskId());
                } else {
                    TaskLogger.withTag(getTag(DepartureLocationTask.this)).error("地址获取失败");
                    DepartureIntent intent = new DepartureIntent("com.didi.passenger.ACTION_MODIFY_DEPARTURE_ADDRESS",
                            2, getLocationInfo(DepartureLocationTask.this).latLng);
                    Bundle bundle = new Bundle();
                    bundle.putString("operation_key", taskId);
                    intent.setExtras(bundle);
                    DepartureManager.getInstance().dispatch(intent);
                }
            }
        });
    }

    /**
     * 判断是否为最新的任务
     *
     * @return 是否为最新任务
     */
    public final boolean isLatest() {
        // The int id is compared with the controller's. For example, a task created with 5 after
        // the controller has moved to 6 gets false here, and every later stage stops.
        return taskId == controller.getTaskId();
    }

    /**
     * 更新位置
     *
     * @param info   逆地理结果
     * @param taskId 操作ID
     */
    public final void applyLocation(ReverseStationsInfo info, String taskId) {
        // The center POI's lat and lng are overwritten with the task's own coordinate before
        // saving, with no chosen POI and the source "none". getCenterPoi must be non-null here.
        info.getCenterPoi().base_info.lat = locationInfo.latLng.latitude;
        info.getCenterPoi().base_info.lng = locationInfo.latLng.longitude;
        DepartureManager.getInstance().saveLocation(info, locationInfo.latLng,
                null, taskId, "none");
        //地图中心与当前位置不一致时移动地图
        if (!GeoUtils.isNearSameLatLng(locationInfo.latLng, mapHelper.getMap().getCamera().target)) {
            MapCameraUtils.moveCameraAnimated(mapHelper.getMap(), locationInfo.latLng);
        }
    }

    /**
     * 构造当前点POI.
     *
     * @return 当前点POI, 无当前位置时为null
     */
    public final RpcPoi buildCurrentPoi() {
        // Only lat and lng are filled in. The result is null when the controller has no current
        // location.
        RpcPoi poi = null;
        if (controller.getCurrentLocation() != null) {
            LatLng latLng = controller.getCurrentLocation().latLng;
            poi = new RpcPoi();
            RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
            poi.base_info = baseInfo;
            baseInfo.lng = latLng.longitude;
            baseInfo.lat = latLng.latitude;
        }
        return poi;
    }

    /**
     * 查找推荐吸附的POI
     *
     * @param pois POI列表
     * @return 推荐吸附POI
     */
    public static RpcPoi findRecommendAbsorbPoi(List<RpcPoi> pois) {
        // Returns the first POI whose flag equals 1. For flags [0, 1, 1] it returns the second
        // element. A null or empty list gives null.
        if (pois != null && !pois.isEmpty()) {
            for (RpcPoi poi : pois) {
                if (1 == poi.base_info.is_recommend_absorb) {
                    return poi;
                }
            }
        }
        return null;
    }

    /**
     * 寻找拖拽区域中心的推荐吸附POI
     *
     * @param info 逆地理结果
     * @return 推荐吸附POI
     */
    public final RpcPoi findBorderAbsorbPoi(ReverseStationsInfo info) {
        // Each link of the chain is checked for null, and centerPos is returned only when its flag
        // is exactly 1.
        if (info != null && info.dragBorderInfo != null
                && info.dragBorderInfo.centerPos != null
                && info.dragBorderInfo.centerPos.base_info != null) {
            RpcPoiBaseInfo baseInfo = info.dragBorderInfo.centerPos.base_info;
            if (baseInfo.is_recommend_absorb == 1) {
                return info.dragBorderInfo.centerPos;
            }
        }
        return null;
    }

    // 执行反地址解析
    public void reverseLocation(ResultCallback<ReverseStationsInfo> callback) {
        if (controller == null) {
            return;
        }
        // Loading starts with the coordinate and its type before the request, and the result
        // reaches the callback passed in from execute.
        controller.startLoading(locationInfo.latLng, locationInfo.coordinateType);
        DepartureManager.getInstance().requestReverse(mapHelper, targetPoi, locationInfo, callback);
    }

    /**
     * Applies a reverse result in a fixed priority: fence fetch, then the circle check, then
     * same-point absorb, border-center absorb and server-recommended absorb, and finally the raw
     * coordinate. Each of these paths ends the method once taken.
     */
    public void handleDistanceIllegal(final String taskId, ReverseStationsInfo reverseStationsInfo) {

        //operation是否为最新的 不是最新的不处理
        if (!isLatest()) {
            MapLog.info(tag, "handleDistanceLlegal taskid is same operation: " + taskId);
            return;
        }
        TaskLogger.withTag(tag).debug("handleDistanceLlegal.");
        // The manager's center POI is updated only when the whole border chain is present.
        // Otherwise the previous value is kept and the gap is logged.
        if (reverseStationsInfo.dragBorderInfo != null
                && reverseStationsInfo.dragBorderInfo.centerPos != null
                && reverseStationsInfo.dragBorderInfo.centerPos.base_info != null) {
            DepartureManager.getInstance().updateCenterPoi(reverseStationsInfo.dragBorderInfo.centerPos);
        } else {
            MapLog.info(tag, "handleDistanceLlegal dragBorderInfo is null: " + reverseStationsInfo.dragBorderInfo);
        }

        //绑定出发点marker
        controller.getMarker().bindMarker(DepartureManager.getInstance().getMap(), new PoiPresenter(mapHelper));
        //画拖拽区域
        controller.getMarker().drawBorder(reverseStationsInfo.dragBorderInfo, DepartureManager.getInstance().getMap());
        //画起点围栏
        controller.getMarker().drawFence(reverseStationsInfo.startFenceInfo);

        /*
         * 判断是否在围栏内
         */
        if (FenceOverlay.shouldFetch(reverseStationsInfo.startFenceInfo, locationInfo.latLng, mapHelper.getMap())) {
            MapLog.info(tag, "handleDistanceLlegal reverseStationsInfo move to fetch...");
            DepartureManager.getInstance().setStartFence(reverseStationsInfo.startFenceInfo);
            // 无围栏信息时文案为空串
            String fenceDesc = "";
            if (reverseStationsInfo.startFenceInfo != null){
                fenceDesc = reverseStationsInfo.startFenceInfo.fenceBubbleDesc;
            }
            controller.getLoadingView().hide();
            controller.fetchAbsorbFence(fenceDesc, locationInfo.latLng, DepartureManager.getInstance().getTaskId());
            return;
        }
        MapLog.info(tag, "handleDistanceLlegal reverseStationsInfo not move to fetch...");

        // 中心点超出拖动区域
        if (controller.getMarker().isInCircle(locationInfo.latLng)) {
            MapLog.info(tag, "handleDistanceLlegal center is over circle...");
            controller.getMarker().showCircle();
            controller.moveTo(locationInfo.latLng, taskId);
            return;
        }
        // 移除出发点Marker
        controller.getMarker().clear();
        // 将数据放入DepartureManager
        DepartureManager.getInstance().setDragInfo(reverseStationsInfo);

        // Highest-priority snap: a POI from this response that matches the coordinate. It is saved
        // with the task's coordinate, not the POI's own lat and lng, and the source is "backend".
        RpcPoi poi = ZenteRelHelper.findSameAbsorbPoi(reverseStationsInfo.getPois(), locationInfo.latLng);
        if (poi != null) {
            DepartureManager.getInstance().saveLocation(reverseStationsInfo, locationInfo.latLng, poi, taskId
                    , "backend");
            MapLog.info(tag, "handleDistanceLlegal just_same_absorb move to " + poi);
            controller.showAbsorbPoi(poi, taskId);
            return;
        }
        // 是否存在拖拽区域吸附点
        poi = findBorderAbsorbPoi(reverseStationsInfo);
        if (poi != null) {
            // The border center is saved at its own lat and lng, so the stored location moves from
            // the dragged point to that POI.
            LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            DepartureManager.getInstance().saveLocation(reverseStationsInfo, latLng,
                    poi, taskId, "backend");
            MapLog.info(tag, "handleDistanceLlegal adsorb start move to " + poi);
            controller.showAbsorbPoi(poi, taskId);
            return;
        }

        // 是否存在服务端推荐吸附点
        poi = findRecommendAbsorbPoi(DepartureManager.getInstance().getServerPois());
        // Unlike the earlier candidates, this list comes from the manager's stored server POIs,
        // not from this response.
        if (poi != null) {
            LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            DepartureManager.getInstance().saveLocation(reverseStationsInfo, latLng, poi, taskId,
                    "backend");
            MapLog.info(tag, "handleDistanceLlegal absorb_by_server move to " + poi);
            controller.showAbsorbPoi(poi, taskId);
            return;
        }
        // Reached only when all three absorb lookups return null, so showAbsorbPoi then receives
        // null.
        applyLocation(reverseStationsInfo, taskId);  //将中心点更新为此时的经纬度
        RpcPoi centerPoi = reverseStationsInfo.getCenterPoi();  //取得中心点POI
        MapLog.info(tag, "handleDistanceLlegal no_absorb move to " + centerPoi);
        // 此处无吸附点, poi为null
        controller.showAbsorbPoi(poi, taskId);

    }

    @Override
    public void finalize() throws Throwable {
        // Only delegates to Object.finalize and adds no cleanup.
        super.finalize();
    }

    /**
     * These static accessors let the anonymous callback in execute read the task's state through
     * the task reference.
     */
    public static boolean isTaskLatest(DepartureLocationTask task) {
        return task.isLatest();
    }

    public static String getTag(DepartureLocationTask task) {
        return task.tag;
    }

    public static DepartureController getController(DepartureLocationTask task) {
        return task.controller;
    }

    public static CoordinateInfo getLocationInfo(DepartureLocationTask task) {
        return task.locationInfo;
    }

}
