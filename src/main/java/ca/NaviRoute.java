package ca;

/**
 * A navigation route (ca.NavRoute) under the name the navigation service's callbacks hand the
 * routes by (ca.NavigationService).
 */
public class NaviRoute extends NavRoute {
}
