/*
 * Pairs a map LatLng with a string naming its coordinate type, both kept in public mutable fields.
 */
package app.poi4;

import com.didi.common.map.model.LatLng;

public class CoordinateInfo {
    public LatLng latLng;
    public String coordinateType;

    public CoordinateInfo(LatLng latLng, String coordinateType) {
        this.latLng = latLng;
        this.coordinateType = coordinateType;
    }
}
