package ca;

/**
 * A navigation route (navroute.NavRoute) under the name the navigation listener is handed the
 * order's routes by.
 */
public class NavRoute extends navroute.NavRoute {
}
