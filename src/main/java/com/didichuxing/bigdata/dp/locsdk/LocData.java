/*
 * A plain holder of public fields with no constructor and no checks, filled and read directly by
 * the code that uses it; every field stays zero until set.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * One candidate position of the network location answer, with the confidence the server gives it
 * and the probability of moving there from the last position (transprob), with its time and the
 * elapsed realtime it was made at.
 */
public class LocData {
    public double lon;
    public double lat;
    public float accuracy;
    public float confidence;
    public float transprob;
    public long timestamp;
    public long elapsedRealtime;
}
