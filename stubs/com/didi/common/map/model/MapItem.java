package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's item on the map (the map engine is not here): the overlay
 * containers only take it as their items' type.
 */
public interface MapItem {
}
