package routecallback;

/**
 * The route overlay's callback told about the route's personal settings (RouteOverlay.setRoutePersonalCallback).
 * No line calls a member of it: the type only carries the callback to the overlay.
 */
public interface RoutePersonalCallback {
}
