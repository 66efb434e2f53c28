/*
 * UI settings for a map that has no view: gesture, compass, scale, logo, padding, margin and
 * layout calls are all dropped, and each is*Enabled query returns false regardless of what was
 * set. Some setters declare MapNotExistApiException and some do not, but none throws. Because no
 * state exists, enabling a feature and then asking for it, for example setCompassEnabled(true)
 * then isCompassEnabled(), still yields false.
 */
package emptymap;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.UiSettingsDelegate;

public class EmptyUiSettings implements UiSettingsDelegate {

    /**
     * The tag is not stored.
     */
    public EmptyUiSettings(String tag) {

    }

    @Override
    public void setScrollGesturesEnabled(boolean isGestureScrollEnabled) throws MapNotExistApiException {

    }

    @Override
    public void setGesturePosition(int gesturePositionListener) throws MapNotExistApiException {

    }

    /**
     * Does not switch on the individual gesture flags; isScrollGesturesEnabled and the other
     * gesture queries stay false.
     */
    @Override
    public void setAllGesturesEnabled(boolean isShow) throws MapNotExistApiException {

    }

    @Override
    public void setLogoType(int type) {

    }

    @Override
    public void setScaleViewLeft(int left) {

    }

    @Override
    public void setScaleViewBottom(int bottom) {

    }

    @Override
    public void setScaleAndLogoMode(int model) {

    }

    @Override
    public void setTextSize(int textSize) {

    }

    @Override
    public void setZoomGesturesEnabled(boolean isGestureZoomEnabled) throws MapNotExistApiException {

    }

    @Override
    public boolean isScrollGesturesEnabled() throws MapNotExistApiException {
        // False whatever setScrollGesturesEnabled last received.
        return false;
    }

    @Override
    public boolean isZoomGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setGesturesRotateEnabled(boolean isGesturesRotateEnabled) throws MapNotExistApiException {

    }

    @Override
    public void showMyLocationButton(boolean isMyLocationButtonEnabled) throws MapNotExistApiException {

    }

    @Override
    public void setAngleRange(int angleLeft, int angleRight) throws MapNotExistApiException {

    }

    @Override
    public boolean isRotateGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setTiltGesturesEnabled(boolean isGestureTiltEnabled) throws MapNotExistApiException {

    }

    @Override
    public void setIndoorEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public boolean isTiltGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setCompassEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public boolean isCompassEnabled() {
        return false;
    }

    @Override
    public void setScaleViewEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public boolean isZoomControlsEnabled() throws MapNotExistApiException {
        return false;
    }

    /**
     * All five padding values, including the fixed bottom in pixels, are discarded.
     */
    @Override
    public void setPadding(int top, int right, int bottom, int left, int bottomFixedInPX) throws MapNotExistApiException {
    }

    @Override
    public void setPosition(int position) {

    }

    /**
     * The layout params are not applied to any view.
     */
    @Override
    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {

    }

    @Override
    public void setMyLocationButtonEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public void setScaleType(int type) throws MapNotExistApiException {

    }

    /**
     * The type and the four margins are ignored.
     */
    @Override
    public void setMargins(int type, int right, int left, int top, int bottom) throws MapNotExistApiException {

    }

    /**
     * Both setRotateGesturesEnabled and setGesturesRotateEnabled do nothing, so
     * isRotateGesturesEnabled reads false after either.
     */
    @Override
    public void setRotateGesturesEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public void setZoomControlsEnabled(boolean enable) throws MapNotExistApiException {

    }
}
