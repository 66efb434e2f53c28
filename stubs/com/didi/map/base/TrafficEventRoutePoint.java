/*
 * Stand-in for the map engine's traffic event on the route (the map engine is not here): the event
 * id, sub id and type, whether it is a fake point, its shape index and offset on the route, its
 * position, route and distribution type, as the app's TrafficIcon.fromRoutePoint reads them.
 */
package com.didi.map.base;

import com.didi.map.outer.model.LatLng;

public class TrafficEventRoutePoint {
    public long eventId;
    public int mSubId;
    public int mType;
    public boolean isFake;
    public int coorIdx;
    public int shapeOffset;
    public LatLng pos;
    public long mRouteId;
    public int distributeType;
}
