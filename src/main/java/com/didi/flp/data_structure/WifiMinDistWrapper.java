/*
 * A result record with public fields: the projected point as floats and the segment's two end
 * points as LinkGeoPointGcj references.
 */
package com.didi.flp.data_structure;

/**
 * The nearest projection of a point onto a link: where it falls, how far away, and the segment.
 */
public class WifiMinDistWrapper {
    public float projLon;
    public float projLat;
    public float dist;
    public LinkGeoPointGcj startPorj;
    public LinkGeoPointGcj endProj;
}
