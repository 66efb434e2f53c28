/*
 * Geometry helpers for map code: a spherical point-in-polygon test using ray crossings, parsing of
 * '#'-separated "lng,lat" strings, rendering an unattached View to a bitmap, point mirroring,
 * screen-range checks and text wrapping. isPointInPolygon walks the polygon's edges in radians,
 * starting with the closing edge from the last vertex to the first. It expresses each edge and the
 * query point in longitudes relative to the edge's start and toggles an inside flag whenever
 * isRayCrossingEdge reports a crossing. That test compares latitudes either through tangents
 * (tanLineThreshold) or through Mercator values (sinLineThreshold). The remaining helpers are
 * independent of each other.
 */
package xmap;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.map.outer.model.LatLng;
import com.didi.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import n8.MathUtil;

/**
 * 说明: 射线法判断点是否在多边形以内。
 */

public class MapGeometryUtils {

    /**
     * Same value as Math.PI.
     */
    private static final double pi = 3.14159265358979323846;

    /**
     * 返回当前位置是否在区间内--通用方法
     */
    public static boolean isPointInPolygon(double curLat, double curLng, List<LatLng> plist, boolean useTan) {
        // An empty polygon contains nothing; a null list throws NullPointerException.
        if (plist.size() == 0) {
            return false;
        }

        curLat = Math.toRadians(curLat);
        curLng = Math.toRadians(curLng);
        boolean inside = false;
        // Starting from the last vertex makes the first edge the closing edge from the last vertex
        // to the first.
        double lastPointLat = plist.get(plist.size() - 1).latitude;
        double lastPointLng = plist.get(plist.size() - 1).longitude;
        lastPointLat = Math.toRadians(lastPointLat);
        lastPointLng = Math.toRadians(lastPointLng);
        for (LatLng p : plist) {
            double dLng = MathUtil.wrap(curLng - lastPointLng, -pi, pi);
            // A point equal to an edge's start vertex counts as inside.
            if (curLat == lastPointLat && dLng == 0) {
                return true;
            }

            double pointLat2 = p.latitude;
            double pointLng2 = p.longitude;
            pointLat2 = Math.toRadians(pointLat2);
            pointLng2 = Math.toRadians(pointLng2);

            double dLat1 = lastPointLat;
            double dLat2 = pointLat2;
            double dLng1 = lastPointLng;
            // The edge end's longitude relative to its start, passed to MathUtil.wrap with bounds
            // -pi and pi, so every edge starts at longitude 0.
            double dLng2 = MathUtil.wrap(pointLng2 - dLng1, -pi, pi);

            double dRefLat = curLat;
            double dRefLng = dLng;

            if (isRayCrossingEdge(dLat1, dLat2, dLng2, dRefLat, dRefLng, useTan)) {
                // Each crossing flips the flag, so an odd number of crossings means inside.
                inside = !inside;
            }
            lastPointLng = pointLng2;
            lastPointLat = pointLat2;
        }

        return inside;
    }

    /**
     * The edge runs from (dLat1, 0) to (dLat2, dLng2) in radians, relative to its start longitude.
     * The query point is (dRefLat, dRefLng) in the same frame.
     */
    public static boolean isRayCrossingEdge(double dLat1, double dLat2, double dLng2, double dRefLat, double dRefLng, boolean useTan) {
        //该条边，没和参考点交叉
        if (dRefLng >= 0 && dRefLng >= dLng2 || dRefLng < 0 && dRefLng < dLng2) {
            return false;
        }

        //参考点在南极
        if (dRefLat <= -pi / 2) {
            return false;
        }

        //边的端点在极点
        if (dLat1 <= -pi / 2 || dLat2 <= -pi / 2 || dLat1 >= pi / 2 || dLat2 >= pi / 2) {
            return false;
        }

        // An edge whose relative longitude is -pi spans half the globe and is not counted.
        if (dLng2 <= -pi) {
            return false;
        }

        //两端点都不在南半球，参考点低于交点
        double dCrossLat = (dLat2 * dRefLng + dLat1 * (dLng2 - dRefLng)) / dLng2;
        // dCrossLat interpolates the edge latitude linearly at dRefLng. With dLat1 = 0, dLat2 =
        // 0.2, dLng2 = 0.4 and dRefLng = 0.1, it gives 0.02 / 0.4 = 0.05.
        if (dLat1 >= 0 && dLat2 >= 0 && dRefLat < dCrossLat) {
            return false;
        }

        //两端点都不在北半球，参考点不低于交点
        if (dLat1 <= 0 && dLat2 <= 0 && dRefLat >= dCrossLat) {
            return true;
        }

        // A point at the north pole counts as crossing any edge it reaches this far with.
        if (dRefLat >= pi / 2) {
            return true;
        }

        double dLeft, dRight;
        // tanLineThreshold gives tan of the latitude on the great circle through both endpoints at
        // dRefLng. sinLineThreshold interpolates Mercator values linearly in longitude.
        if (useTan) {
            dLeft = Math.tan(dRefLat);
            dRight = tanLineThreshold(dLat1, dLat2, dLng2, dRefLng);
        } else {
            dLeft = MathUtil.mercator(dRefLat);
            dRight = sinLineThreshold(dLat1, dLat2, dLng2, dRefLng);
        }

        // Both tan and the Mercator function increase with latitude, so this is true when the
        // point lies at or above the edge line at its longitude.
        return dLeft >= dRight;
    }

    public static double tanLineThreshold(double dLat1, double dLat2, double dLng2, double dRefLng) {
        return (Math.tan(dLat1) * Math.sin(dLng2 - dRefLng) + Math.tan(dLat2) * Math.sin(dRefLng))
                / Math.sin(dLng2);
    }

    public static double sinLineThreshold(double dLat1, double dLat2, double dLng2, double dRefLng) {
        return (MathUtil.mercator(dLat1) * (dLng2 - dRefLng)
                + MathUtil.mercator(dLat2) * dRefLng) / dLng2;
    }



    /**
     * 把String格式的经纬度list转为LatLng格式
     *
     * @param latLngListStr String格式的经纬度list
     * @return LatLng格式的经纬度list
     */
    public static List<LatLng> parseLatLngList(String latLngListStr) {
        // Null or empty input gives null.
        if (TextUtils.isEmpty(latLngListStr)) {
            return null;
        }
        String[] pairs = latLngListStr.split("#");
        // split drops trailing empty strings, so an input of only "#" gives an empty array and
        // returns null.
        if (pairs.length == 0) {
            return null;
        }
        List<LatLng> latLngList = new ArrayList<>();
        for (String s : pairs) {
            if (!TextUtils.isEmpty(s)) {
                // Each entry is longitude first, then latitude. Entries without exactly two parts,
                // or with a part that is not a number, are skipped: "116.3,39.9#bad#116.4,40.0"
                // gives two points.
                String[] latStrAndlngStr = s.split(",");
                if (latStrAndlngStr.length == 2) {
                    double lat;
                    double lng;
                    try {
                        lng = Double.parseDouble(latStrAndlngStr[0]);
                        lat = Double.parseDouble(latStrAndlngStr[1]);
                    } catch (NumberFormatException ignore) {
                        continue;
                    }
                    latLngList.add(new LatLng(lat, lng));
                }
            }
        }
        // Can be an empty list when no entry parsed.
        return latLngList;
    }

    /**
     * 截图，适用与不可见的View
     *
     * @param view 需要截图的View
     * @return View的Bitmap
     */
    public static Bitmap captureViewBitmap(View view) {
        // Replaces the view's layout params, measures it with no size limit, lays it out at its
        // measured size, and returns its drawing cache, which stays owned by the view.
        if (view == null) {
            return null;
        }

        //设置支持cache
        view.setDrawingCacheEnabled(true);
        //设置布局参数
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //计算view的大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //布局view
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //生成cache
        view.buildDrawingCache();
        //获取cache生成的bitmap
        return view.getDrawingCache();
    }

    public static boolean isMainThread() {
        // True only when called on the thread that owns the main Looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }



    /**
     * Reflects y through x: y = (1, 1) and x = (2, 3) give (3, 5).
     */
    public static final LatLng mirrorPoint(final LatLng y, final LatLng x) {
        return new LatLng(2 * x.latitude - y.latitude, 2 * x.longitude - y.longitude);
    }
    /**
     * Both limits are exclusive; a value equal to either limit from ScreenBounds is outside.
     */
    public static boolean isWithinPrimaryBounds(float value) {
        return value < ScreenBounds.getPrimaryMax() && value > ScreenBounds.getPrimaryMin();
    }

    public static boolean isWithinSecondaryBounds(float value) {
        return value < ScreenBounds.getSecondaryMax() && value > ScreenBounds.getSecondaryMin();
    }

    /**
     * Inserts one line break after the first 8 characters, so "abcdefghij" becomes "abcdefgh\nij".
     * Text of 8 or fewer characters comes back unchanged, and empty text gives null.
     */
    public static String wrapLongText(String text) {
        if (StringUtil.isEmpty(text)) {
            return null;
        }
        int line = 8;
        if (text.length() <= line) {
            return text;
        }

        return text.substring(0, line) + "\n" + text.substring(line);
    }
}
