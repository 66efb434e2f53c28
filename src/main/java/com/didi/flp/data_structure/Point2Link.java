/*
 * A plain result record for a point-to-link projection. Every field is public and stays at zero or
 * false until the projection code fills it.
 */
package com.didi.flp.data_structure;

/**
 * A location projected onto a road link: the nearest segment (closeIndex to closeIndexEnd), the
 * projection, the segment's ends and direction, and the distances.
 */
public class Point2Link {
    public float minDistGps;
    public int closeIndex;
    public int closeIndexEnd;
    public float distFraction;
    public float closeProjLon;
    public float closeProjLat;
    public float startCoordPLon;
    public float startCoordPLat;
    public float endCoordPLon;
    public float endCoorRLat;
    public float lineDirection;
    public float distOfClosedIndex;
    public boolean notVertical;
}
