package com.didi.vdr.entity;

/**
 * Stand-in of the VDR engine's fused-location track point (the engine is not available here):
 * type only, as the location providers hand FLP points on to the engine.
 */
public class FLPPosition {
}
