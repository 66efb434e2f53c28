/*
 * The private constructor prevents instances, so RouteModel serves only as the enclosing name of
 * RoadInfo.
 */
package navigation;

/**
 * Parts of a planned route that navigation reads.
 */
public final class RouteModel {
    private RouteModel() {
    }

    /** The time and distance left on a stretch of the route (to a light, a pass point or the end). */
    public interface RoadInfo {
        boolean isInvalid();

        int getDistance();

        int getTime();

        int getInitialTime();
    }
}
