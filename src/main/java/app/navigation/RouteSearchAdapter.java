/*
 * Implements the route search hook by forwarding the request to a navigation adapter in the
 * line-drawing scene. The adapter's result wrapper is turned into exactly one listener call: the
 * first route when there is one, otherwise an error message.
 */
package app.navigation;

import navi.NavRoute;
import ca.NavigationService;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import java.util.ArrayList;
import java.util.List;

public class RouteSearchAdapter implements NavContract.RouteSearchCallback {

  public NavigationAdapter navigationAdapter;

  public RouteSearchAdapter(NavigationAdapter navigationAdapter) {
    this.navigationAdapter = navigationAdapter;
  }

  @Override
  public void searchRoute(final NaviPoi startPoi, final NaviPoi endPoi, final List<DriverRouteParamReq.WayPoint> wayPoints, final RouteSearcher.SearchListener eventListener) {
    navigationAdapter.searchNavigationRoute(startPoi, endPoi, wayPoints, NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_LINE, new NavigationService.SearchRouteCallback() {

      @Override
      public void onSearchRouteResult(SearchRouteResultWrapper callback) {
        // A null wrapper leaves the message empty and routes null, so the listener gets
        // onRouteError with an empty string.
        String errMessage = "";
        ArrayList<NavRoute> routes = null;
        if (callback != null) {
          routes = callback.getRoutes();
          errMessage = callback.getErrMessage();
        }
        // Only the first route is reported. For example, a wrapper with zero routes and message
        // "x" yields onRouteError("x"). The wrapper is non-null here because the routes came from
        // it.
        if (routes != null && routes.size() > 0 && routes.get(0) != null) {
          final NavRoute route = routes.get(0);
          eventListener.onRouteFound(route, callback.getRecommendInfo());
        } else {
          eventListener.onRouteError(errMessage);
        }
      }

      @Override
      public void onSearchRouteFail() {
      }

      @Override
      public void onSearchRouteCancel() {
      }
    });
  }
}
