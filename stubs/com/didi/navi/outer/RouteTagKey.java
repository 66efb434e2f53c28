/*
 * Stand-in for the navigation SDK's key of a route tag (the SDK is not here): the app only hands tags to the engine.
 */
package com.didi.navi.outer;

public class RouteTagKey {
}
