/*
 * A mutable per-listener request. The interval mode defaults to NORMAL (3000 ms), GPS use defaults
 * to on, and the module key defaults to null. setInterval and getConfig are aliases of
 * setIntervalMode and getIntervalMode. The only setter ignores null, so the mode is never null.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * How a listener wants its locations: how often (the interval mode), whether GPS is used, and the
 * key of the business module that asks.
 */
public class DIDILocationUpdateOption {

    /**
     * How often locations come; each mode has its interval in milliseconds, and its type tells
     * two requests of the same kind apart from others.
     */
    public enum IntervalMode {
        /**
         * Declared from fastest to slowest: 500, 1000, 3000 and 9000 ms.
         */
        SUPER_HIGH_FREQUENCY(500L),
        HIGH_FREQUENCY(1000L),
        NORMAL(3000L),
        LOW_FREQUENCY(9000L);

        private final long intervalMillis;

        IntervalMode(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        /**
         * getValue and getIntervalMillis return the same number.
         */
        public long getValue() {
            return intervalMillis;
        }

        public long getIntervalMillis() {
            return intervalMillis;
        }

        public int getType() {
            // The type is the position in the declaration, so NORMAL gives 2; reordering or
            // inserting constants changes every type value.
            return ordinal();
        }
    }

    private IntervalMode intervalMode = IntervalMode.NORMAL;
    private boolean gpsEnabled = true;
    private String moduleKey;

    public IntervalMode getIntervalMode() {
        return intervalMode;
    }

    public void setIntervalMode(IntervalMode intervalMode) {
        if (intervalMode != null) {
            this.intervalMode = intervalMode;
        }
    }

    public void setInterval(IntervalMode intervalMode) {
        setIntervalMode(intervalMode);
    }

    /**
     * The request's kind, which its interval mode gives.
     */
    public IntervalMode getConfig() {
        return intervalMode;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public void setGpsEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }
}
