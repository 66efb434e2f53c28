package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's icon of a marker (the map engines are not here); the app's
 * code only names it and the type of its entries, so neither has members.
 */
public class MarkerIcon {

    /** One of a marker's icons. */
    public static class Entry {
    }
}
