package com.didi.common.map.model.animation;

/**
 * Stand-in for the common map SDK's animation of a map element (the map engines are not here, so
 * none is played); the app's adapters only take it, so it has no members.
 */
public class Animation {
}
