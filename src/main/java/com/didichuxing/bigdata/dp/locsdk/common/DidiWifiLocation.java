/*
 * An immutable value: all seven fields are final, set once by the constructor with no range
 * checks, and read only through getters. It can therefore be passed between threads without
 * copying.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * A position from the Wi-Fi location service: where, how sure, when and how it moves.
 */
public class DidiWifiLocation {
    private final double lon;
    private final double lat;
    private final double accuracy;
    private final long time;
    private final double bearing;
    private final double speed;
    private final double confidence;

    /**
     * Longitude comes before latitude in the arguments, against the usual latitude-first order.
     * Accuracy, bearing, speed and confidence are doubles stored exactly as given.
     */
    public DidiWifiLocation(double lon, double lat, double accuracy, long time, double bearing, double speed,
                            double confidence) {
        this.lon = lon;
        this.lat = lat;
        this.accuracy = accuracy;
        this.time = time;
        this.bearing = bearing;
        this.speed = speed;
        this.confidence = confidence;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }

    public double getBearing() {
        return bearing;
    }

    public double getSpeed() {
        return speed;
    }

    public double getConfidence() {
        return confidence;
    }
}
