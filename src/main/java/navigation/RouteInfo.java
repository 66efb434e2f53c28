package navigation;

/**
 * A route the navigation computed, as a navigation task is handed it (app.navigation.route.NaviTask
 * onRouteResult); no built line reads a member of it.
 */
public interface RouteInfo {
}
