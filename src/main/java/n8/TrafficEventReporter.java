/*
 * Reports traffic event icons to analytics at most once per event id until the record is cleared.
 * Each onSetTrafficEvent call skips ids already in reportedIds. It joins the new ids and their
 * icon type codes into comma lists and sends one map_report_icon_dp event with trip, order and
 * user fields.
 */
package n8;

import navigation2.NavConfig;
import app.traffic.icon.TrafficEvent;

import java.util.HashSet;
import java.util.List;

public class TrafficEventReporter {

    public HashSet<Long> reportedIds = new HashSet<>();

    /**
     * Nulling the set makes the next onSetTrafficEvent recreate it empty, so every id becomes
     * reportable again.
     */
    public void clearReported() {
        if(null != reportedIds) {
            reportedIds.clear();
            reportedIds = null;
        }
    }

    public void onSetTrafficEvent(List<TrafficEvent> trafficEvents, String orderId, String traceId, boolean isNavi, int pageStatus) {
        if (null == reportedIds) {
            reportedIds = new HashSet<>();
        }

        boolean hasEvent = false;
        StringBuilder eventIds = new StringBuilder();
        StringBuilder typeStatusStr = new StringBuilder();
        for (TrafficEvent event : trafficEvents) {
            if (!reportedIds.contains(event.getEventId())) {
                reportedIds.add(event.getEventId());
                eventIds.append(event.getEventId()).append(",");
                typeStatusStr.append(TrafficIconType.toCode(event.getIconType())).append(",");
                hasEvent = true;
            }
        }
        if (hasEvent) {
            // Drops the trailing comma; hasEvent guarantees at least one id was appended, e.g.
            // "12,34," becomes "12,34".
            eventIds.deleteCharAt(eventIds.length() - 1);
            typeStatusStr.deleteCharAt(typeStatusStr.length() - 1);
            // navi_status is 3 while navigating and 4 otherwise; nothing is sent when all ids were
            // already reported.
            EventTracker.createEvent("map_report_icon_dp")
                    .put("page_status", pageStatus)
                    .put("navi_status", isNavi ? 3 : 4)
                    .put("type_status", typeStatusStr.toString())
                    .put("event_id", eventIds.toString())
                    .put("trip_id", traceId)
                    .put("user_id", NavConfig.getShared().getUserId())
                    .put("navigation_type", NavConfig.getShared().getNavigationType())
                    .put("order_id", orderId)
                    .track();
        }
        MapRouterLog.info("onSetTrafficEvent", "map_report_icon_dp:" + hasEvent + ", ids:" + eventIds);
    }

}
