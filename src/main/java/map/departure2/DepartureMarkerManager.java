/*
 * Keeps the recommended pickup markers on the map in step with the recommended POI list.
 * onMapStatusChanged reads the POIs, picks the nearest one within a density-scaled pixel radius of
 * the camera center, and hands both to updateMarkers. That method drops markers whose POI is gone,
 * adds markers for new POIs, and sets their sensing and selected state. It then lays them out and
 * pushes touch rectangles to the map. The markers list, the enabled flag and touchRects are shared
 * by all methods, and taps are matched to markers by approximate coordinates.
 */
package map.departure2;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureDataManager;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.DisplayUtils;
import com.sdk.poibase.model.RpcPoi;

import app.map.MapPageCallback;
import app.map.fence.FenceDrawer;
import app.map.layout.MarkerLayoutHelper;
import app.recommend.MapItem;
import app.recommend.RecommendMarker;
import map.departure.DepartureUtils;
import map.departure.GeoUtils;
import validate.EmptyUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 推荐上车点管理者
 */
public class DepartureMarkerManager{

    public final String TAG = DepartureMarkerManager.class.getSimpleName();
    /**
     * Zoom below this keeps only the real departure point in updateMarkers (unless a fence is
     * absorbing) and makes findNearestPoi return null.
     */
    public static final int ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE = 15;
    public MapPageCallback callback;

    public Context context;

    public Map map;

    /**
     * Rebuilt by updateTouchRects from the markers that are sensing.
     */
    public List<Rect> touchRects = new ArrayList<>();

    /**
     * Cleared by disable(), set again by onMapStatusChanged; when false, findNearestPoi returns
     * null and onMapTap does nothing.
     */
    public boolean enabled = true;

    /**
     * Owned here; each marker removed from this list is released.
     */
    public List<RecommendMarker> markers;


    public DepartureMarkerManager(IDepartureParamModel paramModel) {
        // The application context is stored, so the manager holds no reference to the caller's own
        // context object.
        this.context = paramModel.getContext().getApplicationContext();
        this.map = paramModel.getMap();
        markers = new ArrayList<>();
    }

    public MapPageCallback getCallback() {
        return this.callback;
    }

    public void setCallback(MapPageCallback callback) {
        this.callback = callback;
    }


    public List<RecommendMarker> getMarkers() {
        return markers;
    }

    /**
     * 清除所有点
     */
    public void clearMarkers() {
        // A null or empty list returns at once.
        if (EmptyUtils.isCollectionEmpty(markers)) {
            return;
        }
        for (RecommendMarker marker : markers) {
            if (marker != null) {
                marker.release();
            }
        }
        markers.clear();
    }

    /**
     * Returns the first marker whose coordinates approximately match latLng, or null for a null
     * position or no markers.
     */
    public RecommendMarker findMarkerAt(LatLng latLng) {
        if (latLng != null) {
            if (EmptyUtils.isCollectionEmpty(markers)) {
                return null;
            }
            for (RecommendMarker it : markers) {
                if (GeoUtils.isApproxSameLatLng(latLng, new LatLng(it.getLatitude(), it.getLongitude()))) {
                    return it;
                }
            }
        }
        return null;
    }

    /**
     * Same matching as findMarkerAt, answered as a boolean.
     */
    public boolean hasMarkerAt (LatLng latLng) {
        if (latLng != null) {
            if (EmptyUtils.isCollectionEmpty(markers)) {
                return false;
            }
            for (RecommendMarker it : markers) {
                if (GeoUtils.isApproxSameLatLng(latLng, new LatLng(it.getLatitude(), it.getLongitude()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when disabled, the pool is empty, the camera is unknown or zoom is below 15.
     * Otherwise it keeps the pool POI with the smallest on-screen distance that passes isNear. For
     * example, with POIs at 80 px and 40 px both near, the 40 px one wins. Without a projection
     * every distance is -1, so the result is null.
     */
    public RpcPoi findNearestPoi(LatLng fromPos, List<RpcPoi> pool) {
        if (!enabled || EmptyUtils.isCollectionEmpty(pool) || map.getCameraPosition() == null
                || (map.getCameraPosition().zoom < ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE)) {
            return null;
        }
        double minDis = Double.MAX_VALUE;
        RpcPoi found = null;
        for (RpcPoi p : pool) {
            double d = distanceBetween(new LatLng(p.base_info.lat, p.base_info.lng), fromPos);
            if (isNear(d) && d < minDis) {
                minDis = d;
                found = p;
            }
        }
        return found;
    }

    /**
     * 两点在屏幕上的像素距离，无法投影时返回-1
     */
    public final double distanceBetween(LatLng p1, LatLng p2) {
        Projection projection = map.getProjection();
        if (projection == null) {
            return -1.0;
        }
        PointF a = projection.toScreenLocation(p1);
        PointF b = projection.toScreenLocation(p2);
        return Math.sqrt(Math.pow(Math.abs(a.x - b.x), 2.0D) + Math.pow(Math.abs(a.y - b.y), 2.0D));
    }

    /**
     * 大头针是否足够近
     */
    public final boolean isNear(double distance) {
        if (distance < 0) {
            return false;
        }
        DepartureUtils.logDebug(TAG,"isNear--times="+DepartureDataManager.getInstance().getTimes() + "--rate=" + DepartureUtils.getNearRate());
        return (distance / DisplayUtils.getDensity(context)) <= DepartureUtils.getNearRate();
    }

    /**
     * Only a tapped marker that is currently sensing is affected.
     */
    public void handleMapClick(LatLng position) {
        RecommendMarker found = findMarkerAt(position);
        if (found != null && found.isSensing()) {
            found.stopSensing();
        }
    }

    public void updateMarkers(List<RpcPoi> poiList
            , RecommendMarker.Listener listener,
                              RpcPoi nearPoi
    ) {
        // An empty POI list or a different map-select city clears all markers.
        if (EmptyUtils.isCollectionEmpty(poiList) || !DepartureUtils.isSameMapSelectCity()) {
            clearMarkers();
            return;
        }
        // Without a camera position the current markers are left unchanged.
        if (map.getCameraPosition() == null) {
            return;
        }
        if (map.getCameraPosition().zoom < ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE && !FenceDrawer.isFenceAbsorbing()) { //zoom没到15只保留真实点。
            // The caller's list is cleared and refilled in place, so the caller sees it reduced to
            // the valid departure POI or to nothing.
            poiList.clear();
            DepartureAddress da = DepartureDataManager.getInstance().getDepartureAddress();
            if (da != null && da.isValid() && da.getPoi() != null) {
                poiList.add(da.getPoi());
            }
        }

        //清除无效的poi
        Iterator<RecommendMarker> iterator = markers.iterator();
        // Removal goes through the iterator so markers can be dropped during the loop; null
        // entries are kept.
        while(iterator.hasNext()) {
            RecommendMarker marker = iterator.next();
            if (marker != null && !DepartureUtils.containsSamePoi(poiList,marker.getPoi())) {
                iterator.remove();
                marker.release();
            }
        }

        LatLng centerPos = null;
        if (map != null) {
            centerPos = map.getCameraPosition().target;
        }
        //加入不存在的poi
        boolean shouldSensing = DepartureDataManager.getInstance().isSensingEnabled();
        // A marker under the camera center turns sensing off for every marker in this pass.
        if (findMarkerAt(map.getCameraPosition().target)!=null) {
            shouldSensing = false;
        }
        for (RpcPoi poi : poiList) {
            // Markers are created only for POIs that have none yet, using the current listener and
            // sensing flag.
            if (!DepartureUtils.containsPoiMarker(markers,poi)) {
                RecommendMarker recommendMarker = new RecommendMarker(context, map);
                recommendMarker.setPoi(poi);
                recommendMarker.setDisplayName(poi.base_info.displayname);
                recommendMarker.setListener(listener);
                recommendMarker.setSensing(shouldSensing);
                recommendMarker.setLatLng(poi.base_info.lat,poi.base_info.lng);
                markers.add(recommendMarker);
            }
        }
        //更新已选中状态
        if (!EmptyUtils.isCollectionEmpty(markers)) {
            List<MapItem> items = new ArrayList<>();
            for (RecommendMarker marker : markers) {
                // Markers not yet sensing take the new flag and get their position set again;
                // sensing ones keep their state until the start or pause below.
                if (!marker.isSensing()){
                    marker.setSensing(shouldSensing);
                    marker.setLatLng(marker.getLatitude(),marker.getLongitude());
                }
                marker.refresh();
                if (shouldSensing) {
                    marker.startSensing(new LatLng(marker.getLatitude(),marker.getLongitude()));
                } else {
                    marker.pauseSensing();
                }
                boolean poiSame = false;
                if (nearPoi != null && nearPoi.base_info != null) {
                    poiSame = GeoUtils.isApproxSameLatLng(new LatLng(nearPoi.base_info.lat, nearPoi.base_info.lng), new LatLng(marker.getLatitude(),marker.getLongitude()));
                }
                // Selected if the marker sits at the camera center or at nearPoi's coordinates.
                marker.setSelected(GeoUtils.isApproxSameLatLng(centerPos, new LatLng(marker.getLatitude(),marker.getLongitude())) || poiSame);
                items.add(marker);
            }
            // Layout uses the screen width in pixels.
            MarkerLayoutHelper.layoutItems(items, context.getResources().getDisplayMetrics().widthPixels);

            // Visibility and touch rects both follow the sensing flags set above, so they must
            // come after the loop.
            showSelectedMarkers();
            
            updateTouchRects();
        }
    }

    /**
     * Shows sensing markers; markers that are not sensing are left as they are.
     */
    public void showSelectedMarkers() {
        if (!EmptyUtils.isCollectionEmpty(markers)) {
            for (RecommendMarker marker : markers) {
                if (marker != null && marker.isSensing()) {
                    marker.setVisible(true);
                }
            }
        }
    }

    public final void updateTouchRects() {
        touchRects.clear();
        if (!EmptyUtils.isCollectionEmpty(markers)) {
            for (RecommendMarker marker : markers) {
                if (marker != null && marker.isSensing()) {
                    touchRects.add(marker.getTouchRect());
                }
            }
        }
        // When no marker is sensing, setTouchRects is not called, so the map keeps the rectangles
        // it had.
        if (touchRects.size() > 0 && map != null) {
            Rect[] rects = new Rect[touchRects.size()];
            touchRects.toArray(rects);
            map.setTouchRects(rects);
        }
    }

    public void pauseAllSensing() {
        if (!EmptyUtils.isCollectionEmpty(markers)) {
            for (RecommendMarker it : markers) {
                if (it.isSensing()) {
                    it.pauseSensing();
                }
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Also releases and removes every marker.
     */
    public void disable() {
        enabled = false;
        clearMarkers();
    }

    public void onMapTap(LatLng tapFgLatlng) {
        if (isEnabled()) {
            RecommendMarker found = findMarkerAt(tapFgLatlng);
            // A tap off any sensing marker shows every label. A tap on one shows the others, hides
            // its own label and pauses all sensing.
            if (found == null || !found.isSensing()) {
                setTextVisibleExcept(true, null);
            } else {
                setTextVisibleExcept(true, found);
                found.setTextVisible(false);
                pauseAllSensing();
            }
        }
    }

    public void setTextVisibleExcept(boolean visible, RecommendMarker except) {
        if (markers != null) {
            for (RecommendMarker it : markers) {
                // A null except applies visible to every marker; otherwise the match uses equals.
                if (it != null && (except == null || !except.equals(it))) {
                    it.setTextVisible(visible);
                }
            }
        }
    }

    public void onMapStatusChanged(DepartureMarkerClickListener listener) {
        enabled = true;
        // Outside the same city nothing is updated, and markers are not cleared here.
        if (DepartureUtils.isSameMapSelectCity()){
            List<RpcPoi> curPois = DepartureDataManager.getInstance().getRecommendPois();
            LatLng targetPosition = null;
            if (map != null && map.getCameraPosition() != null && map.getCameraPosition().target != null) {
                targetPosition = map.getCameraPosition().target;
            }
            // The nearest POI is looked up only when the camera target is known; otherwise nearPoi
            // is null.
            updateMarkers(curPois, listener, targetPosition != null ? findNearestPoi(targetPosition, curPois) : null);
        }
    }

    public final boolean isSamePoi(RpcPoi p1, RpcPoi p2) {
        // Two nulls count as the same; one null does not.
        if (p1 == null || p2 == null) {
            return p1 == p2;
        }
        // Exact comparison via Double.compare, so 0.0 and -0.0 differ and NaN matches NaN.
        return Double.compare(p1.base_info.lat, p2.base_info.lat) == 0 && Double.compare(p1.base_info.lng, p2.base_info.lng) == 0;
    }
}
