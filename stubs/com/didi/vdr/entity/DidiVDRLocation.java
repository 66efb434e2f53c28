package com.didi.vdr.entity;

/**
 * Stand-in for the VDR (dead-reckoning) engine's location type, whose engine is not in this build:
 * a position it computed, with the time of the fix (ts, milliseconds).
 */
public class DidiVDRLocation {
    public long ts;
}
