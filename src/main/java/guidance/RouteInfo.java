package guidance;

/**
 * What the navigation engine tells of one of its routes.
 */
public class RouteInfo {
}
