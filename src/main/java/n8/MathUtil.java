/*
 * Static only, with a private constructor: each call forwards its arguments in the same order and
 * returns the SphericalMath result unchanged, adding no checks.
 */
package n8;

/**
 * The spherical helpers under the names the map geometry code calls them by; the work is
 * SphericalMath's.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /** Wraps {@code value} into the range [{@code min}, {@code max}). */
    public static double wrap(double value, double min, double max) {
        return SphericalMath.normalizeToRange(value, min, max);
    }

    /** The Mercator Y coordinate of a latitude in radians. */
    public static double mercator(double lat) {
        return SphericalMath.mercatorY(lat);
    }
}
