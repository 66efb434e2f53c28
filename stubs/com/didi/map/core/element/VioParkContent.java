/*
 * Stand-in for the map engine's a tapped no-parking area's content (the map engine is not here): the app's traffic icon
 * listener (app.traffic.icon.TrafficIconListener) only receives it.
 */
package com.didi.map.core.element;

public class VioParkContent {
}
