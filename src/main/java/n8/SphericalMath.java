package n8;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

/** Spherical geometry utilities. */
public class SphericalMath {

    /** The mean radius of the Earth, in meters. */
    public static final double EARTH_RADIUS = 6371009.0;

    /** Returns true if {@code a} is within 1e-6 of {@code b}. */
    public static boolean nearlyEquals(double a, double b) {
        // Absolute tolerance, so it suits radians or unit values rather than large magnitudes.
        return abs(a - b) < 1e-6;
    }

    /** Returns the haversine of {@code theta}. */
    public static double haversin(double theta) {
        return Math.pow(sin(0.5 * theta), 2);
    }

    /**
     * Returns 2 * (s(a) + s(b) - 2 * (a * s(b) + b * s(a))), where s(x) = sqrt(x * (1 - x)).
     */
    public static double crossHaversine(double a, double b) {
        // Equals sin(x)/2 when a is the haversine of x, since hav(1-hav) = sin²(x)/4.
        final double sinAlphaBeta = sqrt(a * (1 - a));
        final double sinGammaLambda = sqrt(b * (1 - b));
        return 2 * (sinAlphaBeta + sinGammaLambda - 2 * (a * sinGammaLambda + b * sinAlphaBeta));
    }

    /** Bounds {@code value} to the range [min, max]. */
    public static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }

    /** Returns the haversine of an angle, computed from the sine of that angle. */
    public static double halfAngleTan(double sinTheta) {
        // Uses 1 - cos = sin²/(1 + cos) to avoid cancellation when the angle is small; valid only
        // for angles within ±90°.
        double sinSquared = sinTheta * sinTheta;
        return sinSquared / (sqrt(1 - sinSquared) + 1) * 0.5;
    }

    /** Wraps {@code value} into the range [{@code start}, {@code end}). */
    public static double normalizeToRange(double value, double start, double end) {
        // Values already in range return unchanged, keeping exact inputs like 179.5 in [-180, 180)
        // unaltered by floating mod.
        return (value >= start && value < end) ? value
                : positiveMod(value - start, end - start) + start;
    }

    /** Returns the arc angle from a haversin. */
    public static double angleFromHaversine(double haversin) {
        return 2 * asin(sqrt(haversin));
    }

    /** Returns the Mercator Y coordinate for the given latitude. */
    public static double mercatorY(double lat) {
        // Latitude in radians; diverges at the poles, where tan reaches infinity.
        return log(tan(lat * 0.5 + PI / 4));
    }

    /** Returns the sine of the angle for a given haversine. */
    public static double centralAngleFromHav(double haversine) {
        // For h = hav(x) this is 2·sqrt(sin²(x)/4) = |sin x|.
        return 2 * sqrt(haversine * (1 - haversine));
    }

    /** Returns the haversin of the angle between two points given their latitudes and longitude difference. */
    public static double haversineFormula(double lat1, double lat2, double dLng) {
        // Standard haversine form; inputs in radians, result in [0, 1].
        return haversin(lat1 - lat2) + haversin(dLng) * cos(lat1) * cos(lat2);
    }

    /**
     * Returns {@code value} modulo {@code mod}.
     * The sign of the return value matches the sign of {@code mod}.
     * Assumes mod is positive.
     */
    public static double positiveMod(double value, double mod) {
        // Adding mod after the first % lifts negative remainders, e.g. -30 mod 360 gives 330.
        return (value % mod + mod) % mod;
    }

    /** The Gudermannian transform: returns the latitude for a Mercator Y value. */
    public static double gudermannian(double mercatorY) {
        // Inverse of mercatorY, returning latitude in radians.
        return 2 * atan(exp(mercatorY)) - (PI / 2);
    }
}
