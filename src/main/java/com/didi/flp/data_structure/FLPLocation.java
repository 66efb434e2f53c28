/*
 * A holder of one fused position whose only setter is for the timestamp. A clock correction can
 * therefore rewrite the time while the other fields stay as they are.
 */
package com.didi.flp.data_structure;

/**
 * A position of the fused-location engine: its provider, its time (wall clock, which the NTP
 * helper may correct) and the elapsed realtime it was made at.
 */
public class FLPLocation {
    private String provider;
    private long timestamp;
    private long elapsedRealtime;

    public String getProvider() {
        return provider;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Only the wall-clock time changes here; elapsedRealtime keeps the monotonic time of the fix.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }
}
