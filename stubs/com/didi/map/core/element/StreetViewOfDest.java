package com.didi.map.core.element;

/**
 * Stand-in for the map engine's street view of the destination (the engine is not here): a value
 * the navigation listener is handed; no line reads a member.
 */
public class StreetViewOfDest {
}
