package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's marker (the map engine is not here, nothing is drawn): the
 * app's element map only tells its route elements apart by this type.
 */
public class Marker {
}
