/*
 * Decides whether a longitude/latitude point lies in certain regions, and provides coordinate
 * formulas and flat-plane distance helpers. isExcludedRegion applies a rectangular bounds check
 * first, then ray-casting point-in-polygon tests against polygon groups built once in static
 * initialisers. isExcludedLocation and isExcludedWrapper unwrap a Location or OSLocationWrapper
 * and answer false for null. transformLat and transformLon are independent functions of x and y,
 * while offsetMeters and distanceMeters turn two coordinate pairs into east/north metres and a
 * straight-line distance.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EvilTransform {
    public static final double semiMajorAxis = 6378245.0;
    public static final double pi = 3.141592653589793;
    public static final double eccentricitySquared = 0.00669342162296594323d;
    public static int counter = 0;

    /**
     * Vertices are (longitude, latitude) pairs in ring order, and isPointInPolygons joins the last
     * one back to the first.
     */
    public static List<Pair<Double, Double>> taiwanPolygon = new ArrayList<Pair<Double, Double>>();

    static {
        taiwanPolygon.add(new Pair<Double,Double>(121.600456, 25.522615));
        taiwanPolygon.add(new Pair<Double,Double>(122.424431, 24.866503));
        taiwanPolygon.add(new Pair<Double,Double>(121.336784, 21.053744));
        taiwanPolygon.add(new Pair<Double,Double>(119.425163, 23.684774));
    }

    public static List<Pair<Double, Double>> fujianPolygon = new ArrayList<Pair<Double, Double>>();

    static {
        fujianPolygon.add(new Pair<Double,Double>(118.187034, 24.435898));
        fujianPolygon.add(new Pair<Double,Double>(118.436286, 24.547123));
        fujianPolygon.add(new Pair<Double,Double>(118.520744, 24.426520));
        fujianPolygon.add(new Pair<Double,Double>(118.254325, 24.362735));
    }

    /**
     * Both shapes go through one point-in-polygon call, so their crossings add up to one shared
     * parity count.
     */
    public static List<List<Pair<Double, Double>>> taiwanFujianPolygons = new ArrayList<List<Pair<Double, Double>>>();

    static {
        taiwanFujianPolygons.add(taiwanPolygon);
        taiwanFujianPolygons.add(fujianPolygon);
    }

    public static List<Pair<Double, Double>> japanPolygon = new ArrayList<Pair<Double, Double>>();

    static {
        japanPolygon.add(new Pair<Double,Double>(140.522690, 45.644768));
        japanPolygon.add(new Pair<Double,Double>(149.179916, 45.644768));
        japanPolygon.add(new Pair<Double,Double>(144.785385, 35.817813));
        japanPolygon.add(new Pair<Double,Double>(130.634995, 29.343875));
        japanPolygon.add(new Pair<Double,Double>(127.470932, 32.768800));
    }

    public static List<List<Pair<Double, Double>>> japanPolygons = new ArrayList<List<Pair<Double, Double>>>();

    static {
        japanPolygons.add(japanPolygon);
    }

    public static boolean isPointInPolygons(double x, double y, List<List<Pair<Double, Double>>> polygons) {
        //判断点在面时，通过判断点与面是否相交的点的个数统计来判断，相交点个数为奇数，在面内，否则在面外。
        Set<Pair<Double, Double>> pintsSet = new HashSet<Pair<Double, Double>>();

        for (List<Pair<Double, Double>> polygon : polygons) {
            //遍历所有的线段
            int nPoints = polygon.size();
            for (int i = 0; i < nPoints; ++i) {
                // Closes the ring: the last vertex pairs with index 0.
                int nFrontPos = (i == nPoints - 1) ? 0 : i + 1;
                double x1 =  polygon.get(nFrontPos).first;
                double x2 =  polygon.get(i).first;
                double y1 =  polygon.get(nFrontPos).second;
                double y2 =  polygon.get(i).second;

                //点的纬度不低于线段的两个端点时，向上的射线与该线段不可能有交集
                if (y >= y1 && y >= y2) {
                    continue;
                }

                //两个端点呈左右趋势排列，不符合经度的纬度拓展点不判断
                if ((x1 - x) * (x - x2) < 0) {
                    continue;
                }
                //两个端点垂直向下，不判断
                double xL = Math.abs(x1 - x2);
                // The skip also keeps the division below away from a near-zero denominator.
                if (xL < 1.0000000116860974e-07) {
                    continue;
                }

                //计算与直线相交的点
                double yp = (y1 * (x - x2) + y2 * (x1 - x)) / (x1 - x2);
                if (yp > y && (y1 - yp) * (yp - y2) >= 0) {
                    // Because crossings go into a set, equal crossing points are counted only
                    // once.
                    pintsSet.add(new Pair<Double, Double>(x, yp));
                }
            }
        }

        if (pintsSet.size() % 2 == 1) {
            return true;
        }

        return false;
    }

    public static boolean isInTaiwan(double x, double y) {
        return isPointInPolygons(x, y, taiwanFujianPolygons);
    }

    public static boolean isOutOfChina(double x, double y) {
        // x is longitude and y latitude, as isExcludedLocation passes them; a point exactly on a
        // bound counts as inside the box.
        return x < 72.004d || x > 137.8347d || y < 0.8293d || y > 55.8271d;
    }

    public static boolean isInJapan(double x, double y) {
        return isPointInPolygons(x, y, japanPolygons);
    }

    public static boolean isExcludedLocation(Location loc) {
        if (loc != null) {
            return isExcludedRegion(loc.getLongitude(), loc.getLatitude());
        }
        return false;
    }

    public static boolean isExcludedWrapper(OSLocationWrapper wrappedLoc) {
        if (wrappedLoc != null) {
            return isExcludedLocation(wrappedLoc.getLocation());
        }
        return false;
    }

    /**
     * Checks run from the simple box test to the polygon scans and stop at the first hit. Example:
     * (116.4, 39.9) is inside the box. Its latitude is above every vertex of the first group and
     * its longitude is below the Japan polygon's span, so neither polygon test finds a crossing
     * and the result is false.
     */
    public static boolean isExcludedRegion(double x, double y) {
        if (isOutOfChina(x, y)) {
            return true;
        } else if (isInTaiwan(x, y)) { //台湾地区不允许坐标修正
            return true;
        } else if (isInJapan(x, y)) {
            return true;
        }
        return false;
    }

    /**
     * Polynomial in x and y plus 0.2*sqrt(|x|), so negative x is accepted, followed by three sine
     * pairs each scaled by 2/3. transformLon has the same shape, but its sine terms use only x.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0d + 2.0d * x + (3.0d * y) + 0.2d * y * y + 0.1d * x * y + (0.2d * Math.sqrt(Math.abs(x)));
        return ret + (((20.0d * Math.sin((6.0d * x) * pi)) + (20.0d * Math.sin(2.0d * x * pi))) * 2.0d / 3.0d) + (((20.0d * Math.sin(pi * y)) + (40.0d * Math.sin((y / 3.0d) * pi))) * 2.0d / 3.0d) + (((160.0d * Math.sin((y / 12.0d) * pi)) + (320.0d * Math.sin((y * pi) / 30.0d))) * 2.0d / 3.0d);
    }

    public static double transformLon(double x, double y) {
        double ret = 300.0d + x + (2.0d * y) + 0.1d * x * x + 0.1d * x * y + 0.1d * Math.sqrt(Math.abs(x));
        return ret + (((20.0d * Math.sin((6.0d * x) * pi)) + (20.0d * Math.sin((2.0d * x) * pi))) * 2.0d / 3.0d) + (((20.0d * Math.sin(x * pi)) + (40.0d * Math.sin((x / 3.0d) * pi))) * 2.0d / 3.0d) + (((150.0d * Math.sin((x / 12.0d) * pi)) + (300.0d * Math.sin((x / 30.0d) * pi))) * 2.0d / 3.0d);
    }

    /**
     * Returns {east, north} in metres from the original point to the offset point, using the
     * original latitude for both the cosine and the radius. The radius falls linearly from 6378137
     * at latitude 0 to 6356725 at 90. Example: 0.001 degrees of longitude at latitude 0 gives
     * 0.001*pi/180*6378137, about 111.3 m east.
     */
    public static double[] offsetMeters(double originalLng, double originalLat, double offsetLng, double offsetLat) {
        double latitudeRadians = (originalLat * pi) / 180.0d;
        double radius = 21412.0d * (90.0d - originalLat) / 90.0d + 6356725.0d;
        return new double[]{(((offsetLng * pi) / 180.0d) - ((originalLng * pi) / 180.0d)) * (Math.cos(latitudeRadians) * radius), (((offsetLat * pi) / 180.0d) - latitudeRadians) * radius};
    }

    /**
     * Plane length of the offsetMeters vector; the 0.001-degree example there gives about 111.3 m.
     */
    public static double distanceMeters(double originalLng, double originalLat, double offsetLng, double offsetLat) {
        double[] offset = offsetMeters(originalLng, originalLat, offsetLng, offsetLat);
        double east = offset[0];
        double north = offset[1];
        return Math.sqrt((east * east) + (north * north));
    }
}
