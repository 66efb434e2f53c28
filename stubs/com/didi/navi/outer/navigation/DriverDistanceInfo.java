/*
 * Stand-in for the navigation engine's distance figures of a driver's route (the engine is not
 * here): the app's route data only holds one.
 */
package com.didi.navi.outer.navigation;

public class DriverDistanceInfo {
}
