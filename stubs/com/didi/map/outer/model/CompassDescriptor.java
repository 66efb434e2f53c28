package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's compass images (the map engine is not here, nothing is drawn): made
 * from the compass and its north, south, east and west marks, which no line reads back, so none is
 * kept.
 */
public class CompassDescriptor {

    public CompassDescriptor(BitmapDescriptor2 compass, BitmapDescriptor2 north, BitmapDescriptor2 south,
                             BitmapDescriptor2 east, BitmapDescriptor2 west) {
    }
}
