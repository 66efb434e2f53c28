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

    /** Great-circle distance in metres between two points given in degrees (app.zenterel.GeoUtils). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        return app.zenterel.GeoUtils.calcDistance(lng1, lat1, lng2, lat2);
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
