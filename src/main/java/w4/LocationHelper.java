/*
 * Converts the location service's current fix into a map LatLng.
 */
package w4;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationServiceProvider;

/**
 * The user's position for the map pages' events.
 */
public final class LocationHelper {

    private LocationHelper() {
    }

    /** The latest location the app has (or the device's last known), null when there is none. */
    public static LatLng getUserLatLng(Context context) {
        LocationApi.LocationInfo info = LocationServiceProvider.getInstance().getLocation();
        // A missing fix or one the service marks invalid yields null instead of a coordinate, so
        // callers must be ready for null.
        if (info == null || !info.isValid()) {
            return null;
        }
        // Only latitude and longitude are copied; any other data in the fix is dropped.
        return new LatLng(info.location.getLatitude(), info.location.getLongitude());
    }
}
