/*
 * A circle delegate that keeps no state and draws nothing: each setter discards its argument, and
 * each getter returns a fixed value (empty id, zero z-index, not visible, not clickable, null
 * element). Every method except getElement declares MapNotExistApiException, but no body here
 * throws it, so callers see quiet no-ops.
 */
package emptymap;

import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.CircleDelegate;

public class EmptyCircle implements CircleDelegate {

    /**
     * The tag is not stored, so two instances built with different tags behave identically.
     */
    public EmptyCircle(String tag) {

    }

    @Override
    public void setFloatZIndex(float zIndex) throws MapNotExistApiException {
    }

    @Override
    public void setRadius(double radius) throws MapNotExistApiException {

    }

    @Override
    public void setOptions(CircleOptions circleOptions) throws MapNotExistApiException {

    }

    @Override
    public void setPosition(LatLng position) throws MapNotExistApiException {

    }

    @Override
    public void setColor(int color) throws MapNotExistApiException {

    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {

    }

    @Override
    public void setStrokeWidth(int width) throws MapNotExistApiException {

    }

    @Override
    public String getId() throws MapNotExistApiException {
        return "";
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        // Stays false even after setVisible(true), because setVisible keeps nothing.
        return false;
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {

    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public Object getElement() {
        return null;
    }

}
