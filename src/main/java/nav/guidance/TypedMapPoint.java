/*
 * Map coordinate tagged with an integer type. Two are equal when their types and points match, and
 * a null mapPoint on the receiver never equals anything.
 */
package nav.guidance;

import com.didi.map.outer.model.LatLng;

public class TypedMapPoint {
    public int type;
    public LatLng mapPoint;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TypedMapPoint)) {
            return false;
        }
        TypedMapPoint mapPoint = (TypedMapPoint) o;
        return (mapPoint != null && this.type == mapPoint.type && this.mapPoint != null && this.mapPoint.equals(mapPoint.mapPoint));
    }
}
