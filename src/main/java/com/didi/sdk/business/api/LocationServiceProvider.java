package com.didi.sdk.business.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The driver's location as the device last knew it (GPS first, then network) and the city the
 * driver is in.
 */
public final class LocationServiceProvider {
    private static final LocationServiceProvider INSTANCE = new LocationServiceProvider();

    private volatile boolean locating;

    private LocationServiceProvider() {
    }

    public static LocationServiceProvider getInstance() {
        return INSTANCE;
    }

    public void start() {
        locating = true;
    }

    public void stop() {
        locating = false;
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
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public double getLatitude() {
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
        return cityId == null || cityId.isEmpty() ? getDefaultCityId() : cityId;
    }

    public String getDefaultCityId() {
        return "";
    }
}
