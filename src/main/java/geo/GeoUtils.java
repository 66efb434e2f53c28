package geo;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.model.LatLng;

/**
 * Distances on the earth and the map's projected plane (Web Mercator, in metres).
 */
public final class GeoUtils {
    private static final double EARTH_RADIUS_M = 6378137.0;

    private GeoUtils() {
    }

    /** Great-circle distance in metres between two points given in degrees. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static DoublePoint toDoublePoint(LatLng latLng) {
        double x = EARTH_RADIUS_M * Math.toRadians(latLng.longitude);
        double y = EARTH_RADIUS_M * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
        return new DoublePoint(x, y);
    }

    public static LatLng toLatLng(DoublePoint point) {
        double longitude = Math.toDegrees(point.x / EARTH_RADIUS_M);
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(point.y / EARTH_RADIUS_M)) - Math.PI / 2);
        return new LatLng(latitude, longitude);
    }
}
