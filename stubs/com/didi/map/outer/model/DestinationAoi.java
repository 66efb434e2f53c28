/*
 * Stand-in for the map SDK's destination area of interest (the map engine is not here): the navigation map view only hands one on.
 */
package com.didi.map.outer.model;

public class DestinationAoi {
}
