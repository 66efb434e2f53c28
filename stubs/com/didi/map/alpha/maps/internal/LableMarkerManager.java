/*
 * Stand-in for the map SDK's label marker manager (the map engine is not here): the navigation map view only names its bubble switches.
 */
package com.didi.map.alpha.maps.internal;

public class LableMarkerManager {
    /** Which bubbles a switch turns on or off. */
    public static class BubblesSwitch {
    }
}
