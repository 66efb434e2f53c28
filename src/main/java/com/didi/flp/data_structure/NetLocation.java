/*
 * Public fields with matching read-only getters. Code may set the fields directly and still read
 * them back through the getters.
 */
package com.didi.flp.data_structure;

/**
 * A network (Wi-Fi or cell) location in GCJ-02 degrees with the server's confidence.
 */
public class NetLocation {
    public double lon;
    public double lat;
    public float confidence;

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Returned as stored; this class imposes no range on the confidence.
     */
    public float getConfidence() {
        return confidence;
    }
}
