package geoutil;

import com.didi.common.map.model.LatLng;
import com.sdk.address.util.MapUtils;

/**
 * Distances on the earth, as com.sdk.address.util.MapUtils measures them.
 */
public final class GeoUtils {

    private GeoUtils() {
    }

    /**
     * The distance in metres between two points given as longitude, latitude.
     */
    public static double distanceBetween(double lng1, double lat1, double lng2, double lat2) {
        return MapUtils.distanceMeters(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }
}
