package routing;

/**
 * The route service that a navigation provider gives for a route request
 * (navservice.NavProvider.getRouteService). No line calls a member of it.
 */
public interface RouteService {
}
