/*
 * Wraps a navigation view obtained from a service registry and drives it for a passenger's view of
 * an order route. Callers attach a map view, feed in route responses and location updates, and set
 * display options, and most of these calls pass straight to the controller. Route responses are
 * decoded into points, traffic segments and light positions, converted to a route, and then drawn.
 * Display settings are cached in fields so that addNaviOverlay can apply them again after
 * resetting the view. A main-thread handler and a gesture listener hold off automatic zooming
 * until the user has stopped touching the map for a set delay.
 */
package navi2;

import android.content.Context;
import android.os.Handler;

import ca.GpsLocation;
import ca.LogListener;
import ca.NaviMapListener;
import ca.NaviMapMode;
import ca.NaviRoute;
import ca.NaviRouteCallback;
import ca.NaviSession;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.fiftyninebiqhij_2;
import com.didi.map.outer.model.fiftyninebocevya_2;
import com.didi.map.outer.model.fiftyninepovfg_2;
import com.didi.map.outer.model.fiftyninetijbrndeb_2;
import com.didi.map.sdk.proto.passenger.DiffGeoPoints;
import com.didi.map.sdk.proto.passenger.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.passenger.RouteFeature;
import com.didi.map.sdk.proto.passenger.TrafficItem;
import com.didi.map.sdk.proto.passenger.TrafficLighInfo;

import app.logging3.LogFileWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import navi.route.NaviView;
import navi.route.RouteInfo2;
import navi.route.TrafficSegment;

import navservice.BundleProvider;
import navservice.ServiceRegistry;

public class PassengerNavigator {
   public Context context = null;
   public MapView mapView = null;
   /**
    * Set once in the constructor and used without a null check by most methods, so every
    * forwarding call relies on the registry having returned a view.
    */
   public NaviView passengerController = null;
   /**
    * Replaced only when setRouteData produces a route with a valid id and points, so a failed
    * update keeps the previous route.
    */
   public NaviRoute route = null;
   public ArrayList<LatLng> routePointCache = null;
   /**
    * Set by location updates that draw the car as a default marker and cleared by GPS updates
    * while navigation runs; showNaviOverlay falls back to it when there is no route and no order
    * start position.
    */
   public GpsLocation lastLocation;
   /**
    * Zero is treated as unset: addNaviOverlay applies the style again only when it is non-zero.
    */
   public int mapStyle;
   public boolean smoothCarEnabled = false;
   public boolean useDefaultRes = true;
   public boolean navOverlayVisible = true;
   public Handler handler = new Handler();
   /**
    * The four margins are applied again by addNaviOverlay only after lineMarginSet becomes true,
    * so the zero defaults are never sent on their own.
    */
   public int lineMarginLeft;
   public int lineMarginTop;
   public int lineMarginRight;
   public int lineMarginBottom;
   public boolean markerOverlayVisible;
   public boolean lineMarginSet;
   public int routeColor;
   public int lineWidth;
   /**
    * Read from the global map mode once, at construction, so later changes to that mode do not
    * switch this instance between 2D and 3D.
    */
   public boolean is3D;
   public boolean overlayEnabled;
   /**
    * Kept so showNaviOverlay can give the controller the icon again after addNaviOverlay has reset
    * the view.
    */
   public fiftyninebiqhij_2 carBitmap;
   public LogListener logListener;
   /**
    * Points and markers used for route overview zooms and for the visible-ratio check; set by
    * setRouteList or by showRouteOverview.
    */
   public List<LatLng> routePoints;
   public List<fiftyninebocevya_2> routeMarkers;
   /**
    * Preferred over lastLocation as the car's default position when no route is loaded.
    */
   public LatLng orderStartPosition;
   public boolean autoZoomEnabled;
   /**
    * Milliseconds since the epoch of the last gesture end; starting at zero means the first idle
    * check always passes the delay test.
    */
   public long lastGestureTime;
   /**
    * Given to the controller as its listener, so the controller can pull the current order id
    * through getBundle.
    */
   public PassengerNavigator.OrderParams orderParams;
   public Runnable zoomToRouteRunnable;
   public fiftyninetijbrndeb_2 gestureListener;
   /**
    * The 2D and 3D center pairs match the literal values that startNavi and stopNavi pass to the
    * map.
    */
   public static final float CENTER_PROPORTION_MAP_X = 0.5F;
   public static final float CENTER_PROPORTION_2D_Y = 0.5F;
   public static final float CENTER_PROPORTION_2D_X = 0.5F;
   public static final float CENTER_PROPORTION_3D_Y = 0.75F;
   public static final float CENTER_PROPORTION_3D_X = 0.5F;

   public PassengerNavigator(Context context) {
      this.markerOverlayVisible = false;
      this.lineMarginSet = false;
      this.routeColor = 0;
      this.lineWidth = 0;
      this.is3D = NaviMapMode.curNaviMapMODE == 1;
      this.overlayEnabled = true;
      this.carBitmap = null;
      this.logListener = null;
      this.routePoints = null;
      this.routeMarkers = null;
      this.autoZoomEnabled = true;
      // The order parameters are created before the controller is fetched because the last
      // constructor step registers them with it.
      this.orderParams = new PassengerNavigator.OrderParams();
      this.lastGestureTime = 0L;
      // Posted with a delay after each gesture; the forced zoom it runs ignores autoZoomEnabled
      // and the visibility tests.
      this.zoomToRouteRunnable = new Runnable() {
         public void run() {
            PassengerNavigator.this.logInfo("Pnavigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");
            PassengerNavigator.this.handleZoomToRoute(true);
         }
      };
      this.gestureListener = new fiftyninetijbrndeb_2() {
         public boolean onScroll(float lastMotionEventX, float lastMotionEventY) {
            return false;
         }

         public boolean onDown(float lastMotionEventX, float lastMotionEventY) {
            return false;
         }

         public boolean onUp(float lastMotionEventX, float lastMotionEventY) {
            // Only the end of a touch counts as a user gesture; every other callback returns false
            // without side effects.
            this.onUserGesture();
            return false;
         }

         public boolean onFling(float velocityX, float velocityY) {
            return false;
         }

         public boolean onSingleTap(float lastMotionEventX, float lastMotionEventY) {
            return false;
         }

         public boolean onDoubleTap(float lastMotionEventX, float lastMotionEventY) {
            return false;
         }

         public boolean onLongPress(float lastMotionEventX, float lastMotionEventY) {
            return false;
         }

         public void onMapStable() {
         }

         public final void onUserGesture() {
            PassengerNavigator.this.lastGestureTime = System.currentTimeMillis();
            // Acts as a debounce: each gesture cancels the pending zoom and schedules it again, so
            // with a 3000 ms delay the zoom runs 3000 ms after the last lift. If the delay is not
            // positive or the switch is off, the pending zoom is only cancelled.
            if(NaviSettings.ZOOM_AMIN_START_DELAY_AFTERGESTURE > 0 && NaviSettings.BEST_BOUND_SWITCH) {
               if(PassengerNavigator.this.handler != null) {
                  PassengerNavigator.this.handler.removeCallbacks(PassengerNavigator.this.zoomToRouteRunnable);
                  PassengerNavigator.this.handler.postDelayed(PassengerNavigator.this.zoomToRouteRunnable, (long)NaviSettings.ZOOM_AMIN_START_DELAY_AFTERGESTURE);
               }
            } else if(PassengerNavigator.this.handler != null) {
               PassengerNavigator.this.handler.removeCallbacks(PassengerNavigator.this.zoomToRouteRunnable);
            }

         }
      };
      this.context = context;
      // HTTP setup and the session context use the application context, so they do not keep a
      // reference to an activity context.
      PassengerHttp.init(context.getApplicationContext());
      NaviSession.context = context.getApplicationContext();
      this.passengerController = ServiceRegistry.getNaviView(this.context);
      this.passengerController.setNaviListener(this.orderParams);
   }

   public void setTrafficEvent(byte[] data) {
      if(this.passengerController != null) {
         this.passengerController.setTrafficEventData(data);
      }

   }

   public void setUseDefaultRes(boolean bodefault) {
      this.logInfo("navigationer setUseDefaultRes bodefault :" + bodefault);
      // Forwards only on a real change, so repeating the current value sends nothing to the
      // controller.
      if(bodefault != this.useDefaultRes) {
         this.useDefaultRes = bodefault;
         this.passengerController.setUseDefaultRes(this.useDefaultRes);
      }

   }

   /**
    * Draws the default marker but leaves the car hidden; the location paths call
    * updateDefaultPosition with true instead.
    */
   public final void showDefaultPosition(LatLng position, float bearing) {
      this.updateDefaultPosition(position, bearing, false);
   }

   public final void updateDefaultPosition(LatLng position, float bearing, boolean carVisible) {
      // With no car marker yet, the map is set up with the position, and this dereferences
      // mapView, so a map view must be set before the first call. Later calls only move the
      // existing marker.
      fiftyninepovfg_2 carMarker = this.passengerController.getCarMarker();
      if(carMarker == null) {
         this.logMessage("navigationer showDefaultPosition1,position =" + (position == null?" null ":position.toString()), true);
         this.passengerController.initMap(this.mapView.getMap(), position, bearing);
      } else {
         this.logMessage("navigationer updateDefaultPosition2,position =" + (position == null?" null ":position.toString()), true);
         this.passengerController.updateDefaultPosition(position, bearing);
      }

      // The marker is read again because initMap may have just created it; visibility is applied
      // to whichever marker now exists.
      fiftyninepovfg_2 m = this.passengerController.getCarMarker();
      if(m != null) {
         m.setVisible(carVisible);
      }

   }

   public void attachToMap(DidiMap didiMap, boolean resetView) {
      if(this.passengerController != null) {
         this.passengerController.attachMap(didiMap, resetView);
      }

   }

   public void showNaviOverlay(boolean isoffroute) {
      // With the overlay switched off, the route is handed over as it is and none of the setup,
      // positioning or zooming below runs.
      if(!this.overlayEnabled) {
         this.passengerController.showOverlay(this.route, isoffroute);
      } else {
         // While the controller reports simulating, the settings are not applied again and the
         // saved car icon is not sent again.
         if(!this.passengerController.isSimulating()) {
            this.logMessage("!passengerController.hasOverlay() is true", true);
            this.addNaviOverlay();
            if(this.carBitmap != null) {
               this.logMessage("passengerController.setCarMarkerBitmap(mBitmapVehicle)", true);
               this.passengerController.setCarMarkerBitmap(this.carBitmap);
            }
         }

         if(this.mapView == null) {
            this.logMessage("mapview == null ,return", true);
            return;
         }

         // With no route yet, only a car marker is shown, at the order start position when known
         // and otherwise at the last location with its heading; if neither is known nothing is
         // drawn.
         if(this.route == null) {
            this.logMessage("navigationer showNaviOverlay special", true);
            if(this.orderStartPosition != null) {
               this.showDefaultPosition(this.orderStartPosition, 0.0F);
            } else if(this.lastLocation != null) {
               this.showDefaultPosition(new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude()), this.lastLocation.getDirection());
            }

            return;
         }

         this.passengerController.showOverlay(this.route, isoffroute);
         // A failure while adding to the map is logged and the method carries on, so the overview
         // zoom and bound switch still run.
         try {
            this.passengerController.addToMap(this.mapView.getMap(), isoffroute);
         } catch (Exception ex) {
            this.logMessage("navigationer addToMap exception e:" + ex.getMessage(), true);
         }

         this.logMessage("Pnavigationer showNaviOverlay isoffroute=" + isoffroute, true);
         // Zooms to the stored overview lists, which also cancels any pending gesture-delayed
         // zoom.
         this.showRouteOverview(this.routePoints, this.routeMarkers);
         this.passengerController.setBoundSwitch(NaviSettings.BEST_BOUND_SWITCH);
         this.logMessage("PassengerController history and current routes paints refreshing, IsEraseLine(" + NaviSettings.BEST_BOUND_SWITCH + ")", true);
      }

   }

   public void setCarMarkerBitmap(fiftyninebiqhij_2 icon) {
      this.logInfo("navigationer setCarMarkerBitmap");
      // Cached as well as forwarded, so showNaviOverlay can apply it again later.
      this.carBitmap = icon;
      this.passengerController.setCarMarkerBitmap(icon);
   }

   public void setAutoZoomEnabled(boolean showcar) {
      this.autoZoomEnabled = showcar;
   }

   /**
    * Cancels the delayed overview zoom first so it cannot override this call, then gives the
    * controller the stored route points.
    */
   public void zoomToCar() {
      if(this.handler != null) {
         this.handler.removeCallbacks(this.zoomToRouteRunnable);
      }

      this.passengerController.setRoutePoints(this.routePoints);
   }

   public void registerGestureListener() {
      // Dereferences mapView, so setMapView must come first; the listener is added only when the
      // view has a map.
      DidiMap didiMap = this.mapView.getMap();
      if(didiMap != null) {
         didiMap.addMapGestureListener(this.gestureListener);
      }

   }

   public void setRouteTag(String strTag) {
      this.passengerController.setRouteLabel(strTag);
   }

   public void setMapStyle(int mapstyle) {
      this.mapStyle = mapstyle;
      this.passengerController.setMapStyle(this.mapStyle);
   }

   public void setNavigationLineMargin(int left, int top, int right, int bottom) {
      this.lineMarginLeft = left;
      this.lineMarginTop = top;
      this.lineMarginRight = right;
      this.lineMarginBottom = bottom;
      this.lineMarginSet = true;
      this.passengerController.setNavigationLineMargin(left, top, right, bottom);
   }

   /**
    * Both values come straight from the controller; this class keeps no timing state of its own.
    */
   public long getElapsedTime() {
      return this.passengerController.getElapsedTime();
   }

   public LatLng getRouteStartPoint() {
      // Returns the first stored route point, or null when there is no route or it has no points;
      // unlike getRouteFirstPoint it does not check the route id.
      if(this.route != null && this.route.getRoutePoints() != null && this.route.getRoutePoints().size() > 0) {
         return (LatLng)this.route.getRoutePoints().get(0);
      } else {
         this.logInfo("navigationer getRouteStartPoint error");
         return null;
      }
   }

   /**
    * Returns true only when the decoded route is accepted and stored. A null response, missing or
    * empty latitude offsets, unequal offset list lengths, or a rejected conversion all return
    * false.
    */
   public boolean setRouteData(MapPassengeOrderRouteRes mapPassengeOrderRouteRes, boolean istartOverlay) {
      if(mapPassengeOrderRouteRes == null) {
         return false;
      } else {
         this.logInfo("navigationer setRouteData");
         DiffGeoPoints pointsData = mapPassengeOrderRouteRes.routePoints;
         this.logInfo("navigationer pointsData:" + (pointsData == null));
         if(pointsData != null && pointsData.dlats.size() > 0 && pointsData.dlats.size() == pointsData.dlngs.size()) {
            boolean isTrackEnable = false;
            ArrayList<LatLng> points = new ArrayList<>();
            double referLat = 0.0D;
            double referLng = 0.0D;
            // Points are a base point followed by cumulative offsets, in units of 1e-5 degrees.
            if(pointsData.base != null) {
               referLat = (double)pointsData.base.lat.floatValue();
               referLng = (double)pointsData.base.lng.floatValue();
               points.add(new LatLng(referLat / 100000.0D, referLng / 100000.0D));
            }

            if(pointsData.dlats != null && pointsData.dlngs != null && pointsData.dlats.size() == pointsData.dlngs.size()) {
               // Yields one point per offset pair, plus one for the base when present.
               for(int i = 0; i < pointsData.dlats.size(); ++i) {
                  referLat += (double)((Integer)pointsData.dlats.get(i)).intValue() / 100.0D;
                  referLng += (double)((Integer)pointsData.dlngs.get(i)).intValue() / 100.0D;
                  points.add(new LatLng(referLat / 100000.0D, referLng / 100000.0D));
               }
            }

            List<TrafficItem> trafficItems = mapPassengeOrderRouteRes.traffic;
            ArrayList<TrafficSegment> segments = new ArrayList<>();
            // Traffic endpoints are used as given, without the 1e-5 scaling applied to route
            // points; null items are skipped.
            if(trafficItems != null && !trafficItems.isEmpty()) {
               for(TrafficItem item : trafficItems) {
                  TrafficSegment segment = new TrafficSegment();
                  if(item != null) {
                     segment.status = item.status;
                     segment.startIndex = item.startIndex;
                     segment.endIndex = item.endIndex;
                     segment.startPoint = new LatLng((double)item.startPoint.lat.floatValue(), (double)item.startPoint.lng.floatValue());
                     segment.endPoint = new LatLng((double)item.endPoint.lat.floatValue(), (double)item.endPoint.lng.floatValue());
                     segments.add(segment);
                  }
               }
            }

            RouteFeature rf = mapPassengeOrderRouteRes.rf;
            ArrayList<LatLng> lightList = new ArrayList<>();
            if(rf != null) {
               List<TrafficLighInfo> trafficLights = rf.trafficLights;
               if(trafficLights != null && !trafficLights.isEmpty()) {
                  // Lights without a point are dropped; the list is attached to the route only
                  // when the traffic-light toggle is on.
                  for(TrafficLighInfo light : trafficLights) {
                     if(light != null && light.point != null) {
                        lightList.add(new LatLng((double)light.point.lat.floatValue(), (double)light.point.lng.floatValue()));
                     }
                  }
               }
            }

            RouteInfo2 routeInfo = new RouteInfo2();
            routeInfo.points = points;
            // The route id is read through longValue, so a response without an id throws here
            // instead of returning false.
            routeInfo.routeid = Long.toString(mapPassengeOrderRouteRes.routeId.longValue());
            routeInfo.eta = mapPassengeOrderRouteRes.eta;
            routeInfo.traffics = segments;
            if(NaviToggles.isPsgTrafficLightEnabled()) {
               routeInfo.lightList = lightList;
               routeInfo.isShowLight = true;
            }

            NaviRoute naviroute = this.passengerController.toRoute(routeInfo);
            // A route counts as valid only with a non-null result, an id that RouteUtils accepts
            // and a non-null point list.
            if(naviroute != null && !RouteUtils.isInvalidRouteId(naviroute.getRouteId()) && naviroute.getRoutePoints() != null) {
               this.route = naviroute;
               isTrackEnable = true;
               // Drawing is optional so that callers can load a route without showing it;
               // setRouteDataAndShow always asks for it.
               if(istartOverlay) {
                  this.showNaviOverlay(false);
               }
            } else {
               this.logMessage("navigationer setRouteData error return", true);
               this.logMessage("parseRouteData error, routeid(" + mapPassengeOrderRouteRes.routeId + "), eta(" + mapPassengeOrderRouteRes.eta + ")", true);
            }

            return isTrackEnable;
         } else {
            return false;
         }
      }
   }

   public boolean setRouteDataAndShow(MapPassengeOrderRouteRes mapPassengeOrderRouteRes) {
      return this.setRouteData(mapPassengeOrderRouteRes, true);
   }

   public void removeFromMap() {
      this.passengerController.removeFromMap();
   }

   public void setOrderStartPosition(LatLng point) {
      this.logMessage("navigationer setOrderStartPosition, position =" + (point == null?"point = null":point.toString()), true);
      this.orderStartPosition = point;
      // Stored in every case for later use by showNaviOverlay; the marker is drawn now only while
      // the controller reports simulating, no route exists, a map view is set and the point is not
      // null.
      if(this.passengerController.isSimulating() && this.route == null && this.mapView != null && this.orderStartPosition != null) {
         this.showDefaultPosition(point, 0.0F);
      }

   }

   public void unregisterGestureListener() {
      // Like registerGestureListener, this needs mapView to be set.
      DidiMap didiMap = this.mapView.getMap();
      if(didiMap != null) {
         didiMap.removeMapGestureListener(this.gestureListener);
      }

   }

   public void moveCarToCenter() {
      // Acts only while the controller reports simulating. A missing view, map or car position
      // ends the call quietly, and map mode 2 skips the map call.
      if(this.passengerController.isSimulating()) {
         if(this.mapView == null) {
            return;
         }

         if(this.mapView.getMap() == null) {
            return;
         }

         LatLng carLatLng = this.passengerController.getCarPosition();
         if(carLatLng == null) {
            return;
         }

         if(NaviMapMode.curNaviMapMODE != 2) {
            this.mapView.getMap().R0(com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninenvcdvzxzu(carLatLng));
         }
      }

   }

   public int getRouteTime() {
      // Returns -1 when no route is loaded.
      return this.route == null?-1:this.route.getTime();
   }

   public void setRouteList(List<LatLng> points, List<fiftyninebocevya_2> markers) {
      // Only stores the lists; they take effect at the next overview zoom, zoomToCar or
      // visible-ratio check.
      this.routePoints = points;
      this.routeMarkers = markers;
   }

   public void refreshRoute() {
      if(this.passengerController != null) {
         this.passengerController.redrawRoute();
      }

   }

   public void setCarSmoothEnable(boolean boSmoothCar) {
      this.logInfo("navigationer setCarSmoothEnable boSmoothCar :" + boSmoothCar);
      this.smoothCarEnabled = boSmoothCar;
      // Cached so addNaviOverlay can apply it again after a view reset.
      this.passengerController.setSmoothCar(this.smoothCarEnabled);
   }

   public void setOrderId(String orderId) {
      if(this.orderParams != null) {
         this.orderParams.setOrderId(orderId);
      }

   }

   public void setTrafficData(com.didi.navi.outer.json.fiftynineeokcbje_2 traffic) {
      if(this.passengerController != null) {
         this.passengerController.setTrafficData(traffic);
      }

   }

   public fiftyninepovfg_2 getCarMarker() {
      return this.passengerController != null?this.passengerController.getCarMarker():null;
   }

   public void setMapListener(NaviMapListener naviMapListener) {
      this.passengerController.setNaviMapListener(naviMapListener);
   }

   public void setOverlayEnabled(boolean overlayEnabled) {
      this.overlayEnabled = overlayEnabled;
   }

   public void setLineWidth(int weight) {
      this.lineWidth = weight;
      this.passengerController.setNavigationLineWidth(this.lineWidth);
   }

   public void setRouteColor(int rouetcolor) {
      this.routeColor = rouetcolor;
      this.passengerController.setRouteColor(this.routeColor);
   }

   public LatLng getRouteFirstPoint() {
      // Stricter than getRouteStartPoint: it also rejects a route whose id RouteUtils marks as
      // invalid, and it logs a different message for each failure.
      if(this.route != null && !RouteUtils.isInvalidRouteId(this.route.getRouteId()) && this.route.getRoutePoints() != null) {
         List points = this.route.getRoutePoints();
         if(points != null && points.size() != 0) {
            return (LatLng)points.get(0);
         } else {
            this.logInfo("navigationer getRouteFirstPoint return error 2");
            return null;
         }
      } else {
         this.logInfo("navigationer getRouteFirstPoint return error 1");
         return null;
      }
   }

   public void onResume() {
      if(this.passengerController != null) {
         this.passengerController.onResume();
      }

   }

   public NaviRoute getRoute() {
      return this.route;
   }

   public final boolean shouldZoomToRoute() {
      // A visible car always allows the zoom. Otherwise the controller must report simulating and
      // more than half of the overview must be visible: a ratio of 0.6 passes, while exactly 0.5
      // does not.
      if(this.passengerController.isCarVisible()) {
         return true;
      } else if(!this.passengerController.isSimulating()) {
         return false;
      } else {
         float visibleRatio = this.passengerController.getRouteVisibleRatio(this.routePoints, this.routeMarkers);
         return (double)visibleRatio > 0.5D;
      }
   }

   public final void addNaviOverlay() {
      // This guard also covers the call from showNaviOverlay, so nothing is reset while the
      // controller reports simulating.
      if(this.passengerController.isSimulating()) {
         this.logMessage("--DidiPassengerNavigationer-addNaviOverlay1--hasOverlay is true,just return", true);
      } else {
         this.logMessage("--DidiPassengerNavigationer-addNaviOverlay2--", true);
         // The view is reset first and then every cached setting is sent again, so values set
         // earlier through the setters hold after the reset.
         this.passengerController.resetView();
         this.passengerController.setNightMode(this.navOverlayVisible);
         this.passengerController.setSmoothCar(this.smoothCarEnabled);
         this.passengerController.setUseDefaultRes(this.useDefaultRes);
         this.passengerController.setMarkerOvelayVisible(this.markerOverlayVisible);
         this.passengerController.setShowRouteLine(true);
         if(this.mapStyle != 0) {
            this.passengerController.setMapStyle(this.mapStyle);
         }

         this.passengerController.set3D(this.is3D);
         if(this.lineMarginSet) {
            this.passengerController.setNavigationLineMargin(this.lineMarginLeft, this.lineMarginTop, this.lineMarginRight, this.lineMarginBottom);
         }

      }
   }

   /**
    * There are three cases: before navigation runs, the location is drawn as a visible default
    * marker; while it runs, GPS fixes go to the controller; non-GPS fixes during navigation are
    * drawn as default markers again.
    */
   public void onLocationChanged(GpsLocation location, int locationchange, String fromwhere) {
      if(location == null) {
         this.logMessage("--DidiPassengerNavigationer-onLocationChanged1--location == null,just return", true);
      } else if(!this.passengerController.isRunning()) {
         this.addNaviOverlay();
         if(this.mapView != null) {
            this.logMessage("--DidiPassengerNavigationer-onLocationChanged2-isNavigation() is false", true);
            // Stored only when a map view exists, and the idle zoom in this branch also needs a
            // map view.
            this.lastLocation = location;
            this.updateDefaultPosition(new LatLng(location.getLatitude(), location.getLongitude()), location.getDirection(), true);
            this.zoomToRouteIfIdle();
         }
      } else if(location.isFromGps()) {
         if(this.passengerController != null) {
            // Earlier GPS points are cleared before the new fix is passed on, and the stored
            // fallback location is dropped afterwards because the controller now tracks the car.
            this.passengerController.clearGpsPoints();
            this.logMessage("--DidiPassengerNavigationer-onLocationChanged3--location.isFromGps() is true--", true);
            this.passengerController.onLocationChanged(location, locationchange, fromwhere);
         }

         this.zoomToRouteIfIdle();
         this.lastLocation = null;
      } else {
         this.addNaviOverlay();
         if(this.mapView != null) {
            this.lastLocation = location;
            this.logMessage("--DidiPassengerNavigationer-onLocationChanged4--", true);
            this.updateDefaultPosition(new LatLng(location.getLatitude(), location.getLongitude()), location.getDirection(), true);
         }

         // Unlike the first branch, the idle zoom here runs even when no map view is set.
         this.zoomToRouteIfIdle();
      }

   }

   public void notifyLog(int level, String message) {
      if(this.logListener != null) {
         this.logListener.onLog(level, message);
      }

   }

   /**
    * Needs the switch on and more than the delay plus one second since the last gesture; with a
    * 3000 ms delay, a gesture 3500 ms ago only logs, while one 4500 ms ago leads to a non-forced
    * zoom.
    */
   public final void zoomToRouteIfIdle() {
      if(NaviSettings.BEST_BOUND_SWITCH) {
         long duration = System.currentTimeMillis() - this.lastGestureTime;
         if(duration > (long)(NaviSettings.ZOOM_AMIN_START_DELAY_AFTERGESTURE + 1000)) {
            this.handleZoomToRoute(false);
         } else {
            this.logInfo("Pnavigationer handleZoomToRoute2");
         }
      }

   }

   public boolean isAutoZoom() {
      return this.autoZoomEnabled;
   }

   public void logInfo(String message) {
      // Info messages go to the listener only; logMessage with true also writes to the passenger
      // log file.
      this.logMessage(message, false);
   }

   public void setMarkerOverlayVisible(boolean visible) {
      this.markerOverlayVisible = visible;
      this.passengerController.setMarkerOvelayVisible(visible);
   }

   public LatLng getCarPosition() {
      return this.passengerController.getCarPosition();
   }

   public void logMessage(String message, boolean toFile) {
      // Every message goes to the listener at level 1, even when it is also written to the file.
      this.notifyLog(1, message);
      if(toFile) {
         LogFileWriter.logPassengerMessage(message);
      }

   }

   public void setLogListener(LogListener logListener) {
      this.logListener = logListener;
   }

   public void setMapView(MapView mapView) {
      // The controller receives the view before the field is set.
      this.passengerController.setMapView(mapView);
      this.mapView = mapView;
   }

   public void reset() {
      // Removes drawings, then stops navigation, which resets the screen center, then refreshes
      // the view.
      this.removeFromMap();
      this.stopNavi();
      this.refreshView();
   }

   public LatLng getRouteDestPoint() {
      if(this.route != null && this.route.getRoutePoints() != null && this.route.getRoutePoints().size() > 0) {
         // Returns the last route point, or null when there is no route or it has no points.
         return (LatLng)this.route.getRoutePoints().get(this.route.getRoutePoints().size() - 1);
      } else {
         this.logInfo("navigationer getRouteDestPoint error");
         return null;
      }
   }

   public void logWarn(String message) {
      // Level 2 goes only to the listener; warnings are never written to the file.
      this.notifyLog(2, message);
   }

   public void setNaviCallback(NaviRouteCallback naviRouteCallback) {
      if(this.passengerController != null) {
         this.passengerController.setRouteCallback(naviRouteCallback);
      }

   }

   public void refreshView() {
      if(this.passengerController != null) {
         this.passengerController.refreshView();
      }

   }

   public void setNavOverlayVisible(boolean visible) {
      this.logInfo("navigationer setNavOverlayVisible visible:" + visible);
      // Returns early when the value has not changed; the value is cached so addNaviOverlay sends
      // it again after a reset.
      if(visible == this.navOverlayVisible) {
         return;
      }

      this.navOverlayVisible = visible;
      this.passengerController.setNightMode(visible);
   }

   public boolean startNavi() {
      this.logInfo("navigationer startNavi");
      // The map center is set before navigation starts, except in map mode 2: 0.5 by 0.75 in 3D
      // and 0.5 by 0.5 in 2D. The method returns true in every case.
      if(this.mapView != null && this.mapView.getMap() != null && NaviMapMode.curNaviMapMODE != 2) {
         if(this.is3D) {
            this.logWarn("navigationer startNavi setMapScreenCenterProportion 3d");
            this.mapView.getMap().fiftyninegpdydhj(0.5F, 0.75F);
         } else {
            this.logWarn("navigationer startNavi setMapScreenCenterProportion 2d");
            this.mapView.getMap().fiftyninegpdydhj(0.5F, 0.5F);
         }
      }

      this.passengerController.startNavi();
      return true;
   }

   public void stopNavi() {
      this.logInfo("navigationer stopNavi");
      // The center goes back to 0.5 by 0.5 whichever mode was used to start; the controller is
      // stopped even when the map is missing.
      if(this.mapView != null && NaviMapMode.curNaviMapMODE != 2) {
         DidiMap didiMap = this.mapView.getMap();
         if(didiMap != null) {
            didiMap.fiftyninegpdydhj(0.5F, 0.5F);
         }
      }

      this.passengerController.stopNavi();
   }

   public void showRouteOverview(List<LatLng> points, List<fiftyninebocevya_2> markers) {
      // Any explicit overview cancels the gesture-delayed zoom, and the lists become the new
      // stored lists used by later zooms.
      if(this.handler != null) {
         this.handler.removeCallbacks(this.zoomToRouteRunnable);
      }

      this.logInfo("Pnavigationer zoomToLeftNaviRoute");
      this.routePoints = points;
      this.routeMarkers = markers;
      this.passengerController.zoomToLeftRoute(points, markers);
   }

   public void zoomToNaviRoute() {
      this.passengerController.zoomToNaviRoute();
   }

   public void handleZoomToRoute(boolean justdo) {
      // Acts only with a map and while the controller reports simulating. When the controller is
      // not map-ready it zooms to the route overview; otherwise it zooms to the car.
      if(this.mapView != null && this.mapView.getMap() != null && this.passengerController.isSimulating()) {
         if(!this.passengerController.isMapReady()) {
            // A forced call always zooms. Otherwise the test must pass and autoZoomEnabled must be
            // true, so turning auto zoom off blocks only the idle-triggered zooms.
            if(justdo || this.shouldZoomToRoute()) {
               this.logInfo("Pnavigationer handleZoomToRoute will zoomToRoute");
               if(justdo) {
                  this.showRouteOverview(this.routePoints, this.routeMarkers);
               } else if(this.autoZoomEnabled) {
                  this.showRouteOverview(this.routePoints, this.routeMarkers);
               }
            }
         } else {
            // A car that is off center or visible qualifies for the car zoom; a forced call skips
            // both tests.
            if(justdo || this.passengerController.isCarOffCenter(this.getCarPosition()) || this.passengerController.isCarVisible()) {
               this.logInfo("Pnavigationer handleZoomToRoute zoomToCar");
               if(justdo) {
                  this.zoomToCar();
               } else if(this.autoZoomEnabled) {
                  this.zoomToCar();
               }
            }
         }

      } else {
         this.logInfo("Pnavigationer handleZoomToRoute");
      }
   }

   public static class OrderParams implements BundleProvider {
      /**
       * Volatile so an id written by setOrderId is visible to whatever thread the controller calls
       * getBundle on; until an id is set it stays an empty string.
       */
      public volatile String orderId = "";

      public OrderParams() {
      }

      public void setOrderId(String orderId) {
         this.orderId = orderId;
      }

      public HashMap<String, Object> getBundle() {
         // A new map is built on each call, so later id changes never alter a map already
         // returned.
         HashMap<String, Object> result = new HashMap<>();
         result.put("order_id", this.orderId);
         return result;
      }
   }
}
