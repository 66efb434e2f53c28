/*
 * Plain data holder for a marker's position, icon angle and identifier.
 */
package app.marker;

import com.didi.map.outer.model.LatLng;

public class MarkerInfo {
    /**
     * Marker显示坐标
     */
    public LatLng latLng;
    /**
     * marker图标角度
     */
    public float angle;
    /**
     * marker id
     */
    public String id;
}
