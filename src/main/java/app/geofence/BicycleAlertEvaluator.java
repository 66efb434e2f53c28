/*
 * Decides, for one GPS fix of a bicycle, whether to raise an alert for a nearby driving warning
 * point. checkAlert turns the fix into a cell code and asks canTrigger whether the same-cell and
 * cooldown rules allow an alert. It then uses GeoAlertUtils to gather the warnings in nearby cells
 * and pick the nearest one being approached. recordTrigger writes the distances and any alert back
 * into the shared BicycleMonitorContext, which the next fix reads, so fixes for one rider must be
 * processed in order against the same context.
 */
package app.geofence;

import alertconfig.GeoAlertConfig;
import alertlog.AlertLogger;

import geoutil.CollectionUtils;
import geoutil.StringUtils;

import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnApproachInfo;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BicycleAlertEvaluator {


    /**
     * Returns false for a blank cell or for the cell of the last trigger. Moving to another cell
     * clears the stored trigger cell as a side effect, even when the time check below then
     * refuses.
     */
    public static boolean canTrigger(String currentGeo, BicycleMonitorContext monitorContext, Long triggerTime) {

        if (StringUtils.isBlank(currentGeo)) {
            return false;
        }

        String lastTriggerGeo = monitorContext.getLastTriggerGeo();

        if (!StringUtils.isBlank(lastTriggerGeo)) {
            if (currentGeo.equals(lastTriggerGeo)) { // 与上次触发的位置相同,则不再告警
                return false;
            } else {
                // 如果新的位置不等于上次触发的位置,则上次触发的位置为无效值
                monitorContext.setLastTriggerGeo(null);
            }
        }


        Long lastTriggerTime = monitorContext.getLastTriggerTime();

        // The cooldown is inclusive: with bumpAlertBreakTime at 30000 (from
        // setAlertBreakTime(30)), a last trigger at 80000 and a fix at 110000 differ by 30000, so
        // this still returns false.
        if (lastTriggerTime != null && triggerTime - lastTriggerTime <= GeoAlertConfig.bumpAlertBreakTime) {

            return false;
        }

        return true;
    }


    public static void recordTrigger(Map<String, DrivingWarnApproachInfo> bumpDistanceGeoMap,
                                     BicycleMonitorContext monitorContext, DrivingWarnApproachInfo warnApproachInfo, Long triggerTime, String triggerGeo) {

        // Only the distances are kept, keyed by warning cell, and null entries are dropped. An
        // empty or null input stores null, so the next findNearestWarn call has nothing to compare
        // with and returns null.
        Map<String, Double> distanceGeoMap = null;
        if (bumpDistanceGeoMap != null && bumpDistanceGeoMap.size() > 0) {

            distanceGeoMap = new HashMap<>();
            for (Map.Entry<String, DrivingWarnApproachInfo> entry : bumpDistanceGeoMap.entrySet()) {
                if (entry.getValue() != null) {
                    distanceGeoMap.put(entry.getKey(), entry.getValue().getDistance());
                }
            }
        }

        monitorContext.setLastBumpDistances(distanceGeoMap);
        // The alert fields change only when a warning was raised, so the cooldown keeps counting
        // from the last real alert.
        if (warnApproachInfo != null && warnApproachInfo.getDrivingWarnData() != null) {

            DrivingWarnData warnData = warnApproachInfo.getDrivingWarnData();

            monitorContext.setLastAlertGeo(warnData.getGeo());
            monitorContext.setLastTriggerTime(triggerTime);
            monitorContext.setLastTriggerGeo(triggerGeo);
            monitorContext.setLastWarnType(warnData.getType());

        }

        monitorContext.setTimestamp(System.currentTimeMillis());

    }

    public static boolean isWithinAlertDistance(Double dis) {
        return dis != null && dis <= GeoAlertConfig.bumpAlertDistance;
    }

    /**
     * @return 是否需要告警
     */
    public static boolean checkAlert(GeoLocation location, BicycleMonitorContext monitorContext, Map<String, List<DrivingWarnData>> drivingWarns) {

        Map<String, DrivingWarnApproachInfo> bumpDistanceGeoMap = null;
        if (CollectionUtils.isEmpty(drivingWarns)) {
            return false;
        }


        String geo = GeoAlertUtils.encodeGeo(location.getLat(), location.getLng());
        boolean canAlert = canTrigger(geo, monitorContext, location.getTimestamp());

        if (!canAlert) {
            AlertLogger.info("last alerting, geo:{}, lastAlertGeo:{}, lastTriggerGeoTime:{},gps:{}", geo, monitorContext.getLastAlertGeo(), monitorContext.getLastTriggerTime(), location);
            return false;
        }

        bumpDistanceGeoMap = GeoAlertUtils.findApproachingWarns(location.getLng(), location.getLat(), drivingWarns);
        // The previous fix's distances are needed, so the first fix on a fresh context never
        // alerts; it only seeds lastBumpDistances.
        DrivingWarnApproachInfo nearestWarn = GeoAlertUtils.findNearestWarn(bumpDistanceGeoMap, monitorContext.getLastBumpDistances());

        Double dis = null;
        boolean isAlert = nearestWarn != null && nearestWarn.getDrivingWarnData() != null;
        // The assignment inside the condition keeps the distance for the log line and the range
        // check.
        isAlert = isAlert && ((dis = nearestWarn.getDistance()) != null);
        isAlert = isAlert && isWithinAlertDistance(dis);

        AlertLogger.info("approachGeo:{}, distance:{}, checkResult:{}，gps:{}, ", nearestWarn, dis, isAlert, location);
        // Runs for every fix that passed canTrigger, alerting or not, so the stored distances
        // always come from the latest such fix.
        recordTrigger(bumpDistanceGeoMap, monitorContext, isAlert ? nearestWarn : null, location.getTimestamp(), geo);

        return isAlert;
    }

}
