/*
 * A marker delegate with no backing marker: every setter, listener registration and info-window
 * call returns without effect, and every query returns a fixed answer. Object-valued getters
 * return null except getPoints, which hands back a new empty list on each call, and getId, which
 * returns an empty string; boolean queries are false and getZIndex is 0. Since nothing is stored,
 * state set earlier never shows up in a later read, and no method here throws the declared
 * MapNotExistApiException.
 */
package emptymap;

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

import java.util.ArrayList;
import java.util.List;

import delegate.MarkerDelegate;

public class EmptyMarkerWithInfo implements MarkerDelegate {

    /**
     * Both constructors ignore every argument, so markers built with either signature are
     * indistinguishable.
     */
    public EmptyMarkerWithInfo(String tag, String info, String position) {
    }

    /**
     * The id passed here is not kept; getId still yields an empty string.
     */
    public EmptyMarkerWithInfo(String tag, int id, String type) {

    }

    /**
     * Nothing is shown, so isInfoWindowShown stays false and getCurrentInfoWindow stays null
     * afterward.
     */
    @Override
    public void showInfoWindow() throws MapNotExistApiException {

    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setDisplayLevelsOverlap(boolean displayLevelsOverlap) throws MapNotExistApiException {

    }

    @Override
    public void setAlpha(float alpha) throws MapNotExistApiException {

    }

    @Override
    public void setIcon(Context context, BitmapDescriptor descriptor) throws MapNotExistApiException {

    }

    @Override
    public void setAnchor(PointF anchor) throws MapNotExistApiException {

    }

    @Override
    public void setTitle(String title) throws MapNotExistApiException {

    }

    @Override
    public void setTouchableContent(String content) throws MapNotExistApiException {

    }

    /**
     * The listener is dropped; no click reaches it from this object.
     */
    @Override
    public void setOnClickListener(event.OnClickListener markerClickListener) throws MapNotExistApiException {

    }

    /**
     * Listener and dispatcher are not kept, so getOnInfoWindowClickListener returns null even
     * right after this call with the same dispatcher.
     */
    @Override
    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException {

    }

    @Override
    public Map.OnInfoWindowClickListener getOnInfoWindowClickListener(MarkerEventDispatcher eventDispatcher) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setInfoWindowTitle(String title) throws MapNotExistApiException {

    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {

    }

    @Override
    public void setOptions(MarkerOptions markerOptions) throws MapNotExistApiException {

    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void setOnInfoWindowLongClickListener(Map.OnInfoWindowLongClickListener listener, MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException {

    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {

    }

    @Override
    public void setLayer(int layerName) throws MapNotExistApiException {

    }

    /**
     * As with the info-window listener, the drag listener is discarded and getOnMarkerDragListener
     * returns null.
     */
    @Override
    public void setOnMarkerDragListener(Map.OnMarkerDragListener listener, MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException {

    }

    @Override
    public void setClickable(boolean clickable) throws MapNotExistApiException {

    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setRotation(float degree) throws MapNotExistApiException {
    }

    @Override
    public void setAnchorXY(float x, float y) throws MapNotExistApiException {

    }

    @Override
    public void setInfoWindowAnchor(float x, float y) throws MapNotExistApiException {

    }

    @Override
    public void setInfoWindowZIndex(int zIndex) throws MapNotExistApiException {

    }

    @Override
    public void setOffset(int dx, int dy) throws MapNotExistApiException {

    }

    @Override
    public InfoWindow getCurrentInfoWindow() throws MapNotExistApiException {
        return null;
    }

    /**
     * Returns null for every position; callers must check before using the window.
     */
    @Override
    public InfoWindow getInfoWindow(Map.InfoWindowAdapter.Position position) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setForbidOffset(boolean isForbidOffset) throws MapNotExistApiException {

    }

    @Override
    public Map.OnMarkerDragListener getOnMarkerDragListener(MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public List<LatLng> getPoints() throws MapNotExistApiException {
        // A fresh, mutable ArrayList on each call, so a caller may add to it without affecting
        // later calls; the result is never null.
        return new ArrayList<>();
    }

    @Override
    public Object getElement() {
        return null;
    }

    @Override
    public Rect getScreenBounds() throws MapNotExistApiException {
        // A marker that is never drawn has no screen rectangle, so null is returned;
        // getInfoWindowScreenBounds and getAnchor likewise return null.
        return null;
    }

    @Override
    public void setScale(PointF scale) {

    }

    @Override
    public PointF getAnchor() throws MapNotExistApiException {
        return null;
    }

    @Override
    public Rect getInfoWindowScreenBounds() throws MapNotExistApiException {
        return null;
    }

    /**
     * Neither the callback nor the background is used, and the callback is never invoked.
     */
    @Override
    public void setInfoWindowBackground(InfoWindowCallback callback, BitmapDescriptor background) {

    }

    @Override
    public void setAnimation(Animation animation) throws MapNotExistApiException {

    }

    /**
     * Stays false even after setFlat(true); isDraggable likewise ignores setDraggable.
     */
    @Override
    public boolean isFlat() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isDraggable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isInfoWindowShown() throws MapNotExistApiException {
        return false;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        // An empty string rather than null, so string comparisons on this id need no null check.
        return "";
    }

    @Override
    public void setRemoveAll(boolean removeAll) throws MapNotExistApiException {

    }

    /**
     * Neither removal flag changes remove, which is itself a no-op.
     */
    @Override
    public void setRemoveFlag(boolean remove) throws MapNotExistApiException {

    }

    /**
     * The location is dropped; getPoints still returns an empty list afterward.
     */
    @Override
    public void setPosition(LatLng location) throws MapNotExistApiException {

    }

    @Override
    public boolean isInfoWindowEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setAttributes(MarkerAttributes attributes) throws MapNotExistApiException {

    }

    /**
     * The adapter is never called, so getInfoWindow cannot produce a window from it.
     */
    @Override
    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException {

    }

    @Override
    public void setDraggable(boolean draggable) throws MapNotExistApiException {

    }

    @Override
    public void setFlat(boolean flat) throws MapNotExistApiException {

    }

    @Override
    public void setOnInfoWindowCloseListener(Map.OnInfoWindowCloseListener listener, MarkerEventDispatcher eventsDispatcher) throws MapNotExistApiException {

    }
}
