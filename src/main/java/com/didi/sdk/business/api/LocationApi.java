/*
 * Defines the callback types, and the value classes that carry a location to them; the value
 * classes only wrap a DIDILocation and convert it.
 */
package com.didi.sdk.business.api;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * The forms in which the app's code hears of the driver's location through
 * {@link LocationServiceProvider}: a callback for each new location, a listener (the same callback
 * that may take the location as a {@link LocationInfo}) and a listener of locating starting and
 * stopping.
 */
public final class LocationApi {

    private LocationApi() {
    }

    public interface LocationCallback {
        void onLocation(LocationResult locationResult);
    }

    /**
     * A callback that hands each location on to onLocationChanged unless it overrides onLocation.
     */
    public interface LocationListener extends LocationCallback {
        /**
         * Wraps the result as a LocationInfo, so a listener that overrides only onLocationChanged
         * still hears each location.
         */
        @Override
        default void onLocation(LocationResult locationResult) {
            onLocationChanged(locationResult.getLocationInfo());
        }

        default void onLocationChanged(LocationInfo locationInfo) {
        }
    }

    /**
     * Every method comes from the defaults, so a bare adapter ignores locations; subclasses
     * override only what they need.
     */
    public static class LocationListenerAdapter implements LocationListener {
    }

    public interface LocateStateListener {
        void onLocateStart();

        void onLocateStop();
    }

    /**
     * A location as the report code reads it.
     */
    public static final class LocationInfo {
        public final DIDILocation location;

        /** The location's coordinates (0 without a location). */
        public final double latitude;
        public final double longitude;

        public LocationInfo(DIDILocation location) {
            this.location = location;
            // A null location gives coordinates 0,0 and isValid false, which tells it apart from a
            // real location at 0,0.
            this.latitude = location == null ? 0 : location.getLatitude();
            this.longitude = location == null ? 0 : location.getLongitude();
        }

        public boolean isValid() {
            return location != null && location.isEffective();
        }
    }

    /**
     * One new location.
     */
    public static final class LocationResult {
        private final DIDILocation location;

        public LocationResult(DIDILocation location) {
            this.location = location;
        }

        public DIDILocation getLocation() {
            return location;
        }

        /**
         * Makes a new LocationInfo on every call; the wrapped location may be null, which
         * LocationInfo handles.
         */
        public LocationInfo getLocationInfo() {
            return new LocationInfo(location);
        }
    }
}
