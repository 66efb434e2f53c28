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

    public void setEphFilePath(String path) {
    }

    /**
     * The broadcast ephemeris file of the UTC day retryCount days before timeMillis, by the RINEX
     * name "brdcDDD0.YYn.gz" (day of year, two-digit year).
     */
    public String getNavName(long timeMillis, int retryCount) {
        java.util.Calendar day = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        day.setTimeInMillis(timeMillis - retryCount * 24L * 60 * 60 * 1000);
        return String.format(java.util.Locale.US, "brdc%03d0.%02dn.gz",
                day.get(java.util.Calendar.DAY_OF_YEAR), day.get(java.util.Calendar.YEAR) % 100);
    }
}
