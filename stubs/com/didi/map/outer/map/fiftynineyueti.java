package com.didi.map.outer.map;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for a type of the map SDK that one version's callers (app.route.marker BubbleLayout and
 * BubbleOverlay) ask for a position's point on the screen (fiftynineohmlruic); the map engine is not
 * here, and with no camera the stand-in map gives none (DidiMap.x).
 */
public interface fiftynineyueti {
    Point fiftynineohmlruic(LatLng position);
}
