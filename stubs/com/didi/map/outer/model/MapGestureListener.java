package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's gesture listener under the name one version's callers use (the map
 * engine is not here, so no gesture reaches it): one that DidiMap's addMapGestureListener takes.
 */
public interface MapGestureListener extends fiftynineqlabfm_2 {
}
