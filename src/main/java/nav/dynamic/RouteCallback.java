/*
 * Receives an accepted dynamic route, or null, with a code string.
 */
package nav.dynamic;

import j3.NavigationPlanDescriptor;

public interface RouteCallback {
    void onRouteUpdated(NavigationPlanDescriptor navigationPlanDescriptor, String code);
}
