/*
 * Stand-in for the location engine's native (swig) location record, whose native half is not
 * here: a plain holder of one answer of the location server.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

public class location_info_t {
    public double lat_gcj;
    public double lon_gcj;
    public float accuracy;
    public float confidence;
    public float transprob;
}
