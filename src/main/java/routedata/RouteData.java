/*
 * Groups ten empty static nested types under one class that serves only as a namespace. None of
 * them declares fields or methods, so each is a type to pass around or check, not a holder of
 * data.
 */
package routedata;

/**
 * The parts of a planned route that the navigation engines (j3's NaviEngine and CarNaviEngine) hand
 * to the app: its segments, steps and links, its summary and status, the car's position on it and
 * what lies ahead.
 */
public final class RouteData {
    /**
     * Private so the outer class is never instantiated; the nested classes are static and can be
     * created without an outer instance.
     */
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

    /** The next guided intersection. */
    public static class GuideIntersection {
    }

    /** What the car's view of the route meets on the screen. */
    public static class VisionResult {
    }

    /** The car's position on the route. */
    public static class CarPosition {
    }
}
