/*
 * Moves the map camera to a coordinate, either jumping there or animating, and optionally also
 * sets zoom 18. It also schedules the departure marker's animation on the UI thread. When that
 * animation ends, the item's direction indicator is refreshed only if the camera center still
 * matches the item's POI coordinate. GeoUtils supplies the approximate comparison.
 */
package map.departure;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView;
import com.didi.sdk.util.UiThreadHandler;

import or.TagLogger;
import app.recommend.MapItem;

public class DepartureCameraController {

    public static final String LOG_TAG = "fiftynineohmlruic";

    /**
     * marker 动画结束后，出现方向标
     *
     * @param map    map对象
     * @param marker marker对象
     * @param item   地址item对象，需要设置出现方向标
     * @param delay  延时时间
     */
    public static void runMarkerAnimation(final Map map, final
    HpDepartureMarker marker, final MapItem
            item, long delay) {
        // Runs after delay on the UI thread. The captured map, marker and item are read when the
        // callback fires, not when it is posted, so their state at that moment decides the
        // outcome.
        UiThreadHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // A null marker makes the whole call a no-op, because map and item are
                        // only read inside the finish callback.
                        if (marker != null) {
                            marker.startAnimation(new DepartureMarkerView.AnimationFinishListener() {
                                @Override
                                public void onFinish() {
                                    // The target is rebuilt from the item's POI base_info when the
                                    // animation ends, so the item must still hold a POI with
                                    // base_info at that point.
                                    LatLng dest = new LatLng(item.getPoi().base_info.lat,
                                            item.getPoi().base_info.lng);
                                    // The tolerance is about 1e-5 degrees per axis: a center
                                    // 0.000008 off in latitude still passes. A null camera target
                                    // skips the refresh.
                                    LatLng mapCenter = map.getCameraPosition().target;
                                    //兜底优化：再判断marker位置与地图中心点是否一样才显示方向标
                                    if (mapCenter != null && GeoUtils
                                            .isApproxSameLatLng(dest, mapCenter)) {
                                        // Even when the camera is on the POI, the refresh also
                                        // requires the item to allow direction display.
                                        if (item.isDirectionEnabled()) {
                                            item.refreshDirection();
                                        }
                                    }
                                }
                            });
                        }
                    }
                },
                delay);
    }

    /**
     * 移动地图
     *
     * @param latLng       经纬度
     * @param isAnimate    是否动画移动
     * @param isStartShoot 是否同时缩放到 18 级
     */
    public static void moveCamera(Map map, LatLng latLng, boolean
            isAnimate, boolean isStartShoot) {
        // A null map or target returns without touching the camera.
        if (latLng == null || map == null) {
            return;
        }
        // Any running camera animation is cancelled before the new move is applied.
        map.stopAnimation();
        if (!isAnimate) {
            if (isStartShoot) {
                // isStartShoot adds zoom 18 to the jump; otherwise the current zoom is kept.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
            } else {
                map.moveCamera(CameraUpdateFactory
                        .newLatLng(latLng));
            }
        } else {
            TagLogger.forTag(LOG_TAG).debug("animateCamera " + latLng);
            // The centers read before and after are only written to the debug log and do not
            // affect the move.
            LatLng center = map.getCameraPosition().target;
            TagLogger.forTag(LOG_TAG).debug
                    ("map center before moveCamera:" + center);
            if (isStartShoot) {
                // Animated moves pass 100 and a null callback to animateCamera, so nothing here is
                // told when the animation ends.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom
                                (latLng, 18), 100,
                        null);
            } else {
                map.animateCamera(CameraUpdateFactory.newLatLng
                        (latLng), 100, null);
            }
            LatLng centerAfter = map.getCameraPosition().target;
            TagLogger.forTag(LOG_TAG).debug("map center after " +
                    "moveCamera:" + centerAfter);
        }
    }

    /**
     * 移动地图到指定的点
     *
     * @param latLng            指定的经纬度点
     */
    public static void animateCameraToPoint(Map map, LatLng latLng) {
        // Shortcut for an animated move that keeps the current zoom.
        moveCamera(map, latLng, true, false);
    }

}
