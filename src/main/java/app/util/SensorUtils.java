/*
 * A stateless forwarder: removeExpired passes the queue and the ttl unchanged to
 * Utils.removeExpired, which does the pruning.
 */
package app.util;

import com.didichuxing.tracklib.model.TimestampedData;

import java.util.Queue;

/**
 * The tracker's sample helpers under the name the track cache calls (Utils holds them).
 */
public final class SensorUtils {

    private SensorUtils() {
    }

    public static void removeExpired(Queue<? extends TimestampedData> data, long ttl) {
        Utils.removeExpired(data, ttl);
    }
}
