package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's point of a route line (the map engine is not here): the navigation
 * view's route length and zoom take lists of it (navi.route.NaviView); no line reads a member.
 */
public class RoutePoint {
}
