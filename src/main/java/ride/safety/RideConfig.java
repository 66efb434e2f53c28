/*
 * Holds the thresholds for ride-safety tracking in one shared instance, starting from built-in
 * defaults that syncConfig may overwrite from a remote toggle's experiment parameters. The
 * location buffer and the tracker read values through the getters on each check, so a later sync
 * affects the next check. The tracker copies the two durations only during its init.
 */
package ride.safety;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import log.LogTool;

public class RideConfig {
    public static final String TAG = "SafeRideConfig";

    public static final String ANALYSIS_DURATION_KEY = "analysis_duration_in_second";
    public static final String UPLOAD_DURATION_KEY = "upload_cache_duration_in_second";
    public static final String ACCURACY_KEY = "loc_accuracy";
    public static final String SPEED_MIN_KEY = "speed_min_kmh";
    public static final String SPEED_MAX_KEY = "speed_max_kmh";
    public static final String SPEED_OVER_KEY = "speed_over_kmh";

    public static final String TOGGLE_KEY = "tracks_safe_ride_toggle";

    public long analysisDuration = 10;  // 分析超速点的间隔，单位秒
    public long uploadDuration = 5 * 60; // 每5分钟上传一次超速点
    public int accuracy = 25; // 最大精度
    public int speedMin = 10;  // 速度均值下限
    public int speedMax = 45;  // 速度上限
    public int speedOver = 30; // 速度超过多少为超速点   默认是30

    public static final RideConfig INSTANCE = new RideConfig();

    /**
     * The instance is created eagerly at class load, so every call returns the same object.
     */
    public static synchronized RideConfig getInstance() {
        return INSTANCE;
    }

    public long getAnalysisDuration() {
        return analysisDuration;
    }

    public long getUploadDuration() {
        return uploadDuration;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getSpeedMin() {
        return speedMin;
    }

    public int getSpeedMax() {
        return speedMax;
    }

    public int getSpeedOver() {
        return speedOver;
    }

    /**
     * Reads the toggle again on every call, and a missing toggle counts as disabled.
     */
    public boolean isSafeRideEnabled() {
        IToggle toggle = Apollo.getToggle(TOGGLE_KEY);
        return toggle != null && toggle.allow();
    }

    public void syncConfig() {
        LogTool.i(TAG, "syncConfig", "Sync config...");
        IToggle toggle = Apollo.getToggle(TOGGLE_KEY);
        // If the toggle is missing or off, nothing is assigned and the current values stay in
        // place, whether defaults or from an earlier sync.
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                LogTool.i(TAG, "syncConfig", "Load " + experiment.toJsonObject());
                // Each parameter falls back to the same default as its field, and intValue drops
                // any fraction, so a fractional remote value such as 10.7 would become 10.
                analysisDuration = experiment.getParam(ANALYSIS_DURATION_KEY, 10).intValue();
                uploadDuration = experiment.getParam(UPLOAD_DURATION_KEY, 5 * 60).intValue();
                accuracy = experiment.getParam(ACCURACY_KEY, 25).intValue();
                speedMin = experiment.getParam(SPEED_MIN_KEY, 10).intValue();
                speedMax = experiment.getParam(SPEED_MAX_KEY, 45).intValue();
                speedOver = experiment.getParam(SPEED_OVER_KEY, 30).intValue();
            } else {
                LogTool.i(TAG, "syncConfig", "Config not exists.");
            }
        }
    }
}
