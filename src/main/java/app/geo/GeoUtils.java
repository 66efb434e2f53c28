package app.geo;

import android.graphics.PointF;

import com.didi.map.outer.model.LatLng;

/**
 * 地理计算工具类，提供各种空间计算方法
 *
 */
public class GeoUtils {

    /**
     * 计算两个点之间的角度（0-360度）
     *
     * @param x1 起点经度
     * @param y1 起点纬度
     * @param x2 终点经度
     * @param y2 终点纬度
     * @return 角度（0-360度）
     */
    public static double computeAngle(double x1, double y1, double x2, double y2) {
        // atan2 takes (dy, dx), so 0 degrees points along +x (east) and angles grow
        // counter-clockwise; the result is folded into [0, 360), e.g. dx=0, dy=-1 gives -90, which
        // becomes 270.
        return normalizeAngle360(Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
    }

    /**
     * 计算两点之间的欧几里德距离
     *
     * @param p1 第一个点
     * @param p2 第二个点
     * @return 距离值
     */
    public static double computeDistance(LatLng p1, LatLng p2) {
        // Planar distance in raw degrees, not meters; a degree of longitude is treated the same as
        // a degree of latitude.
        double dx = p1.longitude - p2.longitude;
        double dy = p1.latitude - p2.latitude;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 计算两条直线的交点
     *
     * @param p1 第一条直线的起点
     * @param p2 第一条直线的终点
     * @param p3 第二条直线的起点
     * @param p4 第二条直线的终点
     * @return 交点坐标，如果平行则返回null
     */
    public static PointF lineIntersection(PointF p1, PointF p2, PointF p3, PointF p4) {
        // Vertical lines have no finite slope, so any vertical input returns null even when the
        // lines do cross.
        if (p2.x == p1.x || p4.x == p3.x) {
            return null;
        }

        // 计算斜率
        float m1 = (p2.y - p1.y) / (p2.x - p1.x);
        float m2 = (p4.y - p3.y) / (p4.x - p3.x);

        // Exact float comparison, so slopes that differ only by rounding go on to divide by a tiny
        // m1 - m2.
        if (m1 == m2) {
            return null; // 平行或重合
        }

        // 计算截距
        float b1 = (p1.y * p2.x - p2.y * p1.x) / (p2.x - p1.x);
        float b2 = (p3.y * p4.x - p4.y * p3.x) / (p4.x - p3.x);

        // 计算交点
        float x = (b2 - b1) / (m1 - m2);
        float y = m2 * x + b2;
        return new PointF(x, y);
    }

    /**
     * 计算两个角度之间的角度差
     *
     * @param angle1 第一个角度
     * @param angle2 第二个角度
     * @return 角度差（-180到180度）
     */
    public static double angleDifference(double angle1, double angle2) {
        // Both angles are brought into [0, 360) first, so the difference lies in (-360, 360)
        // before being folded; e.g. 350 to 10 gives -340, which becomes 20.
        double diff = normalizeAngle360(angle2) - normalizeAngle360(angle1);
        return normalizeAngle180(diff);
    }

    /**
     * 计算点到线段的最短距离
     *
     * @param point     测试点
     * @param lineStart 线段起点
     * @param lineEnd   线段终点
     * @return 最短距离
     */
    public static double pointToSegmentDistance(LatLng point, LatLng lineStart, LatLng lineEnd) {
        double dA = computeDistance(point, lineStart);
        double dB = computeDistance(point, lineEnd);
        double dC = computeDistance(lineStart, lineEnd);

        // 如果点在线段上，距离为0
        if (dA + dB == dC) {
            return 0;
        }

        // 如果线段长度为0，返回点到线段起点的距离
        if (dC <= 1e-6) {
            return dA;
        }

        // 用海伦公式计算点到线段所在直线的高
        double l = (dA + dB + dC) / 2;
        // Heron gives area = sqrt(l(l-a)(l-b)(l-c)), and height = 2 * area / base; e.g. sides 3,
        // 4, 5 give l=6, area 6, and height on base 5 of 2.4.
        double h = Math.sqrt((l - dA) * l * (l - dB) * (l - dC)) * 2 / dC;

        // 端点处为钝角时，最短距离为到该端点的距离
        if (dB * dB >= dA * dA + dC * dC) {
            return dA;
        }
        if (dA * dA >= dB * dB + dC * dC) {
            return dB;
        }

        return h;
    }

    /**
     * 判断点是否在线段附近
     *
     * @param point     测试点
     * @param threshold 距离阈值
     * @param lineStart 线段起点
     * @param lineEnd   线段终点
     * @return 是否在线段附近
     */
    public static boolean isPointNearSegment(LatLng point, double threshold, LatLng lineStart, LatLng lineEnd) {
        double distance = pointToSegmentDistance(point, lineStart, lineEnd);
        // The 1e-6 tolerance lets a distance equal to the threshold count as near despite
        // rounding.
        if (distance - threshold > 1e-6) {
            return false;
        }
        // This re-checks that the projection lies inside the segment, so points past an end fail
        // even when they are within the threshold of that end point.
        LatLng projection = projectPoint(point, lineStart, lineEnd);
        return isBetween(projection, lineStart, lineEnd);
    }

    /**
     * 将角度标准化到-180到180度范围内
     *
     * @param degrees 角度
     * @return 标准化后的角度
     */
    public static double normalizeAngle180(double degrees) {
        // Java % keeps the sign of the dividend, so negative inputs stay negative here and are
        // fixed below; exactly -180 is kept, and exactly 180 stays 180.
        double result = degrees % 360;
        if (result > 180) {
            result -= 360;
        } else if (result < -180) {
            result += 360;
        }
        return result;
    }

    /**
     * 将角度标准化到0-360度范围内
     *
     * @param degrees 角度
     * @return 标准化后的角度
     */
    public static double normalizeAngle360(double degrees) {
        // A result of exactly 0 stays 0; a -0.0 input comes back as -0.0.
        double result = degrees % 360;
        if (result < 0) {
            result += 360;
        }
        return result;
    }

    /**
     * 计算两个角度之间的夹角
     *
     * @param angle1 第一个角度
     * @param angle2 第二个角度
     * @return 夹角（0-180度）
     */
    public static float angleDelta(float angle1, float angle2) {
        // Gives the smaller angle between headings if inputs are in [0, 360); e.g. 350 and 10 give
        // 180 - |340 - 180| = 20.
        return 180.0f - Math.abs(Math.abs(angle1 - angle2) - 180.0f);
    }

    /**
     * 计算点关于直线的垂线
     *
     * @param point        测试点
     * @param lineStart    直线起点
     * @param lineEnd      直线终点
     * @return 垂线的斜率和截距
     */
    public static double[] perpendicularLine(LatLng point, LatLng lineStart, LatLng lineEnd) {
        double[] lineParams = lineSlopeIntercept(lineStart, lineEnd);
        double slope, intercept;
        // A NaN slope means the line is vertical, so the perpendicular is horizontal through the
        // point (y = point.latitude).
        if (Double.isNaN(lineParams[0])) {
            slope = 0.0;
            intercept = point.latitude;
        } else if (lineParams[0] == 0) {
            slope = Double.NaN;
            intercept = Double.NaN;
        } else {
            slope = -1.0 / lineParams[0];
            // From y - py = (-1/m)(x - px), so the intercept is py + px/m.
            intercept = point.latitude + 1.0 / lineParams[0] * point.longitude;
        }
        return new double[]{slope, intercept};
    }

    /**
     * 计算直线的斜率和截距
     *
     * @param lineStart 直线起点
     * @param lineEnd   直线终点
     * @return 斜率和截距
     */
    public static double[] lineSlopeIntercept(LatLng lineStart, LatLng lineEnd) {
        double slope, intercept;
        // Near-vertical (|dx| < 1e-6) returns NaN for both values, and callers test index 0 for
        // NaN. Vertical is checked before horizontal, so a degenerate segment of one repeated
        // point counts as vertical.
        if (Math.abs(lineStart.longitude - lineEnd.longitude) < 1e-6) {
            slope = Double.NaN;
            intercept = Double.NaN;
        } else if (Math.abs(lineStart.latitude - lineEnd.latitude) < 1e-6) {
            slope = 0;
            intercept = lineStart.latitude;
        } else {
            slope = (lineStart.latitude - lineEnd.latitude) / (lineStart.longitude - lineEnd.longitude);
            // Intercept b = (x1*y2 - x2*y1)/(x1 - x2), which is y at x = 0.
            intercept = (lineStart.longitude * lineEnd.latitude - lineEnd.longitude * lineStart.latitude) / (lineStart.longitude - lineEnd.longitude);
        }
        return new double[]{slope, intercept};
    }

    /**
     * 将点投影到线段所在的直线上
     *
     * @param point     测试点
     * @param lineStart 线段起点
     * @param lineEnd   线段终点
     * @return 投影点
     */
    public static LatLng projectPoint(LatLng point, LatLng lineStart, LatLng lineEnd) {
        double[] lineParams = lineSlopeIntercept(lineStart, lineEnd);
        double longitude, latitude;
        if (Double.isNaN(lineParams[0])) {
            longitude = lineStart.longitude;
            latitude = point.latitude;
        } else if (lineParams[0] == 0) {
            longitude = point.longitude;
            latitude = lineStart.latitude;
        } else {
            double slope = lineParams[0];
            // This is the foot of the perpendicular from the point onto y = m(x - x0) + y0, solved
            // for x.
            double x = (slope * slope * lineStart.longitude + (point.latitude - lineStart.latitude) * slope + point.longitude) / (slope * slope + 1);
            longitude = x;
            latitude = slope * (x - lineStart.longitude) + lineStart.latitude;
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * 判断点是否在线段范围内
     */
    public static boolean isBetween(LatLng point, LatLng lineStart, LatLng lineEnd) {
        double d1 = computeDistance(point, lineStart);
        double d2 = computeDistance(point, lineEnd);
        double d3 = computeDistance(lineStart, lineEnd);
        // Triangle inequality: d1 + d2 is never less than d3, and equals it only on the segment,
        // so this holds within 1e-6 only for points between the ends.
        return d1 + d2 - d3 < 1e-6;
    }

    /**
     * 将起点沿远离终点的方向偏移指定值
     */
    public static LatLng offsetPoint(LatLng von, LatLng bis, int offset) {
        // Each axis moves by offset degrees on its own, away from bis; equal coordinates move in
        // the + direction. The offset is in degrees, not meters.
        double dx = bis.longitude > von.longitude ? von.longitude - offset : von.longitude + offset;
        double dy = bis.latitude > von.latitude ? von.latitude - offset : von.latitude + offset;
        return new LatLng(dy, dx);
    }
}
