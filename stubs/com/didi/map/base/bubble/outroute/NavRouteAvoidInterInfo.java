package com.didi.map.base.bubble.outroute;

/**
 * Stand-in for the map SDK's note of a jam that another route avoids (the map engine is not here);
 * the app only hands it on.
 */
public class NavRouteAvoidInterInfo {
}
