/*
 * Reports whether a location provider is enabled through one shared instance. Each answer is
 * cached per provider in AnrCacheValueManager, and the system LocationManager is held only weakly,
 * so it can be fetched again.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.peltelin.driver.util.SystemServiceUtil;

import java.lang.ref.WeakReference;

public class LocationManagerWrapper {
    public WeakReference<LocationManager> managerRef;

    public static LocationManagerWrapper getInstance() {
        return Holder.getInstance();
    }

    /**
     * Synchronized, so lookups and cache writes run one at a time. Key example: provider "gps"
     * gives "LocationManagerWrapper_isProviderEnabled_gps"; once that key is stored, later calls
     * return its value without asking the system.
     */
    public synchronized boolean isProviderEnabled(@NonNull Context ctx, @NonNull String provider) {
        String key = "LocationManagerWrapper_isProviderEnabled_" + provider;
        if (AnrCacheValueManager.getInstance().isCached(key)) {
            return AnrCacheValueManager.getInstance().getOrDefault(key, Boolean.FALSE).booleanValue();
        }
        boolean result = false;
        LocationManager manager = null;
        if (this.managerRef != null) {
            manager = this.managerRef.get();
        }
        // Fetched when it was never set, was collected or was dropped after an error; a null
        // service leaves the result false.
        if (manager == null) {
            manager = (LocationManager) SystemServiceUtil.getSystemService(ctx, "location");
            this.managerRef = new WeakReference<>(manager);
        }
        if (manager != null) {
            try {
                result = manager.isProviderEnabled(provider);
            } catch (Exception e) {
                LogHelper.logException(e);
                e.printStackTrace();
                // Dropping the reference makes the next uncached call fetch a new manager; false
                // is still cached below.
                result = false;
                if (this.managerRef != null) {
                    this.managerRef.clear();
                    this.managerRef = null;
                }
            }
        }
        AnrCacheValueManager.getInstance().put(key, result);
        return result;
    }

    private LocationManagerWrapper() {
    }

    /**
     * sInstance is created when Holder is first initialised.
     */
    public static class Holder {
        public static final LocationManagerWrapper sInstance = new LocationManagerWrapper();

        private Holder() {
        }

        public static LocationManagerWrapper getInstance() {
            return sInstance;
        }
    }
}
