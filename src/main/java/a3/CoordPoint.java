/*
 * Holds one point as two public, mutable doubles; the constructor takes latitude (the northing)
 * first, then longitude, with no range checks.
 */
package a3;

/**
 * A point in the map's projected plane (Web Mercator, metres), as the route binding reads it:
 * longitude is the easting, latitude the northing.
 */
public class CoordPoint {
    public double latitude;
    public double longitude;

    public CoordPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
