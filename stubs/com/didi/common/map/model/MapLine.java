package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's a line drawn on the map (a loaded walking route) (the map engines are not here); the app's code only hands
 * it on to the map, so it has no members.
 */
public class MapLine {
}
