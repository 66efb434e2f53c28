/*
 * Stand-in for the navigation engine's traffic result for a route (the engine is not here): the
 * app's navigation listeners only hand it on.
 */
package com.didi.navi.outer.navigation;

public class NavigationTrafficResult {
}
