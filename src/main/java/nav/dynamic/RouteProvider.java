/*
 * Supplies the current route and fetches a dynamic replacement route.
 */
package nav.dynamic;

import j3.NavigationPlanDescriptor;

public interface RouteProvider {
    NavigationPlanDescriptor fetchDynamicRoute();

    NavigationPlanDescriptor getCurrentRoute();
}
