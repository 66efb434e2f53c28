/*
 * Extracts the first route or the error text from a route search result, tolerating a null wrapper
 * or an empty route list.
 */
package n8;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import ca.RouteInfo;

public class RouteResultUtils {

    public static RouteInfo getFirstRoute(SearchRouteResultWrapper searchRouteResultWrapper) {
        if (searchRouteResultWrapper == null
                || searchRouteResultWrapper.getRoutes() == null
                || searchRouteResultWrapper.getRoutes().size() <= 0) {
            return null;
        }

        // Casts the first element to RouteInfo; a list holding another type would throw
        // ClassCastException here.
        return (RouteInfo) searchRouteResultWrapper.getRoutes().get(0);
    }

    //searchRouteResultWrapper 为空时
    public static String getErrorMessage(SearchRouteResultWrapper searchRouteResultWrapper) {
        return null != searchRouteResultWrapper ? searchRouteResultWrapper.getErrMessage() : "searchRouteResultWrapper==null";
    }
}
