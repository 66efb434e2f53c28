package com.didi.flp.v3.jni;

import android.location.Location;

/**
 * Stand-in for the native half (JNI) of the fused-location engine, whose library does not exist
 * here. It takes what the app's side hands it and computes no fused position.
 */
public final class JniUtils {

    public static final JniUtils INSTANCE = new JniUtils();

    private static volatile boolean running = true;
    private static volatile Location lastGps;

    private JniUtils() {
    }

    public static void updateAcceleration(float[] values, long localTimeMills, long timeStampMs) {
    }

    public static void updateGyroscope(float[] values, long localTimeMills, long timeStampMs) {
    }

    public static void updateOrientation(float x, float y, float z, long localTimeMills) {
    }

    public static void updateGps(Location location, boolean hasElapsedTime) {
        lastGps = location;
    }

    public static void setGNSSMeasurements(String measurements) {
    }

    public static void stopVDR() {
        running = false;
    }
}
