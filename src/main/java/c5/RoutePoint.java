/*
 * Holds one route point in public mutable fields; the getters only read them back, so writers set
 * the fields directly.
 */
package c5;

/**
 * A point of a driven route as the marker mover steps through it: where it is and the heading there.
 */
public class RoutePoint {
    public double latitude;
    public double longitude;
    public float bearing;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getBearing() {
        return bearing;
    }
}
