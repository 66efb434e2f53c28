/*
 * Draws each route from the route provider as a map polyline, with one route highlighted, and
 * passes taps on any other line to routeProvider.selectRoute. setShow switches the board: turning
 * it on adds the polylines and turning it off removes them through clear. The showing flag makes a
 * repeated call with the same value do nothing. highLightRouteId is shared by addAllPolyline,
 * refreshPolylines and clickRoute. While the board is showing, onRouteEvent pushes attach progress
 * into the lines whose route id matches.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.ParseUtils;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;

import ca.NavigationAttachResult;

import j3.NavigationPlanDescriptor;
import j3.NaviEngine;

import java.util.ArrayList;
import java.util.List;

public class AvoidJamRouteSelectBoard {
  public RouteMapView mapView;
  public ArrayList<Polyline> polylines = new ArrayList<>();
  public boolean showing = false;
  public long highLightRouteId = 0;
  public Polyline highlightPolyline;
  public NaviEngine routeProvider;
  public RouteSelectBoardMode mode = RouteSelectBoardMode.MULTI_ROUTE;
  /**
   * Counts attach events so that onRouteEvent logs only some of them; it is never reset here.
   */
  public int eventCount = 0;

  public static void log(String s) {
    HWLog.i("AAvoidJam", "RSB-" + s);
  }

  public enum RouteSelectBoardMode {
    MULTI_ROUTE,

    AVOID_JAM
  }

  public AvoidJamRouteSelectBoard(RouteMapView mapView, NaviEngine routeProvider) {
    this.mapView = mapView;
    this.routeProvider = routeProvider;
  }

  public final void updateHighlight(long highLightRouteId) {
    DidiMap mapReal = mapView.getDidiMap();
  }

  /**
   * 按当前高亮路线刷新所有线的样式
   */
  public void refreshPolylines(boolean fullTrafficOpen) {
    // With no lines drawn there is nothing to restyle.
    if (CollectionsUtils.isEmpty(polylines)) {
      return;
    }

    for (Polyline polyline : polylines) {
      mapView.updatePolyline(polyline, polyline.getRouteId() == highLightRouteId, fullTrafficOpen);
    }
  }

  /**
   * 添加所有线
   */
  public final void addAllPolyline(String highLightRouteId) {
    if (routeProvider == null) {
      log("addAllPolyline-Null");
      return;
    }
    // Lines are only created when more than one route exists; a single route leaves polylines
    // empty and highlightPos at -1.
    List<NavigationPlanDescriptor> routes = routeProvider.getRouteHandles();
    int highlightPos = -1;

    log("addAllPolyline-routes size = " + routes.size() + " highLightRouteId:" + highLightRouteId);

    // Stored before drawing so that clickRoute on the new lines compares against this id.
    this.highLightRouteId = ParseUtils.parseLong(highLightRouteId);
    for (int i = 0; i < routes.size(); i++) {
      if (routes.size() > 1) {
        // Example: routes "11", "22" and "33" with highlight "22". "11" and "33" are added plain
        // here, and "22" is left for the block below.
        if (routes.get(i) != null && !highLightRouteId.equals(routes.get(i).getRouteId())) {
          Polyline polyline = mapView.addRoutePolyline(routes.get(i), false);
          log("addAllPolyline-noHighlight:" + routes.get(i).getRouteId());
          polyline.setOnPolylineClickListener(new DidiMap.OnPolylineClickListener() {

            @Override
            public void onPolylineClick(Polyline clickedPolyline, LatLng latLng) {
              clickRoute(clickedPolyline.getRouteId());
            }
          });
          polylines.add(polyline);
        } else if (routes.get(i) != null) {
          // If several routes match, only the last index is
          // kept.
          highlightPos = i;
        }
      }
    }

    // The highlighted line is added after all the others, so it ends up last in polylines.
    if (highlightPos != -1) {
      log("addAllPolyline-high:" + routes.get(highlightPos).getRouteId());
      highlightPolyline = mapView.addRoutePolyline(routes.get(highlightPos), true);
      highlightPolyline.setOnPolylineClickListener(new DidiMap.OnPolylineClickListener() {
        @Override
        public void onPolylineClick(Polyline clickedPolyline, LatLng latLng) {
            clickRoute(clickedPolyline.getRouteId());
        }
      });
      polylines.add(highlightPolyline);
    }
  }

  public long getHighLightRouteId() {
    return highLightRouteId;
  }

  public void show(boolean show) {
    log("show:"+show+" "+showing);
    // Shows the board using the current route as the highlight, or "0" when there is none.
    setShow(show, getCurrentRouteSign());
  }

  public final void clear() {
    log("clear");
    if (!polylines.isEmpty()) {
      for (Polyline polyline : polylines) {
        polyline.remove();
      }
      polylines.clear();
    }
    // Reset so that a later addAllPolyline sets a fresh highlight id.
    highLightRouteId = 0;
    updateHighlight(-1);
  }

  public final void setShow(boolean show, String highLightRouteId) {
    log("show:"+show+" "+showing+" "+highLightRouteId);
    // Returns early so the lines are not drawn twice or removed twice.
    if (showing == show) {
      return;
    }
    if (show) {
      // Lines are added before showing becomes true; clickRoute ignores taps until the flag is
      // set.
      addAllPolyline(highLightRouteId);
      updateHighlight(ParseUtils.parseLong(highLightRouteId));
    } else {
      log("set No show");
      clear();
    }
    showing = show;
  }


  public void onRouteEvent(long routeId, NavigationAttachResult attachResult) {
    if (!showing) {
      return;
    }
    if (attachResult == null) return;
    boolean highLight= (highlightPolyline != null) && (highlightPolyline.getRouteId() == routeId);
    // Logs only events whose count ends in 0 or 1 (0, 1, 10, 11, 20, ...), which keeps the log
    // small at a high event rate.
    if(eventCount % 10 == 0 || eventCount % 10 == 1) {
      log("ER:" + routeId + " " + highLight + " (" + attachResult.prePointIndex + " " +attachResult.orignalPrePointIndex +" "+attachResult.attached +")");
    }
    eventCount++;
    if (polylines.isEmpty()) {
      return;
    }
    for (Polyline polyline : polylines) {
      if (polyline.getRouteId() == routeId) {
        // Several lines can share a route id, and each of them gets the update.
        polyline.setAttachInfo(attachResult.prePointIndex, attachResult.attached,
                0, attachResult.orignalPrePointIndex);
      }
    }
  }

  /**
   * 高亮显示某个路径
   *
   * @param highLightRouteId 路径ID，如果当前 不显示，不操作。
   */
  public void highLightRoute(long highLightRouteId) {
    log("highLightRoute:"+showing+" "+highLightRouteId);
    if (!showing) return;
    // Rebuilds every line from scratch. clear resets the id to 0, addAllPolyline then sets the new
    // one, and showing stays true.
    clear();
    addAllPolyline(String.valueOf(highLightRouteId));
    if (mapView.getDidiMap() != null) {
      updateHighlight(highLightRouteId);
    }
  }

  public void update(boolean show, RouteSelectBoardMode mode, String routeId) {
    this.mode = mode;
    setShow(show, routeId);
  }

  /**
   * 点击非高亮路线时通知选中该路线
   */
  public final void clickRoute(long routeId) {
    if (showing) {
      // A tap on the line that is already highlighted does not trigger a reselect.
      if (highLightRouteId == routeId) {
        log("clickRoute-click high:" + routeId);
        return;
      }
      log("clickRoute:" + routeId);
      if (routeProvider != null) {
        routeProvider.selectRoute(routeId);
      }
    } else {
      log("clickRoute-NO");
    }
  }

  public ArrayList<Polyline> getPolylines() {
    return polylines;
  }

  public final String getCurrentRouteSign() {
    if (routeProvider != null && routeProvider.getCurrentRoute()!=null) {
      return routeProvider.getCurrentRoute().getRouteIdString();
    } else {
      // "0" means there is no current route; this is the same value TrafficOnce treats as "no
      // session".
      return "0";
    }
  }
}
