/*
 * Static geographic helpers: exact and tolerance-based coordinate comparison, POI comparison
 * through base_info coordinates, great-circle distance on a sphere, and choosing a
 * coordinate-system string for a map vendor. No state is kept apart from the two public non-final
 * constants that calcDistance reads.
 */
package app.zenterel;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;

public class GeoUtils {

    /**
     * Not final, so reassigning it rescales every calcDistance result, which is this value times
     * the central angle in radians.
     */
    public static double EARTH_RADIUS = 6370693.5;
    public static double DEG_TO_RAD = 0.01745329252;

    public static boolean isSameLatLng(LatLng l1, LatLng l2) {
        return l1 != null && l2 != null && l1.latitude == l2.latitude && l1.longitude == l2.longitude;
    }

    public static boolean isSamePoi(RpcPoi poi1, RpcPoi poi2) {
        if (poi1 != null && poi1.isBaseInfoValid() && poi2 != null && poi2.isBaseInfoValid() ) {
            // Both POIs must pass isBaseInfoValid, then coordinates are compared with exact double
            // equality, so a difference in the last digit means different POIs.
            return isSameLatLng(new LatLng(poi1.base_info.lat,poi1.base_info.lng),new LatLng(poi2.base_info.lat,poi2.base_info.lng));
        }
        return false;
    }

    // 根据经纬度计算距离
    public static double calcDistance(double lng1, double lat1, double lng2, double lat2) {

        double radLat1 = DEG_TO_RAD * lat1;
        double radLat2 = DEG_TO_RAD * lat2;
        double b = DEG_TO_RAD * lng1 - DEG_TO_RAD * lng2;
        // Spherical law of cosines; the clamp below is needed because rounding can push cosC just
        // past 1 for identical points, and Math.acos would then give NaN instead of distance 0.
        double cosC = Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(b);
        if (cosC > 1) {
            cosC = 1;
        } else if (cosC < -1) {
            cosC = -1;
        }
        return EARTH_RADIUS * Math.acos(cosC);
    }

    public static boolean isNearlyEqual(double d1, double d2) {
        // The float tolerance widens to about 1e-5 as a double, so 39.900000 and 39.900008 count
        // as equal.
        return Math.abs(d1 - d2) <= 0.00001f;
    }

    public static String getCoordType(MapVendor vendor) {
        // One vendor constant maps to "wgs84"; every other value, null included, maps to "gcj02".
        return vendor == MapVendor.GOOGLE ? "wgs84" : "gcj02";
    }

    /**
     * 判断点是否是同一个
     */
    public static boolean isNearSameLatLng(LatLng cur, LatLng center) {
        return cur != null && center != null && isNearlyEqual(cur.latitude
                , center.latitude) && isNearlyEqual(cur.longitude, center.longitude);
    }

}
