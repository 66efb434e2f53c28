/*
 * Keeps the latest fix from a one-shot GPS request in a volatile field, so a thread reading
 * getLastLocation sees the newest value written. requestLocationUpdateOnce must run before
 * getLastLocation can return anything but null. The fix is delivered later on the main looper, so
 * right after a request the previous value is still returned.
 */
package com.peltelin.driver.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The driver's location from the platform's GPS provider.
 */
public final class DriverLocationManager {
    private static final DriverLocationManager INSTANCE = new DriverLocationManager();

    private volatile Location lastLocation;

    private DriverLocationManager() {
    }

    public static DriverLocationManager getInstance() {
        return INSTANCE;
    }

    private LocationManager locationManager() {
        return (LocationManager) DriverApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isLocationEnabled() {
        LocationManager lm = locationManager();
        // Reports only whether the GPS provider is switched on, not whether permission is granted;
        // false when there is no location manager.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Asks for one GPS fix; without the location permission nothing is asked.
     */
    public void requestLocationUpdateOnce() {
        LocationManager lm = locationManager();
        if (lm == null) {
            return;
        }
        try {
            // Each call registers a new anonymous listener, so overlapping requests each overwrite
            // lastLocation as their fixes arrive.
            lm.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Written on the main thread; the volatile field makes the new fix visible to
                    // readers on other threads.
                    lastLocation = location;
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // no location permission yet
        }
    }

    public Location getLastLocation() {
        // Null until the first fix arrives, and never cleared after that.
        return lastLocation;
    }
}
