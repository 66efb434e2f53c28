/*
 * A mutable bean in which each field has a plain getter and setter with no checks or conversion.
 * Numbers default to zero and provider to null until they are set. Nothing is synchronized, so a
 * fix shared between threads needs locking by its users. Longitude and latitude are separate
 * fields with separate setters, so a caller must set both for a usable position.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * One location fix as the fusion engine hands it on: position, accuracy, motion, and when it was
 * taken (wall clock, boot clock and the device's local time).
 */
public class DLocation {

    private double longitude;
    private double latitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private String provider;
    private long time;
    /**
     * The boot-clock time of the fix; unlike the wall-clock time, changes to the wall clock do not
     * move it.
     */
    private long elapsedRealtimeMs;
    private long localTime;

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

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getElapsedRealtimeMs() {
        return elapsedRealtimeMs;
    }

    public void setElapsedRealtimeMs(long elapsedRealtimeMs) {
        this.elapsedRealtimeMs = elapsedRealtimeMs;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    @Override
    public String toString() {
        // Leaves out altitude and the boot-clock and local times. A null provider prints as null,
        // and latitude is printed before longitude.
        return "DLocation{" + provider + " " + latitude + "," + longitude + " acc=" + accuracy
                + " speed=" + speed + " bearing=" + bearing + " time=" + time + "}";
    }
}
