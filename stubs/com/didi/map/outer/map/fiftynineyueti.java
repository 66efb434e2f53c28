package com.didi.map.outer.map;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the map SDK's projection under the name one version's callers use (the map engine
 * is not here, and with no camera the stand-in map gives none): a position's point on the screen
 * (fiftynineohmlruic).
 */
public interface fiftynineyueti {
    Point fiftynineohmlruic(LatLng position);
}
