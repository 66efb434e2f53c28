/*
 * Lets shared map code drive a circle on any engine that has an adapter for it; every call but
 * getElement declares MapNotExistApiException, so callers must handle it.
 */
package delegate;

import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * What a map adapter does for a circle on the map: its place, size, colours, order and visibility.
 */
public interface CircleDelegate {

    /**
     * Z-order can be set as a float here or as an int through setZIndex; getZIndex reads back only
     * the int form.
     */
    void setFloatZIndex(float zIndex) throws MapNotExistApiException;

    void setRadius(double radius) throws MapNotExistApiException;

    /**
     * Applies a whole CircleOptions at once, beside the single-value setters.
     */
    void setOptions(CircleOptions circleOptions) throws MapNotExistApiException;

    void setPosition(LatLng position) throws MapNotExistApiException;

    void setColor(int color) throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    void setStrokeWidth(int width) throws MapNotExistApiException;

    String getId() throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    /** The map engine's own element, or null when there is none. */
    Object getElement();
}
