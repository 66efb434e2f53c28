/*
 * Converts between LatLng and screen PointF in both directions, returns the visible region, and
 * gives metres per pixel for a given latitude. Each call declares MapNotExistApiException.
 */
package map.overlay;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface Projection extends MapComponent {

    PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException;

    LatLng fromScreenLocation(PointF screenLocation) throws MapNotExistApiException;

    VisibleRegion getVisibleRegion() throws MapNotExistApiException;

    double metersPerPixel(double latitude) throws MapNotExistApiException;

}
