package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's image of a map element (the map engines are not here, nothing
 * is drawn); the app's map adapters and overlays only name the type, so it has no members.
 */
public class BitmapDescriptor {
}
