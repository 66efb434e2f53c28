/*
 * Singleton holding the most recent externally supplied location together with the stack trace and
 * time it was recorded. update replaces all three at once, and isExpired reports whether that
 * record is older than 30 seconds.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * 外部注入位置检查
 */
public class DIDILocFraudCheckHelper {

    public static final long UPDATE_DETAL_TIME = 30000L;

    public StackTraceElement[] lastStackTrace;
    public Location lastLocation;
    public long lastUpdateTime;

    private DIDILocFraudCheckHelper() {
    }

    public static class SingletonHolder {
        public static final DIDILocFraudCheckHelper INSTANCE = new DIDILocFraudCheckHelper();

        private SingletonHolder() {
        }
    }

    public static DIDILocFraudCheckHelper getInstance() {
        return DIDILocFraudCheckHelper.SingletonHolder.INSTANCE;
    }

    @Nullable
    public Location getLastLocation() {
        return lastLocation;
    }

    @Nullable
    public StackTraceElement[] getLastStackTrace() {
        return lastStackTrace;
    }

    /**
     * Before any update lastUpdateTime is 0, so this returns true; after an update at t it is
     * false at t+30000 and true from t+30001.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - lastUpdateTime > UPDATE_DETAL_TIME;
    }

    public void update(StackTraceElement[] stackTrace, Location location) {
        this.lastStackTrace = stackTrace;
        this.lastLocation = location;
        this.lastUpdateTime = System.currentTimeMillis();
    }
}
