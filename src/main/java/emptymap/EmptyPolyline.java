/*
 * A polyline delegate that draws nothing and keeps nothing: width, color, points, z-index,
 * visibility and options are discarded, and the getters return fixed values. No method throws the
 * declared MapNotExistApiException.
 */
package emptymap;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolylineOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

import delegate.PolylineDelegate;

public class EmptyPolyline implements PolylineDelegate {

    public EmptyPolyline(String tag) {

    }

    @Override
    public void setWidth(int width) throws MapNotExistApiException {

    }

    @Override
    public void setColor(int color) throws MapNotExistApiException {

    }

    /**
     * The list is neither read nor copied, so later changes the caller makes to it have no effect
     * here.
     */
    @Override
    public void setPoints(List<LatLng> points) throws MapNotExistApiException {

    }

    @Override
    public String getId() throws MapNotExistApiException {
        // Returns null, unlike the circle, ground-overlay and marker delegates here that return an
        // empty string, so callers must null-check this id.
        return null;
    }

    @Override
    public Object getElement() {
        return null;
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {

    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {

    }

    @Override
    public void setStrokeWidth(int width) throws MapNotExistApiException {

    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setOptions(PolylineOptions polylineOptions) throws MapNotExistApiException {

    }
}
