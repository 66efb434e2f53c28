/*
 * PoiInfo extended with a map position and two route indices; coorIndex starts at -1 unless copied
 * from another point.
 */
package app.guide;

import com.didi.map.outer.model.LatLng;

public class RoutePoint extends PoiInfo {

    public LatLng poiLatlng;
    public int pointIndex;
    public int coorIndex = -1;

    public RoutePoint() {
    }

    public RoutePoint(RoutePoint info) {
        super(info);
        pointIndex = info.pointIndex;
        coorIndex = info.coorIndex;
    }
}
