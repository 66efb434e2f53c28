package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's marker view (the map engine is not here): the app's marker controllers
 * only hand it out.
 */
public class MarkerView {
}
