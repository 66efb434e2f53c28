/*
 * A ground-overlay delegate that accepts every call and does nothing with it: bitmaps, parts,
 * areas, listeners, animations and options are all dropped, and the getters return fixed values.
 * Because nothing is stored, a read never reflects an earlier write; for example, setZIndex(5)
 * followed by getZIndex() yields 0. No body throws the declared MapNotExistApiException.
 */
package emptymap;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.GroundOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.OverlayEventDispatcher;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public class EmptyGroundOverlay implements delegate.GroundOverlayDelegate{

    /**
     * The tag is discarded; the instance holds no fields.
     */
    public EmptyGroundOverlay(String tag) {

    }

    @Override
    public void setImageNo(int imageNo) throws MapNotExistApiException {

    }

    /**
     * Neither the listener nor the dispatcher is kept, so no ground-overlay event from this object
     * reaches them.
     */
    @Override
    public void setOnGroundOverlayEventListener(Map.OnGroundOverlayEventListener listener, OverlayEventDispatcher eventsDispatcher) throws MapNotExistApiException {

    }

    @Override
    public void setAlpha(float transparency) throws MapNotExistApiException {

    }

    @Override
    public void setRotateAngle(double rotateAngle) throws MapNotExistApiException {

    }

    @Override
    public void setBitmap(Bitmap bitmap) throws MapNotExistApiException {

    }

    @Override
    public void setForbidOffset(boolean isForbidOffset) {

    }

    @Override
    public void setFloatZIndex(float zIndex) throws MapNotExistApiException {

    }

    @Override
    public void setWidth(int width) throws MapNotExistApiException {

    }

    @Override
    public void setHeight(int height) throws MapNotExistApiException {

    }

    /**
     * The parts array is not read, so updatePartBounds and updatePartPosition have no part to
     * move; they are no-ops too, whatever index is passed.
     */
    @Override
    public void setParts(GroundOverlayOptions.Part[] parts) throws MapNotExistApiException {

    }

    @Override
    public GeoPoint getGeoPoint() {
        // Returns null, unlike getId, which returns an empty string; callers must check before
        // dereferencing.
        return  null;
    }

    @Override
    public void setArea(List<LatLng> area) throws MapNotExistApiException {

    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {

    }

    @Override
    public void setOnClickListener(event.OnClickListener listener) throws MapNotExistApiException {

    }

    @Override
    public void setAngle(int angle) throws MapNotExistApiException {

    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void updatePartBounds(int no, LatLng latLng, int width, int height) {

    }

    @Override
    public void setVisible(boolean isDisplay) throws MapNotExistApiException {

    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        // Stays false even after setVisible(true).
        return false;
    }

    @Override
    public void setAnimation(Animation animation) throws MapNotExistApiException {

    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public void updatePartPosition(int no, LatLng latLng) {

    }

    @Override
    public Object getElement() {
        // No underlying map object exists, so null is returned.
        return null;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        return "";
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setOptions(GroundOverlayOptions options) throws MapNotExistApiException {

    }


}
