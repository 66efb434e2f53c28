/*
 * A mutable pair of public coordinate fields with no checks.
 */
package com.didi.flp.data_structure;

/**
 * A GPS fix as the fusion's geometry reads it: GCJ-02 degrees.
 */
public class GPSInternalWrapper {
    public double lon;
    public double lat;
}
