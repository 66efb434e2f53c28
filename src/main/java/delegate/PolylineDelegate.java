/*
 * Lets shared map code drive a line on any engine with an adapter; every call but getElement
 * declares MapNotExistApiException. Points are a LatLng list, set as a whole.
 */
package delegate;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolylineOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

/**
 * What a map adapter does for a line on the map: its points, width, colours, order and visibility.
 */
public interface PolylineDelegate {

    void setWidth(int width) throws MapNotExistApiException;

    void setColor(int color) throws MapNotExistApiException;

    void setPoints(List<LatLng> points) throws MapNotExistApiException;

    String getId() throws MapNotExistApiException;

    /** The map engine's own element, or null when there is none. */
    Object getElement();

    /**
     * Z-order here is only an int; unlike CircleDelegate, there is no float form.
     */
    int getZIndex() throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    void setStrokeWidth(int width) throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    /**
     * Applies a whole PolylineOptions at once, beside the single-value setters.
     */
    void setOptions(PolylineOptions polylineOptions) throws MapNotExistApiException;
}
