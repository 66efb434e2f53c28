/*
 * Supplies a route's polyline as LatLng points and its way points as node descriptors.
 */
package ca;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;

import java.util.List;

public interface RouteGeometry {
  List<LatLng> getRoutePoints();

  List<NavigationNodeDescriptor> getWayPoints();
}
