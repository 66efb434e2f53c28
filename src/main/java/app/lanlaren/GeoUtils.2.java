package app.lanlaren;

/**
 * Spherical geometry helpers; angles are in radians.
 */
public class GeoUtils {

    /**
     * The mean Earth radius is in metres, so a distance in radians times this gives metres.
     */
    public static final double EARTH_RADIUS = 6371009;

    /**
     * The absolute tolerance of 1e-6 is fit for radians or small magnitudes, not large values.
     */
    public static boolean isNearlyEqual(double p1, double p2) {
        double epsilon = 1e-6;
        return Math.abs(p1 - p2) < epsilon;
    }

    /**
     * hav(x) = sin²(x/2). For example, hav(π) = 1 and hav(0) = 0.
     */
    public static double haversine(double radians) {
        double sine = Math.sin(radians * 0.5);
        return sine * sine;
    }

    /**
     * The input must be in [0, 1] or asin/sqrt return NaN. The result lies in [0, π].
     */
    public static double inverseHaversine(double h) {
        return 2 * Math.asin(Math.sqrt(h));
    }

    /**
     * Latitude in radians goes to Mercator y. It tends to infinity as lat nears ±π/2.
     */
    public static double mercatorY(double lat) {
        return Math.log(Math.tan(lat * 0.5 + Math.PI * 0.25));
    }

    /**
     * Here lon1 is the longitude difference, not an absolute longitude. The result is the
     * haversine of the central angle between the two points.
     */
    public static double greatCircleHaversine(double lat1, double lat2, double lon1) {
        return haversine(lat1 - lat2) + haversine(lon1) * Math.cos(lat1) * Math.cos(lat2);

    }

    public static double haversineDifference(double h1, double h2) {
        double s1 = Math.sqrt(h1 * (1 - h1));
        double s2 = Math.sqrt(h2 * (1 - h2));
        return 2 * (s1 + s2 - 2 * (s1 * h2 + s2 * h1));
    }

    public static double haversineChord(double h) {
        // 2·sqrt(h(1−h)) equals sin of the angle whose haversine is h, since sin θ = 2 sin(θ/2)
        // cos(θ/2).
        return 2 * Math.sqrt(h * (1 - h));
    }

    public static double clamp(double x, double a, double b) {
        return x < a ? a : (x > b ? b : x);
    }

    public static double floorMod(double a, double b) {
        // Unlike %, this gives a result in [0, b) for negative a when b > 0. For example,
        // floorMod(-1, 360) = 359.
        return (a % b + b) % b;
    }

    public static double normalizeToRange(double x, double min, double max) {
        // Values already in [min, max) are returned unchanged. Others wrap, for example
        // normalizeToRange(190, -180, 180) = -170.
        return x >= min && x < max ? x : (floorMod((x - min), (max - min)) + min);
    }

    public static double inverseMercatorY(double y) {
        // This is the inverse of mercatorY and returns latitude in radians in (−π/2, π/2).
        return 2 * Math.atan(Math.exp(y)) - Math.PI * 0.5;
    }

    public static double haversineOfSine(double sine) {
        // This is the same as (1 − sqrt(1 − s²))/2, rewritten to avoid cancellation when the sine
        // is small. It needs |sine| ≤ 1.
        return sine * sine / (1 + Math.sqrt(1 - sine * sine)) * 0.5;
    }
}
