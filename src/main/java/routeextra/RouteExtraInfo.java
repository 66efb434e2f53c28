package routeextra;

/**
 * What the app keeps of a route beside the engine's data.
 */
public class RouteExtraInfo {
}
