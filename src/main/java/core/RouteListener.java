package core;

/**
 * The listener of the navigation view's route (navi.route.NaviView.setRouteListener).
 * No line calls a member of it: the type only carries the listener to the view.
 */
public interface RouteListener {
}
