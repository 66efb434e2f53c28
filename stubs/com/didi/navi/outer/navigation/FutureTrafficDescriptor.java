/*
 * Stand-in for the navigation engine's forecast of a route's traffic (the engine is not here):
 * the app fills its toast, tag and tag position from a route.
 */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class FutureTrafficDescriptor {
    public String toastInfo;
    public LatLng tagPosition;
    public String tagValue;
}
