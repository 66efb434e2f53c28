/*
 * Describes one route: its geometry, way points, sections, intersections, traffic status and
 * events, toasts, and ids, along with summary figures such as time, distance and total length.
 * setRouteGeometry is its only setter. The RouteGeometry it receives declares getRoutePoints and
 * getWayPoints with the same signatures as here. getFutureTraffic, getToastContent and
 * getBubbleParams are marked @Nullable, so callers must check their results for null.
 */
package ca;

import androidx.annotation.Nullable;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;
import traffic.ToastContent;
import traffic.ToastInfo;
import traffic.TrafficStatus;

import java.util.ArrayList;
import java.util.List;

public interface RouteInfo {
  String getAvoidEventId();

  @Nullable
  FutureTrafficDescriptor getFutureTraffic();

  @Nullable
  ToastContent getToastContent();

  String getRouteKey();

  List<RouteSectionWithName> getRouteSections();

  byte[] getExtendData();

  @Nullable
  List<ClickBlockBubbleParam> getBubbleParams();

  ArrayList<LatLng> getRoutePointList();

  long getUpdateTime();

  List<LatLng> getRoutePoints();

  List<RouteIntersectionInfo> getIntersections();

  String getRouteId();

  ArrayList<Integer> getNodeIndexes();

  /**
   * Takes a RouteGeometry, whose two methods match getRoutePoints and getWayPoints declared here.
   */
  void setRouteGeometry(RouteGeometry geometry);

  LatLng getPassPos();

  int getSectionValue(int index);

  int getIntersectionCount();

  int getTime();

  int getTrafficLevel();

  int getRouteRank();

  int getRouteIndex();

  LatLng getDestinationPos();

  LineStatus getLineStatus();

  List<String> getWayNames();

  String getRouteVersion();

  LatLng getStartPos();

  int getRouteLevel();

  int getSectionCount();

  int getStatusCode();

  String getRouteName();

  List<NavigationNodeDescriptor> getWayPoints();

  long getTotalLength();

  List<TrafficStatus> getTrafficStatus();

  byte[] getTrafficEvent();

  long getDistance();

  boolean isNavigating();

  boolean isHighway();

  /**
   * Returns a RoadSegments.Segment for the given index. The interface does not state the valid
   * range of that index.
   */
  RoadSegments.Segment getRoadInfo(int index);

  ArrayList<ToastInfo> getToastList();

  ArrayList<ToastInfo> getToastListAlt();

  String getTipText();

  boolean isRerouted();

  boolean isFinished();

  String getRouteDesc();

  String getRouteTag();

  LatLng getCurrentPos();

  RoadSegments.Segment getCurrentSegment();

  String getRouteTypeName();

  String getRouteLabel();
}
