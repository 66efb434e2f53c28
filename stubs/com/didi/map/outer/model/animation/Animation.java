package com.didi.map.outer.model.animation;

/**
 * Stand-in for the map SDK's animation of a map element under the name one version's callers use
 * (the map engine is not here, so none is played): what its base keeps.
 */
public class Animation extends fiftynineeokcbje_2 {
}
