/*
 * Detects a stretch of rising speed in a stream of locations. Each new location is compared with
 * the previous one, and while speed keeps rising the earlier points are buffered in
 * locationWindow. When the rise stops, run() executes on an async worker: it takes the buffered
 * run and checks its overall acceleration and duration against the CheckerConfig thresholds before
 * reporting. lastLocation and locationWindow are shared between onData and run.
 */
package risk.detect;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.CheckerCallback;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.model.Location;

import tracker.safety.TrackCache;
import app.util.SecurityLog;

import java.util.List;

public class AccelerationChecker extends BaseChecker<Location> {
    public static final String TAG = "LocAccelerationChecker";

    public Location lastLocation;
    public CheckerConfig config = new CheckerConfig();
    public TrackCache<Location> locationWindow = new TrackCache<>(10 * 1000L);

    public AccelerationChecker(CheckerConfig config, CheckerCallback<Location> callback) {
        super(callback);
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    public int getSceneMask() {
        return 2;
    }

    @Override
    public int getCalcType() {
        return 4;
    }

    @NonNull
    @Override
    public ConfigType getConfigType() {
        return ConfigType.ACCELERATION;
    }

    public final float computeAcceleration(@NonNull Location a, @NonNull Location b) {
        float va = a.getMSSpeed();
        float vb = b.getMSSpeed();
        long ta = a.getTimeStamp();
        long tb = b.getTimeStamp();
        // Speed change per millisecond, scaled by 1000 to per-second; for example 5 to 11 over
        // 2000 ms gives 6 / 2000 * 1000 = 3. Equal timestamps return 0 instead of dividing by
        // zero.
        return ta != tb ? (vb - va) / (float) (tb - ta) * 1000 : 0;
    }

    @Override
    public void onData(@NonNull Location location) {
        // 加速
        if (lastLocation != null) {
            float acc = computeAcceleration(lastLocation, location);
            // Only a strict rise extends the run; zero or negative acceleration ends it.
            if (acc > 0) {
                //加速保留之前的位置
                locationWindow.add(lastLocation);
            } else {
                // An empty window means no run is pending, so steady or slowing travel schedules
                // nothing.
                if (!locationWindow.isEmpty()) {
                    //计算当前加速数据，进行上报
                    setRunning(true);
                    // Adding the previous point makes the run end at its peak speed.
                    locationWindow.add(lastLocation);
                    runAsync(this);
                }
            }
        }
        // Updated last so the next call compares against this point.
        lastLocation = location;
    }

    @Override
    public void reset() {

    }

    @Override
    public void run() {
        List<Location> vector = locationWindow.toList();
        // A new cache is installed first, so onData can buffer the next run while this one is
        // checked.
        locationWindow = new TrackCache<>(10 * 1000L);
        // With defaults accSize 3, acc 2.0 and accDuration 2000, speeds 5, 8, 11 at 0, 1000 and
        // 2500 ms give 6 / 2500 * 1000 = 2.4 over 2500 ms, which is reported.
        if (vector.size() >= config.accSize) {
            Location first = vector.get(0);
            Location last = vector.get(vector.size() - 1);
            long duration = last.getTimeStamp() - first.getTimeStamp();
            if ((computeAcceleration(first, last) >= config.acc)
                    && (duration >= config.accDuration)) {
                SecurityLog.w(TAG, "[onRiskFound] " + "a: " + computeAcceleration(first, last) + " duration: " + duration);
                reportRisk(RiskBehavior.ACCELERATION, vector);
            }
        }
        // Cleared whether or not a risk was reported.
        setRunning(false);
    }
}
