/*
 * A static map from each caller's listener to the callback registered for it lets removal find the
 * right callback to unregister. The map is concurrent, so adds and removes from different threads
 * do not corrupt it.
 */
package maputils;

import android.content.Context;

import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Location updates for the map's presenters: each listener hears the app's locations (those of
 * LocationServiceProvider, which locates at its own interval) until it is removed.
 */
public final class LocationHelper {

    private static final Map<DIDILocationListener, LocationApi.LocationCallback> CALLBACKS = new ConcurrentHashMap<>();

    private LocationHelper() {
    }

    public static void startLocationUpdates(Context context, DIDILocationUpdateOption.IntervalMode mode,
                                            final DIDILocationListener listener) {
        // Null and already-known listeners are ignored, so a repeated call does not register a
        // second callback.
        if (listener == null || CALLBACKS.containsKey(listener)) {
            return;
        }
        LocationApi.LocationCallback callback = new LocationApi.LocationCallback() {
            @Override
            public void onLocation(LocationApi.LocationResult result) {
                DIDILocation location = result.getLocation();
                // Results without a location are dropped, so the listener only receives non-null
                // locations.
                if (location != null) {
                    listener.onLocationChanged(location);
                }
            }
        };
        // Stored before registering, so a removal that follows can find the callback.
        CALLBACKS.put(listener, callback);
        LocationServiceProvider.getInstance().registerLocationCallback(callback);
    }

    public static void removeLocationListener(Context context, DIDILocationListener listener) {
        if (listener == null) {
            return;
        }
        // remove both reads and drops the entry, so a second removal finds nothing and does not
        // unregister twice.
        LocationApi.LocationCallback callback = CALLBACKS.remove(listener);
        if (callback != null) {
            LocationServiceProvider.getInstance().unregisterLocationCallback(callback);
        }
    }
}
