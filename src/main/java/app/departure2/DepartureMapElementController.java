/*
 * Draws and manages departure elements on a FenceHost's map: a pickup circle built from a
 * SearchArea or a fallback POI, a start marker rendered from an inflated label view, and grey
 * polygons where the circle overlaps a fence polygon. The circle's sampled outline is kept in
 * circlePoints. That outline drives the inside-circle test for dragged points and the bounds for
 * getBestZoomLevel, so a circle must be drawn first for those to give real answers. departurePoi
 * is set only when a marker is added, and the click handler, the same-point check and the sensing
 * lookup all read it. clear removes the circle, marker and polygons together.
 */
package app.departure2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.adapter.didiadapter.DidiMapAdapterUtils;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.MapPadding;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.sdk.map.common.R;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import df0.MapLog;

import fence.FenceHost;

import zenterel.SensingUtils;

import java.util.ArrayList;
import java.util.List;

import app.departure.DepartureManager;

import poi.model.SearchArea;

import app.zenterel.MapLevelConfig;
import app.zenterel.GeoUtils;
import zenterel.CommonUtils;
import zenterel.DimenUtils;

import validate.EmptyUtils;

import environment.AppEnvironment;

import textwrap.TextWrapper;

import geometry.PolygonUtils;

public class DepartureMapElementController {
    public static String TAG = "DepartureMapElementController";
    // 绘制起点需要的属性定义
    public static final float ANCHOR_X = 3.5f;
    /**
     * Only one start marker is kept; drawStartElement removes the previous one before adding a new
     * marker, and null means none is on the map.
     */
    public Marker startMarker;

    // 绘制取车电子围栏需要的属性定义
    public static float DEFAULT_CIRCLE_RADIUS = 200f;
    public static final int STROKE_WIDTH = 2;
    /**
     * getBestZoomLevel clamps its computed zoom into this 13 to 18 range.
     */
    public static final float MIN_ZOOM_LEVEL = 13f;
    public static final float MAX_ZOOM_LEVEL = 18f;
    /**
     * Color.parseColor reads eight-digit values as #AARRGGBB, so the leading pair is alpha; the
     * matting and polygon colors are low-alpha shades of the same 25262D base.
     */
    public static final String CIRCLE_STROKE_COLOR = "#6EC4B3";
    public static final String CIRCLE_FILL_COLOR = "#263CBCA3";
    public static final String MATTING_STROKE_COLOR = "#1425262D";
    public static final String MATTING_FILL_COLOR = "#1C25262D";
    public static final String POLYGON_STROKE_COLOR = "#4025262D";
    public static final String POLYGON_FILL_COLOR = "#1725262D";

    /**
     * Screen density from the host's display metrics, used to turn dp anchor offsets into pixels
     * for the marker anchor.
     */
    public float density;

    /**
     * Outline points of the current circle, refilled whenever the circle is created or moved and
     * emptied on removal; an empty list makes isOutsideCircle return false and getBestZoomLevel
     * return -1.
     */
    public List<LatLng> circlePoints = new ArrayList<>();
    /**
     * Polygons added by drawIntersectPolygons, kept so they can all be taken off the map later.
     */
    public List<Polygon> intersectPolygons = new ArrayList<>();
    // 取车电子围栏容器
    public Circle departureCircle;
    // 起点数据模型
    public RpcPoi departurePoi;
    // 关联的Host对象
    public FenceHost mapHost;
    // 关联的地图对象
    public Map map;

    /**
     * The host's map and density are read once here; if getMap returns null, the drawing methods
     * that check map do nothing.
     */
    public DepartureMapElementController(@NonNull FenceHost mapHost) {
        this.mapHost = mapHost;
        this.map = mapHost.getMap();
        this.density = mapHost.getContext().getResources().getDisplayMetrics().density;
    }

    public void drawDepartureCircle(SearchArea searchArea, RpcPoi defaultPoi) {
        if (map == null) return;
        // A missing center or a radius of zero or below falls back to a circle around defaultPoi
        // with the last stored default radius.
        if (!hasValidCenter(searchArea) || searchArea.radius <= 0) { // 数据不合法则：数据重置为默认值
            drawNetworkFailureCircle(defaultPoi);
            return;
        }
        MapLog.info(TAG,"start do operate drawDepartureCircle...");
        // The radius goes into the static field, which all instances share, and becomes the
        // fallback for later drawNetworkFailureCircle calls; e.g. a 300 m area followed by a
        // failed request gives a 300 m fallback circle.
        DEFAULT_CIRCLE_RADIUS = searchArea.radius;
        LatLng circleCenter = new LatLng(searchArea.centerPos.base_info.lat, searchArea.centerPos.base_info.lng);
        // The first call adds a new circle; later calls move and resize the same circle and set
        // the normal colors again.
        if (departureCircle == null) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.setRadius(searchArea.radius);
            circleOptions.setCenter(circleCenter);
            circleOptions.setFillColor(Color.parseColor(CIRCLE_FILL_COLOR));
            circleOptions.setStrokeColor(Color.parseColor(CIRCLE_STROKE_COLOR));
            circleOptions.setStrokeWidth(STROKE_WIDTH);
            departureCircle = map.addCircle(circleOptions);
        } else {
            departureCircle.setCenter(circleCenter);
            departureCircle.setRadius(searchArea.radius);
            departureCircle.setFillColor(Color.parseColor(CIRCLE_FILL_COLOR));
            departureCircle.setStrokeColor(Color.parseColor(CIRCLE_STROKE_COLOR));
            departureCircle.setStrokeWidth(STROKE_WIDTH);
        }

        // The outline is resampled from the circle's own radius so circlePoints matches the circle
        // now on the map.
        if (circlePoints != null) {
            circlePoints.clear();
        } else {
            circlePoints = new ArrayList<>();
        }
        circlePoints.addAll(DidiMapAdapterUtils.getCirclePoints(circleCenter, (float) departureCircle.getRadius()));
    }

    /**
     * All three levels must be non-null before the centerPos.base_info coordinates can be read.
     */
    public final boolean hasValidCenter(SearchArea searchArea) {
        return searchArea != null && searchArea.centerPos != null && searchArea.centerPos.base_info != null;
    }

    public void drawNetworkFailureCircle(RpcPoi defaultPoi) {
        if (map == null) return;
        if (!hasValidPoi(defaultPoi)) {
            return;
        }
        MapLog.info(TAG,"start do operate drawNetworkFailureDepartureCircle...");
        LatLng circleCenter = new LatLng(defaultPoi.base_info.lat, defaultPoi.base_info.lng);
        // A circle is created only when none exists; an existing circle, wherever it sits, is left
        // as it is, and so are circlePoints.
        if (departureCircle == null) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.setRadius(DEFAULT_CIRCLE_RADIUS);
            circleOptions.setCenter(circleCenter);
            circleOptions.setFillColor(Color.parseColor(CIRCLE_FILL_COLOR));
            circleOptions.setStrokeColor(Color.parseColor(CIRCLE_STROKE_COLOR));
            circleOptions.setStrokeWidth(STROKE_WIDTH);
            departureCircle = map.addCircle(circleOptions);

            if (circlePoints != null) {
                circlePoints.clear();
            } else {
                circlePoints = new ArrayList<>();
            }
            circlePoints.addAll(DidiMapAdapterUtils.getCirclePoints(circleCenter, (float) departureCircle.getRadius()));
        }
    }

    /**
     * Emptying circlePoints here stops inside-circle checks and zoom fitting from using the old
     * outline.
     */
    public final void removeDepartureCircle() {
        MapLog.info(TAG,"start do operate removeDepartureCircle...");
        if (departureCircle != null) {
            map.remove(departureCircle);
        }
        if (circlePoints != null) {
            circlePoints.clear();
        }
        departureCircle = null;
    }


    public void resetCircle() {
        if (!hasCircleOptions(departureCircle)) return;
        MapLog.info(TAG, "start do operate resetCircle...");
        // Styling changes by removing the circle and re-adding it from its edited options, so
        // departureCircle becomes a new Circle object; this runs only while matting is on, so
        // repeated calls do nothing.
        CircleOptions options = (CircleOptions) departureCircle.getOptions();
        if (options.isMatting()) {
            map.remove(departureCircle);
            options.setMatting(false);
            options.setFillColor(Color.parseColor(CIRCLE_FILL_COLOR));
            options.setStrokeColor(Color.parseColor(CIRCLE_STROKE_COLOR));
            options.setStrokeWidth(STROKE_WIDTH);
            departureCircle = map.addCircle(options);
        }
    }

    /**
     * Mirrors resetCircle: it swaps to the low-alpha matting colors by re-adding the circle, only
     * when it is not already matting. Center and radius stay the same, so circlePoints stays
     * valid.
     */
    public void startMatting() {
        if (!hasCircleOptions(departureCircle)) return;
        MapLog.info(TAG, "start do operate mattingCircle...");
        CircleOptions options = (CircleOptions) departureCircle.getOptions();
        if (!options.isMatting()) {
            map.remove(departureCircle);
            options.setMatting(true);
            options.setFillColor(Color.parseColor(MATTING_FILL_COLOR));
            options.setStrokeColor(Color.parseColor(MATTING_STROKE_COLOR));
            options.setStrokeWidth(2);
            departureCircle = map.addCircle(options);
        }
    }

    /**
     * Guards the cast to CircleOptions in resetCircle and startMatting.
     */
    public final boolean hasCircleOptions(Circle circle) {
        return circle != null && circle.getOptions() != null && circle.getOptions() instanceof CircleOptions;
    }

    public void drawStartElement(RpcPoi defaultPoi, OnPoiSelectedListener listener) {
        if (!hasValidPoi(defaultPoi)) return;
        MapLog.info(TAG, "start do operate drawStartLatLngElement...");
        // Any previous marker is removed first, so only one start marker exists at a time.
        removeDepartureElement();
        // The label view is inflated without a parent, filled in, then rendered to a bitmap that
        // becomes the marker icon.
        View startpointView = LayoutInflater.from(mapHost.getContext()).inflate(R.layout.common_poi_select_v_point_right, null);
        TextView tv_start_name = startpointView.findViewById(R.id.start_poi_name);
        String poiName = defaultPoi.base_info.displayname;
        if (MapLevelConfig.isFoldStrategyEnabled()) {
            // With the fold strategy, splitDisplayName yields null (empty label), one part (fixed
            // 94 dp width, left aligned), or text plus a flag where "y" keeps the natural width.
            String[] strings = TextWrapper.splitDisplayName(poiName);

            if (strings == null) {
                tv_start_name.setText("");
            } else if (strings.length == 1) {
                tv_start_name.setWidth(CommonUtils.dpToPx(tv_start_name.getContext(), 94));
                tv_start_name.setText(strings[0]);
                tv_start_name.setGravity(Gravity.LEFT);//Gravity.LEFT 因为设置宽度而想要字打在左侧，必须要设置LEFT，才会靠左打。
            } else {
                if (strings[1].equals("y"))//加入title为多行也不换行
                {
                    tv_start_name.setText(strings[0]);
                } else {
                    tv_start_name.setWidth(CommonUtils.dpToPx(tv_start_name.getContext(), 94));
                    tv_start_name.setText(strings[0]);
                }
                tv_start_name.setGravity(Gravity.LEFT);//Gravity.LEFT 因为设置宽度而想要字打在左侧，必须要设置LEFT，才会靠左打。
            }
        } else {
            // The one-element array receives the line count from breakLineEnglish; more than one
            // line aligns left, otherwise the text is centered.
            int[] lines = {0};
            tv_start_name.setText(TextWrapper.breakLineEnglish(poiName, lines));
            if (lines[0] > 1) {
                tv_start_name.setGravity(Gravity.LEFT);
            } else {
                tv_start_name.setGravity(Gravity.CENTER);
            }
        }
        // For en-US the label is INVISIBLE rather than GONE, so it still takes space in the bitmap
        // and the marker size and anchor stay the same.
        if (AppEnvironment.getInstance().getLanguage().equals("en-US")) {
            tv_start_name.setVisibility(View.INVISIBLE);
        } else {
            tv_start_name.setVisibility(View.VISIBLE);
        }
        Bitmap field = CommonUtils.viewToBitmap(startpointView);
        // If the view cannot be rendered to a bitmap, no marker is drawn and departurePoi stays
        // unchanged.
        if (field == null) return;
        int width = field.getWidth();
        int height = field.getHeight();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setVisible(true);
        LatLng BEIJING = new LatLng(defaultPoi.base_info.lat, defaultPoi.base_info.lng);
        markerOptions.position(BEIJING).icon(BitmapDescriptorFactory.fromBitmap(field));
        markerOptions.setYOffset(DimenUtils.dpToPx(6));
        // Anchor fractions come from dp offsets: e.g. density 2 with a 140 px wide bitmap gives
        // 3.5*2/140 = 0.05 across, and a 96 px tall bitmap gives 7.2*2/96 = 0.15 down.
        markerOptions.anchor(ANCHOR_X * density / width, 7.2f * density / height);
        if (map != null) {
            startMarker = map.addMarker(markerOptions);
        } else {
            return;
        }
        if (startMarker != null) {
            // departurePoi is set only after a marker exists; the click handler and later checks
            // read this field, not defaultPoi.
            departurePoi = defaultPoi;
            startMarker.setVisible(true);
            startMarker.setOnClickListener(new Map.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (map != null) {
                        CameraPosition cameraPosition = map.getCameraPosition();
                        if (cameraPosition != null) {
                            LatLng target = cameraPosition.target;
                            if (target == null) {
                                return true;
                            }

                            // An exact coordinate match means the camera already sits on the
                            // departure point, so nothing is reported; otherwise the listener gets
                            // departurePoi. Every path returns true, so the marker click is
                            // consumed in all cases.
                            if (Double.compare(target.latitude, departurePoi.base_info.lat) == 0
                                    && Double.compare(target.longitude, departurePoi.base_info.lng) == 0) {
                                return true;
                            } else {
                                if (listener != null) {
                                    listener.onPoiSelected(departurePoi);
                                }
                                return true;
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 选中回执点的回调
     */
    public interface OnPoiSelectedListener {
        void onPoiSelected(RpcPoi departurePoi);
    }

    /**
     * 拖拽地图选点的时候，需要判断拖拽的位置在不在圈内
     *
     * @param targetLatLng 拖拽到的点
     */
    public boolean isOutsideCircle(LatLng targetLatLng) {
        // With no circle drawn, circlePoints is empty, so every point counts as inside and a drag
        // is never flagged as outside.
        if (targetLatLng == null || EmptyUtils.isCollectionEmpty(circlePoints)) {
            return false;
        }

        // The circle is tested as a polygon of its sampled outline points rather than by distance
        // from its center.
        return !PolygonUtils.containsPoint(map, circlePoints, targetLatLng);
    }


    public final void removeDepartureElement() {
        MapLog.info(TAG, "start do operate removeDepartureElement...");
        if (startMarker != null) {
            map.remove(startMarker);
        }
        startMarker = null;
    }

    /**
     * 判断拖动后的点和起点是不是同一个点
     *
     * @param targetLatLng 拖拽点
     */
    public boolean isSameAsDeparture(LatLng targetLatLng) {
        // This is false until a marker has set departurePoi; how near counts as the same comes
        // from GeoUtils.isNearSameLatLng.
        return hasValidPoi(departurePoi) &&
                GeoUtils.isNearSameLatLng(targetLatLng, new LatLng(departurePoi.base_info.lat, departurePoi.base_info.lng));
    }

    /**
     * 判断起点周围是否有poi点
     */
    public RpcPoi getPoiInSensingRange(LatLng targetLatLng, int zoom) {
        if (!hasValidPoi(departurePoi) || targetLatLng == null) return null;
        // Both points are passed longitude first, then latitude.
        double distance = GeoUtils.calculateDistance(departurePoi.base_info.lng, departurePoi.base_info.lat,
                targetLatLng.longitude, targetLatLng.latitude);

        // Whether the distance counts as near depends on the zoom and on the sensing type key
        // passed to SensingUtils; the MAX_VALUE check also rejects a distance of Double.MAX_VALUE
        // or infinity.
        if (SensingUtils.isWithinSensingRange(distance, zoom, mapHost.getContext(),
                "sync_departure_sensing_type") && distance < Double.MAX_VALUE) {
            return departurePoi;
        }
        return null;
    }

    public void drawIntersectPolygons(FenceInfo fenceInfo) {
        if (map == null || departureCircle == null) return; // 如果起点圈圈为空，则不会有多边形，不做操作
        // Old intersect polygons are removed before the fence and center checks, so a null
        // fenceInfo clears the overlay without drawing new polygons.
        removeIntersectPolygons();
        LatLng center = departureCircle.getCenter();
        float radius = (float) departureCircle.getRadius();
        if (fenceInfo == null || fenceInfo.polygon == null || center == null) return;
        MapLog.info(TAG,"start do operate drawIntersectFetch...");
        // This local list shadows the field and is freshly sampled from the current circle, so the
        // field is not changed here.
        List<LatLng> circlePoints = DidiMapAdapterUtils.getCirclePoints(center, radius);
        if (circlePoints == null) return;
        List<FenceLatLng> polygons = fenceInfo.polygon;
        List<LatLng> clipLatLngS = new ArrayList<>();
        // Null fence vertices are skipped; the rest still form the clip polygon.
        for (FenceLatLng latLng : polygons) {
            if (latLng != null) {
                clipLatLngS.add(new LatLng(latLng.lat, latLng.lng));
            }
        }
        // Each returned area becomes its own polygon on the map; null areas are skipped.
        List<List<LatLng>> clipAreas = DidiMapAdapterUtils.intersectPolygons(circlePoints, clipLatLngS, 0);
        if (!EmptyUtils.isCollectionEmpty(clipAreas)) {
            for (List<LatLng> area : clipAreas) {
                PolygonOptions options = new PolygonOptions();
                if (area == null) continue;
                for (LatLng point : area) {
                    options.add(point);
                }

                options.fillColor(Color.parseColor(POLYGON_FILL_COLOR));
                options.strokeColor(Color.parseColor(POLYGON_STROKE_COLOR)).strokeWidth(STROKE_WIDTH);
                intersectPolygons.add(map.addPolygon(options));
            }
        }
    }

    public void removeIntersectPolygons() {
        MapLog.info(TAG,"start do operate removeIntersectFetch...");
        // The early return means the manager's stored intersect result is reset only when polygons
        // were actually removed.
        if (EmptyUtils.isCollectionEmpty(intersectPolygons)) return;
        for (Polygon polygon : intersectPolygons) {
            map.remove(polygon);
        }

        intersectPolygons.clear();
        // The shared DepartureManager result is cleared along with the polygons, so it no longer
        // refers to overlays that are gone.
        DepartureManager.getInstance().setIntersectFetchResult(null);
    }

    /**
     * The parameter shadows the field; callers pass either defaultPoi or the field itself.
     */
    public final boolean hasValidPoi(RpcPoi departurePoi) {
        return departurePoi != null && departurePoi.base_info != null;
    }

    /**
     * 获取起点数据模型
     */
    public RpcPoi getDeparturePoi() {
        return departurePoi;
    }

    /**
     * 获取地图适合的缩放比例
     *
     * @param departureLatLng 起点
     * @param padding         padding
     */
    public float getBestZoomLevel(Map map, LatLng departureLatLng, MapPadding padding) {
        // -1 means there is no circle outline or departure point to fit.
        if (EmptyUtils.isCollectionEmpty(circlePoints) || departurePoi == null) {
            return -1;
        }

        if (padding == null) {
            padding = new MapPadding();
        }

        // Bounds are built from the circle outline and passed with departureLatLng to
        // MapUtils.computeBounds.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : circlePoints) {
            builder.include(point);
        }
        LatLngBounds latLng = MapUtils.computeBounds(builder.build(), departureLatLng);
        LatLng DepartureSouthWest = new LatLng(latLng.northeast.latitude, latLng.southwest.longitude);
        LatLng DepartureNorthEast = new LatLng(latLng.southwest.latitude, latLng.northeast.longitude);
        float bestLevel = map.getZoomForBounds(
                padding.left,
                padding.right,
                padding.top,
                padding.bottom,
                DepartureSouthWest,
                DepartureNorthEast);
        // Results are clamped to 13..18: e.g. 10.5 becomes 13 and 19.2 becomes 18, while 0 or a
        // negative value passes through unchanged.
        bestLevel = bestLevel > 0 && bestLevel < MIN_ZOOM_LEVEL ? MIN_ZOOM_LEVEL : bestLevel > MAX_ZOOM_LEVEL ? MAX_ZOOM_LEVEL : bestLevel;
        return bestLevel;
    }

    /**
     * 清除所有绘制内容
     */
    public void clear() {
        // Circle, marker and polygons are removed, but departurePoi is kept, so getDeparturePoi
        // and isSameAsDeparture still see the last point.
        removeDepartureCircle();
        removeDepartureElement();
        removeIntersectPolygons();
    }
}
