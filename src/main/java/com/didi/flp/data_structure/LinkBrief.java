/*
 * A plain record with public fields. Entries beyond geoPreLinkCnt in either array are not part of
 * the shape.
 */
package com.didi.flp.data_structure;

/**
 * A road link's shape: its first geoPreLinkCnt points (Mercator) and the distance along the link
 * at each point.
 */
public class LinkBrief {
    public LinkGeoPoint[] geoPreLink;
    public int geoPreLinkCnt;
    public float[] distVec;
}
