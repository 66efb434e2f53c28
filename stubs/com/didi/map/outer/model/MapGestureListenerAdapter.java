package com.didi.map.outer.model;

import app.galroto.EmptyMapGestureListener;

/**
 * Stand-in for the map SDK's gesture listener that takes no gesture (the map engine is not here):
 * an EmptyMapGestureListener; callers override the events they need.
 */
public class MapGestureListenerAdapter extends EmptyMapGestureListener implements MapGestureListener, fiftyninetijbrndeb_2 {
}
