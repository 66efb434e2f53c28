/*
 * Lets shared map code drive a marker on any engine that has an adapter. Listeners for info-window
 * clicks, long clicks and closes, for drags, and the info-window adapter are set together with a
 * MarkerEventDispatcher, and the matching getters ask for a dispatcher too. Every call declares
 * MapNotExistApiException except getElement, setScale and setInfoWindowBackground.
 */
package delegate;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.InfoWindowCallback;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerAttributes;
import com.didi.common.map.model.MarkerEventDispatcher;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

/**
 * What a map adapter does for a marker on the map: its image, place, anchor, info window,
 * listeners, order and visibility.
 */
public interface MarkerDelegate {

    void showInfoWindow() throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    void setDisplayLevelsOverlap(boolean displayLevelsOverlap) throws MapNotExistApiException;

    void setAlpha(float alpha) throws MapNotExistApiException;

    void setIcon(Context context, BitmapDescriptor descriptor) throws MapNotExistApiException;

    /**
     * The anchor can be set as a PointF here or as two floats through setAnchorXY; getAnchor
     * returns a PointF.
     */
    void setAnchor(PointF anchor) throws MapNotExistApiException;

    void setTitle(String title) throws MapNotExistApiException;

    void setTouchableContent(String content) throws MapNotExistApiException;

    /**
     * Clicks on the marker itself use event.OnClickListener with no dispatcher, unlike the
     * info-window listeners.
     */
    void setOnClickListener(event.OnClickListener markerClickListener) throws MapNotExistApiException;

    void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException;

    /**
     * Takes a MarkerEventDispatcher, as the matching setter does.
     */
    Map.OnInfoWindowClickListener getOnInfoWindowClickListener(MarkerEventDispatcher eventDispatcher) throws MapNotExistApiException;

    void setInfoWindowTitle(String title) throws MapNotExistApiException;

    /**
     * Marker z-order is an int here; the info window has its own through setInfoWindowZIndex.
     */
    void setZIndex(int zIndex) throws MapNotExistApiException;

    /**
     * Applies a whole MarkerOptions at once, beside the single-value setters.
     */
    void setOptions(MarkerOptions markerOptions) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void setOnInfoWindowLongClickListener(Map.OnInfoWindowLongClickListener listener, MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    void setLayer(int layerName) throws MapNotExistApiException;

    void setOnMarkerDragListener(Map.OnMarkerDragListener listener, MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException;

    void setClickable(boolean clickable) throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    void setRotation(float degree) throws MapNotExistApiException;

    void setAnchorXY(float x, float y) throws MapNotExistApiException;

    /**
     * Anchors the info window, separately from the marker's own anchor.
     */
    void setInfoWindowAnchor(float x, float y) throws MapNotExistApiException;

    void setInfoWindowZIndex(int zIndex) throws MapNotExistApiException;

    void setOffset(int dx, int dy) throws MapNotExistApiException;

    /**
     * Returns the window now shown; getInfoWindow instead asks for the one at a given adapter
     * position.
     */
    InfoWindow getCurrentInfoWindow() throws MapNotExistApiException;

    InfoWindow getInfoWindow(Map.InfoWindowAdapter.Position position) throws MapNotExistApiException;

    void setForbidOffset(boolean isForbidOffset) throws MapNotExistApiException;

    Map.OnMarkerDragListener getOnMarkerDragListener(MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    List<LatLng> getPoints() throws MapNotExistApiException;

    Object getElement();

    /**
     * Both bounds methods return screen-space Rects, this one for the marker and
     * getInfoWindowScreenBounds for its info window.
     */
    Rect getScreenBounds() throws MapNotExistApiException;

    void setScale(PointF scale);

    PointF getAnchor() throws MapNotExistApiException;

    Rect getInfoWindowScreenBounds() throws MapNotExistApiException;

    /**
     * Takes a callback together with the background descriptor, and declares no exception.
     */
    void setInfoWindowBackground(InfoWindowCallback callback, BitmapDescriptor background);

    void setAnimation(Animation animation) throws MapNotExistApiException;

    boolean isFlat() throws MapNotExistApiException;

    boolean isDraggable() throws MapNotExistApiException;

    boolean isInfoWindowShown() throws MapNotExistApiException;

    String getId() throws MapNotExistApiException;

    void setRemoveAll(boolean removeAll) throws MapNotExistApiException;

    void setRemoveFlag(boolean remove) throws MapNotExistApiException;

    void setPosition(LatLng location) throws MapNotExistApiException;

    boolean isInfoWindowEnabled() throws MapNotExistApiException;

    void setAttributes(MarkerAttributes attributes) throws MapNotExistApiException;

    /**
     * The adapter, like the listeners, comes with a MarkerEventDispatcher.
     */
    void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException;

    void setDraggable(boolean draggable) throws MapNotExistApiException;

    void setFlat(boolean flat) throws MapNotExistApiException;

    void setOnInfoWindowCloseListener(Map.OnInfoWindowCloseListener listener, MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException;
}
