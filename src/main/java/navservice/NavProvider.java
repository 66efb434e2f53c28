/*
 * Contract a navigation core implements to hand out its drive view, navigation controller,
 * navigator and location service for a context, plus a route service for a request.
 */
package navservice;

import android.content.Context;

import navcore.NavController;
import ca.NavigationService;
import navcore.RouteRequest;

import navi.route.NaviView;
import navi.route.Navigator;

import routing.RouteService;

/**
 * 导航内核能力导出接口
 */
public interface NavProvider {
    NaviView getDriveService(Context context);

    NavController getNavService(Context context);

    RouteService getRouteService(RouteRequest param);

    Navigator getNavigator(Context context);

    NavigationService getLocationService(Context context);
}
