/*
 * Groups the navigation screen's contracts. A route search hook takes start, end, way points and a
 * listener. A presenter contract is tied to the view callback. The view callback shows or hides a
 * status identified by an int.
 */
package app.navigation;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

public interface NavContract {

  interface RouteSearchCallback {
    void searchRoute(final NaviPoi startPoi, final NaviPoi endPoi, final List<DriverRouteParamReq.WayPoint> wayPoints,
                     final RouteSearcher.SearchListener eventListener);
  }

  interface PresenterContract<T> extends mvp.Presenter<T> {

  }

  interface ViewCallback {
    void showStatus(int status);

    void hideStatus(int status);
  }
}
