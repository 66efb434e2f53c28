package geoutil;

import android.location.Location;

/**
 * Distances on the earth.
 */
public final class GeoUtils {

    private GeoUtils() {
    }

    /**
     * The distance in metres between two points given as longitude, latitude.
     */
    public static double distanceBetween(double lng1, double lat1, double lng2, double lat2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }
}
