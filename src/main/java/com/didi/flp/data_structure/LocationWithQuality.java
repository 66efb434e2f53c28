/*
 * Three public fields and no behaviour. Nothing here applies the no-bearing rule; whoever reads
 * the bearing must apply it.
 */
package com.didi.flp.data_structure;

/**
 * A location with its heading, in GCJ-02 degrees; a bearing of 0 or less means none.
 */
public class LocationWithQuality {
    public double lon;
    public double lat;
    public double bearing;
}
