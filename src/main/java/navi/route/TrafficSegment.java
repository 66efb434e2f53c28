/*
 * Mutable traffic segment: status, index range, endpoints, and ratios that default to zero.
 */
package navi.route;

import com.didi.map.outer.model.LatLng;

public class TrafficSegment{

    public int status;

    public int startIndex;

    public int endIndex;

    public LatLng startPoint;

    public LatLng endPoint;

    public int startRatio = 0;
    public int endRatio = 0;
}
