/*
 * Scales a number by 10^scale and truncates it toward zero into an int.
 */
package app.util;

public class NumberUtils {
    public static int toScaledInt(float value, int scale) {
        // The float is widened to double first. For example, 1.239 with scale 2 gives 123.9, which
        // becomes 123, and -1.5 with scale 0 gives -1. Results beyond the int range saturate at
        // Integer.MAX_VALUE or MIN_VALUE.
        return (int)(value * Math.pow(10, scale));
    }

    public static int toScaledInt(double value, int scale) {
        return (int)(value * Math.pow(10, scale));
    }
}
