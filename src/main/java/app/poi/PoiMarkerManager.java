/*
 * Keeps the recommend markers shown on the host's map in step with a list of POIs and answers
 * location queries against them. updateMarkers is the main path: it drops markers whose POI left
 * the list, refreshes or creates the rest, lays them out, shows labels of selected markers and
 * pushes their bounds to the map as absorb rects. The markers list and absorbRects are shared
 * state that every lookup, label and absorb method reads. findNearestRecommend separately picks
 * the closest POI by on-screen pixel distance, gated by recommendEnabled and a zoom threshold.
 */
package app.poi;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.util.ScreenUtils;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import app.fence.FenceOverlay;

import host.FenceHost;

import app.map.marker.MapMarkerItem;
import app.map.marker.RecommendMarker;

import app.zenterel.GeoUtils;
import zenterel.SensingRange;
import zenterel.SensingUtils;

import layout.MarkerLayout;

import validate.EmptyUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PoiMarkerManager {


   /**
    * 设置自动展示示意点的开关
    */
   public boolean recommendEnabled = true;

   /**
    * Markers currently placed on the map, in insertion order; getMarkers hands out this live list,
    * so outside changes affect every method here.
    */
   public List<RecommendMarker> markers;



   /**
    * Rebuilt from scratch by updateAbsorbRects from the bounds of selected markers only.
    */
   public List<Rect> absorbRects = new ArrayList<>();
   /**
    * Passed to MarkerLayout.layout on each update to choose whether fence labels are used.
    */
   public boolean labelEnabled = true;


   
   
   public FenceHost controller;
   public Context context;
   public Map map;
   


   /**
    * The context and map are read from the host once here and reused by every later call.
    */
   public PoiMarkerManager(@NonNull FenceHost host) {
      controller = host;
      context = host.getContext();
      map = controller.getMap();
      markers = new ArrayList<>();
   }

   /**
    * Returns the first marker, in list order, that GeoUtils treats as near the point; null for a
    * null point or no markers.
    */
   public RecommendMarker findMarker(LatLng latLng) {
      if (!(latLng == null || EmptyUtils.isCollectionEmpty(markers))) {
         for (RecommendMarker marker : markers) {
            if (GeoUtils.isNearSameLatLng(latLng,
                  new LatLng(marker.getLatitude(), marker.getLongitude()))) {
               return marker;
            }
         }
      }
      return null;
   }

   public void handleMarkerTap(LatLng latLng) {
      RecommendMarker marker = findMarker(latLng);
      // Tapping a selected marker restores all labels, hides that marker's own label and then
      // hides every selected marker; any other tap only restores all labels.
      if (!(marker == null || !marker.isSelected())) {
         setAllLabelVisible(true);
         marker.setLabelVisible(false);
         hideSelectedMarkers();
      } else {
         setAllLabelVisible(true);
      }
   }

   /**
    * Skips null markers and those whose map marker is missing or hidden; result order follows the
    * markers list.
    */
   public List<RpcPoi> getVisiblePois() {
      List<RpcPoi> rslt = new ArrayList<>();
      if (!EmptyUtils.isCollectionEmpty(markers)) {
         for (RecommendMarker marker : markers) {
            if (marker != null && marker.getMarker() != null && marker.getMarker().isVisible()) {
               rslt.add(marker.getPoi());
            }
         }
      }
      return rslt;
   }

   public void hideSelectedMarkers() {
      if (!EmptyUtils.isCollectionEmpty(markers)) {
         for (RecommendMarker marker : markers) {
            if (marker.isSelected()) {
               marker.hide();
            }
         }
      }
   }

   public void setUseFenceLabel(boolean enabled) {
      labelEnabled = enabled;
   }


   /**
    * Uses the same nearness test as findMarker, so it matches findMarker(latLng) != null.
    */
   public boolean hasMarkerAt(LatLng latLng) {
      if (!(latLng == null || EmptyUtils.isCollectionEmpty(markers))) {
         for (RecommendMarker marker : markers) {
            if (GeoUtils.isNearSameLatLng(latLng,
                  new LatLng(marker.getLatitude(), marker.getLongitude()))) {
               return true;
            }
         }
      }
      return false;
   }

   public List<RecommendMarker> getMarkers() {
      return markers;
   }

   /**
    * Removes each marker from the map before emptying the list, so no map marker is left without
    * an owner.
    */
   public void clearMarkers() {
      if (EmptyUtils.isCollectionEmpty(markers)) {
         return;
      }
      for (RecommendMarker marker : markers) {
         if (marker != null) {
            marker.remove();
         }
      }
      markers.clear();
   }

   /**
    * An empty list or a language other than the current one clears all markers; a missing camera
    * position returns with nothing changed. Note that the caller's list can be emptied or cut
    * below.
    */
   public void updateMarkers(List<RpcPoi> list, RecommendMarker.Listener listener, RpcPoi rpcPoi, String lang, FenceInfo fenceInfo, CommonAddressResult commonAddressResult, float zoom, boolean useShortName) {
      if (EmptyUtils.isCollectionEmpty(list) || !SensingUtils.isCurrentLang(lang)) {
         clearMarkers();
      } else {
         if (map.getCameraPosition() == null) {
            return;
         }
         if (map.getCameraPosition().zoom < zoom) {
            // Below the zoom threshold, outside an absorb fence, the list shrinks to at most the
            // current address, kept only if it is a recommend POI that was already in the list.
            // addressInList is computed before clear because clearing would lose it.
            if (!FenceOverlay.isAbsorbFence(fenceInfo)) {   // 非吸附点集合
               // 仅保留当前地址对应的点
               boolean addressInList = commonAddressResult != null && commonAddressResult.getAddress() != null && SensingUtils.hasPoi(list, commonAddressResult.getAddress());
               list.clear();
               if (commonAddressResult != null && commonAddressResult.isRecommendPoi() && commonAddressResult.getAddress() != null && addressInList) {
                  list.add(commonAddressResult.getAddress());
               }
            }
         }
         // 移除不在列表中的标记
         Iterator<RecommendMarker> it = markers.iterator();
         // The iterator lets entries be removed during the loop; each dropped marker also leaves
         // the map. Null entries are kept.
         while (it.hasNext()) {
            RecommendMarker next = it.next();
            if (!(next == null || SensingUtils.containsPoi(list, next.getPoi()))) {
               it.remove();
               next.remove();
            }
         }
         // The camera target is used below to highlight the marker under the map centre.
         LatLng latLng = map != null ? map.getCameraPosition().target : null;
         // A marker matched by SensingUtils.findMarkerForPoi only receives the fresh POI data.
         // Otherwise a new one gets the default icon, a short or display name as title, the
         // listener and the POI's coordinates.
         for (RpcPoi poi : list) {
            RecommendMarker markerForPoi = SensingUtils.findMarkerForPoi(markers, poi);
            if (markerForPoi != null) {
               markerForPoi.setPoi(poi);
            } else {
               RecommendMarker newMarker = new RecommendMarker(context, map, controller.getDefaultIcon());
               newMarker.setPoi(poi);
               newMarker.setTitle(useShortName ? poi.base_info.short_name : poi.base_info.displayname);
               newMarker.setListener(listener);
               newMarker.setPosition(poi.base_info.lat, poi.base_info.lng);
               markers.add(newMarker);
            }
         }
         if (!EmptyUtils.isCollectionEmpty(markers)) {
            List<MapMarkerItem> layoutItems = new ArrayList<>();
            for (RecommendMarker marker : markers) {
               if (!marker.isSelected()) {
                  marker.setPosition(marker.getLatitude(), marker.getLongitude());
               }
               marker.refreshLayout();
               boolean nearSelectedPoi = rpcPoi != null && rpcPoi.base_info != null && GeoUtils.isNearSameLatLng(new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng), new LatLng(marker.getLatitude(), marker.getLongitude()));
               // Highlighted when near the camera target or near the given selected POI.
               marker.setHighlight(GeoUtils.isNearSameLatLng(latLng, new LatLng(marker.getLatitude(), marker.getLongitude())) || nearSelectedPoi);
               layoutItems.add(marker);
            }
            // Layout uses the display width in pixels, with fence info and labelEnabled.
            MarkerLayout.layout(layoutItems, context.getResources().getDisplayMetrics().widthPixels, fenceInfo, labelEnabled);
            showSelectedMarkers();
            updateAbsorbRects();
         }
      }
   }

   /**
    * A negative value, such as the -1 screenDistance returns without a projection, is rejected.
    * Otherwise the value is taken as a fraction of screen width: 270 on a 1080-pixel screen gives
    * 0.25, accepted when getNearRate(times) is at least 0.25.
    */
   public final boolean isWithinRange(double time, int times) {
      if (time < 0.0d) {
         return false;
      }
      SensingUtils.logDebug(tag, "isNear--times=" + times + "--rate=" + SensingUtils.getNearRate(times));

      return time  / ScreenUtils.getScreenWidth(context) <= SensingUtils.getNearRate(times);
   }

   public void setAllLabelVisible(boolean visible) {
      if (!(markers == null)) {
         for (RecommendMarker marker : markers) {
            if (marker != null) {
               marker.setLabelVisible(visible);
            }
         }
      }
   }

   /**
    * Coordinates must match exactly under Double.compare, which counts NaN as equal to NaN and 0.0
    * as different from -0.0; when either is null, the result is true only if both are null.
    */
   public final boolean isSamePoi(RpcPoi rpcPoi, RpcPoi rpcPoi2) {
      if (rpcPoi != null && rpcPoi2 != null) {
         return Double.compare(rpcPoi.base_info.lat, rpcPoi2.base_info.lat) == 0 && Double.compare(rpcPoi.base_info.lng, rpcPoi2.base_info.lng) == 0;
      }
      return rpcPoi == rpcPoi2;
   }


   /**
    * Activates only a selected marker found at the point; anything else is ignored.
    */
   public void activateMarkerAt(LatLng latLng) {
      RecommendMarker markerAt = findMarker(latLng);
      if (markerAt != null && markerAt.isSelected()) {
         markerAt.activate();
      }
   }

   /**
    * Euclidean distance in screen pixels: points at (0,0) and (30,40) give 50. Returns -1 when the
    * map has no projection.
    */
   public final double screenDistance(LatLng latLng, LatLng latLng2) {
      Projection projection = map.getProjection();
      if (projection == null) {
         return -1.0d;
      }
      PointF point = projection.toScreenLocation(latLng);
      PointF point2 = projection.toScreenLocation(latLng2);
      return Math.sqrt(Math.pow(Math.abs(point.x - point2.x), 2.0d) + Math.pow(Math.abs(point.y - point2.y), 2.0d));
   }

   public void showSelectedMarkers() {
      if (!EmptyUtils.isCollectionEmpty(markers)) {
         for (RecommendMarker marker : markers) {
            if (marker != null && marker.isSelected()) {
               marker.setLabelShown(true);
            }
         }
      }
   }

   /**
    * The map's absorb rects are set only when at least one selected marker exists; with none, the
    * map is not called.
    */
   public final void updateAbsorbRects() {
      absorbRects.clear();
      if (!EmptyUtils.isCollectionEmpty(markers)) {
         for (RecommendMarker marker : markers) {
            if (marker != null && marker.isSelected()) {
               absorbRects.add(marker.getBounds());
            }
         }
      }
      if (absorbRects.size() > 0 && map != null) {
         Rect[] rectArr = new Rect[absorbRects.size()];
         map.setAbsorbRects(absorbRects.toArray(rectArr));
      }
   }
   /**
    * Log tag used by isWithinRange's debug output.
    */
   public final String tag = PoiMarkerManager.class.getSimpleName();


   public boolean isSelectedAt(LatLng latLng) {
      RecommendMarker markerAt = findMarker(latLng);
      if (markerAt == null || !markerAt.isSelected()) {
         return false;
      }
      return true;
   }

   /**
    * Returns null when recommendations are off, the list is empty, the camera is missing or zoom
    * is below the threshold. Otherwise it returns the POI with the smallest screen distance that
    * SensingRange accepts; the strict less-than keeps the earlier POI on ties.
    */
   public RpcPoi findNearestRecommend(LatLng latLng, List<RpcPoi> list, int times, String lang, float zoom) {
      RpcPoi rpcPoi = null;
      if (!(!recommendEnabled || EmptyUtils.isCollectionEmpty(list) || map.getCameraPosition() == null || map.getCameraPosition().zoom < zoom)) {
         double d = Double.MAX_VALUE;
         for (RpcPoi poi : list) {
            double screenDistance = screenDistance(new LatLng(poi.base_info.lat, poi.base_info.lng), latLng);
            if (SensingRange.isWithinSensingRange(screenDistance, times, context, lang) && screenDistance < d) {
               rpcPoi = poi;
               d = screenDistance;
            }
         }
      }
      return rpcPoi;
   }


   /**
    * Only findNearestRecommend reads recommendEnabled, so later updateMarkers calls can still add
    * markers.
    */
   public void disable() {
      recommendEnabled = false;
      clearMarkers();
   }

   public static final int ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE = 15;
}
