/*
 * Holds a timestamp, a minimum accuracy, and lower and upper bearing bounds as mutable fields with
 * plain getters and setters.
 */
package app.location;

public class LocationThresholds {
    public long timestamp = 0;
    /**
     * The defaults -1 and 361 lie outside the 0 to 360 range of a bearing in degrees.
     */
    public float minAccuracy = -1;
    public float maxBearing = 361;
    public float minBearing = -1;

    public long getTimestamp() {
        return timestamp;
    }

    public float getMaxBearing() {
        return maxBearing;
    }

    public float getMinBearing() {
        return minBearing;
    }

    public void setMinBearing(float minBearing) {
        this.minBearing = minBearing;
    }

    public float getMinAccuracy() {
        return minAccuracy;
    }

    public void setMaxBearing(float maxBearing) {
        this.maxBearing = maxBearing;
    }

    public void setMinAccuracy(float minAccuracy) {
        this.minAccuracy = minAccuracy;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
