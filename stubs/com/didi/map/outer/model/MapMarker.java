package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's marker on a map (the map engine is not here); the navigation overlay
 * only takes and removes it.
 */
public class MapMarker {
    /** Takes the marker off its map (no map draws it here). */
    public void remove() {
    }
}
