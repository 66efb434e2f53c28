/*
 * Coordinate pair with a type code; both coordinates start at zero.
 */
package ca;

public class RoutePoint {
    public double latitude = 0d;
    public double longitude = 0d;
    public int type;
}
