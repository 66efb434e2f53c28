/*
 * Registers one shared listener with the platform's network provider while started, and stores
 * each fix it delivers with the wall-clock time it arrived. The fix sits in a volatile field that
 * readers take without locking. init must run before start: start does nothing while the
 * LocationManager is unset, when the device has no network provider, or when requesting updates
 * throws SecurityException. The lifecycle calls lock the instance. stop does not clear the stored
 * fix, so readers can get a stale fix after updates end.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;

/**
 * The platform's network location: between start and stop it listens to the network provider and
 * keeps the last fix (with the wall time it came at).
 */
public final class OSNLPManager {
    /**
     * The provider is asked for updates at most every 3000 ms. The distance threshold passed with
     * it is 0, so only time limits updates.
     */
    private static final long MIN_INTERVAL_MS = 3000L;
    private static final OSNLPManager INSTANCE = new OSNLPManager();

    private LocationManager locationManager;
    private volatile OSLocationWrapper lastLocation;
    private boolean started;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The time stored is when this callback ran, not the fix's own time. The reference is
            // replaced whole, so a reader sees either the old pair or the new one.
            lastLocation = new OSLocationWrapper(location, System.currentTimeMillis());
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
    };

    private OSNLPManager() {
    }

    public static OSNLPManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (started || locationManager == null
                || !locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_INTERVAL_MS, 0f,
                    listener, Looper.getMainLooper());
            // This is set only after the request succeeds, so a start that failed can be tried
            // again later.
            started = true;
        } catch (SecurityException e) {
            started = false;
        }
    }

    public synchronized void stop() {
        if (started) {
            locationManager.removeUpdates(listener);
            started = false;
        }
    }

    public OSLocationWrapper getLastLocation() {
        return lastLocation;
    }

    public OSLocationWrapper getLastOsLocation() {
        return lastLocation;
    }

    /**
     * The last fix as a location of the coordinate type given, null without one.
     */
    public DIDILocation getLastLocation(int coordinateType) {
        // Read once into a local, so the null checks and the conversion all use the same fix even
        // if the listener replaces it meanwhile.
        OSLocationWrapper wrapper = lastLocation;
        if (wrapper == null || wrapper.getLocation() == null) {
            return null;
        }
        DIDILocation location = DIDILocation.fromOsLocation(wrapper.getLocation());
        location.setSource(DIDILocation.SOURCE_NLP_WIFI);
        location.setCoordinateType(coordinateType);
        return location;
    }
}
