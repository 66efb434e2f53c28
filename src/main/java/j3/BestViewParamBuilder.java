/*
 * Builds a flat JSON object string for the engine's best-view state. It reads four screen corners
 * from the map view, asks the engine for a vision result and the next intersection, and writes
 * seven numeric fields. Missing view, engine, corners or vision result yields "{}" instead of
 * partial JSON.
 */
package j3;

import routedata.RouteData;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.map.outer.model.LatLng;
import app.navigation.model.DriveState;
import guide2.RouteInfo2;

/**
 * BestView 参数构建工具类
 */
public final class BestViewParamBuilder {

    public static final String EMPTY_PARAMS = "{}";

    /**
     * 构建 BestView 参数
     * @param mapView 地图视图
     * @param naviEngine 导航引擎
     * @param isFollowMode 是否为跟随模式（非跟随时 trackingMode=1）
     * @param driveState 驾驶状态
     * @param routeInfo 路线信息
     * @return 参数字符串，参数获取失败时返回 "{}"
     */
    public static String build(NaviMapView mapView, CarNaviEngine naviEngine, boolean isFollowMode,
                               DriveState driveState, RouteInfo2 routeInfo) {
        if (mapView == null || naviEngine == null) {
            return EMPTY_PARAMS;
        }

        // With fewer than four corners there is nothing to pass to computeVision, so the method
        // returns "{}".
        LatLng[] mapCorners = mapView.getMapCorners();
        if (mapCorners == null || mapCorners.length < 4) {
            return EMPTY_PARAMS;
        }

        // Corners go in by index 0 to 3; the engine's parameter names read them as left-up,
        // left-down, right-down, right-up.
        RouteData.VisionResult interaction = naviEngine.computeVision(
                mapCorners[0], mapCorners[1], mapCorners[2], mapCorners[3]);

        RouteData.GuideIntersection intersection = naviEngine.getNextIntersection();

        if (interaction == null) {
            return EMPTY_PARAMS;
        }

        float speed = routeInfo != null ? routeInfo.getSpeed() : 0f;

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // When the engine reports no interaction, the distance is replaced by 0.
        sb.append("\"bestVisionDist\":").append(interaction.interact ? interaction.distance : 0);
        sb.append(",\"trackingMode\":").append(!isFollowMode ? 1 : 0);
        // visionMode is 1 only when mode and state both equal 1; mode 1 with state 0 gives 0.
        sb.append(",\"visionMode\":").append(driveState.getMode() == 1 && driveState.getState() == 1 ? 1 : 0);
        sb.append(",\"curSpeed\":").append(speed);
        sb.append(",\"timestamp\":").append(HWSystem.currentTime() / 1000);
        // A null intersection writes 0, so 0 can also mean there is no next turn.
        sb.append(",\"nextTurnDist\":").append(intersection != null ? intersection.segmentLeftDistance : 0);
        sb.append(",\"repairRoute\":").append(NaviConfigUtils.isRepairRouteEnabled() ? 1 : 0);
        sb.append("}");

        HWLog.log("BestViewParam", "interaction=" + interaction.pos
                + ", isInteract=" + interaction.interact
                + ", nextTurnDist=" + (intersection == null ? "null" : String.valueOf(intersection.segmentLeftDistance)));

        return sb.toString();
    }
}
