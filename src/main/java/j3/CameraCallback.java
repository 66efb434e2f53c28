/*
 * The navigation calls these to drive the camera overlay. They cover the display flags, a route's
 * cameras or a marker list, and the markers to keep clear of. They also cover a redraw request and
 * the onStart/onDestroy lifecycle.
 */
package j3;

import com.didi.map.outer.model.Marker;

import java.util.List;

import ca.CameraDescriptor;

/**
 * The navigation's calls into its camera overlay (CameraOverlay): the cameras to show, the markers
 * they must not cover, and the navigation's display state.
 */
public interface CameraCallback {

    void setShowing(boolean showing);

    void setLightMode(boolean lightMode);

    void setTrafficLightVisible(boolean trafficLightVisible);

    void setMarkersVisible(boolean markersVisible);

    void addRoute(CameraDescriptor descriptor);

    void addAddedMarker(Marker marker);

    void removeAddedMarker(Marker marker);

    void addCameraMarkers(List<CameraDescriptor> list);

    void requestUpdate();

    void onStart();

    void onDestroy();
}
