/*
 * Tracks the highest speed between successive valid location fixes and exposes it as a JSON
 * string. init claims the started flag and creates one daemon scheduler thread, which runs
 * checkApolloAndStartPolling once after 10 seconds. That method reads a remote toggle and its
 * experiment parameters into the static limits, then schedules refreshMaxSpeed at a fixed rate on
 * the same thread. Each refresh checks the last known location through getCheckedLocation and
 * measures it against the anchor fix; a new maximum rebuilds maxSpeedJson, which getMaxSpeedInfo
 * returns. All state is static, and failures reset it instead of throwing.
 */
package com.didi.security.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import speech.util.LogUtil2;

/**
 * 运动轨迹数据的采集
 */
public class TrajectorySpeedDataCollector {
    public static volatile Context appContext;
    public static final String LOG_TAG = "JsonRefreshCollector";
    /**
     * Holds the JSON for the highest speed seen; the empty string means there has been no valid
     * measurement since the last reset.
     */
    public static final AtomicReference<String> maxSpeedJson = new AtomicReference<>("");
    /**
     * Lets only one init create a scheduler; it is cleared again when the toggle is off or setup
     * fails, so a later init can retry.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static volatile DIDILocationManager locationManager = null;
    /**
     * The previous accepted fix that the next fix is measured against; null before the first valid
     * fix and after every reset.
     */
    public static volatile DIDILocation anchorLocation = null;
    /**
     * Highest speed in whole metres per second since the last reset; JSON is rebuilt only when a
     * sample exceeds it.
     */
    public static volatile int maxSpeedMps = 0;
    /**
     * Defaults for these limits apply until checkApolloAndStartPolling overwrites them with
     * experiment values.
     */
    public static volatile int horizontalAccuracyLimit = 30;
    public static volatile long minLocationDeltaMs = 1000;
    public static volatile long maxLocationDeltaMs = 3600 * 1000;
    public static volatile int refreshIntervalSeconds = 5;

    public static volatile ScheduledExecutorService scheduler;
    public static final long APOLLO_CHECK_DELAY_SECONDS = 10;
    /**
     * Reused buffer shared by all calls; in this file only refreshMaxSpeed calls
     * buildMaxSpeedJson, on the single scheduler thread.
     */
    public static final StringBuilder jsonBuilder = new StringBuilder(128);

    public static String buildMaxSpeedJson(double distance, int speedMps) {
        StringBuilder sb = jsonBuilder;
        // Clearing the buffer first keeps text from the previous call out of the result. Example:
        // distance 25.5 and speed 12 give
        // {"distanceMeters":25.5,"maxSpeedMps":12,"generatedAtMs":<now>}.
        sb.setLength(0);
        sb.append("{\"distanceMeters\":").append(distance);
        sb.append(",\"maxSpeedMps\":").append(speedMps);
        sb.append(",\"generatedAtMs\":").append(System.currentTimeMillis()).append('}');
        return sb.toString();
    }

    /**
     * Returns the last location only if it is effective, inside coordinate range and within the
     * accuracy limit, otherwise null. The manager is created lazily from appContext, so init must
     * have stored a context first.
     */
    public static DIDILocation getCheckedLocation() {
        if (locationManager == null) {
            locationManager = DIDILocationManager.getInstance(appContext);
        }
        DIDILocation loc = locationManager.getLastLocation();
        if (loc == null) {
            return null;
        }

        if (!loc.isEffective()) {
            LogUtil2.logDebug(LOG_TAG + " checkDidiLocation: location not effective");
            return null;
        }
        double latitude = loc.getLatitude();
        if (latitude > 90.0 || latitude < -90.0) {
            LogUtil2.logDebug(LOG_TAG + " checkDidiLocation: invalid lat=" + latitude);
            return null;
        }

        double longitude = loc.getLongitude();
        if (longitude > 180.0 || longitude < -180.0) {
            LogUtil2.logDebug(LOG_TAG + " checkDidiLocation: invalid lon=" + longitude);
            return null;
        }

        float accuracy = loc.getAccuracy();
        // With the limit at 30, an accuracy of 35.0 is rejected and 30.0 is accepted.
        if (accuracy < 0.0f || (float) accuracy > horizontalAccuracyLimit) {
            LogUtil2.logDebug(LOG_TAG + " checkDidiLocation: accuracy=" + accuracy + " out of range [0," + horizontalAccuracyLimit + "]");
            return null;
        }

        return loc;
    }

    public static Thread newDaemonThread(Runnable r) {
        Thread t = new Thread(r, "WSGJsonRefresh");
        // A daemon thread does not keep the JVM alive on its own.
        t.setDaemon(true);
        return t;
    }

    public static void shutdownScheduler() {
        if (scheduler != null) {
            // shutdown stops further periodic refreshes; nulling the field lets a later init
            // create a fresh scheduler.
            scheduler.shutdown();
            scheduler = null;
            LogUtil2.logDebug(LOG_TAG + " scheduler shutdown");
        }
    }

    public static void checkApolloAndStartPolling() {
        try {
            LogUtil2.logDebug(LOG_TAG + " checkApolloAndStartPolling begin");
            IToggle toggle = Apollo.getToggle("wsg_trajectory_speed_switcher", false);
            if (!toggle.isAllowed()) {
                LogUtil2.logDebug(LOG_TAG + " Apollo toggle not allowed, polling not started");
                shutdownScheduler();
                started.set(false);
                return;
            }

            IExperiment exp = toggle.getExperiment();
            if (exp == null) {
                LogUtil2.logDebug(LOG_TAG + " Apollo experiment is null, polling not started");
                shutdownScheduler();
                started.set(false);
                return;
            }

            int sampleIntervalMs = exp.getInt("sampleIntervalMs", 5000);
            // Integer division to seconds, at least 1. Examples: 5000 gives 5, 2500 gives 2, and
            // 800 gives 0, which is raised to 1.
            refreshIntervalSeconds = Math.max(1, sampleIntervalMs / 1000);
            minLocationDeltaMs = exp.getInt("minLocationDeltaMs", 1000);
            if (minLocationDeltaMs < 1000) {
                minLocationDeltaMs = 1000;
            }
            maxLocationDeltaMs = exp.getInt("maxLocationDeltaMs", 3600 * 1000);
            if (maxLocationDeltaMs > 3600 * 1000) {
                maxLocationDeltaMs = 3600 * 1000;
            }
            horizontalAccuracyLimit = exp.getInt("horizontalAccuracy", 30);
            // Out-of-range values fall back to the default instead of being clamped: 5 becomes 30,
            // while 100 is kept.
            if (horizontalAccuracyLimit < 10 || horizontalAccuracyLimit > 100) {
                horizontalAccuracyLimit = 30;
            }

            LogUtil2.logDebug(LOG_TAG + " Apollo params: sampleIntervalMs=" + sampleIntervalMs
                    + " -> refreshIntervalSeconds=" + refreshIntervalSeconds
                    + ", minLocationDeltaMs=" + minLocationDeltaMs
                    + ", maxLocationDeltaMs=" + maxLocationDeltaMs
                    + ", horizontalAccuracy=" + horizontalAccuracyLimit);

            LogUtil2.logDebug(LOG_TAG + " start polling, interval=" + refreshIntervalSeconds + "s");
            // The first refresh runs at once. Because the executor has a single thread, runs never
            // overlap.
            scheduler.scheduleAtFixedRate(
                    () -> refreshMaxSpeed(),
                    0,
                    refreshIntervalSeconds,
                    TimeUnit.SECONDS);
        } catch (Throwable e) {
            // Any failure undoes setup so that init can run again.
            shutdownScheduler();
            started.set(false);
            LogUtil2.logDebug(LOG_TAG + " checkApolloAndStartPolling error: " + e.getMessage());
        }
    }

    /**
     * Speed is the distance between the current fix and the anchor, divided by their time
     * difference.
     */
    public static void refreshMaxSpeed() {
        try {
            DIDILocation curLocation = getCheckedLocation();
            if (curLocation == null) {
                if (anchorLocation != null) {
                    LogUtil2.logDebug(LOG_TAG + " refreshMaxSpeed: curLocation invalid, clear cache");
                }
                // An invalid fix drops the anchor, the maximum and the JSON, so an old maximum is
                // not reported while location is unusable.
                anchorLocation = null;
                maxSpeedMps = 0;
                maxSpeedJson.set("");
                return;
            }

            // A first fix has nothing to compare with, so it only becomes the anchor.
            if (anchorLocation == null) {
                anchorLocation = curLocation;
                LogUtil2.logDebug(LOG_TAG + " refreshMaxSpeed: first location anchored, lat="
                        + curLocation.getLatitude() + ", lon=" + curLocation.getLongitude()
                        + ", accuracy=" + curLocation.getAccuracy());
                return;
            }

            long timeDiffMs = curLocation.getTime() - anchorLocation.getTime();
            // Getting the same fix twice gives a difference of 0, which is below the minimum of at
            // least 1000 ms. That case resets, as do negative and overlong gaps.
            if (timeDiffMs > maxLocationDeltaMs || timeDiffMs < minLocationDeltaMs) {
                LogUtil2.logDebug(LOG_TAG + " refreshMaxSpeed: timeDelta=" + timeDiffMs + "ms out of range ["
                        + minLocationDeltaMs + "," + maxLocationDeltaMs + "], clear cache");
                anchorLocation = null;
                maxSpeedMps = 0;
                maxSpeedJson.set("");
                return;
            }

            double distance = curLocation.distanceTo(anchorLocation);
            // Example: 50 m over 2000 ms gives 1000*50/2000 = 25 m/s; fractions are truncated, so
            // 25.9 becomes 25.
            int maxSpeed = (int) (1000.0 * distance / timeDiffMs);
            if (maxSpeed > maxSpeedMps) {
                String json = buildMaxSpeedJson(distance, maxSpeed);
                // The JSON is published before maxSpeedMps is raised; readers go through
                // getMaxSpeedInfo, which sees only the JSON.
                maxSpeedJson.set(json);
                maxSpeedMps = maxSpeed;
                LogUtil2.logDebug(LOG_TAG + " refreshMaxSpeed: new maxSpeed=" + maxSpeed + "mps"
                        + ", distance=" + distance + "m, timeDelta=" + timeDiffMs + "ms, json=" + json);
            }
            // The anchor advances after each accepted sample, new maximum or not, so each speed is
            // measured between consecutive polled fixes.
            anchorLocation = curLocation;
        } catch (Throwable e) {
            LogUtil2.logDebug(LOG_TAG + " refreshMaxSpeed error: " + e.getMessage());
        }
    }

    public static void init(Context context) {
        // Only the caller that flips started from false to true continues.
        if (!started.compareAndSet(false, true)) {
            LogUtil2.logDebug(LOG_TAG + " init already started, skip");
            return;
        }
        LogUtil2.logDebug(LOG_TAG + " init begin, delay " + APOLLO_CHECK_DELAY_SECONDS + "s before Apollo check");
        appContext = context;

        try {
            scheduler = Executors.newSingleThreadScheduledExecutor(TrajectorySpeedDataCollector::newDaemonThread);
            scheduler.schedule(TrajectorySpeedDataCollector::checkApolloAndStartPolling,
                    APOLLO_CHECK_DELAY_SECONDS,
                    TimeUnit.SECONDS);
            LogUtil2.logDebug(LOG_TAG + " scheduler created, Apollo check scheduled after " + APOLLO_CHECK_DELAY_SECONDS + "s");
        } catch (Throwable e) {
            // Clearing the flag lets a later init retry after a failed setup.
            started.set(false);
            LogUtil2.logDebug(LOG_TAG + " init error: " + e.getMessage());
        }
    }

    @Keep
    public static String getMaxSpeedInfo() {
        return maxSpeedJson.get();
    }
}
