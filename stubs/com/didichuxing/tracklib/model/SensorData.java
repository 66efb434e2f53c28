// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// tracker helpers (app/util/Utils) call.
package com.didichuxing.tracklib.model;

/** One sensor reading: its components (x, y, z) and time. */
public class SensorData extends TrackData {
    private final float[] data;
    private final long timeStamp;

    public SensorData(float[] data, long timeStamp) {
        this.data = data;
        this.timeStamp = timeStamp;
    }

    public float[] getData() {
        return data;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
