/*
 * Declares what a map info window can do on top of BaseOverlay: text content and title, anchoring
 * and offsets, visibility and expansion, size and styling, icons and bitmaps, and listeners or
 * adapters passed together with a MapItem. Every member declares MapNotExistApiException except
 * attachBitmap, so callers must handle that exception on nearly every call. The interface holds no
 * state itself, and how anchors, offsets and adapters interact is left to the implementing class.
 */
package map.overlay;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.ImageOptions;
import com.didi.common.map.model.InfoWindowBackground;
import com.didi.common.map.model.InfoWindowView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapItem;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

import icon.MapIcon;

public interface InfoWindow extends BaseOverlay {

    void setContent(String content) throws MapNotExistApiException;

    InfoWindowView getInfoWindowView(Map.InfoWindowAdapter.Position position) throws MapNotExistApiException;

    void setMaxWidth(int maxWidth) throws MapNotExistApiException;

    /**
     * Listener calls take the MapItem alongside the callback, and getInfoWindowListener also takes
     * a MapItem.
     */
    void attachListener(Map.InfoWindowListener listener, MapItem item) throws MapNotExistApiException;

    /**
     * The anchor can be set as a PointF here or as separate horizontal and vertical floats below.
     * getAnchor returns a PointF.
     */
    void setAnchor(PointF anchor) throws MapNotExistApiException;

    boolean isInfoWindowShown() throws MapNotExistApiException;

    boolean isDraggable() throws MapNotExistApiException;

    /**
     * Offset has a two-float form here and a PointF form in setOffsetPixels.
     */
    void setOffset(float x, float y) throws MapNotExistApiException;

    Rect getBounds() throws MapNotExistApiException;

    PointF getAnchor() throws MapNotExistApiException;

    void setShown(boolean show) throws MapNotExistApiException;

    void setClickListener(Map.InfoWindowClickListener listener, MapItem item) throws MapNotExistApiException;

    void setPosition(LatLng latLng) throws MapNotExistApiException;

    void setAnchor(float anchorH, float anchorV) throws MapNotExistApiException;

    List<LatLng> getPoints() throws MapNotExistApiException;

    boolean isOnScreen() throws MapNotExistApiException;

    void setAnimation(Animation animation) throws MapNotExistApiException;

    void setTouchable(boolean touchable) throws MapNotExistApiException;

    void setAutoHide(boolean autoHide) throws MapNotExistApiException;

    void setBackground(InfoWindowBackground drawable) throws MapNotExistApiException;

    Rect getPadding() throws MapNotExistApiException;

    void setAdapter(Map.InfoWindowAdapter adapter, MapItem item) throws MapNotExistApiException;

    void setIcon(MapIcon mapIcon) throws MapNotExistApiException;

    void setAboveMarker(boolean aboveMarker) throws MapNotExistApiException;

    void refresh() throws MapNotExistApiException;

    void setEnabled(boolean enabled) throws MapNotExistApiException;

    /**
     * Custom adapters are passed to putInfoWindowAdapter and requested from this getter with a
     * MapItem in both cases.
     */
    Map.CustomInfoWindowAdapter getInfoWindowAdapterFor(MapItem item) throws MapNotExistApiException;

    void putInfoWindowAdapter(Map.CustomInfoWindowAdapter infoWindowAdapter, MapItem item) throws MapNotExistApiException;

    void setOptions(MarkerOptions options) throws MapNotExistApiException;

    void setDragListener(Map.DragListener listener, MapItem item) throws MapNotExistApiException;

    boolean isExpanded() throws MapNotExistApiException;

    Map.InfoWindowListener getInfoWindowListener(MapItem item) throws MapNotExistApiException;

    /**
     * Pairs ImageOptions with a BitmapDescriptor, while loadBitmap takes a Context with the
     * descriptor.
     */
    void attachBitmap(ImageOptions options, BitmapDescriptor icon);

    void setExpanded(boolean expanded) throws MapNotExistApiException;

    void loadBitmap(Context context, BitmapDescriptor icon) throws MapNotExistApiException;

    InfoWindowView getContentView() throws MapNotExistApiException;

    void setDraggable(boolean draggable) throws MapNotExistApiException;

    /**
     * The parameter named count carries the alpha value, and setElevation uses the same name.
     */
    void setAlpha(float count) throws MapNotExistApiException;

    void setTitle(String content) throws MapNotExistApiException;

    void setTouchableContent(String content) throws MapNotExistApiException;

    void setSize(int width, int height) throws MapNotExistApiException;

    void setCornerRadius(int radius) throws MapNotExistApiException;

    void setOffsetPixels(PointF pointF) throws MapNotExistApiException;

    void setElevation(float count) throws MapNotExistApiException;
}
