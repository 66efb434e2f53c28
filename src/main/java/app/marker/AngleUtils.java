/*
 * Degree helpers for headings between map points and for differences between angles.
 */
package app.marker;

import com.didi.map.outer.model.LatLng;

public class AngleUtils {

    /**
     * 90 minus the atan2 angle measures clockwise from north, so a point due east gives 90 - 0 =
     * 90. Null input gives 0.
     */
    public static float computeHeading(LatLng start, LatLng end) {
        if (start != null && end != null) {
            return (float) (90 - Math.atan2(end.latitude - start.latitude, end.longitude - start.longitude) / Math.PI * 180);
        }
        return 0;
    }

    /**
     * For example, 350 minus 10 is 340, which folds to -20.
     */
    public static float getAngleDiff(float endAngle, float startAngle) {
        float diff = endAngle - startAngle;
        if (diff < -180) {
            diff += 360;
        }
        if (diff > 180) {
            diff -= 360;
        }
        return diff;
    }

    public static float adjustAngle(float startAngle, float endAngle) {
        if (startAngle - endAngle > 180) {
            endAngle = endAngle + 360;
        }

        return endAngle;
    }
}
