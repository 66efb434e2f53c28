/*
 * An immutable value built through LightUpdateInfoBuilder. Each setter stores one field and
 * returns the builder for chaining. build passes the builder to the constructor, which copies all
 * thirteen fields into finals. The reference fields (targetPos, resId) share their objects with
 * the builder rather than copying them.
 */
package model;

import com.didi.map.outer.model.LatLng;

/**
 * What the navigation shows of the traffic light ahead: the light's colour (1 green, 2 yellow, 3
 * red), its direction code, the seconds left, the distance to it, how it is styled (highlighted,
 * muted, shrunk, special type, bubble image id), where it stands and on which route. The notifier
 * hands it to its listener unchanged.
 */
public class LightUpdateInfo {
    public final int light;
    public final int direction;
    public final int seconds;
    public final int distance;
    public final boolean highlight;
    public final boolean muted;
    public final boolean priority;
    public final LatLng targetPos;
    public final String resId;
    public final boolean sleepRestart;
    public final int routeIndex;
    public final int shrink;
    public final int specialType;

    /**
     * The constructor is public, so any builder can be passed to it directly; the info is a
     * snapshot, and setting the builder again afterwards does not change it.
     */
    public LightUpdateInfo(LightUpdateInfoBuilder builder) {
        this.light = builder.light;
        this.direction = builder.direction;
        this.seconds = builder.seconds;
        this.distance = builder.distance;
        this.highlight = builder.highlight;
        this.muted = builder.muted;
        this.priority = builder.priority;
        this.targetPos = builder.targetPos;
        this.resId = builder.resId;
        this.sleepRestart = builder.sleepRestart;
        this.routeIndex = builder.routeIndex;
        this.shrink = builder.shrink;
        this.specialType = builder.specialType;
    }

    /**
     * Every field starts at Java's default (0, false or null) and keeps it unless its setter is
     * called, so a partial chain gives a partly empty info.
     */
    public static class LightUpdateInfoBuilder {
        private int light;
        private int direction;
        private int seconds;
        private int distance;
        private boolean highlight;
        private boolean muted;
        private boolean priority;
        private LatLng targetPos;
        private String resId;
        private boolean sleepRestart;
        private int routeIndex;
        private int shrink;
        private int specialType;

        /**
         * Stores any int without checking it; an unset light stays 0, which is none of the colour
         * codes, so a listener may get a light without a colour.
         */
        public LightUpdateInfoBuilder setLight(int light) {
            this.light = light;
            return this;
        }

        public LightUpdateInfoBuilder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public LightUpdateInfoBuilder setSeconds(int seconds) {
            this.seconds = seconds;
            return this;
        }

        public LightUpdateInfoBuilder setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public LightUpdateInfoBuilder setHighlight(boolean highlight) {
            this.highlight = highlight;
            return this;
        }

        public LightUpdateInfoBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public LightUpdateInfoBuilder setPriority(boolean priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Keeps the same LatLng object the caller passed, and null is accepted.
         */
        public LightUpdateInfoBuilder setTargetPos(LatLng targetPos) {
            this.targetPos = targetPos;
            return this;
        }

        public LightUpdateInfoBuilder setResId(String resId) {
            this.resId = resId;
            return this;
        }

        public LightUpdateInfoBuilder setSleepRestart(boolean sleepRestart) {
            this.sleepRestart = sleepRestart;
            return this;
        }

        public LightUpdateInfoBuilder setRouteIndex(int routeIndex) {
            this.routeIndex = routeIndex;
            return this;
        }

        public LightUpdateInfoBuilder setShrink(int shrink) {
            this.shrink = shrink;
            return this;
        }

        public LightUpdateInfoBuilder setSpecialType(int specialType) {
            this.specialType = specialType;
            return this;
        }

        /**
         * Each call makes a new info from the builder's current values, so one builder can give
         * several; for example, setLight(3).setSeconds(12).build() gives light 3, seconds 12, and
         * 0, false or null for every other field.
         */
        public LightUpdateInfo build() {
            return new LightUpdateInfo(this);
        }
    }
}
