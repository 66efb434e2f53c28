/*
 * Runnable that initializes the POI base data manager, then asks the city cache manager for the
 * city list of the given type. The reply goes to a CityListCallback built with this task, so the
 * launcher and afterLoad fields it needs travel with it.
 */
package com.sdk.address;

import android.content.Context;

import com.sdk.poibase.model.city.RpcCities;

import citycache.CityCacheManager;

import poi.baselib.data.PoiBaseLibDataManager;

public class CityDataRefreshTask implements Runnable{

    public final int type;
    public final Context context;
    public final CityCacheManager cityCacheManager;
    public final AddressLauncher launcher;
    public final Runnable afterLoad;
    public CityDataRefreshTask(AddressLauncher launcher,Context context,CityCacheManager cityCacheManager, int type, Runnable afterLoad){
        this.launcher = launcher;
        this.context = context;
        this.cityCacheManager = cityCacheManager;
        this.type = type;
        this.afterLoad = afterLoad;
    }

    @Override
    public void run() {
        // Setup runs before the cache is read; the application context is used rather than
        // whatever context the caller passed.
        PoiBaseLibDataManager.getInstance().initDefault(context.getApplicationContext());
        RpcCities cached = cityCacheManager.getCachedCities();
        // A cached list is refreshed too: its version is sent, or 0 when nothing is cached.
        cityCacheManager.requestCities(cached==null ? 0 : cached.version, type, new CityListCallback(this));
    }

}
