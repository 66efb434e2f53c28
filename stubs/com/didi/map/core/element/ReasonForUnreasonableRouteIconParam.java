/*
 * Stand-in for the map engine's icon of a route's "why this route" reason (the map engine is not
 * here): the app's route data only hands it on.
 */
package com.didi.map.core.element;

public class ReasonForUnreasonableRouteIconParam {
}
