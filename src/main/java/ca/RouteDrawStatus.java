package ca;

/**
 * How a selected route is drawn, as the navigation service's route selection hands it on
 * (ca.NavigationService.onRouteSelect). No line reads a member of it yet.
 */
public class RouteDrawStatus {
}
