/*
 * Compares and measures geographic coordinates. It offers approximate and exact LatLng equality
 * checks and a great-circle distance in meters, computed with the spherical law of cosines.
 */
package map.departure;

import com.didi.common.map.model.LatLng;

public class GeoUtils {
    /**
     * Per-axis tolerance in degrees for isNearlyEqual; it is widened to double when compared.
     */
    private static final float FLOAT_PRECISION = 1e-5f;
    /**
     * Sphere radius in meters; calculateDistance multiplies the central angle by it.
     */
    public static double EARTH_RADIUS = 6370693.5;
    public static double DEG_TO_RAD = 0.01745329252;

    /**
     * 判断是否为同一点
     *
     * @param curLatLng       当前的经纬度
     * @param compareLatLng   对比的经纬度
     */
    public static boolean isApproxSameLatLng(LatLng curLatLng,LatLng
            compareLatLng){
        // A null on either side gives false. Each axis is checked on its own, so this is a box
        // test, not a circle test.
        return curLatLng != null && compareLatLng != null
                && isNearlyEqual(curLatLng.latitude,
                compareLatLng.latitude)
                && isNearlyEqual(curLatLng.longitude,
                compareLatLng.longitude);
    }



    /**
     * 判断两个数值是否近似相等
     */
    public static boolean isNearlyEqual(double v1, double v2) {
        return Math.abs(v1 - v2) <= FLOAT_PRECISION;
    }


    /**
     * 判断两个点是否精确的在同一个位置,判断LatLng是否相等
     */
    public static boolean isSameLatLng(LatLng prevPOINT, LatLng
            currentPOINT) {
        // Exact double comparison: any difference, however small, gives false.
        return prevPOINT != null && currentPOINT != null &&
                prevPOINT.latitude == currentPOINT.latitude && prevPOINT
                .longitude == currentPOINT.longitude;
    }

    /**
     * 返回参数位置的距离
     *
     * @param srcX 起点经度
     * @param srcY 起点纬度
     * @param dstX 终点经度
     * @param dstY 终点纬度
     * @return 距离（米）
     */
    public static double calculateDistance(double srcX, double srcY,
                                           double dstX, double dstY) {
        // X is longitude and Y is latitude, both in degrees. For example, (0,0) to (1,0) gives
        // temp = cos(0.01745) and a result of about 111,190 m.
        double radSrcY = srcY * DEG_TO_RAD;
        double radDstY = dstY * DEG_TO_RAD;
        double lon = srcX * DEG_TO_RAD - dstX * DEG_TO_RAD;
        double temp = Math.sin(radSrcY) * Math.sin(radDstY) + Math.cos(radSrcY) * Math.cos(radDstY)
                * Math.cos(lon);
        // Rounding can push temp slightly past ±1 for identical or antipodal points. Clamping
        // keeps Math.acos from returning NaN.
        if (temp > 1) {
            temp = 1;
        } else if (temp < -1) {
            temp = -1;
        }
        return EARTH_RADIUS * Math.acos(temp);
    }
}
