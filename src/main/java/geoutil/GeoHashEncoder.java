/*
 * encode halves the longitude and latitude ranges in turn, longitude first, and packs each five
 * decisions into one base-32 character. decodeBounds replays the same halvings from a code's bits
 * to recover its cell. GeoHashNeighbors relies on the two staying in step.
 */
package geoutil;

/**
 * Geohash codes (base 32, longitude and latitude bits interleaved) of a position, and a code's
 * cell back as its bounds.
 */
public final class GeoHashEncoder {
    /**
     * A character's index here is its five-bit value, so decodeBounds uses indexOf to get the bits
     * back.
     */
    static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private GeoHashEncoder() {
    }

    public static String encode(double lat, double lng, int precision) {
        double[] latRange = {-90, 90};
        double[] lngRange = {-180, 180};
        StringBuilder hash = new StringBuilder();
        boolean even = true;
        int bit = 0;
        int ch = 0;
        while (hash.length() < precision) {
            double[] range = even ? lngRange : latRange;
            double value = even ? lng : lat;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            // A value on the midpoint goes to the upper half. For example, longitude 0 on the
            // first step gives bit 1 and the range [0, 180].
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    /** The cell's bounds: {min latitude, max latitude, min longitude, max longitude}. */
    public static double[] decodeBounds(String geo) {
        double[] latRange = {-90, 90};
        double[] lngRange = {-180, 180};
        boolean even = true;
        for (int i = 0; i < geo.length(); i++) {
            // A character outside the alphabet gives -1, whose bits are all set, so it is read as
            // if every bit were 1.
            int cd = BASE32.indexOf(geo.charAt(i));
            // Masks 16, 8, 4, 2 and 1 read the five bits from the highest, the order in which
            // encode shifted them in.
            for (int mask = 16; mask > 0; mask >>= 1) {
                double[] range = even ? lngRange : latRange;
                double mid = (range[0] + range[1]) / 2;
                if ((cd & mask) != 0) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                even = !even;
            }
        }
        return new double[]{latRange[0], latRange[1], lngRange[0], lngRange[1]};
    }
}
