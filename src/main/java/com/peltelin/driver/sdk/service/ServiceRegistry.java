/*
 * Keeps a list of provider objects that callers look up by a class or interface they implement.
 * register and get share that one list under the instance lock. Separately, it builds a
 * reverse-geocoding request from the current location and hands it to the network manager; the
 * answer reaches the callback as a CityIdUtil.NGeoReverseResponse.
 */
package com.peltelin.driver.sdk.service;

import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.foundation.net.NetConstants;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.sdk.util.CityIdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Service providers that the app registers at run time, looked up by a type they implement; the
 * one registered last wins.
 */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    /**
     * Kept in registration order; entries nearer the end take precedence in get.
     */
    private final List<Object> providers = new ArrayList<>();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object provider) {
        // Removing first means a provider registered twice (equal by equals) appears only once and
        // moves to the end, so registering it again makes it the newest.
        providers.remove(provider);
        providers.add(provider);
    }

    public synchronized <T> T get(Class<T> type) {
        // Walks back from the newest entry, so among several providers of one type the last
        // registered wins. An object of a subclass or implementing class matches too, and null
        // comes back when nothing matches.
        for (int i = providers.size() - 1; i >= 0; i--) {
            if (type.isInstance(providers.get(i))) {
                return type.cast(providers.get(i));
            }
        }
        return null;
    }

    /**
     * Asks the backend where the driver is (city, district, place name) at the driver's location; returns the request, so
     * that it can be cancelled.
     */
    public Object requestGeoReverse(NetRequestCallback<CityIdUtil.NGeoReverseResponse> callback) {
        NetParam.Builder param = new NetParam.Builder().setPath(GEO_REVERSE_PATH);
        LocationApi.LocationInfo where = LocationServiceProvider.getInstance().getLocation();
        // Without a known location the request still goes out, with no latitude or longitude.
        if (where != null) {
            param.addParam(NetConstants.CommonParams.LATITUDE, where.latitude)
                    .addParam(NetConstants.CommonParams.LONGITUDE, where.longitude);
        }
        return NetRequestManager.getInstance().sendRequest(param.build(), callback);
    }

    public static final String GEO_REVERSE_PATH = "dGeoReverse/index";
}
