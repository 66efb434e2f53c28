package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's element on the map, a line or a marker (the map engine is not here):
 * the navigation service's overview and best view take lists of them (ca.NavigationService); no
 * line calls a member.
 */
public interface MapElement {
}
