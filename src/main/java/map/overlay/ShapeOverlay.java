/*
 * Declares a circle-style shape on top of BaseOverlay: CircleStyle, float stroke width, radius,
 * fill and stroke colours and a LatLng centre, each setter declaring MapNotExistApiException.
 */
package map.overlay;

import com.didi.common.map.model.CircleStyle;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface ShapeOverlay extends BaseOverlay {

    void setStyle(CircleStyle style) throws MapNotExistApiException;

    void setStrokeWidth(float width) throws MapNotExistApiException;

    void setRadius(double radius) throws MapNotExistApiException;

    void setFillColor(int color) throws MapNotExistApiException;

    void setStrokeColor(int color) throws MapNotExistApiException;

    void setCenter(LatLng center) throws MapNotExistApiException;

}
