// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// acceleration check (risk/detect/AccelerationChecker) calls.
package com.didichuxing.tracklib.model;

/** One location fix as the tracker keeps it: its speed (m/s) and time (ms). */
public class Location extends TrackData {
    private final float msSpeed;
    private final long timeStamp;

    public Location(float msSpeed, long timeStamp) {
        this.msSpeed = msSpeed;
        this.timeStamp = timeStamp;
    }

    public float getMSSpeed() {
        return msSpeed;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
