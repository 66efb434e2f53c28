package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the navigation engine's way point of a route (the engine is not here): where it
 * lies on the route's points, which pass point it is, and whether the driver has reached it.
 */
public class NavigationNodeDescriptor {
    public int coorIndex;
    public int passPointIndex;
    public LatLng targetPoint;
    public LatLng poiLatLng;
    public boolean hasArrived;
    public String poiName;
    public String poiUID;
    public String address;
}
