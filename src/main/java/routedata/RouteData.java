package routedata;

import com.didi.map.outer.model.LatLng;

/**
 * The parts of a planned route that the navigation engines (j3's NaviEngine and CarNaviEngine) hand
 * to the app: its segments, steps and links, its summary and status, the car's position on it and
 * what lies ahead.
 */
public final class RouteData {
    private RouteData() {
    }

    /** A stretch of the route. */
    public static class RouteSegment {
    }

    /** One guidance step of the route. */
    public static class RouteStep {
    }

    /** One link of the route's road network. */
    public static class RouteLink {
    }

    /** The route's figures as a whole. */
    public static class RouteSummary {
    }

    /** The route's state. */
    public static class RouteStatus {
    }

    /** An option a route plan offers. */
    public static class RouteOption {
    }

    /** The next intersection along the route. */
    public static class NextIntersection {
    }

    /** The next guided intersection and the distance left on the segment before it. */
    public static class GuideIntersection {
        public int segmentLeftDistance;
    }

    /** Whether the car's view of the route meets the screen, where, and how far ahead. */
    public static class VisionResult {
        public boolean interact;
        public int distance;
        public LatLng pos;
    }

    /** The car's position on the route. */
    public static class CarPosition {
    }
}
