package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation engine's traffic data of the route (the engine is not here): a value
 * the navigation view is handed (navi.route.NaviView.setTrafficData); no line reads a member.
 */
public class TrafficData {
}
