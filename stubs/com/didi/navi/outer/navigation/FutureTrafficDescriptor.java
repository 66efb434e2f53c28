/*
 * Stand-in for the navigation engine's forecast of a route's traffic (the engine is not here):
 * the app's route data only hands it on.
 */
package com.didi.navi.outer.navigation;

public class FutureTrafficDescriptor {
}
