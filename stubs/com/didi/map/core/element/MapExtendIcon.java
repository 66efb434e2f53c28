/*
 * Stand-in for the map engine's an extended icon on the map that was tapped (the map engine is not here): the app's traffic icon
 * listener (app.traffic.icon.TrafficIconListener) only receives it.
 */
package com.didi.map.core.element;

public class MapExtendIcon {
}
