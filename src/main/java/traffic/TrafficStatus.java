package traffic;

/**
 * The traffic state of a stretch of a route, as the route data lists it.
 */
public class TrafficStatus {
}
