package com.didi.hawaii.mapsdkv2;

/**
 * Stand-in for the map engine's type of a view it renders into (the map engine is not here).
 */
public interface MapRender {
}
