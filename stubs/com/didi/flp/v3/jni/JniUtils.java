package com.didi.flp.v3.jni;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

/**
 * Stand-in for the native half (JNI) of the fused-location engine, whose library does not exist
 * here. It takes what the app's side hands it and computes no fused position.
 */
public final class JniUtils {

    public static final JniUtils INSTANCE = new JniUtils();

    private JniUtils() {
    }

    public static void updateAcceleration(float[] values, long localTimeMills, long timeStampMs) {
    }

    public static void updateGyroscope(float[] values, long localTimeMills, long timeStampMs) {
    }

    public static void updateOrientation(float x, float y, float z, long localTimeMills) {
    }

    public static void updateGps(Location location, boolean hasElapsedTime) {
    }

    public static void setGNSSMeasurements(String measurements) {
    }

    public static void stopVDR() {
    }

    public static void setDeviceModel(String model) {
    }

    public static void setNaviStop(int flag) {
    }

    public static void setOrderStage(int orderStage) {
    }

    public static void setOrderId(int orderStartFlag, String orderId) {
    }

    public static void updateWifiLocation(DidiWifiLocation location) {
    }

    public static void updateRouteIds(long[] allRouteIds, long currentRouteId) {
    }

    public static void updateRgBytes(byte[] data, int length) {
    }
}
