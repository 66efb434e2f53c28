package com.didi.map.base;

/**
 * Stand-in for the map SDK's route section with its road name (the map engine is not here); the
 * app only hands it on.
 */
public class RouteSectionWithName {
}
