package com.didi.navi.core.auto;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the navigation engine's step of the automatic map camera (the engine is not here):
 * which route point it is at and goes to, the centre, rotation and scale, and when it ends.
 */
public class MapAutoCameraDescriptor {
    public int index;
    public int targetIndex;
    public LatLng center;
    public float rotateAngle;
    public float scale;
    public long endTime;
}
