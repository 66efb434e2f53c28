/*
 * Stand-in for the navigation engine's intersection on a route (the engine is not here): the
 * app's route data only hands it on.
 */
package com.didi.navi.outer.navigation;

public class RouteIntersectionInfo {
}
