package com.didi.map.outer.map;

import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the map SDK's map (the map engine and its renderer are not here, nothing is drawn):
 * it keeps the markers, polygons and lines added to it, the listeners set on it and its camera's
 * position, so that the app's overlays can add, read back and remove their elements. No gesture,
 * camera move or scale change comes from a renderer, so the listeners are kept but not called.
 */
public class DidiMap implements DidiMapExt {
    private final MapView mapView;
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<MapGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapScaleChangedListener> scaleListeners = new CopyOnWriteArrayList<>();
    private OnCameraChangeListener cameraChangeListener;
    private CameraPosition cameraPosition = new CameraPosition(null, 0, 0, 0);

    public DidiMap(MapView mapView) {
        this.mapView = mapView;
    }

    public MapView getMapView() {
        return mapView;
    }

    /** A marker with the options' values, on this map until it is removed. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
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

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void addMapGestureListener(MapGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeMapGestureListener(MapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    @Override
    public void addScaleChangedListener(OnMapScaleChangedListener listener) {
        if (listener != null && !scaleListeners.contains(listener)) {
            scaleListeners.add(listener);
        }
    }

    @Override
    public void removeScaleChangedListener(OnMapScaleChangedListener listener) {
        scaleListeners.remove(listener);
    }

    /** Told when the camera (position, zoom, tilt, bearing) has moved. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    /** Told when a marker is tapped; true when the listener took the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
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
