/*
 * Turns a position and a map of warnings grouped by cell code into per-warning distances, and
 * picks the nearest warning being approached. findApproachingWarns collects the warnings in the
 * surrounding cells and buildApproachInfos measures each one. findNearestWarn then compares those
 * distances with the previous fix's. Extending GeoAlertConfig gives unqualified access to its
 * static thresholds, and the setters here change those shared values for every caller.
 */
package app.geofence;

import alertconfig.GeoAlertConfig;

import geoutil.CollectionUtils;
import geoutil.GeoHashEncoder;
import geoutil.GeoHashNeighbors;
import geoutil.StringUtils;

import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnApproachInfo;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeoAlertUtils extends GeoAlertConfig {


    public static String encodeGeo(Double lat, Double lng) {
        // Uses the same precision 8 as the neighbour lookup in findApproachingWarns.
        String geo = GeoHashEncoder.encode(lat, lng, 8);

        return geo;
    }

    public static List<String> getNearbyGeos(String geoCode) {

        if (StringUtils.isBlank(geoCode)) {
            throw new IllegalArgumentException("geo cannot be blank");
        }

        List<String> neighbors = GeoHashNeighbors.getNeighbors(geoCode);
        // The centre cell is appended after its neighbours, so the returned list also covers the
        // cell itself.
        neighbors.add(geoCode);

        return neighbors;
    }


    /**
     * 在距离缩短超过阈值的告警点中取距离最近的一个
     */
    public static DrivingWarnApproachInfo findNearestWarn(Map<String, DrivingWarnApproachInfo> warnApproachInfoMap, Map<String, Double> lastBumpInfoMap) {

        if (CollectionUtils.isEmpty(warnApproachInfoMap) || CollectionUtils.isEmpty(lastBumpInfoMap)) {
            return null;
        }

        Map.Entry<String, DrivingWarnApproachInfo> nearestEntry = null;
        for (Map.Entry<String, DrivingWarnApproachInfo> entry : warnApproachInfoMap.entrySet()) {
            String geo = entry.getKey();

            Double curDistance = entry.getValue().getDistance();

            // Warnings missing from the previous fix's map are skipped, so a warning that newly
            // comes into range needs a second fix before it can alert.
            if (curDistance != null && lastBumpInfoMap.get(geo) != null) {

                Double lastDistance = lastBumpInfoMap.get(geo);

                boolean canAlert = isApproachingBeyondThreshold(curDistance, lastDistance);

                if (canAlert) {
                    if (nearestEntry == null) {
                        nearestEntry = entry;
                    } else {
                        // On a tie, the entry met first in the map's iteration order is kept.
                        if (curDistance < nearestEntry.getValue().getDistance()) {
                            nearestEntry = entry;
                        }
                    }
                }
            }

        }

        return nearestEntry == null ? null : nearestEntry.getValue();


    }


    public static Map<String, DrivingWarnApproachInfo> buildApproachInfos(Double lng, Double lat, List<DrivingWarnData> nearbyWarnData) {
        if (CollectionUtils.isEmpty(nearbyWarnData)) {
            return null;
        }
        Map<String, DrivingWarnApproachInfo> bumpDistanceGeoMap = new HashMap<>();
        for (DrivingWarnData warnData : nearbyWarnData) {

            if (StringUtils.isBlank(warnData.getGeo())) {
                continue;
            }

            DrivingWarnApproachInfo warnApproachInfo = new DrivingWarnApproachInfo();
            warnApproachInfo.setDrivingWarnData(warnData);
            Double distance = GeoHashNeighbors.calculateDistance(lat, lng, warnData.getGeo());
            warnApproachInfo.setDistance(distance);
            // Keyed by the warning's cell, so when two warnings share a cell, the later one in the
            // list replaces the earlier.
            bumpDistanceGeoMap.put(warnData.getGeo(), warnApproachInfo);

        }

        return bumpDistanceGeoMap;
    }

    // 靠近减远的区分值
    public static boolean isApproachingBeyondThreshold(Double curDistance, Double preDistance) {
        // Example: previous 120, current 80 and approachDistance 20 give 40 > 20, so true. Moving
        // away gives a negative difference and false.
        return (preDistance - curDistance) > approachDistance;
    }


    public static void setAlertDistance(int alertDistanceValue) {
        // Writes the shared bumpAlertDistance that isWithinAlertDistance reads.
        bumpAlertDistance = alertDistanceValue;
    }


    public static Map<String, DrivingWarnApproachInfo> findApproachingWarns(Double lng, Double lat, Map<String, List<DrivingWarnData>> globalDrivingWarnMap) {
        List<String> nearbyGeos = GeoHashNeighbors.getNeighbors(lat, lng, 8);

        if (CollectionUtils.isEmpty(nearbyGeos) || CollectionUtils.isEmpty(globalDrivingWarnMap)) {
            return null;
        }

        List<DrivingWarnData> nearbyWarnData = new ArrayList<>();
        for (String nearbyGeo : nearbyGeos) {
            if (StringUtils.isBlank(nearbyGeo)) {
                continue;
            }

            List<DrivingWarnData> curGeoDrivingWarnData = globalDrivingWarnMap.get(nearbyGeo);
            if (!CollectionUtils.isEmpty(curGeoDrivingWarnData)) {
                nearbyWarnData.addAll(curGeoDrivingWarnData);
            }

        }

        Map<String, DrivingWarnApproachInfo> bumpDistanceGeoMap = buildApproachInfos(lng, lat, nearbyWarnData);

        return bumpDistanceGeoMap;
    }

    public static void setAlertBreakTime(long alertBreakTime) {
        // Scales the value by 1000 before storing it: 30 becomes 30000, which canTrigger compares
        // directly with the difference between two fix timestamps.
        bumpAlertBreakTime = alertBreakTime * 1000L;
    }
}
