package routecallback;

/**
 * The route overlay's callback told about the route's way points (RouteOverlay.setRoutePassPointInfoCallback).
 * No line calls a member of it: the type only carries the callback to the overlay.
 */
public interface RoutePassPointInfoCallback {
}
