/*
 * Lets shared map code set an engine's map controls through its adapter. Gesture, compass, button,
 * padding and margin calls declare MapNotExistApiException; the logo, scale-view offsets, text
 * size, position, layout params and isCompassEnabled declare none.
 */
package delegate;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * What a map adapter does for the map's UI settings: gestures, compass, zoom and location buttons,
 * scale view, logo and paddings.
 */
public interface UiSettingsDelegate {

    void setScrollGesturesEnabled(boolean isGestureScrollEnabled) throws MapNotExistApiException;

    void setGesturePosition(int gesturePositionListener) throws MapNotExistApiException;

    /**
     * Switches all gestures together, beside the separate setters for scroll, zoom, rotate and
     * tilt.
     */
    void setAllGesturesEnabled(boolean isShow) throws MapNotExistApiException;

    void setLogoType(int type);

    void setScaleViewLeft(int left);

    void setScaleViewBottom(int bottom);

    void setScaleAndLogoMode(int model);

    void setTextSize(int textSize);

    void setZoomGesturesEnabled(boolean isGestureZoomEnabled) throws MapNotExistApiException;

    boolean isScrollGesturesEnabled() throws MapNotExistApiException;

    boolean isZoomGesturesEnabled() throws MapNotExistApiException;

    /**
     * Rotation has two setters, this one and setRotateGesturesEnabled, both taking a boolean.
     */
    void setGesturesRotateEnabled(boolean isGesturesRotateEnabled) throws MapNotExistApiException;

    /**
     * The location button also has setMyLocationButtonEnabled.
     */
    void showMyLocationButton(boolean isMyLocationButtonEnabled) throws MapNotExistApiException;

    void setAngleRange(int angleLeft, int angleRight) throws MapNotExistApiException;

    boolean isRotateGesturesEnabled() throws MapNotExistApiException;

    void setTiltGesturesEnabled(boolean isGestureTiltEnabled) throws MapNotExistApiException;

    void setIndoorEnabled(boolean enable) throws MapNotExistApiException;

    boolean isTiltGesturesEnabled() throws MapNotExistApiException;

    void setCompassEnabled(boolean enable) throws MapNotExistApiException;

    boolean isCompassEnabled();

    void setScaleViewEnabled(boolean enable) throws MapNotExistApiException;

    boolean isZoomControlsEnabled() throws MapNotExistApiException;

    /**
     * The first four paddings come in top, right, bottom, left order; the fifth is a separate
     * bottom value named as pixels.
     */
    void setPadding(int top, int right, int bottom, int left, int bottomFixedInPX) throws MapNotExistApiException;

    void setPosition(int position);

    void setLayoutParams(RelativeLayout.LayoutParams layoutParams);

    void setMyLocationButtonEnabled(boolean enable) throws MapNotExistApiException;

    void setScaleType(int type) throws MapNotExistApiException;

    /**
     * Here the order differs: type first, then right, left, top, bottom.
     */
    void setMargins(int type, int right, int left, int top, int bottom) throws MapNotExistApiException;

    void setRotateGesturesEnabled(boolean enable) throws MapNotExistApiException;

    void setZoomControlsEnabled(boolean enable) throws MapNotExistApiException;
}
