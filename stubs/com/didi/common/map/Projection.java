package com.didi.common.map;

/**
 * Stand-in for the common map SDK's projection between the map and the screen (the map engines
 * are not here): type only, as no map view is laid out, so Map.getProjection gives none.
 */
public interface Projection {
    /** Metres that one screen pixel spans at the given latitude. */
    double getMetersPerPixel(double latitude);
}
