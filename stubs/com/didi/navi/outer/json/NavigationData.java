package com.didi.navi.outer.json;

import java.io.Serializable;

/**
 * Stand-in for the navigation engine's route data (the engine is not here) that a route plan answer
 * carries; the app's answers only hand it on.
 */
public class NavigationData implements Serializable {
}
