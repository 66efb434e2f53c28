/*
 * Turns SDK location updates from LocationServiceProvider into Android Location objects and sends
 * them to registered LocationListener callbacks. The constructor schedules registration of a
 * LocationCallback. That callback routes each update through dispatchLocation into
 * notifyListeners, which wraps it in a LocationChangeEvent. getLocation and getCityId query the
 * provider on demand instead. City listeners are only stored and removed here.
 */
package apollo.report;

import android.location.Location;
import android.os.Bundle;

import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.swarm.toolkit.LocationChangeEvent;

import java.util.Vector;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import w40.CityListener;
import w40.LocationListener;
import w40.LocationService;

/**
 * Bridges SDK location updates to LocationListener callbacks. Both lists are Vectors so add
 * and remove from other threads stay synchronized.
 */
public final class LocationDispatcher implements LocationService {
    public final Vector<CityListener> listeners = new Vector<CityListener>();
    public final Vector<LocationListener> callbacks = new Vector<LocationListener>();

    public LocationDispatcher(com.didi.sdk.business.api.BusinessContext api) {
        // Registration is deferred through Schedulers.post, so updates that arrive before the
        // posted task runs are not seen. Each constructed dispatcher registers its own callback,
        // and nothing here removes it.
        Schedulers.post(() -> registerCallback());
    }

    @Override
    public void addLocationListener(LocationListener listener) {
        callbacks.add(listener);
    }

    @Override
    public void removeLocationListener(LocationListener listener) {
        callbacks.remove(listener);
    }

    @Override
    public String getCityId() {
        return LocationServiceProvider.getInstance().getCityId();
    }

    @Override
    public Location getLocation() {
        LocationApi.LocationInfo info = LocationServiceProvider.getInstance().getLocation();
        // This is null when the provider has no info or the info holds no SDK location, as
        // toLocation shows.
        return toLocation(info);
    }

    @Override
    public void addCityListener(
            CityListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeCityListener(CityListener listener) {
        listeners.remove(listener);
    }

    public final void registerCallback() {
        LocationServiceProvider.getInstance().addLocationListener(new LocationCallback(this));
    }

    public static void dispatchLocation(LocationDispatcher outer, LocationApi.LocationInfo info) {
        outer.notifyListeners(info);
    }

    /**
     * Only callbacks are notified here; CityListener entries in listeners never receive
     * updates from this method.
     */
    public final void notifyListeners(LocationApi.LocationInfo info) {
        // With no callbacks registered, the conversion and the event allocation are skipped.
        if (callbacks.isEmpty()) {
            return;
        }
        LocationChangeEvent event = new LocationChangeEvent(this, toLocation(info));
        // The loop runs over an array snapshot, so a callback that adds or removes listeners
        // during notification does not disturb it. The local name shadows the field.
        LocationListener[] callbacks = this.callbacks
                .toArray(new LocationListener[this.callbacks.size()]);
        for (LocationListener callback : callbacks) {
            if (callback != null) {
                callback.onLocationChanged(event);
            }
        }
    }

    // Converts the SDK location into an android Location whose extras carry the city id.
    public final Location toLocation(LocationApi.LocationInfo info) {
        // A null result is returned as is by getLocation and is wrapped unchanged into the event
        // by notifyListeners.
        if (info == null || info.location == null) {
            return null;
        }
        DIDILocation sdkLocation = info.location;
        Location loc = new Location(sdkLocation.getProvider());
        Bundle bundle = new Bundle();
        // The city id is read from the provider at conversion time, not from info, so it reflects
        // the provider's current city.
        String cityId = LocationServiceProvider.getInstance().getCityId();
        bundle.putString("city_id", cityId);
        loc.setLatitude(sdkLocation.getLatitude());
        loc.setLongitude(sdkLocation.getLongitude());
        loc.setAltitude(sdkLocation.getAltitude());
        loc.setAccuracy(sdkLocation.getAccuracy());
        loc.setBearing(sdkLocation.getBearing());
        loc.setExtras(bundle);
        loc.setSpeed(sdkLocation.getSpeed());
        loc.setTime(sdkLocation.getTime());
        return loc;
    }
}
