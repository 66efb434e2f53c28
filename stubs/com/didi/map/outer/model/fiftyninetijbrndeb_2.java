package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's gesture listener under the name one version's callers use (the map
 * engine is not here, so no gesture reaches it): the same listener as fiftynineqlabfm_2.
 */
public interface fiftyninetijbrndeb_2 extends fiftynineqlabfm_2 {
}
