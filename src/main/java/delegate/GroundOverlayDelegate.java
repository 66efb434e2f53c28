/*
 * Lets shared map code drive a ground overlay on any engine with an adapter. Most calls declare
 * MapNotExistApiException; setForbidOffset, getGeoPoint, getElement and the two updatePart calls
 * do not, so callers need no handler for those.
 */
package delegate;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.GroundOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.OverlayEventDispatcher;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

/**
 * What a map adapter does for an image laid on the map (a ground overlay): its image, parts,
 * area, listeners, order and visibility.
 */
public interface GroundOverlayDelegate {

    void setImageNo(int imageNo) throws MapNotExistApiException;

    void setOnGroundOverlayEventListener(Map.OnGroundOverlayEventListener listener, OverlayEventDispatcher eventsDispatcher) throws MapNotExistApiException;

    void setAlpha(float transparency) throws MapNotExistApiException;

    void setRotateAngle(double rotateAngle) throws MapNotExistApiException;

    void setBitmap(Bitmap bitmap) throws MapNotExistApiException;

    void setForbidOffset(boolean isForbidOffset);

    /**
     * Z-order has a float form here and an int form in setZIndex; getZIndex returns the int.
     */
    void setFloatZIndex(float zIndex) throws MapNotExistApiException;

    void setWidth(int width) throws MapNotExistApiException;

    void setHeight(int height) throws MapNotExistApiException;

    /**
     * Parts are set as a GroundOverlayOptions.Part array; updatePartBounds and updatePartPosition
     * later change one part, chosen by its number.
     */
    void setParts(GroundOverlayOptions.Part[] parts) throws MapNotExistApiException;

    GeoPoint getGeoPoint();

    void setArea(List<LatLng> area) throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    /**
     * The click listener is an event.OnClickListener, the same type MarkerDelegate takes, not a
     * Map listener.
     */
    void setOnClickListener(event.OnClickListener listener) throws MapNotExistApiException;

    void setAngle(int angle) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void updatePartBounds(int no, LatLng latLng, int width, int height);

    void setVisible(boolean isDisplay) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    void setAnimation(Animation animation) throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    void updatePartPosition(int no, LatLng latLng);

    Object getElement();

    String getId() throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    /**
     * Applies a whole GroundOverlayOptions at once, beside the single-value setters.
     */
    void setOptions(GroundOverlayOptions options) throws MapNotExistApiException;
}
