/*
 * Declares marker operations on top of BaseOverlay: position, bitmap and icon setters, listener,
 * animation, rotation, priority, colour, scale, alpha and point lists. getGeoPosition, setPointAt,
 * setPointRange and setFlat declare no MapNotExistApiException, while every other member does.
 */
package map.overlay;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ListenerOptions;
import com.didi.common.map.model.MarkerIcon;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

import icon.MapIcon;

public interface MapMarker extends BaseOverlay {

    GeoPoint getGeoPosition();

    void setBitmap(Bitmap bitmap) throws MapNotExistApiException;

    /**
     * The ListenerOptions argument is named floatArray.
     */
    void setListener(Map.MarkerListener listener, ListenerOptions floatArray) throws MapNotExistApiException;

    void setAnimation(Animation animation) throws MapNotExistApiException;

    void setRotateAngle(double angle) throws MapNotExistApiException;

    void setPriority(int priority) throws MapNotExistApiException;

    void setDescriptor(MapIcon mapIcon) throws MapNotExistApiException;

    void setPointAt(int index, LatLng loc);

    void setIconIndex(int index) throws MapNotExistApiException;

    void setStrokeStyle(int index) throws MapNotExistApiException;

    void setPointRange(int start, LatLng latLng, int end, int color);

    void setFlat(boolean isFlat);

    void setPoints(List<LatLng> latLngList) throws MapNotExistApiException;

    void setColor(int color) throws MapNotExistApiException;

    void setScale(float scale) throws MapNotExistApiException;

    /**
     * Several icon entries can be set at once here, or a single MarkerIcon through setIcon.
     */
    void setIcons(MarkerIcon.Entry[] icons) throws MapNotExistApiException;

    void setAlpha(float alpha) throws MapNotExistApiException;

    void setIcon(MarkerIcon icon) throws MapNotExistApiException;

}
