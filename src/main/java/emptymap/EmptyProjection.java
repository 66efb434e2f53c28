/*
 * A projection that maps everything to the origin: any LatLng becomes screen point (0, 0), any
 * screen point becomes LatLng (0, 0), and the visible region collapses to four identical corners.
 */
package emptymap;

import android.content.Context;
import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.ProjectionDelegate;

public class EmptyProjection implements ProjectionDelegate {

    /**
     * Neither constructor keeps its arguments.
     */
    public EmptyProjection(String tag) {

    }

    public EmptyProjection(String tag, Context context) {

    }

    @Override
    public PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException {
        return new PointF(0, 0);
    }

    @Override
    public LatLng fromScreenLocation(PointF point) throws MapNotExistApiException {
        return new LatLng(0, 0);
    }

    @Override
    public double metersPerPixel(double latitude) throws MapNotExistApiException {
        // Zero meters per pixel for every latitude; dividing a distance by this result gives
        // infinity or NaN.
        return 0;
    }

    @Override
    public VisibleRegion getVisibleRegion() throws MapNotExistApiException {
        return new VisibleRegion(new LatLng(0, 0), new LatLng(0, 0),
                new LatLng(0, 0), new LatLng(0, 0));
    }
}
