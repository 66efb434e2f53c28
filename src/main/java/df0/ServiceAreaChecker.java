/*
 * Decides whether a request falls inside a service area. The service-area checks first handle null
 * and global requests, then test the current address through isInArea, which delegates to
 * isInRegion. isInRegion returns false for every point, so a non-global request with an address is
 * always reported outside. A separate ray-casting test, isPointInPolygons, checks a point against
 * a list of (lng, lat) polygons, such as the static five-vertex outline.
 */
package df0;

import android.util.Pair;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 服务区域检查
 */

public class ServiceAreaChecker {

    /**
     * Vertices are (longitude, latitude) pairs, and the last vertex joins back to the first.
     */
    public static List<Pair<Double, Double>> polygon = new ArrayList<>();
    public static List<List<Pair<Double, Double>>> polygons = new ArrayList<>();

    static {
        //JP area
        polygon.add(new Pair(140.52269, 45.644768));
        polygon.add(new Pair(149.179916, 45.644768));
        polygon.add(new Pair(144.785385, 35.817813));
        polygon.add(new Pair(130.634995, 29.343875));
        polygon.add(new Pair(127.470932, 32.7688));
        polygons.add(polygon);

    }

    /**
     * Casts a ray from (x, y) toward larger y and counts distinct crossings; an odd count means
     * inside. For example, with the square (0,0),(2,0),(2,2),(0,2) and the point (1,1), only the
     * top edge yields a crossing, at (1,2), so the count is 1 and the result is true.
     */
    public static boolean isPointInPolygons(double x, double y, List<List<Pair<Double, Double>>> polygons) {
        Set<Pair<Double, Double>> set = new HashSet<>(); //存放每个多边形最后的交点数据
        double x1, x2, y1, y2;
        for (List<Pair<Double, Double>> polyLine : polygons) {
            int pointSize = polyLine.size();
            for (int i = 0; i < pointSize; i++) {
                // The last index closes the ring by pairing the final vertex with vertex 0.
                if (i == pointSize - 1) {
                    x1 = polyLine.get(0).first;
                    x2 = polyLine.get(i).first;
                    y1 = polyLine.get(0).second;
                    y2 = polyLine.get(i).second;
                } else {
                    x2 = polyLine.get(i + 1).first;
                    x1 = polyLine.get(i).first;
                    y1 = polyLine.get(i).second;
                    y2 = polyLine.get(i + 1).second;
                }
                // An edge whose endpoints both lie at or below y cannot cross the upward ray.
                if (y >= y1 && y >= y2) { //排除在坐标点下方的边
                    continue;
                }
                // A negative product means x lies outside the edge's x-span.
                if ((x2 - x) * (x - x1) < 0) {//该两点连线不过坐标点
                    continue;
                }
                // Vertical edges would make the division below divide by nearly zero.
                if (Math.abs(x2 - x1) < 0.0000001f) { //排除跟射线平行的线
                    continue;
                }
                // Linear interpolation of the edge's y at x.
                double resY = ((x - x1) * y2 + (x2 - x) * y1) / (x2 - x1);
                if (resY > y && (y2 - resY) * (resY - y1) >= 0) {
                    // The set collapses identical crossing points, such as a vertex shared by two
                    // edges, to one. It spans all polygons together, so the same point in two
                    // polygons also counts once.
                    set.add(new Pair<>(x, resY));
                }
            }
        }
        // An empty polygon list gives size 0, which is even, so the result is false.
        return set.size() % 2 == 1;
    }


    public static boolean isInRegion(double x, double y) {
        return false;
    }

    public static boolean isInArea(double lng, double lat) {
        return isInRegion(lng, lat);
    }

    /**
     * Null gives false, a global request gives true, and otherwise the current address decides; a
     * missing address gives false.
     */
    public static boolean isInServiceArea(AddressParam req) {
        if (req == null) {
            return false;
        }
        if (req.isGlobalRequest) {
            return true;
        }

        RpcPoiBaseInfo currentAddress = req.currentAddress;
        if (currentAddress != null) {
            return isInArea(currentAddress.lng, currentAddress.lat);

        } else {
            //没有地址
            return false;
        }
    }



    /**
     * Same decision as the AddressParam version, applied to a CommonParam.
     */
    public static boolean isInServiceArea(CommonParam commonParam) {
        if (commonParam == null) {
            return false;
        }
        if (commonParam.isGlobalRequest) {
            return true;
        }

        RpcPoiBaseInfo currentAddress = commonParam.currentAddress;
        if (currentAddress != null) {
            return isInArea(currentAddress.lng, currentAddress.lat);

        } else {
            //没有地址
            return false;
        }
    }


}
