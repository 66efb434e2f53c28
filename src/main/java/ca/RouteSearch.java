/*
 * Only a namespace for Callback: the private constructor means no RouteSearch object can ever be
 * made.
 */
package ca;

/**
 * The navigation's route search, of which the navigation options keep the callback
 * (ca.NavigationService.NaviOption.setRouteCallback/getRouteCallback).
 */
public final class RouteSearch {
    private RouteSearch() {
    }

    /** The callback of a route search. No line calls a member of it. */
    public interface Callback {
    }
}
