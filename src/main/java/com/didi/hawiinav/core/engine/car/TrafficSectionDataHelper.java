/*
 * Converts native route-guidance structures into TrafficEvent sections and TrafficJamCauseParam
 * values, and classifies TrafficJamTypeEnum values. createPoiSection, createIconSection and
 * createCauseSection each build an off-route TrafficEvent, placed with CoordUtils.toLatLng called
 * with longitude first and then latitude, plus a coordinate index and a shape offset.
 * getJamTypeCode and hasJamTypeCode read the static jamTypeCodes map, while isRoadFacilityJam and
 * isIncidentJam test fixed groups of enum values. All methods are static and share only that map.
 */
package com.didi.hawiinav.core.engine.car;

import androidx.annotation.NonNull;

import traffic.TrafficEvent;

import route.RouteData;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.CoordUtils;
import com.didi.hawiinav.swig.RGDITrafficJamCause_t;
import com.didi.hawiinav.swig.RGDITrafficJamPOI_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.TrafficJamTypeEnum;
import com.didi.map.core.element.TrafficJamCauseParam;

import java.util.HashMap;

/**
 * 路况区段数据助手类
 */
public class TrafficSectionDataHelper {

    // 拥堵类型到类型码的映射
    @NonNull
    public static final HashMap<TrafficJamTypeEnum, Integer> jamTypeCodes = new HashMap<TrafficJamTypeEnum, Integer>(){{

        // Seven POI-related entries only; any other type, such as TRAFFIC_JAM_ACCIDENT, gets -1
        // from getJamTypeCode.
        put(TrafficJamTypeEnum.TRAFFIC_JAM_SCHOOL, 3);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_HOSPITAL, 4);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_POI_RAILWAY_STATION, 11);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_POI_BUS_STATION, 12);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_POI_MALL, 13);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_POI_INDUSTRIAL_PARK, 14);
        put(TrafficJamTypeEnum.TRAFFIC_JAM_POI_MARKET, 15);
    }};

    @NonNull
    public static TrafficEvent createPoiSection(int priority, RGDITrafficJamPOI_t poi) {
        TrafficEvent section = new TrafficEvent();
        section.setOnRoute(false);
        section.setRealEvent(true);
        section.setPriority(priority);
        // With a null poi the section carries only its flags and priority, with no position. A
        // failure while reading the start point is printed, and the partly filled section is still
        // returned.
        if (poi != null) {
            try {
                final RGMapRoutePoint_t startPos = poi.getStartPos();
                section.setPosition(CoordUtils.toLatLng(
                        startPos.getGeoPoint().getLng(),
                        startPos.getGeoPoint().getLat()));
                section.setCoorIdx(startPos.getCoorIdx());
                section.setShapeOffset((int) startPos.getShapeOffset());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return section;
    }


    public static int getJamTypeCode(TrafficJamTypeEnum jamType) {

        // Membership is checked first, so the Integer from get is never null when unboxed; e.g.
        // TRAFFIC_JAM_POI_MALL gives 13 and TRAFFIC_JAM_LIGHT gives -1.
        if (hasJamTypeCode(jamType)) {
            return jamTypeCodes.get(jamType);
        } else {
            return -1;
        }
    }

    @NonNull
    public static TrafficEvent createIconSection(@NonNull RGTrafficIconPoint_t trafficEvent) {
        TrafficEvent trafficSectionPoint = new TrafficEvent(
                trafficEvent.getEventId().longValue(),
                trafficEvent.getMSubId(),
                trafficEvent.getMType(),
                true,
                CoordUtils.toLatLng(trafficEvent.getPos().getLng(), trafficEvent.getPos().getLat()));
        HWLog.info("transferTrafficSectionSegments", "latlan in Accident = " + trafficSectionPoint.getPosition());
        // Marked off-route after construction, matching the other section builders.
        trafficSectionPoint.setOnRoute(false);
        trafficSectionPoint.setShapeOffset(trafficEvent.getShapeOffset());
        trafficSectionPoint.setCoorIdx(trafficEvent.getCoorIdx());
        String imgUrl = trafficEvent.getImgUrl();
        // Both URLs pass through RouteData.truncate with a limit of 512 before they are stored;
        // the video thumbnail URL becomes the event's content.
        imgUrl = RouteData.truncate(imgUrl, 512);
        trafficSectionPoint.setImgUrl(imgUrl);
        String videoThumbUrl = trafficEvent.getVideoThumbUrl();
        videoThumbUrl = RouteData.truncate(videoThumbUrl, 512);
        trafficSectionPoint.setContent(videoThumbUrl);
        return trafficSectionPoint;
    }

    public static String formatPassCount(long passCount) {
        // Builds display text from a count: 5 gives 超过3次, 2 gives 约2次, and 0 or a negative count
        // gives 即将通过.
        return passCount > 3 ? "超过3次" : (passCount >= 1 && passCount <= 3 ? "约" + passCount + "次" : "即将通过");
    }


    public static TrafficJamCauseParam toCauseParam(@NonNull RGDITrafficJamCause_t tmp) {
        TrafficJamCauseParam trafficJamCause = new TrafficJamCauseParam();
        trafficJamCause.setCauseType(tmp.getCauseType());
        trafficJamCause.setDurationTime(tmp.getDurationTime());
        trafficJamCause.setWaitTrafficLightCount(tmp.getWaitTrafficLightCount());
        trafficJamCause.setJamUpdateTime(tmp.getJamUpdateTime());
        // The target position is set only when both the position and its geo point exist;
        // otherwise it stays unset on the param.
        if (tmp.getPos() != null && tmp.getPos().getGeoPoint() != null) {
            trafficJamCause.setTargetPos(CoordUtils.toLatLng(tmp.getPos().getGeoPoint().getLng(), tmp.getPos().getGeoPoint().getLat()));
        }
        return trafficJamCause;
    }

    public static boolean hasJamTypeCode(final TrafficJamTypeEnum jamType) {
        return jamTypeCodes.containsKey(jamType);
    }

    @NonNull
    public static TrafficEvent createCauseSection(final RGDITrafficJamCause_t type) {

        TrafficEvent section = new TrafficEvent();

        // No null checks or catch here, unlike createPoiSection: the cause, its position and its
        // geo point must all be non-null, or the exception reaches the caller.
        section.setPosition(CoordUtils.toLatLng(
                type.getPos().getGeoPoint().getLng(),
                type.getPos().getGeoPoint().getLat()));
        section.setOnRoute(false);
        section.setCoorIdx(type.getPos().getCoorIdx());
        section.setShapeOffset((int) type.getPos().getShapeOffset());

        return section;
    }

    public static boolean isRoadFacilityJam(TrafficJamTypeEnum type) {
        // Road-facility group: traffic light, charge, exit, joining the main road and traffic
        // inflows; null returns false.
        return TrafficJamTypeEnum.TRAFFIC_JAM_LIGHT == type ||
                TrafficJamTypeEnum.TRAFFIC_JAM_CHARGE == type ||
                TrafficJamTypeEnum.TRAFFIC_JAM_EXIT == type ||
                TrafficJamTypeEnum.TRAFFIC_JAM_REASON_JOIN_MAIN == type ||
                TrafficJamTypeEnum.TRAFFIC_JAM_REASON_TRAFFIC_INFLOWS == type;
    }

    public static boolean isIncidentJam(TrafficJamTypeEnum type) {
        // Incident group: accident, construction, traffic control and puddle. A type may fall in
        // neither group, and null returns false.
        return TrafficJamTypeEnum.TRAFFIC_JAM_ACCIDENT == type ||
                TrafficJamTypeEnum.TRAFFIC_JAM_CONSTRUCTION == type ||
                TrafficJamTypeEnum.TRAFFIC_JAM_TRAFFIC_CONTROL == type ||
                TrafficJamTypeEnum.TRAFFIC_JAM_PUDDLE == type;
    }


}
