/*
 * Keeps one navigator, made by SctxFactory.createSameRouteProxy for a map, and forwards position,
 * route-point and location updates to it. The constructor builds it and then, for a non-null map,
 * registers a callback that rebuilds it each time the map invokes that callback. If creation
 * throws, navigator becomes null and each update is silently skipped.
 */
package h0;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;

import app.navi.SctxFactory;

import java.util.List;

/**
 * 导航外观类
 *
 */
public class NavigationWrapper {

    public com.didi.common.navigation.internal.navi.fiftynineeokcbje_2 navigator;

    public NavigationWrapper(final Map map) {
        initNavigator(map);
        if (map != null) {
            map.fiftyninegazqxbo(
                new Map.fiftyninepovfg_2() {
                    @Override
                    public void fiftynineiwnxg(MapVendor mapVendor) {
                        initNavigator(map);
                    }
                }
            );
        }
    }

    public com.didi.common.navigation.internal.navi.fiftynineeokcbje_2 getNavigator() {
        return navigator;
    }

    /**
     * Final because the constructor calls it; a failed build also replaces any earlier navigator
     * with null.
     */
    public final void initNavigator(final Map map) {
        try {
            navigator = SctxFactory.createSameRouteProxy(map);
        } catch (Exception e) {
            navigator = null;
        }
    }

    public void updatePosition(LatLng latLng) {
        if (navigator != null) {
            navigator.fiftynineiwnxg(latLng);
        }
    }

    public void updateRoutePoints(List<LatLng> routePoints) {
        if (navigator != null) {
            navigator.fiftynineeokcbje(routePoints);
        }
    }

    public void updateLocation(LocationInfo2 location) {
        if (navigator != null) {
            navigator.fiftyninebiqhij(location);
        }
    }
}
