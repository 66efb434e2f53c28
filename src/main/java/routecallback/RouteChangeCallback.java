package routecallback;

/**
 * The route overlay's callback told when the planned route changes (RouteOverlay.setRouteChangeCallback).
 * No line calls a member of it: the type only carries the callback to the overlay.
 */
public interface RouteChangeCallback {
}
