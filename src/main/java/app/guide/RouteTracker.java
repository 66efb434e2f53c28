/*
 * Tracks remaining time and distance for the route as a whole (totalTime) and for each segment
 * (the segments map). A timing whose time or distance equals INVALID_TIME counts as passed or
 * unknown. Updates to an invalid timing are refused, and each accepted update goes through
 * markUpdated, which sets active and stamps lastUpdateTime. updateSegments and reset clear active
 * and move currentSegment, so active only turns true again on the next accepted update.
 */
package app.guide;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.didi.hawaii.utils.HWSystem;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于计算 Route 剩余时间和剩余距离。
 */
public final class RouteTracker {
    /**
     * Timings keyed by segment index; get returns null for an unknown index.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, RouteTracker.SegmentTiming> segments = new HashMap<>();

    public final Route params;
    @NonNull
    public final SegmentTiming totalTime;

    public boolean active;

    /**
     * -1 means no segment has been passed yet; reset sets it back to -1.
     */
    public volatile int currentSegment = -1;
    public long lastUpdateTime;

    public static final int INVALID_TIME = Integer.MIN_VALUE;

    /**
     * Total time is in seconds: etaTimeSecond is used when positive, otherwise params.time times
     * 60, so etaTimeSecond 0 with time 12 gives 720. In both branches the initial time of
     * totalTime is -1.
     */
    public RouteTracker(Route params) {
        this.params = params;
        if (params.etaTimeSecond > 0) {
            final int time = params.etaTimeSecond;
            final int distance = params.distance;
            totalTime = new SegmentTiming(-1, time, distance);
        } else {
            final int time = params.time * 60;
            final int distance = params.distance;
            totalTime = new SegmentTiming(-1, time, distance);
        }
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public SegmentTiming get(int segment) {
        return segments.get(segment);
    }

    public SegmentTiming getCurrent() {
        return totalTime;
    }

    /**
     * Invalidates the timing of passed segments and resets the remaining ones.
     */
    public void updateSegments(int segment) {
        active = false;
        currentSegment = segment;
        for (Map.Entry<Integer, SegmentTiming> entry : segments.entrySet()) {
            SegmentTiming timing = entry.getValue();
            if (timing == null) {
                continue;
            }
            // With segment 2, entries keyed 0, 1 and 2 become invalid, and each higher key is
            // reset to the route's full time and distance.
            if (entry.getKey() <= currentSegment) {
                SegmentTiming.setDistance(timing, INVALID_TIME);
                SegmentTiming.setTime(timing, INVALID_TIME);
            } else {
                timing.update(params.time * 60, params.distance);
            }
        }
    }

    public void clearSegments() {
        segments.clear();
    }

    /**
     * Returns false without touching anything when totalTime is invalid; otherwise records the new
     * values and the update time.
     */
    public boolean updateCurrent(int time, int distance) {
        if (totalTime.isInvalid()) {
            return false;
        }
        markUpdated();
        SegmentTiming.setTime(totalTime, time);
        SegmentTiming.setDistance(totalTime, distance);
        return true;
    }

    public boolean updateSegment(int segment, int time, int distance) {
        SegmentTiming timing = segments.get(segment);
        // An unknown segment, or one invalidated by updateSegments, is not updated, so a passed
        // segment cannot come back through this method.
        if (timing == null || timing.isInvalid()) {
            return false;
        }
        markUpdated();
        SegmentTiming.setDistance(timing, distance);
        SegmentTiming.setTime(timing, time);
        return true;
    }

    public boolean isActive() {
        return active;
    }

    public final void markUpdated() {
        if (!active) {
            active = true;
        }
        // Stamped on every accepted update, even when active was already true.
        lastUpdateTime = HWSystem.currentTime();
    }

    /**
     * A pass point's segment is near when its remaining time is known and at most leftTime
     * seconds; an unknown or passed segment is not.
     */
    public boolean isNearSegment(int segment, int leftTime) {
        SegmentTiming timing = segments.get(segment);
        return timing != null && !timing.isInvalid() && timing.time <= leftTime;
    }

    /**
     * Starts the progress over: no pass point is passed and every timing is back to the route's
     * time in seconds and distance.
     */
    public void reset() {
        active = false;
        currentSegment = -1;
        for (SegmentTiming timing : segments.values()) {
            if (timing != null) {
                timing.update(params.time * 60, params.distance);
            }
        }
        resetCurrent();
    }

    /**
     * Uses params.time times 60, not etaTimeSecond, so a tracker built with etaTimeSecond 700 and
     * time 12 resets from 700 to 720 seconds.
     */
    public void resetCurrent() {
        totalTime.update(params.time * 60, params.distance);
    }

    public static class SegmentTiming {
        public final int initialTime;
        public int time, distance;

        public SegmentTiming(int initialTime, int time, int distance) {
            this.initialTime = initialTime;
            this.time = time;
            this.distance = distance;
        }

        public int getInitialTime() {
            return initialTime;
        }

        /**
         * Either field at INVALID_TIME is enough; the getters then report 0 instead of
         * Integer.MIN_VALUE.
         */
        public boolean isInvalid() {
            return time == INVALID_TIME || distance == INVALID_TIME;
        }

        public int getDistance() {
            if (isInvalid()) {
                return 0;
            }
            return distance;
        }

        public int getTime() {
            if (isInvalid()) {
                return 0;
            }
            return time;
        }

        /**
         * Returns the value just assigned; no check is made, so passing INVALID_TIME here
         * invalidates the timing.
         */
        public static int setTime(RouteTracker.SegmentTiming timing, int time) {
            return timing.time = time;
        }

        public static int setDistance(RouteTracker.SegmentTiming timing, int distance) {
            return timing.distance = distance;
        }

        public void update(int time, int distance) {
            this.time = time;
            this.distance = distance;
        }
    }
}
