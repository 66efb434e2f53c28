/*
 * Stand-in for the map engine's the parameters of a tapped bubble (the map engine is not here): the app's traffic icon
 * listener (app.traffic.icon.TrafficIconListener) only receives it.
 */
package com.didi.map.core.element;

public class BaseClickBubbleParam {
}
