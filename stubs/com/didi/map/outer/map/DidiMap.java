package com.didi.map.outer.map;

import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.fiftyninepkoyyn;
import com.didi.map.outer.model.fiftyninepovfg_2;
import com.didi.map.outer.model.fiftynineqlabfm_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the map SDK's map (the map engine and its renderer are not here, nothing is drawn):
 * it keeps the markers, polygons and lines added to it until they are removed, and the view it
 * belongs to (MapView.getMap). With no camera no point has a place on the screen,
 * no camera moves and no gesture or scale change reaches it.
 */
public class DidiMap implements DidiMapExt {
    private final MapView mapView;
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();

    DidiMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** A marker with the options' values, on this map until it is removed. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** A marker with the options' values, on this map until it is removed (one version's callers ask so). */
    public Marker g(MarkerOptions options) {
        return addMarker(options);
    }

    /** An element made from these options, on this map until it is removed (one version's callers ask so). */
    public fiftyninepovfg_2 g(fiftyninepkoyyn options) {
        fiftyninepovfg_2 marker = new fiftyninepovfg_2(this, options);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Takes an element (marker, polygon or line) off this map. */
    public void remove(Object element) {
        markers.remove(element);
        polygons.remove(element);
        polylines.remove(element);
    }

    /** The view the map belongs to. */
    public MapView getMapView() {
        return mapView;
    }

    /** The map view's width in pixels (0 until it is laid out). */
    public int getWidth() {
        return mapView.getWidth();
    }

    /** The map view's height in pixels (0 until it is laid out). */
    public int getHeight() {
        return mapView.getHeight();
    }

    /** Where a point stands on the screen: null, as there is no camera. */
    public DoublePoint toScreentLocation(GeoPoint point) {
        return null;
    }

    /** What gives positions their points on the screen (one version's callers ask): none, as there is no camera. */
    public fiftynineyueti x() {
        return null;
    }

    /** The area at the view's edges that the map keeps clear, in pixels: none is set here (empty). */
    public android.graphics.Rect T0() {
        return new android.graphics.Rect();
    }

    /** No gesture reaches the map here, so the listener is not kept. */
    public void addMapGestureListener(fiftynineqlabfm_2 listener) {
    }

    public void removeMapGestureListener(fiftynineqlabfm_2 listener) {
    }

    /** Where the camera looks: no camera here (null). */
    public CameraPosition getCameraPosition() {
        return null;
    }

    /** No camera moves here, so the listener is not kept. */
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    }

    /** No scale change is announced here, so the listener is not kept. */
    @Override
    public void addScaleChangedListener(OnMapScaleChangedListener listener) {
    }

    @Override
    public void removeScaleChangedListener(OnMapScaleChangedListener listener) {
    }

    /** Told which line was tapped, and where. */
    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    /** Told where the camera looks after it moved. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    /** Told when a marker is tapped; true when the listener took the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Told with the element when one of one version's elements is tapped; true when the listener took the tap. */
    public interface fiftyninewsdremq_2 {
        boolean onMarkerClick(fiftyninepovfg_2 marker);
    }

    /** A listener of the map's events that the navigation view is handed (navi.route.NaviView.setMapListener); no
     * line calls a member of it. */
    public interface OnMapListener {
    }

    /** A screen area that the camera's best view keeps clear (ca.NavigationService's full screen view bounds); no line
     * reads a member of it. */
    public static class ViewBounds {
    }
}
