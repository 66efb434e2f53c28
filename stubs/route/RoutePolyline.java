package route;

/**
 * Stand-in for the map SDK's route line (the map engine is not here, nothing is drawn): the
 * app's element map only tells its route elements apart by this type.
 */
public class RoutePolyline {
}
