package nav.guidance;

import com.didi.map.outer.model.LatLng;

/**
 * A point matched onto a route section, as the engine fills it: the point on the section (null
 * when nothing matched), the index of the shape point before it and the offset from that point.
 */
public class MatchResult {
    public LatLng attached;
    public int prePointIndex;
    public double shapeOffset;
}
