/*
 * Models a position snapped onto a route shape. matchToRoad asks the native engine to attach the
 * raw position to a section and records the section id, the preceding shape-point index and the
 * offset from that point. compareTo orders points by that index and then by offset, so sorted
 * lists follow the shape. A map marker can be attached and later removed from the map.
 */
package j3;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import app.geo.LatLngConverter;
import nav.guidance.MatchResult;

import java.util.List;

public class MatchedPoint implements Comparable<MatchedPoint> {
    public LatLng position;
    public int coorIndex;
    public double shapeOffset;
    /**
     * Stays -1 until matchToRoad runs; after that it holds whatever the engine call returns, even
     * when nothing matched.
     */
    public long sectionId = -1;

    public MapMarker marker;

    public MatchedPoint(LatLng rawLocation) {
        this.position = rawLocation;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getCoorIndex() {
        return coorIndex;
    }

    public double getShapeOffset() {
        return shapeOffset;
    }

    public long getSectionId() {
        return sectionId;
    }

    @Override
    public String toString() {
        return "coorIndex=" + coorIndex + "\tshapOffset=" + shapeOffset;
    }

    @Override
    public int compareTo(@NonNull MatchedPoint matchedPoint) {
        // Index 4 against index 2 gives 1. With equal index 3, offsets 5.0 against 2.0 give 1, and
        // equal offsets give 0.
        if (this.getCoorIndex() > matchedPoint.getCoorIndex()) return 1;
        if (this.getCoorIndex() == matchedPoint.getCoorIndex()) {
            if (this.getShapeOffset() > matchedPoint.getShapeOffset()) return 1;
            return this.getShapeOffset() == matchedPoint.getShapeOffset() ? 0 : -1;
        }
        return -1;
    }

    /**
     * Snaps the position onto the given section; without a match the index becomes -1 and the offset 0.
     */
    public MatchedPoint matchToRoad(List<Point> ablLinks) {
        MatchResult result = new MatchResult();
        // The engine fills `result`; the position is converted to the engine's coordinate type
        // before the call.
        sectionId = PassengerCarEngineJNI.matchWithPointToSection(ablLinks, LatLngConverter.convert(position), result);
        com.didi.map.outer.model.LatLng coordinate = result.attached;
        // With no attached coordinate, the raw position is kept. Index -1 then sorts the point
        // before any point with a higher index.
        if (coordinate != null) {
            position = coordinate;
            coorIndex = result.prePointIndex;
            shapeOffset = result.shapeOffset;
        } else {
            coorIndex = -1;
            shapeOffset = 0.0d;
        }
        return this;
    }

    public void setMarker(MapMarker marker) {
        this.marker = marker;
    }

    /**
     * Removes the marker from the map and drops the reference, so a second call does nothing.
     */
    public void clearMarker() {
        if (this.marker != null) {
            this.marker.remove();
            this.marker = null;
        }
    }

    public MapMarker getMarker() {
        return this.marker;
    }
}
