/*
 * Tracks fence polygons drawn on the map in the entries list, each keyed by an integer type and a
 * string tag. addPolygon draws through the map from the inherited mapProvider and replaces any
 * polygon already stored under the same key. removePolygon erases one key, and onDestroy erases
 * them all. showBestView gathers the polygons of type TYPE_WAIT_FENCE and zooms the given map so
 * that their bounds, together with points mirrored through center, fit in view.
 */
package app.fence2;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;
import overlay.BaseOverlay;
import xmap.MapGeometryUtils;

/**
 * 围栏
 */
public class FencePolygonOverlay extends BaseOverlay {
    public static final String LOG_TAG = "XAllDispatchMarker";
    public static final int TYPE_NORMAL_FENCE = 0;
    public static final int TYPE_WORK_FENCE = 10;
    public static final int TYPE_WAIT_FENCE = 20;

    /**
     * While changes go through addPolygon, it holds at most one valid entry per type and tag;
     * every lookup skips entries whose polygon is null.
     */
    public final ArrayList<PolygonEntry> entries = new ArrayList<>();

    public FencePolygonOverlay(Context context, MapProvider mapProvider) {
        super(context, mapProvider);
    }


    public boolean addPolygon(int type, String tag, PolygonOptions options) {
        MapRouterLog.info(LOG_TAG, "addPolygon tag= " + tag + " options=" + options);
        // Empty or null tags and null options are rejected before the map is touched.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (options == null) {
            return false;
        }
        if (mapProvider != null && mapProvider.getMap() != null) {
            PolygonEntry entry = findEntry(type, tag);
            // The old polygon is removed before the new one is added. If the map then returns
            // null, the key is left with no polygon at all and false is returned.
            if (PolygonEntry.isValid(entry)) {
                MapRouterLog.info(LOG_TAG,"remove first");
                entry.polygon.remove();
                entries.remove(entry);
            }
            MapRouterLog.info(LOG_TAG,"addPolygon for new");
            Polygon polygon = mapProvider.getMap().addPolygon(options);
            if (polygon == null) {
                MapRouterLog.info(LOG_TAG,"addPolygon failed for sdk error");
                return false;
            }
            entries.add(createEntry(type, tag, polygon));
            return true;
        }
        return false;
    }

    public final PolygonEntry createEntry(int type, String tag, Polygon polygon) {
        PolygonEntry entry = new PolygonEntry();
        entry.tag = tag;
        entry.type = type;
        entry.polygon = polygon;
        return entry;
    }

    /**
     * 以center为中心，视野包含所有等待围栏
     */
    @Override
    public boolean showBestView(LatLng center, DidiMap didiMap) {
        if (entries == null || entries.size() == 0) {
            return false;
        }
        // Only TYPE_WAIT_FENCE entries count: with one normal fence and two wait fences, the
        // bounds cover just the two wait polygons.
        List<Polygon> shapes = getWaitFenceShapes();
        if (shapes == null || shapes.size() == 0) {
            return false;
        }
        ArrayList<LatLng> points = new ArrayList<>();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Polygon polygon : shapes) {
            if (polygon == null) {
                continue;
            }
            builder.include(polygon.getPoints());
        }
        LatLngBounds bounds = builder.build();
        points.add(bounds.northeast);
        points.add(bounds.southwest);
        // The northeast and southwest corners are also passed through mirrorPoint with center,
        // giving four points, so the span takes center into account as well as the fences.
        points.add(MapGeometryUtils.mirrorPoint(bounds.northeast, center));
        points.add(MapGeometryUtils.mirrorPoint(bounds.southwest, center));
        zoomToSpan(points, didiMap);
        return true;
    }

    /**
     * Linear scan in which the type must match exactly and tags are compared with
     * TextUtils.equals, which treats two nulls as equal; it returns the first valid match or null.
     */
    public final PolygonEntry findEntry(int type, String tag) {
        if (entries != null && entries.size() != 0) {
            for (PolygonEntry entry : entries) {
                if (!PolygonEntry.isValid(entry)) {
                    continue;
                }
                if (type != entry.type) {
                    continue;
                }
                if (TextUtils.equals(tag,entry.tag)) {
                    return entry;
                }
            }
        }
        return null;
    }

    public boolean removePolygon(int type, String tag) {
        MapRouterLog.info(LOG_TAG, "removePolygon tag= " + tag + "type=" + type);
        PolygonEntry entry = findEntry(type, tag);
        if (PolygonEntry.isValid(entry)) {
            // The entry is dropped from the list before its polygon is removed from the map; false
            // means nothing valid was stored under that key.
            entries.remove(entry);
            entry.polygon.remove();
            return true;
        }
        return false;
    }

    public final List<Polygon> getWaitFenceShapes() {
        if (entries == null || entries.size() == 0) {
            return null;
        }
        List<Polygon> shapes = new ArrayList<>();
        for (PolygonEntry entry : entries) {
            if (!PolygonEntry.isValid(entry)) {
                continue;
            }
            // Returns an empty list, not null, when entries exist but none are wait fences, which
            // is why showBestView checks for both.
            if (entry.type == TYPE_WAIT_FENCE) {
                shapes.add(entry.polygon);
            }
        }
        return shapes;
    }

    public void onDestroy() {
        MapRouterLog.info(LOG_TAG, "onDestroy");
        if (entries != null && entries.size() > 0) {
            for (PolygonEntry entry : entries) {
                if (!PolygonEntry.isValid(entry)) {
                    continue;
                }
                entry.polygon.remove();
            }
            // Invalid entries are cleared too, after each valid polygon has been removed from the
            // map.
            entries.clear();
        }
    }

    public static class PolygonEntry {
        public String tag;
        public int type;
        public Polygon polygon;

        /**
         * An entry counts only when it holds a polygon; a null entry is also invalid.
         */
        public static boolean isValid(PolygonEntry entry) {
            return entry != null && entry.polygon != null;
        }
    }
}
