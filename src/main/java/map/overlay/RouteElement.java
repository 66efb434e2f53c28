/*
 * Declares a route piece with OverlayOptions, points, id, visibility, clickability, z-index and a
 * tag. It extends nothing and declares no checked exceptions.
 */
package map.overlay;

import com.didi.common.map.model.LatLng;

import java.util.List;

public interface RouteElement {

    void setOptions(OverlayOptions options);

    OverlayOptions getOptions();

    List<LatLng> getPoints();

    String getId();

    boolean isVisible();

    void setVisible(boolean visible);

    boolean isClickable();

    void setZIndex(int zIndex);

    int getZIndex();

    Object getTag();

}
