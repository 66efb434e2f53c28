package core;

/**
 * A planned route as the navigation view shows it (navi.route.NaviView: the route and its
 * alternatives, the selected route, toRoute of the route data).
 * No line reads a member of it yet: the type only carries the route to the view.
 */
public interface RouteResult {
}
