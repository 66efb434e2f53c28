/*
 * Stand-in for the navigation SDK's parsed route-hint answer (the SDK is not here): the app only hands its hints to the engine.
 */
package com.didi.navi.outer.json;

public class RouteHintResponse {
    /** One hint of a route. */
    public static class RouteHint {
    }
}
