/*
 * Smooths Wi-Fi and cell network fixes during an airport-entry scene by pulling each one partway
 * from the previous output toward the new fix, using shared static state. updateScene loads the
 * thresholds once through ApolloProxy, turns the scene on for AIRPORT_IN and off for AIRPORT_OUT.
 * recordGpsLocation keeps the latest GPS fix and setOrderStatus keeps the order status.
 * smoothLocation uses all of these to pass each fix through, interpolate it, or drop it when
 * isSpeedAllowed finds the implied speed too high. The scene also ends on its own after
 * timeThreshold, or when a GPS fix lies more than distThreshold from the start point.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.LocationManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Objects;

public class DIDISceneHelper {

    /**
     * Shared, unsynchronized static state, read and written by updateScene, smoothLocation and
     * isSpeedAllowed.
     */
    public static boolean sceneActive = false;
    public static DIDILocation lastGpsLocation = null;
    public static DIDILocation lastSmoothLocation = null;
    public static DIDISceneApollo didiSceneApollo = null;
    public static int orderStatus = -1;

    public static boolean isSceneActive() {
        return sceneActive;
    }

    public static void recordGpsLocation(DIDILocation didiLocation) {
        if (didiLocation == null) {
            return;
        }

        if (!Objects.equals(didiLocation.getProvider(), LocationManager.GPS_PROVIDER)) {
            return;
        }

        // A copy is stored so that later changes to the caller's object cannot alter the reference
        // point used by isSpeedAllowed.
        lastGpsLocation = DIDILocation.copyOf(didiLocation);
    }


    /**
     * 按比例在两点之间线性插值，返回 {经度, 纬度}
     */
    public static double[] interpolate(double lng, double lat,
                                       double lst_lng, double lst_lat,
                                       double otherPercent
    ) {
        // Example: lng 116.0, lst_lng 116.1, otherPercent 0.3 gives 116.03. smoothLocation passes
        // the previous output first, so percent is the weight given to the new fix.
        double interpolateLng = lng + otherPercent * (lst_lng - lng);
        double interpolateLat = lat + otherPercent * (lst_lat - lat);
        return new double[]{interpolateLng, interpolateLat};
    }

    public static DIDIScene lastDIDIScene = null;


    public static void setOrderStatus(int orderStatus) {
        DIDISceneHelper.orderStatus = orderStatus;
    }


    /**
     * 机场进港场景下对 NLP 定位结果进行平滑插值
     * <p>
     * 1. 速度不能太快(apollo可配)
     * <p>
     * 2. apollo 可关闭机场平滑能力
     * <p>
     * 3. 只有机场进港场景才会有效
     */
    public static DIDILocation smoothLocation(DIDILocation didiLocation) {

        // 不在场景中，直接返回
        if (!sceneActive) {
            return didiLocation;
        }

        // The checks below run in order: a null scene or config passes the fix through, and a null
        // fix returns null.
        if (null == lastDIDIScene) {
            LogHelper.logI("lastDIDIScene is null");
            return didiLocation;
        }

        if (null == didiSceneApollo) {
            // 以防万一
            LogHelper.logI("didiSceneApollo is null");
            return didiLocation;
        }

        if (null == didiLocation) {
            LogHelper.logI("didiLocation is null");
            return null;
        }


        if (null == lastSmoothLocation) {
            // The first fix after the scene activates is only recorded as the baseline; there is
            // nothing to interpolate from yet.
            lastSmoothLocation = DIDILocation.copyOf(didiLocation);
            return didiLocation;
        }


        // 时间长度超过最大限制，不使用该能力
        if (SystemClock.uptimeMillis() - lastDIDIScene.getUpdateTime() > didiSceneApollo.timeThreshold) {
            // Reached once the scene is older than timeThreshold in uptime. Clearing sceneActive
            // makes later calls return their input unchanged until updateScene sees AIRPORT_IN
            // again.
            LogHelper.logI("lastDIDIScene timeout");
            sceneActive = false;
            return didiLocation;
        }


        // GPS 定位点距离场景起点过远时退出场景
        if (Objects.equals(didiLocation.getProvider(), LocationManager.GPS_PROVIDER)) {
            // Only GPS fixes are compared with a valid start point; network fixes and scenes
            // without a valid start point skip this exit check.
            DIDIScene.StartPoint startPoint = lastDIDIScene.getStartPoint();
            if (startPoint != null && startPoint.isValid()) {
                double dist = EvilTransform.distanceMeters(didiLocation.getLongitude(), didiLocation.getLatitude(),
                        startPoint.getLongitude(), startPoint.getLatitude()
                );
                if (dist > didiSceneApollo.distThreshold) {
                    LogHelper.logI("dist > didiSceneApollo.distThreshold");
                    sceneActive = false;
                    return didiLocation;
                }
            }
        }


        // Interpolation needs all of these: an airport-entry scene, an order status equal to
        // orderStatusLimit, a previous output from GPS or network, and a current network fix. Any
        // other combination falls through to the plain pass-through at the end.
        if (lastDIDIScene.getScene() == DIDIScene.Scene.AIRPORT_IN
                && orderStatus == didiSceneApollo.orderStatusLimit
                && (Objects.equals(lastSmoothLocation.getProvider(), LocationManager.GPS_PROVIDER)
                || Objects.equals(lastSmoothLocation.getSource(), DIDILocation.SOURCE_NLP_WIFI)
                || Objects.equals(lastSmoothLocation.getSource(), DIDILocation.SOURCE_NLP_CELL))
                && ((Objects.equals(didiLocation.getSource(), DIDILocation.SOURCE_NLP_WIFI)
                || Objects.equals(didiLocation.getSource(), DIDILocation.SOURCE_NLP_CELL)))
        ) {
            try {
                boolean speedAllowed = isSpeedAllowed(didiLocation);
                if (speedAllowed) {
                    double[] loc = interpolate(lastSmoothLocation.getLongitude(),
                            lastSmoothLocation.getLatitude(),
                            didiLocation.getLongitude(),
                            didiLocation.getLatitude(),
                            didiSceneApollo.percent
                    );
                    LogHelper.logI("interpolateGPS => "
                            + lastSmoothLocation.getLatitude() + "," + lastSmoothLocation.getLongitude() + ";"
                            + didiLocation.getLatitude() + "," + didiLocation.getLongitude() + ";"
                            + loc[1] + "," + loc[0]);
                    // interpolate returns {lng, lat}, so loc[1] is the latitude and loc[0] the
                    // longitude. The interpolated fix becomes the base for the next call.
                    lastSmoothLocation = DIDILocation.withLatLng(didiLocation, loc[1], loc[0]);
                    return lastSmoothLocation;
                } else {
                    // A fix that implies too high a speed is dropped by returning null, and
                    // lastSmoothLocation is left unchanged.
                    return null;
                }
            } catch (IllegalArgumentException e) {
                // isSpeedAllowed throws when the time difference is not positive or the config is
                // missing. The fix then falls through and is passed on unsmoothed.
                LogHelper.logI(Log.getStackTraceString(e));
            }
        }

        // Fixes that are not interpolated still become the new baseline.
        lastSmoothLocation = DIDILocation.copyOf(didiLocation);
        return didiLocation;
    }


    /**
     * 根据场景更新平滑状态
     */
    public static void updateScene(DIDIScene scene) {
        if (null == scene) {
            LogHelper.logI("updateLocScene: didiScene = null");
            return;
        }

        // The config is fetched only once, on the first non-null scene; later changes need this
        // field cleared.
        if (null == didiSceneApollo) {
            // 获取配置
            didiSceneApollo = ApolloProxy.getLocSceneParams();

            LogHelper.logI("didi scene apollo:" + didiSceneApollo.toString());
        }

        // Apollo 允许该功能
        if (!didiSceneApollo.allowed) {
            // When the config disallows the feature, scenes are ignored, so sceneActive keeps
            // whatever value it already had.
            return;
        }


        if (scene.getScene() == DIDIScene.Scene.AIRPORT_OUT) {
            sceneActive = false;
        }

        if (scene.getScene() == DIDIScene.Scene.AIRPORT_IN) {
            // lastSmoothLocation is reset only on a fresh activation, so a repeated AIRPORT_IN
            // keeps smoothing continuous while replacing the scene and restarting its timeout.
            if (!sceneActive) {
                lastSmoothLocation = null;
            }
            sceneActive = true;
            lastDIDIScene = scene;
        }
    }


    /**
     * 判断速度是否允许
     *
     * @throws IllegalArgumentException
     */
    public static boolean isSpeedAllowed(DIDILocation didiLocation) throws IllegalArgumentException {
        // -1 marks that no reference point was found. Any coordinate or time exactly equal to -1
        // is also treated as missing.
        double lastLat = -1;
        double lastLng = -1;
        long lastTime = -1;
        if (lastDIDIScene != null
                && lastDIDIScene.getStartPoint() != null
                && lastDIDIScene.getStartPoint().isValid()) {
            lastLng = lastDIDIScene.getStartPoint().getLongitude();
            lastLat = lastDIDIScene.getStartPoint().getLatitude();
            lastTime = lastDIDIScene.getStartPoint().getTime();

            // 若最近的 GPS 点比起点更新，则以 GPS 点作为参考点
            if (lastGpsLocation != null) {
                // A GPS fix newer than the start point replaces the start point's position and
                // time as the reference.
                if (lastGpsLocation.getTime() > lastTime) {
                    lastTime = lastGpsLocation.getTime();
                    // GPS 点与起点按相同的顺序传给距离计算
                    lastLng = lastGpsLocation.getLongitude();
                    lastLat = lastGpsLocation.getLatitude();
                }
            }
        }

        // 没有起点坐标，直接允许速度通过
        if (lastLat == -1 || lastLng == -1 || lastTime == -1) {
            // Without a valid start point no speed can be computed, so the fix is allowed.
            return true;
        }

        boolean speedOk = true;

        double[] location = {didiLocation.getLatitude(), didiLocation.getLongitude()};

        // distanceMeters takes longitude before latitude, hence location[1] before location[0].
        double distance = EvilTransform.distanceMeters(location[1], location[0], lastLng, lastLat);

        long timeDiff = didiLocation.getTime() - lastTime;

        // A zero or negative time difference would make the speed infinite or negative, so it is
        // reported as an exception, which smoothLocation catches.
        if (timeDiff < 0 || timeDiff == 0) {
            throw new IllegalArgumentException("Invalid timeDiff: time difference is negative or zero.");
        }

        // Example: 300 from distanceMeters over a difference of 60000 in getTime gives 0.005. The
        // speed is in those units, and speedThreshold must use the same ones.
        double speed = distance / timeDiff;  // 计算速度


        if (didiSceneApollo == null) {
            throw new IllegalArgumentException("didiSceneApollo == null.");
        }

        // 阈值检查，速度不低于阈值时不插值
        speedOk = speed < didiSceneApollo.speedThreshold;


        return speedOk;
    }


    /**
     * Thresholds for the scene logic, filled by ApolloProxy.getLocSceneParams. allowed defaults to
     * false, which leaves updateScene inert.
     */
    public static class DIDISceneApollo {
        // 距离阈值
        // 距离阈值用来控制算法有效的距离范围，超过该范围，单独使用 NLP 定位结果
        public int distThreshold;

        // 时间阈值（单位：毫秒）
        // 时间阈值用来控制算法有效的时间范围，超过该范围，单独使用 NLP 定位结果
        public int timeThreshold;

        // 速度阈值
        public int speedThreshold;


        // 绑定的订单状态
        public int orderStatusLimit;

        // 插值百分比参数
        public double percent;


        // 是否允许
        public boolean allowed = false;

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("distThreshold=").append(distThreshold);
            builder.append("timeThreshold=").append(timeThreshold);
            builder.append("speedThreshold=").append(speedThreshold);
            builder.append("orderStatus=").append(orderStatusLimit);
            builder.append("isAllow=").append(allowed);
            builder.append(", percent=").append(percent);
            return builder.toString();
        }
    }
}
