/*
 * Static geodesic helpers built on double arithmetic. transformPoint shifts a longitude/latitude
 * pair by offsets from the series transformLng and transformLat, scaled by ellipsoid radii at that
 * latitude. distanceMeters gives a flat-plane estimate of separation, and isOutOfRange compares it
 * with a 30-metre threshold. nowMillis reads the injectable TimeSource or falls back to the system
 * clock, and both isExpired and GpsTime use it, so setTimeSource must run before them for a
 * substituted clock to apply.
 */
package geo2;

import java.util.Calendar;

public class CoordinateTransform {
    public static TimeSource timeSource;
    public static final double pi = Math.PI;
    public static final double A = 6378245.0D;
    public static final double ee = 0.006693421622965943D;
    public static boolean mockEnabled = false;
    public static int sourceMode = 0;

    public static void setTimeSource(TimeSource source) {
        timeSource = source;
    }

    public static boolean isOutOfRange(double lon1, double lat1, double lon2, double lat2) {
        return distanceMeters(lon1, lat1, lon2, lat2) > 30D;
    }

    public static long nowMillis() {
        TimeSource source = timeSource;
        return source != null ? source.currentMillis() : System.currentTimeMillis();
    }

    public static void setMockEnabled(boolean enabled) {
        mockEnabled = enabled;
    }

    public static double distanceMeters(double lon1, double lat1, double lon2, double lat2) {
        // The radius grows linearly from 6356725 at latitude 90 to 6378137 at latitude 0; for
        // example lat1 = 45 gives 6356725 + 10706 = 6367431.
        double latRadius = 6356725D + 21412D * (90D - lat1) / 90D;
        // The east-west difference is scaled by cos(lat1), so a degree of longitude counts for
        // less away from latitude 0; both axes use only the first point's latitude.
        double x = (lon2 * pi / 180D - lon1 * pi / 180D) * (latRadius * Math.cos(lat1 * pi / 180D));
        double y = (lat2 * pi / 180D - lat1 * pi / 180D) * latRadius;
        double distance = x * x + y * y;
        return Math.sqrt(distance);
    }

    /**
     * value3 is ignored, so the result is always the same as transformPoint(value1, value2).
     */
    public static double[] transform(double value1, double value2, double value3) {
        return transformPoint(value1, value2);
    }

    /**
     * x and y arrive as offsets from the reference point (105, 35) set in transformPoint; the
     * result is an unscaled offset that transformPoint later converts to degrees.
     */
    public static double transformLat(double x, double y) {
        double ret = -100D + 2D * x + 3D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x));
        ret += (20D * Math.sin(6D * x * pi) + 20D * Math.sin(2D * x * pi)) * 2D / 3D;
        ret += (20D * Math.sin(y * pi) + 40D * Math.sin((y / 3D) * pi)) * 2D / 3D;
        ret += (160D * Math.sin((y / 12D) * pi) + 320D * Math.sin(y * pi / 30D)) * 2D / 3D;
        return ret;
    }

    /**
     * Compares the time from nowMillis, which may come from a TimeSource, with a fixed calendar
     * limit; Calendar months are zero-based in set.
     */
    public static boolean isExpired() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMillis());

        Calendar limit = Calendar.getInstance();
        limit.set(2026, 3, 10, 0, 0, 0);

        return calendar.after(limit);
    }

    public static double transformLng(double x, double y) {
        double ret = 300D + x + 2D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x));
        ret += (20D * Math.sin(6D * x * pi) + 20D * Math.sin(2D * x * pi)) * 2D / 3D;
        ret += (20D * Math.sin(x * pi) + 40D * Math.sin((x / 3D) * pi)) * 2D / 3D;
        ret += (150D * Math.sin((x / 12D) * pi) + 300D * Math.sin((x / 30D) * pi)) * 2D / 3D;
        return ret;
    }

    public static double[] transformPoint(double value1, double value2) {
        // value1 is the longitude and value2 the latitude, as the returned pair keeps that order;
        // both are made relative to the reference point before the series are evaluated.
        double x = value1 - 105D;
        double y = value2 - 35D;
        double lngOffset = transformLng(x, y);
        double latOffset = transformLat(x, y);
        double radLat = value2 / 180D * pi;
        double magic = Math.sin(radLat);
        // magic is 1 - ee·sin²(lat); its square root gives the radius A / sqrtMagic that scales
        // the longitude offset.
        magic = 1D - 0.006693421622965943D * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        lngOffset = lngOffset * 180D / ((A / sqrtMagic) * Math.cos(radLat) * pi);
        // The constant equals A·(1 - ee), about 6378245 - 42692.28; dividing by magic^1.5 gives
        // the radius along the meridian used for the latitude offset.
        double shifted = 6335552.717000426D / (magic * sqrtMagic);
        latOffset = latOffset * 180D / (shifted * pi);
        return new double[] {value1 + lngOffset, value2 + latOffset};
    }
}
