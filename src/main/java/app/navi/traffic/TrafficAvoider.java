/*
 * Checks whether traffic-light event display is enabled. If it is, reads the map's traffic event
 * points, filters them against a position on the current route, and passes the result to the
 * navigation wrapper's onTrafficEventListChanged. notifyTrafficEvents takes the route id, shape
 * index and offset from its caller. appendTrafficIcons derives them from the current route's
 * progress and also drops the nearest upcoming icon when the map already shows a hint icon for its
 * event. Both pass null instead of a list when there is nothing to show.
 */
package app.navi.traffic;

import androidx.annotation.NonNull;

import navigation.Route;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;

import guidance.RouteProgress;

import icon.TrafficIcon;

import java.util.List;

public class TrafficAvoider {

    public static final String TAG = "AvoidTrafficManager";

    @NonNull
    public final NavigationWrapper_V2 navigationWrapper;

    public TrafficAvoider(@NonNull NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
    }

    /**
     * 通知红绿灯事件列表变化
     *
     * @param currentRouteId 当前主路线id
     * @param shapeIdx       当前位置映射到主路线的shapeIdx
     * @param offset         当前位置的偏移
     */
    public void notifyTrafficEvents(final long currentRouteId, final int shapeIdx, final double offset) {
        // Nothing is sent, not even null, when the feature is off or the map is missing, so
        // listeners keep whatever list they last received.
        if (!isTrafficAvoidAvailable()) {
            return;
        }

        HWLog.log("notifyTrafficEventListChanged", "currentRouteId = " + currentRouteId
                + ", index = " + shapeIdx + ", offset = " + offset);

        final DidiMap didiMap = navigationWrapper.getDidiMap();
        // The map is expected to also implement DidiMapExt; otherwise this cast throws
        // ClassCastException.
        List<TrafficEventRoutePoint> pointList = ((DidiMapExt) didiMap).getTrafficEventRoutePointInfo();

        if (pointList != null && pointList.size() > 0) {
            final List filterPoints =
                    TrafficEventRoutePoint.filterTrafficEventPoints(pointList, currentRouteId, shapeIdx, offset);
            HWLog.log("notifyTrafficEventListChanged", "size = " + filterPoints.size());
            navigationWrapper.onTrafficEventListChanged(filterPoints);
        } else {
            HWLog.log("notifyTrafficEventListChanged", "null");
            navigationWrapper.onTrafficEventListChanged(null);
        }
    }

    /**
     * 是否可以开启红绿灯信号展示
     */
    public final boolean isTrafficAvoidAvailable() {
        // The remote feature switch is checked first, so the map is not looked up at all when it
        // is off.
        if (!ApolloHawaii.isAvoidLightOpen) {
            return false;
        }
        final DidiMap didiMap = navigationWrapper.getDidiMap();
        if (didiMap == null) {
            HWLog.log(TAG, "check: didiMap == null");
            return false;
        }
        return true;
    }

    /**
     * 本地计算红绿灯的路况显示
     */
    public void appendTrafficIcons() {
        if (!isTrafficAvoidAvailable()) {
            return;
        }
        final Route currentRoute = navigationWrapper.getCurrentRoute();
        if (currentRoute == null) {
            return;
        }

        // The route id is held as a string but must parse as a long; a non-numeric id throws
        // NumberFormatException.
        final long matchedRouteId = Long.parseLong(currentRoute.getRouteId());
        final DidiMap didiMap = navigationWrapper.getDidiMap();
        final RouteProgress routeProgress = navigationWrapper.getNaviManager().getRouteProgress(matchedRouteId);
        // 红绿灯信息
        List<TrafficEventRoutePoint> pointList = ((DidiMapExt) didiMap).getTrafficEventRoutePointInfo();
        // 取最近的下一个event
        TrafficIcon nearingIcon = null;
        // A negative prePointIndex is handled the same as having no points, so the display is
        // cleared with null.
        if (pointList != null && pointList.size() > 0 && routeProgress != null && routeProgress.prePointIndex >= 0) {

            HWLog.log("appendTrafficIconList", "index = " + routeProgress.prePointIndex
                    + ", shapeOffset = " + routeProgress.shapeOffset);

            final List filterPoints =
                    TrafficEventRoutePoint.filterTrafficEventPoints(pointList,
                            matchedRouteId,
                            routeProgress.prePointIndex,
                            routeProgress.shapeOffset);
            if (filterPoints.size() > 0) {
                for (TrafficIcon trafficIcon : (List<TrafficIcon>) filterPoints) {
                    // Keeps the earliest icon along the route: the lower coordinate index wins,
                    // and on an equal index the smaller shape offset wins. For icons at (5, 10.0),
                    // (3, 40.0) and (3, 12.5), the pick is (3, 12.5).
                    if (nearingIcon == null
                            || trafficIcon.getCoorIdx() < nearingIcon.getCoorIdx()
                            || (trafficIcon.getCoorIdx() == nearingIcon.getCoorIdx() && trafficIcon.getShapeOffset() < nearingIcon.getShapeOffset())) {
                        nearingIcon = trafficIcon;
                    }
                }
            }
            if (nearingIcon != null && ((DidiMapExt) didiMap).hasHintIcon(nearingIcon.getHintEventId())) {
                HWLog.log("appendTrafficIconList", "remove event by hint icon");
                // Only this nearest icon is removed; later icons stay in the list even if they
                // also have hint icons.
                filterPoints.remove(nearingIcon);
            }
            // 至此，filterPoint即包含了需要绘制的event的坐标信息
            HWLog.log("appendTrafficIconList", "size = " + filterPoints.size());
            navigationWrapper.onTrafficEventListChanged(filterPoints);
        } else {
            HWLog.log("appendTrafficIconList", "null");
            navigationWrapper.onTrafficEventListChanged(null);
        }
    }
}
