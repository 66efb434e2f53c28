package com.didi.sdk.business.api;

/**
 * The driver's location, for the mode settings pages. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class LocationService {
    private static final LocationService INSTANCE = new LocationService();

    private LocationService() {
    }

    public static LocationService getInstance() {
        return INSTANCE;
    }
}
