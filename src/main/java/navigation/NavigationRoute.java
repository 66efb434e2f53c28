package navigation;

/**
 * A navigation route handed to the route and navigation listeners (app.listener: NaviDataListener,
 * NaviStateListener, RouteListener). No reader of it calls a member: the type only carries the
 * route to its listener.
 */
public class NavigationRoute {
}
