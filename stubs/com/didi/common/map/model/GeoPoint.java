package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's point in micro-degrees (the map engines are not here); the
 * app's map adapters and overlays only name the type, so it has no members.
 */
public class GeoPoint {
}
