package com.didi.hawaii.mapsdkv2;

/**
 * Stand-in for the map engine's renderer of enlarged junction views (the map engine and its native
 * library are not here): it renders nothing.
 */
public class EnlargeRenderEngine {
}
