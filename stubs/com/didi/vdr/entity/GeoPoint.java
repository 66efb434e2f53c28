package com.didi.vdr.entity;

/**
 * Stand-in of the VDR engine's route point type (the engine is not available here): type only,
 * as the fused-location providers pass routes on.
 */
public class GeoPoint {
}
