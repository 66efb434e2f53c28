/*
 * Turns a native mission struct into a RouteInfo2: show points, mission coordinates, title,
 * picture URL and buttons. Native arrays are read by wrapping the struct pointer with the SWIG
 * array type and reading items up to the count the struct reports. Text fields arrive as int
 * arrays and pass through readCString, which stops at the first zero or at a length limit.
 */
package app.guide2;

import com.didi.hawiinav.common.utils.CoordUtils;
import com.didi.hawiinav.swig.RGBIMission_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGVBIButtonInfo_t;
import com.didi.hawiinav.swig.RGVBIButtonInfo_tArray;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import errors.ErrorReporter;
import traffic.RouteInfo2;

import java.util.ArrayList;
import java.util.List;

public class MissionParser {

    /**
     * 读取指定maxLen长度的C数组类型字符串
     */
    public static String readCString(int[] textByte, int maxLen) {
        if (textByte == null || textByte.length == 0) {
            return null;
        }
        String string = null;
        int len = 0;
        try {
            // Bounded by both the array length and maxLen, so an array with no zero terminator is
            // read only up to the smaller limit.
            for (int i = 0; i < textByte.length && i < maxLen; i++) {
                if (textByte[i] != 0) {
                    len++;
                } else {
                    break;
                }
            }
            string = new String(textByte, 0, len);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return string;
    }

    /**
     * Each point is converted with CoordUtils.toLatLng, then scaled to integer microdegrees, so a
     * latitude of 39.9 becomes 39900000. The cast truncates toward zero.
     */
    public static RouteInfo2 fromMission(RGBIMission_t mission) {
        RouteInfo2 routeInfo = new RouteInfo2();
        routeInfo.setMissionId(mission.getMissionId());
        RGGeoPoint_t showPoss = mission.getShowPoss();
        long showPossCount = mission.getShowPossCnt();
        RGGeoPoint_tArray tArray = RGGeoPoint_tArray.frompointer(showPoss);
        List<GeoPoint> geoPoints = new ArrayList<>();
        for (int i = 0; i < showPossCount; i++) {
            RGGeoPoint_t t = tArray.getitem(i);
            LatLng latLng = CoordUtils.toLatLng(t.getLng(), t.getLat());
            GeoPoint geoPoint = new GeoPoint((int) (latLng.latitude * 1e6), (int) (latLng.longitude * 1e6));
            geoPoints.add(geoPoint);
            // The setter runs inside the loop with the same list each time, so with a count of
            // zero the show points are never set on routeInfo.
            routeInfo.setShowPoints(geoPoints);
        }
        routeInfo.setShapeType(mission.getShapeType());
        RGGeoPoint_t missionCoors = mission.getMissionCoors();
        long missionCoorsCnt = mission.getMissionCoorsCnt();
        RGGeoPoint_tArray array = RGGeoPoint_tArray.frompointer(missionCoors);
        List<GeoPoint> points = new ArrayList<>();
        for (int i = 0; i < missionCoorsCnt; i++) {
            RGGeoPoint_t t = array.getitem(i);
            // Null items are skipped. If every item is null, or the count is zero, setMissionCoors
            // is never called.
            if (t != null) {
                LatLng latLng = CoordUtils.toLatLng(t.getLng(), t.getLat());
                GeoPoint geoPoint = new GeoPoint((int) (latLng.latitude * 1e6), (int) (latLng.longitude * 1e6));
                points.add(geoPoint);
                routeInfo.setMissionCoors(points);
            }
        }
        routeInfo.setMissionType(mission.getMissionType());
        // The title is limited to 32 code points and the picture URL to 512.
        routeInfo.setMissionTitle(readCString(mission.getMissionTitle(), 32));
        routeInfo.setMissionPicUrl(readCString(mission.getMissionPicUrl(), 512));

        routeInfo.setUpdateTime(mission.getRouteId().longValue());
        RGVBIButtonInfo_t buttonInfo = mission.getButtonInfo();
        long buttonCnt = mission.getButtonCnt();
        RGVBIButtonInfo_tArray buttonArray = RGVBIButtonInfo_tArray.frompointer(buttonInfo);
        List<RouteInfo2.RouteSegment> routeSegments = new ArrayList<>();

        // Only non-null button items become segments, so the segment list can be shorter than
        // buttonCnt.
        for (int i = 0; i < buttonCnt; i++) {
            RGVBIButtonInfo_t item = buttonArray.getitem(i);
            if (item != null) {
                RouteInfo2.RouteSegment segment = new RouteInfo2.RouteSegment();
                segment.setStartName(readCString(item.getButtonTitle(), 32));
                segment.setButtonType(item.getButtonType());
                segment.setButtonValue(item.getButtonValue());
                segment.setEndName(readCString(item.getButtonPicUrl(), 512));
                routeSegments.add(segment);
            }
        }
        // Called even when the list is empty, so segments are always set, unlike the two point
        // lists.
        routeInfo.setSegments(routeSegments);
        return routeInfo;
    }
}
