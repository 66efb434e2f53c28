/*
 * Tracks the device's location through the platform LocationManager and passes it to registered
 * callbacks. start asks for GPS updates on the main looper through the shared osListener. Each
 * update runs dispatchLocation, which stores the location and calls each callback, and stop
 * removes the listener. getLocation prefers the stored location, while the latitude and longitude
 * getters ask for the device's last known location instead. City values come from UserInfoApi and
 * KvStoreManager.
 */
package com.didi.sdk.business.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver's location: while locating, each GPS location of the device goes to the location
 * callbacks; otherwise as the device last knew it (GPS first, then network). Also the city the
 * driver is in.
 */
public final class LocationServiceProvider {
    private static final LocationServiceProvider INSTANCE = new LocationServiceProvider();

    /**
     * Volatile because start and stop write it while isLocating and setReportInterval may read it
     * from other threads.
     */
    private volatile boolean locating;

    private final List<LocationApi.LocationCallback> locationCallbacks = new CopyOnWriteArrayList<>();

    private final List<LocationApi.LocateStateListener> locateStateListeners = new CopyOnWriteArrayList<>();

    /**
     * Set by each dispatched location and never cleared, so after stop getLocation still returns
     * the last one.
     */
    private volatile DIDILocation lastLocation;

    /** How often, in milliseconds, the device's GPS locations are asked for while locating. */
    private volatile long reportInterval = 1000L;

    /**
     * Hands each location of the device's GPS on to the location callbacks while locating.
     */
    private final LocationListener osListener = location -> dispatchLocation(DIDILocation.fromOsLocation(location));

    private LocationServiceProvider() {
    }

    public static LocationServiceProvider getInstance() {
        return INSTANCE;
    }

    public static LocationServiceProvider getProvider() {
        return INSTANCE;
    }

    public static LocationServiceProvider instance() {
        return INSTANCE;
    }

    /**
     * Starts locating: the device's GPS locations go to the location callbacks, and the locate
     * state listeners hear of the start.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        locating = true;
        LocationManager manager = locationManager();
        if (manager != null) {
            try {
                // A minimum distance of 0 asks for every update however little the device moved;
                // delivery on the main looper runs the callbacks on the main thread.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, reportInterval, 0f, osListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no GPS: the last known location stays the only one
            }
        }
        // Listeners hear of the start even when the request failed; a second start asks again and
        // tells them again.
        for (LocationApi.LocateStateListener listener : locateStateListeners) {
            listener.onLocateStart();
        }
    }

    /** Sets how often locations are asked for; while locating, the updates are asked for anew at it. */
    public void setReportInterval(long intervalMillis) {
        reportInterval = intervalMillis;
        LocationManager manager = locationManager();
        // While stopped, only the stored value changes. Example: setReportInterval(5000) followed
        // by start asks for updates every 5000 ms.
        if (locating && manager != null) {
            try {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis, 0f, osListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no GPS: the last known location stays the only one
            }
        }
    }

    public void stop() {
        locating = false;
        LocationManager manager = locationManager();
        if (manager != null) {
            manager.removeUpdates(osListener);
        }
        // Stop listeners are told even if locating was already off.
        for (LocationApi.LocateStateListener listener : locateStateListeners) {
            listener.onLocateStop();
        }
    }

    private LocationManager locationManager() {
        Context context = ContextProviderService.getInstance().getAppContext();
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void dispatchLocation(DIDILocation location) {
        // Stored before the callbacks run, so a callback that calls getLocation sees this
        // location.
        lastLocation = location;
        LocationApi.LocationResult result = new LocationApi.LocationResult(location);
        for (LocationApi.LocationCallback callback : locationCallbacks) {
            callback.onLocation(result);
        }
    }

    public void registerLocationCallback(LocationApi.LocationCallback callback) {
        // Null and repeated callbacks are skipped, so each callback hears each location once.
        if (callback != null && !locationCallbacks.contains(callback)) {
            locationCallbacks.add(callback);
        }
    }

    public void unregisterLocationCallback(LocationApi.LocationCallback callback) {
        locationCallbacks.remove(callback);
    }

    public void addLocationListener(LocationApi.LocationListener listener) {
        registerLocationCallback(listener);
    }

    public void registerLocateStateListener(LocationApi.LocateStateListener listener) {
        if (listener != null && !locateStateListeners.contains(listener)) {
            locateStateListeners.add(listener);
        }
    }

    /**
     * The latest location that came while locating, else the device's last known one; null when
     * there is none.
     */
    public LocationApi.LocationInfo getLocation() {
        DIDILocation location = lastLocation;
        if (location == null) {
            Location known = lastKnown();
            // The device's last known location is only read here, not stored, so each call asks
            // the device again until a location is dispatched.
            location = known != null ? DIDILocation.fromOsLocation(known) : null;
        }
        return location != null ? new LocationApi.LocationInfo(location) : null;
    }

    public boolean isLocating() {
        return locating;
    }

    @SuppressLint("MissingPermission")
    private Location lastKnown() {
        Context context = ContextProviderService.getInstance().getAppContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // GPS first, else network; a missing permission gives null, which the coordinate
            // getters turn into 0.
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public double getLatitude() {
        // Reads the device's last known location, not the dispatched one, so while locating it may
        // differ from getLocation.
        Location l = lastKnown();
        return l == null ? 0 : l.getLatitude();
    }

    public double getLongitude() {
        Location l = lastKnown();
        return l == null ? 0 : l.getLongitude();
    }

    public double getLat() {
        return getLatitude();
    }

    public double getLng() {
        return getLongitude();
    }

    public double latitude() {
        return getLatitude();
    }

    public double longitude() {
        return getLongitude();
    }

    /** The city of the signed-in driver, else the default one. */
    public String getCityId() {
        String cityId = UserInfoApi.getInstance().getCityId();
        // A null or empty city id falls back to getDefaultCityId, which returns an empty string.
        return cityId == null || cityId.isEmpty() ? getDefaultCityId() : cityId;
    }

    public String getDefaultCityId() {
        return "";
    }

    /** The city id as a number; 0 when there is none. */
    public int cityId() {
        // 0 is the default handed to the parser along with getCityId's text.
        return Utils.parseIntOrDefault(getCityId(), 0);
    }

    /** The name of the city the driver is in, as the city lookup (CityIdUtil) last stored it; empty before. */
    public String getCityName() {
        // Each call reads the store anew, so a name stored later shows at once.
        return KvStoreManager.getInstance().getStore("city_id_config").getString("city_name", "");
    }
}
