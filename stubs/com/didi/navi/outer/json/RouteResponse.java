/*
 * Stand-in for the navigation SDK's parsed route answer of the route server (the SDK is not here): the app only hands it to the engine.
 */
package com.didi.navi.outer.json;

public class RouteResponse {
}
