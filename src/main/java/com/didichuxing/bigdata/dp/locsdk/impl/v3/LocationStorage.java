/*
 * Process-wide singleton that holds the latest location and the state derived from it.
 * updateCurrentLocation is the main path: it replaces the current location, broadcasts it and
 * records the change. Unless the new fix repeats the old one, it then feeds a 20-entry history,
 * the geo address manager, the monitor and LocCacheManager. Reverse-geocode results wait here
 * until a GeoAddressManager can be built from geoConfig. An order's start and end POIs are stored
 * by setOrderStartEnd and are passed to LocCacheManager only when updateOrderState reports the
 * same order in state 3, 4 or 5.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.geo.GeoAddressManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.monitor.LocMonitorManager;
import com.peltelin.driver.util.SystemServiceHelper;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class LocationStorage {

    /**
     * Receivers of this local broadcast read the location from the INTENT_EXTRA_DATA_LOCATION
     * extra.
     */
    public static final String ACTION_UPDATE_CURRENT_LOCATION = "com.didichuxing.bigdata.dp.locsdk.LocationStorage.ACTION_UPDATE_CURRENT_LOCATION";
    public static final String INTENT_EXTRA_DATA_LOCATION = "com.didichuxing.bigdata.dp.locsdk.LocationStorage.INTENT_EXTRA_DATA_LOCATION";


    public static LocationStorage getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * volatile makes each new reference visible to other threads; the object itself can still
     * change later, for example through setStale.
     */
    public volatile DIDILocation currentLocation = null;
    /**
     * Used only while geoAddressManager does not exist; after that, results go to the manager.
     */
    public volatile ReverseGeoResult reverseGeoResult = null;
    public Context context;
    public LocationManager locationManager;
    public GeoAddressManager geoAddressManager;

    public final int maxRecentLocations = 20;
    /**
     * Bounded queue with the oldest entry first; offer does not add to a full queue, so
     * updateCurrentLocation removes the head first.
     */
    public Queue<DIDILocation> recentLocations = new ArrayBlockingQueue<>(maxRecentLocations);

    public int[] geoConfig;

    public LocMonitorManager locMonitorManager;

    /**
     * 订单信息：记录当前进行单子开始位置和结束位置
     */
    public static class OrderPoi {
        public String orderId = null;
        public RpcPoiBaseInfo start = null;
        public RpcPoiBaseInfo end = null;
    }

    public OrderPoi orderPoi = null;

    /**
     * geoConfig is read once here; if it is null, no GeoAddressManager is ever built.
     */
    private LocationStorage() {
        context = DIDILocationManagerImpl.getAppContext();
        geoConfig = ApolloProxy.getInstance().getGeoConfig();
    }

    public void init(@NonNull Context context) {
        // Keeps the application context rather than the caller's context; this must run before the
        // first non-duplicate updateCurrentLocation, which calls locMonitorManager.
        this.context = context.getApplicationContext();
        locMonitorManager = new LocMonitorManager(this.context);
    }

    @Nullable
    public ReverseGeoResult getReverseGeoResult() {
        // Without location permission this returns null.
        if(!Utils.isLocationPermissionOk(context)){
            return null;
        }
        ensureGeoAddressManager();
        if (geoAddressManager != null) {
            return geoAddressManager.getLastKnownAddress();
        }
        // Reached only when geoConfig is null, so the last stored result is returned directly.
        return reverseGeoResult;
    }

    public DIDILocation getCurrentLocation() {
        if(!Utils.isLocationPermissionOk(context)){
            return null;
        }

        // A location older than 30 seconds (30000 ms) has setStale(true) applied on read; this
        // changes the shared object, not a copy.
        if(currentLocation != null && System.currentTimeMillis() - currentLocation.getTime() > 30000) {
            currentLocation.setStale(true);
        }
        return currentLocation;
    }

    public void setOrderStartEnd(String orderId, RpcPoiBaseInfo start, RpcPoiBaseInfo end, List<RpcPoiBaseInfo> poisList) {
        // Checks run in order: toggle, order id, then both endpoints. A failure logs and leaves
        // the stored orderPoi as it was.
        if (!ApolloProxy.getLocCacheToggle().isOpen) {
            LogHelper.log("setOrderStartEnd fail: isOpen = false orderId:" + orderId);
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            LogHelper.log("setOrderStartEnd fail: orderId isEmpty");
            return;
        }
        if (start == null || end == null) {
            LogHelper.log("setOrderStartEnd fail: start == null || end == null");
            return;
        }
        if (orderPoi == null) {
            // One OrderPoi is reused; a new order overwrites its id and endpoints.
            orderPoi = new OrderPoi();
        }
        orderPoi.orderId = orderId;
        orderPoi.start = start.clone();
        orderPoi.end = end.clone();

        LogHelper.log("setOrderStartEnd success: start:" + orderPoi.start.toString() + " end:" + orderPoi.end.toString());
    }

    public List<DIDILocation> getRecentLocations(int numOfLoc) {
        // Works on a snapshot of the queue, oldest first, so later updates do not change the
        // returned list.
        List<DIDILocation> locations = new ArrayList<>(Arrays.asList(recentLocations.toArray(new DIDILocation[]{})));
        logRecentLocations(locations);
        int count = locations.size();
        if(count > 0){
            // Returns the newest numOfLoc entries, or all of them when numOfLoc is at least the
            // count. With 20 stored, 5 gives subList(15, 20) and 30 gives subList(0, 20).
            return locations.subList(count - (numOfLoc >= count ? count : numOfLoc), count);
        }
        return locations;
    }

    public void updateCurrentLocation(@NonNull DIDILocation location, String sourceInfo) {
        // The old value is taken before the swap so that the scene helper and the change record
        // receive the previous fix.
        DIDILocation oldLocation = currentLocation;
        currentLocation = location;
        // Broadcasting and recording happen on every call, including repeated fixes that return
        // below.
        broadcastLocation(currentLocation);
        DIDISceneHelper.recordGpsLocation(oldLocation);
        OmegaUtils.recordLocationChange(oldLocation, currentLocation, sourceInfo);
        // A fix counts as a repeat when latitude, longitude, accuracy and location type match
        // exactly; time is not compared. Such a fix still replaces currentLocation but skips the
        // history and everything downstream.
        if (oldLocation != null && Double.compare(oldLocation.getLatitude(), location.getLatitude()) == 0 &&
                Double.compare(oldLocation.getLongitude(), location.getLongitude()) == 0 &&
                Float.compare(oldLocation.getAccuracy(), location.getAccuracy()) == 0 &&
                oldLocation.getLocType() == location.getLocType()) {
            return;
        }
        if(recentLocations == null){
            recentLocations = new ArrayBlockingQueue<>(maxRecentLocations);
        }
        if (recentLocations.size() == maxRecentLocations) {
            recentLocations.remove();
        }
        recentLocations.offer(location);
        LogHelper.log("updateCurrentLocation => " + location.getLatitude() + "," + location.getLongitude() + "," + location.getLocType());
        if (geoAddressManager != null) {
            geoAddressManager.onLocationChanged(location);
        }

        // locMonitorManager is created only in init.
        locMonitorManager.onLocationUpdate(location);
        LocCacheManager.getInstance().offerLocation(location);
    }

    public final void broadcastLocation(DIDILocation location) {
        Intent intent = new Intent(ACTION_UPDATE_CURRENT_LOCATION);
        intent.putExtra(INTENT_EXTRA_DATA_LOCATION, location);
        // LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public final void ensureGeoAddressManager() {
        // The manager is built at most once. A reverse-geocode result stored before then is passed
        // to it under the identity LocationStorage-init.
        if (geoAddressManager == null && geoConfig != null) {
            geoAddressManager = new GeoAddressManager(DIDILocationManagerImpl.getAppContext(), geoConfig);
            if (reverseGeoResult != null) {
                geoAddressManager.updateReverseGeo(reverseGeoResult, "LocationStorage-init");
            }
        }
    }

    public void updateWifiLocation(DIDILocation didiLocation) {
        if (!ApolloProxy.getLocCacheToggle().isOpen) {
            // didiLocation is dereferenced on both branches, so it must not be null.
            LogHelper.log("updateWifiLoc fail: isOpen = false didiLocation:" + didiLocation.toString());
            return;
        }
        LogHelper.log("updateWifiLoc success: didiLocation:" + didiLocation.toString());
        LocCacheManager.getInstance().offerWifiLocation(didiLocation);
    }

    public void updateReverseGeo(@NonNull ReverseGeoResult geoResult, @NonNull String identity) {
        ensureGeoAddressManager();
        if (geoAddressManager != null) {
            geoAddressManager.updateReverseGeo(geoResult, identity);
        } else {
            // Without a manager, each result replaces the previous one and the identity is
            // dropped.
            reverseGeoResult = geoResult;
        }
    }

    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation(@NonNull String provider) {
        if(!Utils.isLocationPermissionOk(context)){
            return null;
        }

        if (TextUtils.isEmpty(provider)) {
            return null;
        }
        if (locationManager == null) {
            // Fetched on first use and cached for later calls.
            locationManager = (LocationManager) SystemServiceHelper.getSystemService(context, Context.LOCATION_SERVICE);
        }
        // The platform returns null when the provider has no last known fix.
        return locationManager.getLastKnownLocation(provider);
    }

    public final void logRecentLocations(List<DIDILocation> recentLocations) {
        StringBuilder builder = new StringBuilder();
        for (DIDILocation loc : recentLocations) {
            // One entry for each location, in the form lat,lng,speed,type,time; and in queue
            // order.
            builder.append(loc.getLatitude()).append(",")
                    .append(loc.getLongitude()).append(",")
                    .append(loc.getSpeed()).append(",")
                    .append(loc.getLocType())
                    .append(",")
                    .append(loc.getTime())
                    .append(";");
        }
        LogHelper.log("getRecentLocations => " + builder.toString());
    }

    public void updateOrderState(String orderId, int orderState) {
        if (!ApolloProxy.getLocCacheToggle().isOpen) {
            LogHelper.log("updateOrderState fail: isOpen = false orderId:" + orderId + " orderState:" + orderState);
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            LogHelper.log("updateOrderState fail: orderId isEmpty");
            return;
        }

        if (orderPoi == null) {
            LogHelper.log("updateOrderState fail: mOrderPoi == null  orderId:" + orderId + " orderState:" + orderState);
            return;
        }
        // Only the order stored by setOrderStartEnd can match. States 3, 4 and 5 pass its start
        // and end to the cache; any other state is only logged.
        if (orderPoi.orderId.equals(orderId)) {
            if (orderState == 3 || orderState == 4 || orderState == 5) {
                LocCacheManager.getInstance().offerOrderPoi(orderPoi.start, orderPoi.end);
                LogHelper.log("updateOrderPoiLocation success start:" + orderPoi.start.toString() + " end:" + orderPoi.end.toString());
            } else {
                LogHelper.log("updateOrderPoiLocation fail orderId:" + orderId + " orderState:" + orderState);
            }
        } else {
            LogHelper.log("updateOrderState fail: orderId!=mOrderPoi.orderId");
        }
    }

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance call.
         */
        public static LocationStorage instance = new LocationStorage();

        private SingletonHolder() {
        }
    }

}
