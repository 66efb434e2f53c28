// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// tracker helpers (app/util/Utils, tracker/safety/TrackCache) call.
package com.didichuxing.tracklib.model;

/** A sample with the time (ms) it was taken. */
public abstract class TimestampedData {
    public abstract long getTimeStamp();

    /** Whether the sample is at least ttl ms old. */
    public boolean isExpire(long ttl) {
        return System.currentTimeMillis() - getTimeStamp() >= ttl;
    }
}
