package naviapi;

/**
 * Guidance the navigation engine gives for a route.
 */
public class NaviGuidance {
    /** The guidance of one route. */
    public static class GuidanceInfo {
    }
}
