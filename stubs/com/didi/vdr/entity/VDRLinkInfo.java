package com.didi.vdr.entity;

/**
 * Stand-in of the VDR engine's road link type (the engine is not available here): type only, as
 * the fused-location providers pass it on.
 */
public class VDRLinkInfo {
}
