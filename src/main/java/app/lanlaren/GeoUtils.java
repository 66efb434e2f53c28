package app.lanlaren;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.Locale;

public class GeoUtils {
    public static final double PI = Math.PI;
    public static LatLng defaultLocation;

    /**
     * Lazily creates a fixed fallback location, which is kept for later calls.
     */
    public static LatLng getDefaultLocation() {
        if (defaultLocation == null) {
            defaultLocation = new LatLng(40.067439, 116.274998);
        }

        return defaultLocation;
    }

    public static boolean isValidLocation(DIDILocation o) {
        return null != o && isValidCoordinate(o.fiftynineqlabfm(), o.fiftyninewfximhtw());
    }

    /**
     * 判断经纬度的合法性
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        // (0,0) counts as invalid, since it is treated as an unset position. Values exactly at ±90
        // and ±180 pass.
        if (HaversineUtils.isNearlyEqual(latitude, 0.0) && HaversineUtils.isNearlyEqual(longitude, 0.0)) {
            return false;
        } else if (longitude > 180.0) {
            return false;
        } else if (latitude > 90.0) {
            return false;
        } else if (longitude < -180.0) {
            return false;
        } else if (latitude < -90.0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 格式化距离
     *
     * @return 低于 1000 返回 'x'米，否则返回公里，保留 1 位小数（整数时不带小数）
     */
    public static String[] formatDistance(int distanceInMeter) {
        // result[0] holds the number and result[1] the unit.
        String[] result = new String[2];
        StringBuilder resultDistance = new StringBuilder();
        if (distanceInMeter < 1000) {
            resultDistance.append(String.valueOf(distanceInMeter));
            result[1] = "米";
        } else {
            // Works in tenths of a km. For example, 1234 m becomes 12.34, rounds to 12 and gives
            // "1.2"; 1950 m rounds to 20 and gives "2". Values under 1000 m such as 999 stay in
            // metres.
            float kmDistance = distanceInMeter / 100f;
            if (Math.round(kmDistance) % 10 == 0) {
                resultDistance.append(String.valueOf(Math.round(kmDistance) / 10));
            } else {
                resultDistance.append(String.format(Locale.CHINA, "%.1f", Math.round(kmDistance) * 1.0 / 10));
            }
            result[1] = "公里";
        }
        result[0] = resultDistance.toString();
        return result;
    }

    // 计算两点间距离
    public static double distanceMeters(LatLng src, LatLng des) {
        return distanceMeters(src.longitude, src.latitude, des.longitude, des.latitude);
    }

    /**
     * Flat approximation, suited to short distances. The radius goes from 6356725 m at the poles
     * to 6378137 m at the equator. Note the order of arguments here: longitude first.
     */
    public static double distanceMeters(double lng1, double lat1, double lng2, double lat2) {
        double curRadLat = PI * lat1 / 180.0;
        double curDetaLat = PI * lat2 / 180.0 - PI * lat1 / 180.0;
        double curDetaLng = PI * lng2 / 180.0 - PI * lng1 / 180.0;
        // 地球在当前纬度圈的半径
        double curR = 6.356725E06 + (90.0 - Math.abs(lat1)) * 21412.0 / 90.0;
        double dx = curR * Math.cos(curRadLat) * curDetaLng;
        double dy = curR * curDetaLat;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
