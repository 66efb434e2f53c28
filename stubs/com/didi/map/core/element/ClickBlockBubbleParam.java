/*
 * Stand-in for the map engine's parameters of a tapped route bubble (the map engine is not here):
 * the app's route data only hands it on.
 */
package com.didi.map.core.element;

public class ClickBlockBubbleParam {
}
