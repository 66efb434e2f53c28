/*
 * Accumulates GPS health counters, namely weak-fix events and location lag samples, from markStart
 * onward. Events arrive by type code through onEvent or directly through onWeakGps and addLag.
 * collectAndReset writes the totals into the given map, zeroes the counters and reports the map
 * under the key.
 */
package nav.guidance;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.StatsReporter;

import java.util.Map;

public final class GpsHealthMonitor {

    public static final int GPS_WEAK = 1;
    public static final int GPS_DELAY = 2;

    public long weakGpsCount = 0;
    public long lagSum = 0;
    public long lagCount = 0;
    public long startTime = 0;

    public void onWeakGps() {
        weakGpsCount++;
    }

    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void onEvent(int type, @Nullable Object data) {
        switch (type) {
            case GPS_WEAK:
                onWeakGps();
                break;
            case GPS_DELAY:
                // GPS_DELAY payloads that are not a Long, including null, are dropped.
                if (data instanceof Long) {
                    addLag((Long) data);
                }
                break;
            default:
        }
    }

    public void addLag(long lag) {
        lagSum += lag;
        lagCount++;
    }

    public void collectAndReset(Map<String, Long> stat, String key) {
        if (stat == null) {
            HWLog.log("nv", "Gps Health is null.");
            return;
        }

        stat.put("weak_gps", weakGpsCount);
        // Integer average, with -1 when there are no samples; for example, lags 30 and 45 give 75
        // / 2 = 37.
        stat.put("lag_av", lagCount == 0 ? -1 : lagSum / lagCount);
        stat.put("lag_cnt", lagCount);
        stat.put("start_time", startTime);
        stat.put("end_time", SystemClock.elapsedRealtime());

        // Counters are cleared before reporting, so the next window starts from zero even if the
        // report call throws.
        weakGpsCount = 0;
        lagSum = 0;
        lagCount = 0;
        startTime = 0;

        StatsReporter.report(key, stat);
    }
}
