package ca;

/**
 * The road segments of a route.
 */
public class RoadSegments {

    /** One road segment of the route. */
    public static class Segment {
    }
}
