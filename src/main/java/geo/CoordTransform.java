/*
 * Converts between WGS84 longitude/latitude, the GCJ-02 shifted frame and integer spherical
 * mercator, and measures distances, offsets and bearings with a flat-earth approximation whose
 * earth radius varies linearly with latitude. All metric work goes through deltaMeters or
 * distanceMeters. Bearings from bearingBetween are compared with angleDiff, and clampedProjection,
 * snapToLink and the direction tests use that pair to decide whether a point lies beyond a segment
 * end. Road shape points in a LinkBrief are stored as mercator integers and are turned into GCJ
 * lon/lat by toGcj one segment at a time, so the link-level methods compare the given location
 * directly against GCJ coordinates. Every member is static and nothing but constants is shared
 * between calls.
 */
package geo;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.LinkGeoPoint;
import com.didi.flp.data_structure.LinkGeoPointGcj;
import com.didi.flp.data_structure.LocationWithQuality;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.Point2Link;
import com.didi.flp.data_structure.VirtualLink;
import com.didi.flp.data_structure.WifiMinDistWrapper;

import java.util.List;

// WGS84/GCJ-02 conversion, mercator helpers, snapping points to road links,
// point-to-segment distance and other geometry helpers.
public class CoordTransform {
    /**
     * Meters. distanceMeters, deltaMeters and offsetByMeters interpolate the radius linearly
     * between these two, from semiMajorAxis at latitude 0 to semiMinorAxis at latitude 90; for
     * example, latitude 45 gives about 6367431 m.
     */
    public static final double semiMajorAxis = 6378137.0;
    public static final double semiMinorAxis = 6356725.0;
    /**
     * Squared eccentricity, read only by wgsToGcj to build the meridian and parallel radii of
     * curvature.
     */
    public static final double eccentricitySq = 6.6934216229659430e-3;
    /**
     * Multiplies degrees into radians; dividing by it converts back, as toMercator, fromMercator
     * and offsetByMeters do.
     */
    public static final double degToRad = 3.141592653589793D / 180;
    public static final double pi = 3.141592653589793D;
    /**
     * Semi-major axis used only by wgsToGcj; the other radii play no part in that shift.
     */
    public static final double semiMajorAxisGcj = 6378245.0;

    /**
     * Rectangle test in degrees that takes the latitude argument first. The edges count as inside,
     * and wgsToGcj leaves any point outside the rectangle unshifted.
     */
    public static boolean isOutsideChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Returns {lon, lat}. The offset polynomials are evaluated at (lon − 105, lat − 35), turned
     * into degrees by dividing through the local radii of curvature, and then added to the input.
     */
    public static double[] wgsToGcj(double lon, double lat) {
        if (isOutsideChina(lat, lon)) {
            return new double[]{lon, lat};
        } else {
            double dLat = transformLat(lon - 105.0, lat - 35.0);
            double dLon = transformLon(lon - 105.0, lat - 35.0);
            double radLat = lat / 180.0 * pi;
            double magic0 = Math.sin(radLat);
            // magic is 1 − e²·sin²(lat), the factor shared by both curvature radii.
            double magic = 1 - eccentricitySq * magic0 * magic0;
            double sqrtMagic = Math.sqrt(magic);
            // Divides by the meridian radius of curvature a(1 − e²)/magic^1.5, scaled by pi/180,
            // so the latitude offset comes out in degrees.
            dLat = (dLat * 180.0) / ((semiMajorAxisGcj * (1 - eccentricitySq)) / (magic * sqrtMagic) * pi);
            // Divides by the radius of the parallel, a/sqrt(magic)·cos(lat), again scaled by
            // pi/180, which gives the longitude offset in degrees.
            dLon = (dLon * 180.0) / (semiMajorAxisGcj / sqrtMagic * Math.cos(radLat) * pi);
            return new double[]{lon + dLon, lat + dLat};
        }
    }

    /**
     * Latitude offset before scaling: a polynomial in the shifted coordinates plus sine terms in x
     * and y. wgsToGcj converts the value to degrees.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Longitude counterpart of transformLat; after the first sine term, its sine series uses only
     * x.
     */
    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * For "wgs" the input is shifted to GCJ first, for "gcj" it is taken as is, and any other
     * string yields null; a null coorSys throws on equals. The output {x, y} is truncated toward
     * zero to ints.
     */
    public static int[] toMercator(double x, double y, String coorSys) {
        double[] gcj = null;
        if (coorSys.equals("wgs")) {
            gcj = wgsToGcj(x, y);
        } else if (coorSys.equals("gcj")) {
            gcj = new double[]{x, y};
        }
        if (gcj == null) {
            return null;
        } else {
            double[] mercator = new double[2];
            mercator[0] = gcj[0];
            // Latitude becomes ln(tan((lat + 90)·pi/360)) expressed in degrees, so the equator
            // maps to 0.
            mercator[1] = Math.log(Math.tan((gcj[1] + 90.0) * (pi / 360.0))) / degToRad;
            // 20037508.34/180 ≈ 111319.49 meters per degree. For example, longitude 116 gives x =
            // 12913060 after the int cast below.
            mercator[1] *= (20037508.34 / 180.0);
            int[] result = new int[2];
            result[0] = (int) (mercator[0] * (20037508.34 / 180.0));
            result[1] = (int) (mercator[1]);
            return result;
        }
    }

    /**
     * Inverts only the mercator step of toMercator and applies no GCJ-to-WGS shift, so points
     * built from GCJ come back in GCJ. Because toMercator truncates, a round trip can drift by
     * under one mercator unit per axis.
     */
    public static double[] fromMercator(int x, int y) {
        double[] lonlat = new double[2];
        lonlat[0] = x / (20037508.34 / 180.0);
        lonlat[1] = y / (20037508.34 / 180.0);
        // atan(exp(y in radians))·360/pi − 90 undoes the ln(tan) used in toMercator.
        lonlat[1] = Math.atan(Math.exp(lonlat[1] * degToRad)) / (pi / 360.0) - 90.0;
        return lonlat;
    }

    /**
     * Equirectangular distance: the radius is interpolated from latP1 alone, and the longitude
     * difference is scaled by cos(latP1). For example, two points one degree of longitude apart on
     * the equator give 6378137·pi/180 ≈ 111319 m.
     */
    public static double distanceMeters(double lonP1, double latP1, double lonP2, double latP2) {
        double k1 = (semiMinorAxis + ((semiMajorAxis - semiMinorAxis) * (90.0 - latP1) / 90.0)) * Math.cos(latP1 * pi / 180);
        double k2 = (semiMinorAxis + ((semiMajorAxis - semiMinorAxis) * (90.0 - latP1) / 90.0));
        double dX = k1 * (lonP2 * pi / 180 - lonP1 * pi / 180);
        double dY = k2 * (latP2 * pi / 180 - latP1 * pi / 180);
        return Math.sqrt(dX * dX + dY * dY);
    }

    /**
     * Same approximation as distanceMeters, but returns the signed components {east, north} in
     * meters from point 1 to point 2; bearingBetween relies on this order.
     */
    public static double[] deltaMeters(double lonP1, double latP1, double lonP2, double latP2) {
        double k1 = (semiMinorAxis + ((semiMajorAxis - semiMinorAxis) * (90.0 - latP1) / 90.0)) * Math.cos(latP1 * pi / 180);
        double k2 = (semiMinorAxis + ((semiMajorAxis - semiMinorAxis) * (90.0 - latP1) / 90.0));
        double dX = k1 * (lonP2 * pi / 180 - lonP1 * pi / 180);
        double dY = k2 * (latP2 * pi / 180 - latP1 * pi / 180);
        return new double[]{dX, dY};
    }

    /**
     * Inverse of deltaMeters at the starting latitude: dX meters east and dY meters north become
     * radian offsets through the same interpolated radius. When both shifts are below 1e-7 m, the
     * input is returned unchanged. For example, dX = 111319.5 at latitude 0 moves longitude by
     * about one degree.
     */
    public static double[] offsetByMeters(double lon, double lat, double dX, double dY) {
        double[] newLocal = new double[2];
        if (Math.abs(dX) < 1E-07 && Math.abs(dY) < 1E-07) {
            newLocal[0] = lon;
            newLocal[1] = lat;
            return newLocal;
        } else {
            double lnRad = lon * degToRad;
            double latRad = lat * degToRad;
            double clatRad = (90.0 - lat) * (semiMajorAxis - semiMinorAxis) / 90.0 + semiMinorAxis;
            double k0 = clatRad * Math.cos(latRad);
            double k1 = clatRad;
            double deltaLongRad = dX / k0;
            double deltaLatRad = dY / k1;
            lnRad = lnRad + deltaLongRad;
            latRad = latRad + deltaLatRad;
            newLocal[0] = (lnRad / degToRad);
            newLocal[1] = (latRad / degToRad);
            return newLocal;
        }
    }

    /**
     * Bearing in degrees clockwise from north, in [0, 360). atan2(east, north) is wrapped by
     * normalizeRadians, so due east gives 90 and due west gives −pi/2, which becomes 270. When
     * both components are within 0.1 m the method returns −1, and callers feed that value to
     * angleDiff like any other bearing.
     */
    public static double bearingBetween(double lonP1, double latP1, double lonP2, double latP2) {
        double[] delta = CoordTransform.deltaMeters(lonP1, latP1, lonP2, latP2);
        if (Math.abs(delta[0]) <= 0.1 && Math.abs(delta[1]) <= 0.1) {
            return -1;
        } else {
            return CoordTransform.normalizeRadians(Math.atan2(delta[0], delta[1])) * (180 / pi);
        }
    }

    // Distance from (lon3, lat3) to its foot on the line through points 1 and 2.
    public static double perpendicularDistance(double lon1, double lat1, double lon2, double lat2, double lon3, double lat3) {
        // Returns −1 when point 3 lies on the line through points 1 and 2 (zero cross product).
        // This test also catches points 1 and 2 being equal, so the divisions below never see a
        // zero denominator.
        if ((lat1 - lat3) * (lon2 - lon3) == (lon1 - lon3) * (lat2 - lat3)) {
            return -1;
        }
        double dx;
        double dy;
        double d;
        dx = lon1 - lon2;
        dy = lat1 - lat2;
        // d is the cross term lon1·lat2 − lat1·lon2 of the line equation. The foot is solved in
        // plain degree coordinates, and only the final distance is converted to meters.
        d = lon1 * lat2 - lat1 * lon2;
        double[] coor = new double[2];
        coor[0] = (lon3 * dx * dx + lat3 * dy * dx - dy * d) / (dx * dx + dy * dy);
        coor[1] = (lon3 * dx * dy + lat3 * dy * dy + dx * d) / (dx * dx + dy * dy);
        return distanceMeters(lon3, lat3, coor[0], coor[1]);
    }

    /**
     * Foot of point 3 on the infinite line through points 1 and 2, not clamped to the segment;
     * clampedProjection does the clamping. Equal end points return point 3 itself.
     */
    public static double[] projectOntoSegment(double lon1, double lat1, double lon2, double lat2, double lon3, double lat3) {
        double dx;
        double dy;
        double d;
        double lon;
        double lat;

        if (lon2 == lon1 && lat2 == lat1) {
            return new double[]{lon3, lat3};
        } else {
            dx = (lon1 - lon2);
            dy = (lat1 - lat2);
            d = (lon1 * lat2 - lon2 * lat1);
            // Same foot formula as in perpendicularDistance, with the terms reordered.
            lon = (lon3 * dx * dx - d * dy + lat3 * dx * dy) / (dx * dx + dy * dy);
            lat = (lat3 * dy * dy + d * dx + lon3 * dx * dy) / (dx * dx + dy * dy);
            return new double[]{lon, lat};
        }
    }

    /**
     * Meters from point 3 to its unclamped foot. Equal end points give 0, because
     * projectOntoSegment then returns point 3.
     */
    public static double distanceToLine(double lon1, double lat1, double lon2, double lat2, double lon3, double lat3) {
        double[] projection = projectOntoSegment(lon1, lat1, lon2, lat2, lon3, lat3);
        return distanceMeters(lon3, lat3, projection[0], projection[1]);
    }

    /**
     * Foot of point 3 clamped to the segment from point 1 to point 2. Equal ends return point 1,
     * and a point on the line through the ends is returned as is.
     */
    public static double[] clampedProjection(double lon1, double lat1, double lon2, double lat2, double lon3, double lat3) {
        double dx;
        double dy;
        double d;
        double lon;
        double lat;

        if (lon1 == lon2 && lat1 == lat2) {
            return new double[]{lon1, lat1};
        } else if ((lat1 - lat3) * (lon2 - lon3) == (lon1 - lon3) * (lat2 - lat3)) {
            return new double[]{lon3, lat3};
        } else {
            // The foot lies before point 1 when the bearings from point 1 to point 3 and to point
            // 2 differ by more than 90°. For example, with the segment heading 90° and point 3 at
            // bearing 200° from point 1, the difference is 110°, so point 1 is returned. The next
            // test does the same from point 2.
            if (angleDiff(bearingBetween(lon1, lat1, lon3, lat3), bearingBetween(lon1, lat1, lon2, lat2)) > 90) {
                return new double[]{lon1, lat1};
            } else if (angleDiff(bearingBetween(lon2, lat2, lon3, lat3), bearingBetween(lon2, lat2, lon1, lat1)) > 90) {
                return new double[]{lon2, lat2};
            } else {
                dx = (lon1 - lon2);
                dy = (lat1 - lat2);
                d = (lon1 * lat2 - lon2 * lat1);
                lon = (lon3 * dx * dx - d * dy + lat3 * dx * dy) / (dx * dx + dy * dy);
                lat = (lat3 * dy * dy + d * dx + lon3 * dx * dy) / (dx * dx + dy * dy);
                return new double[]{lon, lat};
            }
        }
    }

    // Triangle height over the segment via Heron's formula, with shortcuts for
    // degenerate triangles and obtuse angles at either end.
    public static double pointToSegmentDistance(double lon1, double lat1, double lon2, double lat2, double lon3, double lat3) {

        // Tolerance in meters for the three triangle-inequality checks that follow the end-point
        // checks.
        double minDistance = 0.1;
        double h1, h2, h3;
        double s12 = distanceMeters(lon1, lat1, lon2, lat2);
        h1 = distanceMeters(lon1, lat1, lon3, lat3);
        h2 = distanceMeters(lon2, lat2, lon3, lat3);
        // A segment shorter than 0.1 m is treated as the single point 1.
        if (s12 < 0.1)
            return h1;
        // Point 3 within 0.1 m of either end counts as lying on the segment.
        if (h1 < 0.1 || h2 < 0.1)
            return 0;
        // h1 + h2 only barely exceeds s12 when point 3 sits on the segment between the ends, so
        // the distance is 0.
        if ((h1 + h2 - s12) < minDistance)
            return 0;
        // Point 1 lies between point 3 and point 2, nearly collinear and beyond the start, so
        // point 1 is the nearest point; the next check is the mirror case at point 2.
        if ((h1 + s12 - h2) < minDistance)
            return h1;
        if ((h2 + s12 - h1) < minDistance)
            return h2;
        // By the law of cosines, h2² + s12² < h1² means the angle at point 2 is obtuse, so point 2
        // is nearest; the next test is the mirror case at point 1.
        if (h2 * h2 + s12 * s12 < h1 * h1)
            return h2;
        if (h1 * h1 + s12 * s12 < h2 * h2)
            return h1;
        // Heron's area, doubled and divided by the base s12, gives the height. For example, with
        // s12 = 10 and point 3 five meters off the middle: h1 = h2 ≈ 7.071, p ≈ 12.071, area =
        // sqrt(12.071·2.071·5·5) ≈ 25, and height = 2·25/10 = 5.
        double p = (s12 + h1 + h2) * 0.5;
        return 2.0 * Math.sqrt(p * (p - s12) * (p - h1) * (p - h2)) / s12;
    }

    /**
     * Heron's formula on the three metric side lengths. Math.abs absorbs the slightly negative
     * product that rounding can give for near-collinear points. A 3-4-5 triangle gives p = 6 and
     * sqrt(6·3·2·1) = 6 m².
     */
    public static double triangleArea(double lon1, double lat1, double lon2, double lat2, double lon3, double lat3) {
        double s12 = distanceMeters(lon1, lat1, lon2, lat2);
        double s13 = distanceMeters(lon1, lat1, lon3, lat3);
        double s23 = distanceMeters(lon2, lat2, lon3, lat3);
        double p = (s12 + s13 + s23) / 2;
        return Math.sqrt(Math.abs(p * (p - s12) * (p - s13) * (p - s23)));
    }

    /**
     * Here the first two coordinate pairs are the line ends and (lon2, lat2) is the point being
     * projected. Returns {projLon, projLat, flag} as floats; the foot is not clamped, and flag is
     * 1 when the foot falls outside the segment, judged at each end by the same over-90° bearing
     * test as clampedProjection. Equal ends give a zero denominator, so the coordinates come out
     * NaN or infinite by Java floating-point rules.
     */
    public static float[] projectWithFlags(double lon, double lat, double lon1, double lat1, double lon2, double lat2) {
        double dx;
        double dy;
        double d;
        double angleOne = angleDiff(bearingBetween(lon, lat, lon2, lat2), bearingBetween(lon, lat, lon1, lat1));
        int projOutOfRange = 0;
        if (angleOne > 90) {
            projOutOfRange = 1;
        }
        double angleTwo = angleDiff(bearingBetween(lon1, lat1, lon2, lat2), bearingBetween(lon1, lat1, lon, lat));
        if (angleTwo > 90) {
            projOutOfRange = 1;
        }
        dx = lon - lon1;
        dy = lat - lat1;
        d = lon * lat1 - lon1 * lat;
        float projLon = (float) ((lon2 * dx * dx + lat2 * dx * dy - dy * d) / (dx * dx + dy * dy));
        float projLat = (float) ((lon2 * dx * dy + lat2 * dy * dy + dx * d) / (dx * dx + dy * dy));
        return new float[]{projLon, projLat, projOutOfRange};
    }

    /**
     * Wraps an angle into [0, 2pi). It first removes whole turns with an int cast, which truncates
     * toward zero, then adds one turn to a negative remainder. For example, 7 becomes 0.717; −7
     * becomes −0.717 and then 5.566; exactly 2pi becomes 0.
     */
    public static double normalizeRadians(double radians) {
        double normalizer = 2 * pi;
        double newRadians = radians / normalizer;
        if (newRadians >= 1.0) {
            newRadians = radians - ((int) (newRadians) * normalizer);
        } else if (newRadians <= -1.0) {
            newRadians = radians - ((int) (newRadians) * normalizer);
        } else newRadians = radians;
        newRadians = newRadians >= 0 ? newRadians : (newRadians + normalizer);

        return newRadians;
    }

    /**
     * Smallest unsigned difference between two bearings in degrees; inputs in [0, 360) give a
     * result in [0, 180]. After the swap, angle1 holds the smaller value and max the larger, and
     * the result is the lesser of the direct gap and the gap going round through 360. For example,
     * 350 and 10 give gaps of 340 and 20, so the result is 20. A −1 from bearingBetween behaves
     * here like 359.
     */
    public static double angleDiff(double angle1, double angle2) {
        double max = angle1 >= angle2 ? angle1 : angle2;
        if (max == angle1) {
            angle1 = angle2;
        }
        angle2 = max - angle1;
        angle1 = (angle1 - max) + 360;
        if (angle2 < angle1) {
            max = angle2;
        } else {
            max = angle1;
        }
        return max;
    }

    /**
     * Signed shortest turn from a to b, in [−180, 180]: the result is b − a wrapped, positive when
     * b lies clockwise of a. For example, (10, 30) gives 20, (10, 350) gives −20 and (350, 10)
     * gives 20. At exactly 180 the sign comes from the swap: (0, 180) gives 180 and (180, 0) gives
     * −180.
     */
    public static double signedAngleDiff(double a, double b) {
        boolean negate = true;
        if (b >= a) {
            double temp;
            temp = a;
            a = b;
            b = temp;
            negate = false;
        }
        double diffa = a - b;
        double diffb = (b - a) + 360;
        if (!(diffa <= diffb)) {
            diffa = diffb;
            negate = !negate;
        }
        if (negate) diffa = -diffa;
        return diffa;
    }

    /**
     * Same as signedAngleDiff with bearing as a and targetBearing as b, returned as a float.
     * Because the swap needs targetBearing to be strictly greater, equal inputs take the negated
     * branch and give −0.0.
     */
    public static float signedAngleDelta(double bearing, double targetBearing) {
        boolean negate = true;
        if (targetBearing > bearing) {
            double temp;
            temp = bearing;
            bearing = targetBearing;
            targetBearing = temp;
            negate = false;
        }
        double diffa = bearing - targetBearing;
        double diffb = (targetBearing - bearing) + 360;
        if (!(diffa <= diffb)) {
            diffa = diffb;
            negate = !negate;
        }
        if (negate) diffa = -diffa;
        return (float) diffa;
    }

    /**
     * Adds two bearings. Each negative input is first lifted by one turn, and one turn is removed
     * when the sum passes 360. For example, 350 + 20 gives 10 and −30 + 40 gives 10; a sum of
     * exactly 360 is returned as 360.
     */
    public static double addBearings(double b1, double b2) {
        double b1Copy = b1;
        double b2Copy = b2;
        if (b1Copy < 0.0)
            b1Copy += 360.0;
        if (b2Copy < 0.0)
            b2Copy += 360.0;
        double newBearing = b1Copy + b2Copy;
        if (newBearing > 360.0)
            newBearing -= 360.0;
        if (newBearing < 0)
            newBearing += 360.0;
        return newBearing;
    }

    /**
     * Snaps a GPS fix onto the link from sNode to eNode; a null link returns the fix itself.
     */
    public static double[] snapToLink(GPSInternalWrapper gps, VirtualLink closedLink) {

        double[] pos;
        if (closedLink == null) {
            pos = new double[]{gps.lon, gps.lat};
            return pos;
        }
        pos = CoordTransform.clampedProjection(closedLink.sNode.getLon(), closedLink.sNode.getLat(),
                closedLink.eNode.getLon(), closedLink.eNode.getLat(), gps.lon, gps.lat);
        double bearingOfLocationRelEnd = CoordTransform.bearingBetween(closedLink.eNode.getLon(), closedLink.eNode.getLat(), gps.lon, gps.lat);
        double bearingOfLocationRelStart = CoordTransform.bearingBetween(closedLink.sNode.getLon(), closedLink.sNode.getLat(), gps.lon, gps.lat);
        // If the fix lies ahead of the end node along closedLink.direction (under 90° off) or
        // behind the start node (over 90° off), the clamped point is discarded and the raw fix is
        // returned. For example, with direction 90 and a fix 20 m east of eNode, the bearing from
        // eNode is 90 and the difference is 0, so the raw fix is kept.
        if (angleDiff(closedLink.direction, bearingOfLocationRelEnd) < 90 ||
                angleDiff(closedLink.direction, bearingOfLocationRelStart) > 90) {
            pos[0] = gps.lon;
            pos[1] = gps.lat;
        }
        return pos;
    }

    /**
     * Distance in meters to the link segment. A link without an end node is measured against a
     * segment built from the start node along direction.
     */
    public static double distanceToLink(GPSInternalWrapper gps, VirtualLink closedLink) {
        if (closedLink.eNode != null) {
            return CoordTransform.pointToSegmentDistance(closedLink.sNode.getLon(), closedLink.sNode.getLat(),
                    closedLink.eNode.getLon(), closedLink.eNode.getLat(), gps.lon, gps.lat);
        } else {
            // direction is read as degrees clockwise from north, with the sine giving the east
            // part. The step is 0.1 degree of longitude/latitude, not meters; for example,
            // direction 90 puts the second point 0.1° east of sNode.
            double dx = 0.1 * Math.sin(Math.toRadians(closedLink.direction));
            double dy = 0.1 * Math.cos(Math.toRadians(closedLink.direction));
            return CoordTransform.pointToSegmentDistance(closedLink.sNode.getLon(), closedLink.sNode.getLat(),
                    closedLink.sNode.getLon() + dx, closedLink.sNode.getLat() + dy, gps.lon, gps.lat);
        }
    }

    /**
     * True when, seen from the fix, the start node lies at least 90° away from closeLink.direction
     * and the end node at most 90° away, meaning the fix sits between the nodes along the link
     * heading. For example, with direction 90, a start to the west (bearing 270, difference 180)
     * and an end to the east (bearing 90, difference 0) give true. eNode is dereferenced here, so
     * it must be non-null, unlike in distanceToLink.
     */
    public static boolean isWithinDirection(GPSInternalWrapper gps, VirtualLink closeLink) {
        double bearingOfLocationRelSnapStart = CoordTransform.bearingBetween(gps.lon, gps.lat,
                closeLink.sNode.getLon(), closeLink.sNode.getLat());
        double bearingOfLocationRelSnapEnd = CoordTransform.bearingBetween(gps.lon, gps.lat,
                closeLink.eNode.getLon(), closeLink.eNode.getLat());
        double startAngleDiff = CoordTransform.angleDiff(bearingOfLocationRelSnapStart, closeLink.direction);
        double endAngleDiff = CoordTransform.angleDiff(bearingOfLocationRelSnapEnd, closeLink.direction);
        boolean withinDirection = !(startAngleDiff < 90.0) && !(endAngleDiff > 90.0);

        return withinDirection;
    }

    /**
     * Walks consecutive shape points, each converted from mercator by toGcj, and returns {smallest
     * point-to-segment distance in meters, headOn}. headOn becomes 1 when any segment's bearing is
     * within 45° of loc.bearing; a bearing of 0 or below is treated as absent. With fewer than two
     * shape points the result is {Float.MAX_VALUE, 0}.
     */
    public static float[] linkFeatures(LocationWithQuality loc, LinkBrief linkBrief) {
        float minDist = Float.MAX_VALUE;
        float headOn = 0;

        for (int ii = 0; ii < linkBrief.geoPreLinkCnt - 1; ii++) {

            LinkGeoPointGcj start = toGcj(linkBrief.geoPreLink[ii]);
            LinkGeoPointGcj end = toGcj(linkBrief.geoPreLink[ii + 1]);

            float d = (float) pointToSegmentDistance(start.lon, start.lat, end.lon, end.lat, loc.lon, loc.lat);
            float proj = (float) CoordTransform.bearingBetween(start.lon, start.lat, end.lon, end.lat);
            if (loc.bearing > 0 && CoordTransform.angleDiff(loc.bearing, proj) < 45) {
                headOn = 1;
            }

            if (d < minDist) minDist = d;
        }
        return new float[]{minDist, headOn};
    }

    /**
     * Returns {west x, south y, east x, north y} in mercator for a square extending radius meters
     * on each side of the point. It returns null when coorSys is not recognised or when any
     * Throwable is raised. For example, radius 1000 at latitude 0 widens longitude by about
     * 0.00898° each way.
     */
    public static int[] mercatorBounds(double lon, double lat, int radius, String coorSys) {
        try {
            int[] bounds = null;
            double[] westBound = offsetByMeters(lon, lat, -radius, 0);
            double[] eastBound = offsetByMeters(lon, lat, radius, 0);
            double[] southBound = offsetByMeters(lon, lat, 0, -radius);
            double[] northBound = offsetByMeters(lon, lat, 0, radius);
            // The south-west corner pairs the west longitude with the south latitude, and the next
            // line builds the north-east corner the same way; each corner goes through toMercator
            // separately.
            int[] westBoundMerc = toMercator(westBound[0], southBound[1], coorSys);
            int[] eastBoundMerc = toMercator(eastBound[0], northBound[1], coorSys);
            if ((westBoundMerc != null) && (eastBoundMerc != null)) {
                bounds = new int[4];
                bounds[0] = westBoundMerc[0];
                bounds[1] = westBoundMerc[1];
                bounds[2] = eastBoundMerc[0];
                bounds[3] = eastBoundMerc[1];
            }
            return bounds;
        } catch (Throwable t) {

        }

        return null;
    }

    /**
     * Treats the shape point's lon and lat as mercator integers and returns the lon/lat from
     * fromMercator in a new object; no WGS/GCJ shift is applied.
     */
    public static LinkGeoPointGcj toGcj(LinkGeoPoint mercator) {
        LinkGeoPointGcj gcj = new LinkGeoPointGcj();
        double[] gcjCoords = fromMercator(mercator.lon, mercator.lat);
        gcj.lon = gcjCoords[0];
        gcj.lat = gcjCoords[1];
        return gcj;
    }

    /**
     * The first entry is the starting choice whatever its confidence. A later entry replaces it
     * only if its confidence is below 99 and strictly higher, so ties keep the earlier one. The
     * choice is returned only when its confidence exceeds 1, and an empty list gives null. For
     * example, confidences 50, 99, 70 give the 70 entry, while 100, 60 keep the 100 entry.
     */
    public static NetLocation bestLocation(List<NetLocation> locations) {
        if (locations.size() > 0) {
            NetLocation currBest = locations.get(0);
            for (int ii = 1; ii < locations.size(); ii++) {
                if (locations.get(ii).getConfidence() < 99 && locations.get(ii).getConfidence() > currBest.getConfidence()) {
                    currBest = locations.get(ii);
                }
            }
            if (currBest.getConfidence() > 1) {
                return currBest;
            }
        }
        return null;
    }

    /**
     * Finds the shape segment whose clamped projection lies nearest the point, measuring meters
     * from the projection to the point; the strict < keeps the earliest segment on ties. With
     * fewer than two shape points, dist stays Float.MAX_VALUE, both segment ends stay null, and
     * the projection fields keep whatever a new WifiMinDistWrapper holds.
     */
    public static WifiMinDistWrapper nearestProjection(double lon, double lat, LinkBrief linkBrief) {
        WifiMinDistWrapper wrapper = new WifiMinDistWrapper();
        float minDist = Float.MAX_VALUE;
        LinkGeoPointGcj closestPointStart = null;
        LinkGeoPointGcj closestPointEnd = null;

        for (int ii = 0; ii < linkBrief.geoPreLinkCnt - 1; ii++) {
            LinkGeoPointGcj start = toGcj(linkBrief.geoPreLink[ii]);
            LinkGeoPointGcj end = toGcj(linkBrief.geoPreLink[ii + 1]);
            double[] projection = CoordTransform.clampedProjection(start.lon, start.lat, end.lon, end.lat, lon, lat);

            float d = (float) CoordTransform.distanceMeters(projection[0], projection[1], lon, lat);

            if (d < minDist) {
                wrapper.projLon = (float) projection[0];
                wrapper.projLat = (float) projection[1];
                closestPointStart = start;
                closestPointEnd = end;
                minDist = d;
            }
        }
        wrapper.dist = minDist;
        wrapper.startPorj = closestPointStart;
        wrapper.endProj = closestPointEnd;
        return wrapper;
    }

    /**
     * Snaps a fix to the nearest segment of non-zero length and fills a Point2Link. The link needs
     * at least two shape points, because closeIndex + 1 is read without a guard; distVec is
     * indexed by closeIndex. If every segment has zero length, closeIndex stays 0 and minDistGps
     * stays Float.MAX_VALUE.
     */
    public static Point2Link projectToLink(LinkBrief linkGeo, GPSInternalWrapper locationEvent) {
        Point2Link projectedTo = new Point2Link();
        float minDistGps = Float.MAX_VALUE;
        int closeIndex = 0;
        for (int ii = 0; ii < linkGeo.geoPreLink.length - 1; ii++) {
            LinkGeoPointGcj start = toGcj(linkGeo.geoPreLink[ii]);
            LinkGeoPointGcj end = toGcj(linkGeo.geoPreLink[ii + 1]);

            // Segments whose ends coincide after conversion are skipped, since
            // pointToSegmentDistance would treat them as a single point.
            if (start.lon != end.lon || start.lat != end.lat) {
                float d = (float) CoordTransform.pointToSegmentDistance(start.lon, start.lat, end.lon, end.lat, locationEvent.lon, locationEvent.lat);

                if (d < minDistGps) {
                    minDistGps = d;
                    closeIndex = ii;
                }
            }
        }

        LinkGeoPointGcj closestPointStart = toGcj(linkGeo.geoPreLink[closeIndex]);

        // skip repeated shape points following the closest one
        int geoIndexEnd = closeIndex + 1;
        int nextClose = closeIndex + 2;
        // geoIndexEnd stops on the first later point that differs from point closeIndex, or when
        // nextClose reaches geoPreLinkCnt, and nextClose ends one past it. For example, with
        // points 0–2 equal, point 3 different and a count of 5, geoIndexEnd = 3 and nextClose = 4.
        while (linkGeo.geoPreLink[closeIndex].lon == linkGeo.geoPreLink[geoIndexEnd].lon &&
                linkGeo.geoPreLink[closeIndex].lat == linkGeo.geoPreLink[geoIndexEnd].lat &&
                nextClose < linkGeo.geoPreLinkCnt) {
            geoIndexEnd = nextClose;
            nextClose += 1;
        }

        // Keeps nextClose a valid index when the scan ran to the end of the shape.
        if (nextClose == linkGeo.geoPreLinkCnt) {
            nextClose -= 1;
        }

        // This first projection uses the segment from closeIndex to nextClose. distFraction and
        // notVertical come from it, while the stored projection below uses closeIndex to
        // geoIndexEnd.
        LinkGeoPointGcj closestPointEnd = toGcj(linkGeo.geoPreLink[nextClose]);
        double[] projection = CoordTransform.clampedProjection(closestPointStart.lon, closestPointStart.lat,
                closestPointEnd.lon, closestPointEnd.lat, locationEvent.lon, locationEvent.lat);
        // distFraction is the distance in meters from the segment's start point to the projection.
        float distFraction = (float) distanceMeters(closestPointStart.lon, closestPointStart.lat, projection[0], projection[1]);

        projectedTo.notVertical = false;
        // notVertical is set when the projection clamps onto the very first shape point, or onto
        // the end point when geoIndexEnd is the last shape index.
        if (closeIndex == 0 && closestPointStart.lon == projection[0] && closestPointStart.lat == projection[1]) {
            projectedTo.notVertical = true;
        } else if (geoIndexEnd == linkGeo.geoPreLinkCnt - 1) {
            if (closestPointEnd.lon == projection[0] && closestPointEnd.lat == projection[1]) {
                projectedTo.notVertical = true;
            }
        }


        // Recomputes the projection on the segment from closeIndex to geoIndexEnd; these values
        // fill the closeProj, coordinate and lineDirection fields.
        closestPointStart = toGcj(linkGeo.geoPreLink[closeIndex]);
        closestPointEnd = toGcj(linkGeo.geoPreLink[geoIndexEnd]);
        projection = CoordTransform.clampedProjection(closestPointStart.lon, closestPointStart.lat,
                closestPointEnd.lon, closestPointEnd.lat, locationEvent.lon, locationEvent.lat);
        projectedTo.minDistGps = minDistGps;
        projectedTo.closeIndex = closeIndex;
        projectedTo.closeIndexEnd = geoIndexEnd;
        projectedTo.distFraction = distFraction;
        projectedTo.closeProjLon = (float) projection[0];
        projectedTo.closeProjLat = (float) projection[1];
        projectedTo.startCoordPLon = (float) closestPointStart.lon;
        projectedTo.startCoordPLat = (float) closestPointStart.lat;
        projectedTo.endCoordPLon = (float) closestPointEnd.lon;
        projectedTo.endCoorRLat = (float) closestPointEnd.lat;
        // lineDirection is −1 when the segment's ends are within 0.1 m of each other, as
        // bearingBetween returns.
        projectedTo.lineDirection = (float) bearingBetween(closestPointStart.lon,
                closestPointStart.lat, closestPointEnd.lon, closestPointEnd.lat);

        // distVec is indexed per shape point and must have at least closeIndex + 1 entries.
        projectedTo.distOfClosedIndex = linkGeo.distVec[closeIndex];
        return projectedTo;
    }

    /**
     * Repeats projectToLink's nearest-segment search, repeated-point skip and end-clamp test for a
     * LocationWithQuality, and returns only the notVertical flag. It has the same need for at
     * least two shape points.
     */
    public static boolean isNearestSegmentVertical(LinkBrief linkGeo, LocationWithQuality locationEvent) {
        boolean notVertical;
        float minDistGps = Float.MAX_VALUE;
        int closeIndex = 0;
        for (int ii = 0; ii < linkGeo.geoPreLink.length - 1; ii++) {
            LinkGeoPointGcj start = toGcj(linkGeo.geoPreLink[ii]);
            LinkGeoPointGcj end = toGcj(linkGeo.geoPreLink[ii + 1]);

            if (start.lon != end.lon || start.lat != end.lat) {
                float d = (float) CoordTransform.pointToSegmentDistance(start.lon, start.lat, end.lon, end.lat, locationEvent.lon, locationEvent.lat);

                if (d < minDistGps) {
                    minDistGps = d;
                    closeIndex = ii;
                }
            }
        }

        LinkGeoPointGcj closestPointStart = toGcj(linkGeo.geoPreLink[closeIndex]);

        // skip repeated shape points following the closest one
        int geoIndexEnd = closeIndex + 1;
        int nextClose = closeIndex + 2;
        while (linkGeo.geoPreLink[closeIndex].lon == linkGeo.geoPreLink[geoIndexEnd].lon &&
                linkGeo.geoPreLink[closeIndex].lat == linkGeo.geoPreLink[geoIndexEnd].lat &&
                nextClose < linkGeo.geoPreLinkCnt) {
            geoIndexEnd = nextClose;
            nextClose += 1;
        }

        if (nextClose == linkGeo.geoPreLinkCnt) {
            nextClose -= 1;
        }

        // As in projectToLink, the test projects onto the segment from closeIndex to nextClose.
        LinkGeoPointGcj closestPointEnd = toGcj(linkGeo.geoPreLink[nextClose]);
        double[] projection = CoordTransform.clampedProjection(closestPointStart.lon, closestPointStart.lat,
                closestPointEnd.lon, closestPointEnd.lat, locationEvent.lon, locationEvent.lat);
        notVertical = false;
        // True when the projection clamps onto the link's first shape point, or onto the end point
        // when the scan reached the last shape index.
        if (closeIndex == 0 && closestPointStart.lon == projection[0] && closestPointStart.lat == projection[1]) {
            notVertical = true;
        } else if (geoIndexEnd == linkGeo.geoPreLinkCnt - 1) {
            if (closestPointEnd.lon == projection[0] && closestPointEnd.lat == projection[1]) {
                notVertical = true;
            }
        }

        return notVertical;
    }
}
