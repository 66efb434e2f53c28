/*
 * Route statistics tagged with an id, a tag and a toll string; the id stays a string and is
 * converted only on demand.
 */
package app.navi.data;

import n8.MapRouterLog;

public class SimpleRoute extends RouteStatistics {

    public final String routeId;
    public final String routeTag;
    public final String tollInfo;

    public SimpleRoute(String routeId, String routeTag, String tollInfo) {
        this.routeId = routeId;
        this.routeTag = routeTag;
        this.tollInfo = tollInfo;
    }

    /**
     * Returns 0 and logs a warning when routeId is null or not a decimal long; for example, "abc"
     * gives 0, which looks the same as a real id of 0.
     */
    public long getRouteIdAsLong() {
        long id = 0;
        try {
            id = Long.parseLong(routeId);
        } catch (Exception e) {
            MapRouterLog.warn("SimpleRoute", "parse route id to long failed! " + routeId);
        }
        return id;
    }
}
