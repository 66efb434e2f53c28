package com.didi.map.outer.map;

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
 * it keeps the markers, polygons and lines added to it until they are removed.
 */
public class DidiMap {
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();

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
