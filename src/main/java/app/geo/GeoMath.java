/*
 * Static helper that gives the distance in metres between two map SDK points by handing their
 * coordinates to CoordTransform.distanceMeters.
 */
package app.geo;

import com.didi.map.outer.model.LatLng;

import geo.CoordTransform;

/**
 * The distance between two positions in metres under the name the route's points use
 * (app.guide.PoiInfo.isNear); the work is CoordTransform.distanceMeters (a flat approximation, for
 * short distances).
 */
public final class GeoMath {
    private GeoMath() {
    }

    public static double distance(LatLng from, LatLng to) {
        // CoordTransform takes longitude before latitude, so each point is passed in that order;
        // swapping them would give a wrong distance.
        return CoordTransform.distanceMeters(from.longitude, from.latitude, to.longitude, to.latitude);
    }
}
