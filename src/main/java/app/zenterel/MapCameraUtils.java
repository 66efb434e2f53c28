/*
 * Camera-moving helpers for the map plus a delayed routine that reveals a recommendation bubble.
 * Each move method returns early on a null map or target, stops any running animation, then either
 * jumps or animates; they differ in the zoom they apply and in how much they log.
 * showMarkerAfterDelay posts to the UI thread, plays a marker animation, and shows the bubble only
 * if the camera still sits on the recommended POI when that animation ends.
 */
package app.zenterel;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdates;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerView;
import com.didi.sdk.util.UiThreadHandler;

import df0.DebugLogConsole;

import logging.TagLogger;
import app.map.marker.RecommendMarker;

public class MapCameraUtils {
    public static final String TAG = "fiftyninegpdydhj";

    public static void moveCamera(Map map, LatLng latLng, boolean animated, float zoom) {
        if (latLng == null || map == null) {
            return;
        }

        // Stopping first keeps an unfinished animation from continuing after, or competing with,
        // the new camera update.
        map.stopAnimation();
        if (!animated) {
            // A jump with positive zoom only recenters and keeps the current zoom; zoom 0 or below
            // recenters at 18.
            if (zoom > 0) {
                map.moveCamera(CameraUpdates.newLatLng(latLng));
            } else {
                map.moveCamera(CameraUpdates.newLatLngZoom(latLng, 18f));
            }
        } else {
            // Captured before animateCamera so the log shows where the camera started.
            LatLng preMapCenter = map.getCameraPosition().target;
            // Animated moves do apply the given zoom, e.g. zoom 16 animates to 16, while zoom 0 or
            // below falls back to 15 rather than the 18 of the jump path; 100 is the duration
            // argument passed to animateCamera.
            if (zoom > 0) {
                map.animateCamera(CameraUpdates.newLatLngZoom(latLng, zoom), 100, null);
            } else {
                map.animateCamera(CameraUpdates.newLatLngZoom(latLng, 15f), 100, null);
            }
            DebugLogConsole.log(TAG, "map center before moveCamera--target：" + preMapCenter + "--- latLng：" + latLng);
        }
    }

    public static void moveCameraToCenter(Map map, LatLng latLng, boolean animated) {
        if (latLng == null || map == null) {
            return;
        }

        map.stopAnimation();
        if (!animated) {
            map.moveCamera(CameraUpdates.newLatLng(latLng));
        } else {
            LatLng preMapCenter = map.getCameraPosition().target;
            map.animateCamera(CameraUpdates.newLatLng(latLng), 100, null);
            DebugLogConsole.log(TAG, "map center before moveCamera--target：" + preMapCenter + "--- latLng：" + latLng);
        }
    }

    public static void moveCameraLogged(Map map, LatLng latLng, boolean animated, boolean street) {
        if (latLng == null || map == null) {
            return;
        }

        map.stopAnimation();
        if (!animated) {
            // street forces zoom 18 in both the jump and animated paths; otherwise the current
            // zoom is kept.
            if (street) {
                map.moveCamera(CameraUpdates.newLatLngZoom(latLng, 18f));
            } else {
                map.moveCamera(CameraUpdates.newLatLng(latLng));
            }
        } else {
            TagLogger.get(TAG).info("animateCamera " + latLng);
            LatLng preMapCenter = map.getCameraPosition().target;
            TagLogger.get(TAG).info("map center before moveCamera:" + preMapCenter);
            if (street) {
                map.animateCamera(CameraUpdates.newLatLngZoom(latLng, 18f), 100, null);
            } else {
                map.animateCamera(CameraUpdates.newLatLng(latLng), 100, null);
            }
            // Read right after animateCamera returns, so it records the center at that moment, not
            // after the animation completes.
            LatLng afterMapCenter = map.getCameraPosition().target;
            TagLogger.get(TAG).info("map center after moveCamera:" + afterMapCenter);
        }
    }

    public static void moveCameraAnimated(Map map, LatLng latlng) {
        // Animated recentering at the current zoom, with the before and after logging of
        // moveCameraLogged.
        moveCameraLogged(map, latlng, true, false);
    }

    public static void showMarkerAfterDelay(final Map map, final HpCommonPoiMarker poiMarker, final RecommendMarker recommendMarker, long duration) {
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With a null poiMarker nothing happens; otherwise recommendMarker and its POI
                // must be non-null, because onFinish dereferences them.
                if (poiMarker != null) {
                    poiMarker.startAnimation(new CommonPoiSelectMarkerView.OnAnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            LatLng poiPos = new LatLng(recommendMarker.getPoi().base_info.lat,
                                    recommendMarker.getPoi().base_info.lng);
                            // The camera is read when the animation ends, so if the map moved
                            // during the delay or animation beyond the 0.00001 tolerance, no
                            // bubble is shown.
                            LatLng mapCenter = map.getCameraPosition().target;
                            if (mapCenter != null && GeoUtils.isNearSameLatLng(poiPos, mapCenter)) {
                                if (recommendMarker.shouldShowBubble()) {
                                    recommendMarker.showBubble();
                                }
                            }
                        }
                    });
                }
            }
        }, duration);
    }
}
