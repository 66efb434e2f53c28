package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's marker options (the map engine is not here): the overlay
 * containers only hand them on.
 */
public class MarkerOptions {
}
