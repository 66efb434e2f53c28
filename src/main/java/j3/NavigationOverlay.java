/*
 * Contract for a map layer that draws navigation elements. It toggles bubbles, the locator,
 * traffic lights and the compass, adds and removes markers and camera-described routes, and
 * supports refresh and teardown.
 */
package j3;

import ca.CameraDescriptor;
import com.didi.map.outer.model.MapMarker;

import java.util.List;

public interface NavigationOverlay{
    int DAY = 0;
    int NIGHT = 1;

    void onDestroy();

    void setBubblesVisible(boolean bubblesVisible);

    void setLocatorVisible(boolean visible);

    void setTrafficLightVisible(boolean visible);

    void setCompassVisible(boolean visible);

    void refresh();

    void setMarker(MapMarker marker);

    void removeMarker(MapMarker marker);

    void addRoutes(List<CameraDescriptor> switchDescriptors);

    void addRoute(CameraDescriptor descriptor);

    void clearRoutes();
}
