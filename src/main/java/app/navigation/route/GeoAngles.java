/*
 * Static angle helpers that work in degrees on raw latitude and longitude differences.
 */
package app.navigation.route;

import com.didi.map.outer.model.LatLng;

public class GeoAngles {
    public static float getBearing(LatLng begin, LatLng end) {
        if (begin == null || end == null) {
            return 0.0f;
        }
        // This gives degrees clockwise from north in [-90, 270). A point due north gives atan2 =
        // 90° and a result of 0, while a point due east gives 0° and a result of 90.
        return (float) (90.0d - Math.atan2(end.latitude - begin.latitude, end.longitude - begin.longitude) / Math.PI * 180.0d);
    }

    /**
     * Maps a−b into [-180, 180]. For example, a=10 and b=350 give -340, which plus 360 is 20.
     */
    public static float normalizeAngleDiff(float a, float b) {//规整角差
        float calc = a - b;
        if (calc < -180.0f) {
            calc = 360.0f + calc;
        }
        return calc > 180.0f ? calc - 360.0f : calc;
    }

    public static float unwrapAngle(float a, float b) {//角差超过180度时将b加360度
        float calc = a - b;
        if (calc > 180.0f) {
            return b + 360.0f;
        }
        return b;
    }
}
