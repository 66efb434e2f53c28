package com.didi.map.outer.model;

/**
 * Stand-in for a listener type of the map SDK that one version's callers use (the map engine is not
 * here, so no event reaches it): one that DidiMap's addMapGestureListener takes.
 */
public interface fiftyninetijbrndeb_2 extends fiftynineqlabfm_2 {
}
