/*
 * Describes a location scene, either unknown, airport entry or airport exit, together with an
 * optional start point and the uptime at which the scene object was created. DIDISceneHelper uses
 * that creation time to expire the scene and the start point as the reference position for its
 * distance and speed checks.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.SystemClock;

import java.io.Serializable;

public class DIDIScene implements Serializable {

    /**
     * A mutable coordinate plus a timestamp. isValid decides whether DIDISceneHelper may use it as
     * a reference point.
     */
    public static class StartPoint {
        public double longitude;
        public double latitude;
        public long time;

        public long getTime() {
            return time;
        }

        /**
         * Example: (0, 0) is rejected, and so is longitude 181. (116.4, 39.9) passes.
         */
        public boolean isValid() {
            // 合法性判断：经纬度范围 [-180-180] , [-90-90]
            if (this.longitude > 180 || this.longitude < -180 || this.latitude > 90 || this.latitude < -90) {
                return false;
            }

            // 0，0 视为非法
            if (this.longitude == 0 && this.latitude == 0) {
                return false;
            }

            // NaN 视为非法
            if (Double.isNaN(this.longitude) || Double.isNaN(this.latitude)) {
                // This separate check is needed because every comparison with NaN is false, so the
                // range test above lets NaN through.
                return false;
            }

            return true;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    public enum Scene {
        UNKNOW,
        // 机场入口
        AIRPORT_IN,
        // 机场出口
        AIRPORT_OUT
    }

    /**
     * Set once from SystemClock.uptimeMillis in both constructors and never changed. It excludes
     * deep sleep, so scene age is measured in uptime.
     */
    private final long updateTime;
    private Scene scene = Scene.UNKNOW;
    private StartPoint startPoint;

    public DIDIScene(Scene scene) {
        this.scene = scene;
        this.updateTime = SystemClock.uptimeMillis();
    }

    public DIDIScene(Scene scene, StartPoint startPoint) {
        this.scene = scene;
        this.startPoint = startPoint;
        this.updateTime = SystemClock.uptimeMillis();
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public StartPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(StartPoint startPoint) {
        this.startPoint = startPoint;
    }

    public Scene getScene() {
        return scene;
    }
}
