/*
 * Three read-only queries a display makes of the navigation; each call returns the current map,
 * rectangles and preview state at that moment.
 */
package display;

import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;

import java.util.List;

/**
 * What a navigation display (CameraLimitSpeedDisplay) asks of the navigation's map: the map, the
 * screen areas its labels must not cover, and whether the route is being previewed.
 */
public interface MapController {

    DidiMap getDidiMap();

    List<Rect> getCollideRects();

    boolean isRoutePreview();
}
