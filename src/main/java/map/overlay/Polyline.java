/*
 * Declares polyline setters on top of BaseOverlay for integer stroke width, stroke colour,
 * z-index, a LineBorder and the point list, each declaring MapNotExistApiException.
 */
package map.overlay;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineBorder;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface Polyline extends BaseOverlay {

    void setStrokeWidth(int width) throws MapNotExistApiException;

    void setStrokeColor(int color) throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    void setBorder(LineBorder border) throws MapNotExistApiException;

    void setPoints(List<LatLng> points) throws MapNotExistApiException;
}
