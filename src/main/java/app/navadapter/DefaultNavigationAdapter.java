/*
 * Route-search adapter built from a NavigationAdapter and tagged with the AdapterMarker interface.
 */
package app.navadapter;

import com.didi.nav.sdk.common.NavigationAdapter;

import app.navigation.RouteSearchAdapter;

public class DefaultNavigationAdapter extends RouteSearchAdapter implements NavigationContracts.AdapterMarker {

    public DefaultNavigationAdapter(NavigationAdapter na) {
        super(na);
    }
}
