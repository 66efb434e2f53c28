/*
 * Converts between map positions and screen points through the engine adapter's projection;
 * toScreenLocation and fromScreenLocation run in opposite directions.
 */
package delegate;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * What a map adapter does for the map's projection: between positions and screen points, the
 * scale at a latitude and the region in view.
 */
public interface ProjectionDelegate {

    PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException;

    LatLng fromScreenLocation(PointF point) throws MapNotExistApiException;

    /**
     * Takes a latitude because the scale at a point depends on it.
     */
    double metersPerPixel(double latitude) throws MapNotExistApiException;

    VisibleRegion getVisibleRegion() throws MapNotExistApiException;
}
