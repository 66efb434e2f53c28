/*
 * Two getters that the overlay queries: the DidiMap to draw on, and whether cameras should be
 * visible.
 */
package j3;

import com.didi.map.outer.map.DidiMap;

/**
 * The route's map as the camera overlay (CameraOverlay) sees it: the map it draws on and whether
 * the route preview shows the cameras.
 */
public interface RouteMap {

    DidiMap getDidiMap();

    boolean isCameraVisible();
}
