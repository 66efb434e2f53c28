/*
 * Lifecycle and state calls the navigation makes on a display layer: enable or disable it, switch
 * bright mode, refresh, reset and finally destroy it. Cameras come in as lists of descriptors and
 * leave one at a time, while extra markers are added and removed singly.
 */
package display;

import com.didi.map.outer.model.Marker;

import java.util.List;

import ca.CameraDescriptor;

/**
 * A layer the navigation shows on the map (CameraLimitSpeedDisplay: the speed cameras' labels):
 * the cameras it shows, markers it must keep clear of, and the navigation's state changes.
 */
public interface NavigationDisplay {

    void onDestroy();

    void setTrafficLightVisible(boolean visible);

    void setEnabled(boolean enabled);

    void addExtraMarker(Marker marker);

    void removeExtraMarker(Marker marker);

    void refresh();

    void setBrightMode(boolean bright);

    void onStateChanged(boolean state);

    void reset();

    void addCameras(List<CameraDescriptor> descriptors);

    void removeCameraDescriptor(CameraDescriptor descriptor);
}
