/*
 * Coordinate validation, distance display formatting and distance math for map positions. The
 * degree-based helpers take a LatLng or raw latitude and longitude. The spherical helpers work in
 * radians, and several of them take or return haversines, h = sin²(θ/2), which inverseHaversine
 * turns back into an angle. The only shared state is the default location, built lazily on the
 * first getDefaultLocation call.
 */
package app.lanlaren;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.Locale;

/**
 * Geo helpers: coordinates, distances and spherical geometry (angles in radians).
 */
public class GeoUtils {
    public static final double PI = Math.PI;
    /**
     * Public and mutable: assigning it directly changes what getDefaultLocation returns. While it
     * is null, the getter fills it with a fixed coordinate.
     */
    public static LatLng defaultLocation;

    public static LatLng getDefaultLocation() {
        if (defaultLocation == null) {
            defaultLocation = new LatLng(40.067439, 116.274998);
        }

        return defaultLocation;
    }

    /**
     * A null location fails. Otherwise the two getters are passed as latitude then longitude, the
     * same order MapUtils uses to build a LatLng.
     */
    public static boolean isValidLocation(DIDILocation o) {
        return null != o && isValidCoordinate(o.fiftynineqlabfm(), o.fiftyninewfximhtw());
    }

    /**
     * 判断经纬度的合法性
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        // A point within 1e-6 of (0,0) on both axes counts as unset. The bounds are inclusive, so
        // exactly ±90 and ±180 pass.
        if (isNearlyEqual(latitude, 0.0) && isNearlyEqual(longitude, 0.0)) {
            return false;
        } else if (longitude > 180.0) {
            return false;
        } else if (latitude > 90.0) {
            return false;
        } else if (longitude < -180.0) {
            return false;
        } else if (latitude < -90.0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 格式化距离
     *
     * @return 低于 1000 返回 'x'米，否则返回公里，保留 1 位小数（整数时不带小数）
     */
    public static String[] formatDistance(int distanceInMeter) {
        // Returns a two-element array: the number text first and the unit second.
        String[] result = new String[2];
        StringBuilder resultDistance = new StringBuilder();
        // Below 1000, including negative values, the integer is shown as metres unchanged.
        if (distanceInMeter < 1000) {
            resultDistance.append(String.valueOf(distanceInMeter));
            result[1] = "米";
        } else {
            // The distance is rounded to tenths of a kilometre. For example, 1500 gives 15 tenths
            // and shows "1.5" 公里. 1960 gives 19.6, which rounds to 20, a multiple of 10, so the
            // whole number "2" is shown with no decimal.
            float kmDistance = distanceInMeter / 100f;
            if (Math.round(kmDistance) % 10 == 0) {
                resultDistance.append(String.valueOf(Math.round(kmDistance) / 10));
            } else {
                // Locale.CHINA keeps '.' as the decimal separator whatever the device locale is.
                resultDistance.append(String.format(Locale.CHINA, "%.1f", Math.round(kmDistance) * 1.0 / 10));
            }
            result[1] = "公里";
        }
        result[0] = resultDistance.toString();
        return result;
    }

    // 计算两点间距离
    public static double distanceMeters(LatLng src, LatLng des) {
        return distanceMeters(src.longitude, src.latitude, des.longitude, des.latitude);
    }

    /**
     * Treats the latitude difference and the longitude difference, scaled by cos(lat1), as legs of
     * a right triangle of radius curR. The argument order is longitude before latitude.
     */
    public static double distanceMeters(double lng1, double lat1, double lng2, double lat2) {
        double curRadLat = PI * lat1 / 180.0;
        double curDetaLat = PI * lat2 / 180.0 - PI * lat1 / 180.0;
        double curDetaLng = PI * lng2 / 180.0 - PI * lng1 / 180.0;
        // 地球在当前纬度圈的半径
        double curR = 6.356725E06 + (90.0 - Math.abs(lat1)) * 21412.0 / 90.0;
        double dx = curR * Math.cos(curRadLat) * curDetaLng;
        double dy = curR * curDetaLat;
        return Math.sqrt(dx * dx + dy * dy);
    }


    /**
     * In metres. distanceMeters does not use it and relies on its own latitude-dependent radius.
     */
    public static final double EARTH_RADIUS = 6371009;

    /**
     * Absolute tolerance of 1e-6 in the units of the inputs, which are degrees when called from
     * isValidCoordinate.
     */
    public static boolean isNearlyEqual(double p1, double p2) {
        double epsilon = 1e-6;
        return Math.abs(p1 - p2) < epsilon;
    }

    /**
     * Takes an angle in radians; 0 maps to 0 and π maps to 1.
     */
    public static double haversine(double radians) {
        double sine = Math.sin(radians * 0.5);
        return sine * sine;
    }

    /**
     * Inverse of haversine for h in [0, 1]. Values outside that range give NaN from sqrt or asin.
     */
    public static double inverseHaversine(double h) {
        return 2 * Math.asin(Math.sqrt(h));
    }

    /**
     * Takes a latitude in radians; the result grows without bound toward the poles.
     */
    public static double mercatorY(double lat) {
        return Math.log(Math.tan(lat * 0.5 + Math.PI * 0.25));
    }

    /**
     * Haversine of the central angle between two points: hav(Δlat) + hav(Δlon)·cos lat1·cos lat2,
     * in radians. The third argument goes straight into haversine, so the formula needs the
     * longitude difference there; inverseHaversine turns the result into the angle.
     */
    public static double greatCircleHaversine(double lat1, double lat2, double lon1) {
        return haversine(lat1 - lat2) + haversine(lon1) * Math.cos(lat1) * Math.cos(lat2);

    }

    public static double haversineDifference(double h1, double h2) {
        double s1 = Math.sqrt(h1 * (1 - h1));
        double s2 = Math.sqrt(h2 * (1 - h2));
        return 2 * (s1 + s2 - 2 * (s1 * h2 + s2 * h1));
    }

    /**
     * Turns a haversine into the sine of its angle. With h = sin²(θ/2), 2√(h(1−h)) = 2 sin(θ/2)
     * cos(θ/2) = sin θ, for θ in [0, π].
     */
    public static double haversineChord(double h) {
        return 2 * Math.sqrt(h * (1 - h));
    }

    public static double clamp(double x, double a, double b) {
        return x < a ? a : (x > b ? b : x);
    }

    /**
     * Unlike %, the result takes the sign of b. For example, floorMod(-30, 360) = (-30 + 360) %
     * 360 = 330.
     */
    public static double floorMod(double a, double b) {
        return (a % b + b) % b;
    }

    /**
     * Values already in [min, max) come back unchanged; others wrap. For example, x = -190 in
     * [-180, 180): floorMod(-10, 360) = 350, plus -180 gives 170.
     */
    public static double normalizeToRange(double x, double min, double max) {
        return x >= min && x < max ? x : (floorMod((x - min), (max - min)) + min);
    }

    /**
     * Inverse of mercatorY, giving latitude in radians.
     */
    public static double inverseMercatorY(double y) {
        return 2 * Math.atan(Math.exp(y)) - Math.PI * 0.5;
    }

    /**
     * Haversine of the angle with the given sine, assuming its cosine is non-negative.
     * s²/(1+√(1−s²))/2 equals (1−cos θ)/2, and this form avoids subtracting nearly equal numbers
     * for small sines.
     */
    public static double haversineOfSine(double sine) {
        return sine * sine / (1 + Math.sqrt(1 - sine * sine)) * 0.5;
    }
}
