/*
 * Converts a map length (pixels times a per-pixel scale) into degrees by dividing by one longitude
 * degree's length at the given latitude, then rounds to four decimals.
 */
package app.timeformat;

import java.text.DecimalFormat;

public class MercatorUtil {

    public static final double EARTH_HALF_CIRCUMFERENCE = 20037508.34;
    public static final int HALF_CIRCLE_DEGREES = 180;

    /**
     * 像素距离转换为距离，结果保留四位小数
     */
    public static double pixelsToDegrees(float pixels, double mercatorAltitude, double latitude) {
        double distacneOnMap = pixels * mercatorAltitude;
        // At latitude 0 this is 20037508.34 / 180 ≈ 111319.49; at latitude 60 the cosine halves
        // it.
        double distacneOnSpace = EARTH_HALF_CIRCUMFERENCE * Math.cos(latitude * Math.PI / HALF_CIRCLE_DEGREES) / HALF_CIRCLE_DEGREES;
        double result = distacneOnMap / distacneOnSpace;
        DecimalFormat df = new DecimalFormat("#.0000");
        try {
            // If parsing the formatted text fails, the unrounded value is returned.
            result = Double.valueOf(df.format(result));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
