// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// acceleration and Jolt warning checks (risk/detect) call.
package com.didichuxing.tracklib.model;

/** One location fix as the tracker keeps it: its place, speed (m/s) and time (ms). */
public class Location extends TrackData {
    private final double latitude;
    private final double longitude;
    private final float msSpeed;
    private final long timeStamp;

    public Location(double latitude, double longitude, float msSpeed, long timeStamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.msSpeed = msSpeed;
        this.timeStamp = timeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getMSSpeed() {
        return msSpeed;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
