package routecallback;

/**
 * The route overlay's callback told when the driver's position is attached to the planned route (RouteOverlay.setAttachRouteCallback).
 * No line calls a member of it: the type only carries the callback to the overlay.
 */
public interface AttachRouteCallback {
}
